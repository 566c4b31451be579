/*
 * Confirmation screen shown once a submission is done. The toolbar's back button is hidden and the
 * system back press does nothing, so the detail button is the only way to leave. That button goes
 * to ItemDetailAct, reusing an instance that is already in the task.
 */
package pacs.app.hhmedic.com.conslulation.create

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.databinding.ActivitySubmitItemDataSuccessLayoutBinding
import pacs.app.hhmedic.com.item.ItemDetailAct
import pacs.app.hhmedic.com.uikit.HHBindActivity

class SubmitSuccessAct : HHBindActivity() {
    companion object {
        fun show(context: Context, id: Long) {
            val intent = Intent(context, SubmitSuccessAct::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private fun openItemDetail() {
        val intent = Intent(this, ItemDetailAct::class.java)
        // ItemDetailAct needs the id of the item to show.
        intent.putExtra("id", getIntent().getLongExtra("id", 0L))
        // With CLEAR_TOP and SINGLE_TOP, if ItemDetailAct is already in the task, every activity
        // above it, this one included, is finished. The existing instance then gets the intent in
        // onNewIntent instead of being created again.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySubmitItemDataSuccessLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_submit_item_data_success_layout)
        setupToolbar(binding.toolbarLayout.toolbar)
        binding.detailButton.setOnClickListener {
            openItemDetail()
        }
        // Called after setupToolbar so the back arrow set up there is hidden again; the no-op
        // onBackPressed below does not call super, so the system back press cannot finish this
        // screen either.
        hiddenBack()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}

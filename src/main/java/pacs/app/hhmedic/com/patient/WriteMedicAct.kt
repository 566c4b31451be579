/*
 * Opens one medical record by id and loads its detail from the server with GetMedicDetail.
 * onCreate sets up the binding, keyboard mode and list before starting the request, so the list is
 * ready when data comes in. A missing id ends the screen at once with a toast. A loaded record is
 * stored in medicData and handed to onMedicLoaded.
 */
package pacs.app.hhmedic.com.patient

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import app.galmenix.com.hhsdk.net.HHNetErrorHelper
import app.galmenix.com.hhsdk.net.HHNetFetch

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.databinding.ActivityPatientWriteMedicLayoutBinding
import pacs.app.hhmedic.com.patient.adapter.MedicRowAdapter
import pacs.app.hhmedic.com.patient.data.GetMedicDetail
import pacs.app.hhmedic.com.patient.data.model.MedicData
import pacs.app.hhmedic.com.patient.widget.MedicSpace
import pacs.app.hhmedic.com.uikit.HHBindActivity

class WriteMedicAct : HHBindActivity() {
    private var binding: ActivityPatientWriteMedicLayoutBinding? = null
    private var medicData: MedicData? = null

    companion object {
        /**
         * A null id is not put in the intent, so loadMedic reads null and closes the screen.
         */
        fun create(context: Context,id: String?) {
            val starter = Intent(context, WriteMedicAct::class.java)
            if (id != null) {
                starter.putExtra("medicId",id)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_patient_write_medic_layout)
        // Keeps the keyboard hidden on open and pans the window instead of resizing it when the
        // keyboard shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initViews()
        loadMedic()
    }

    private fun loadMedic() {
        val medicId = intent.getStringExtra("medicId")
        // Null and "" both count as missing here.
        if (TextUtils.isEmpty(medicId)) {
            showToast("\u75c5\u5386id\u4e0d\u53ef\u4e3a\u7a7a")
            finish()
            return
        } else {
            showLoading()
            // Both callbacks hide the loading view first; on failure medicData stays null and only
            // an error message from HHNetErrorHelper is shown.
            HHNetFetch.request<MedicData>(this,GetMedicDetail(medicId),{
                hideLoading()
                medicData = it
                onMedicLoaded()
            },{
                hideLoading()
                showToast(HHNetErrorHelper.getMessage(it))
            })
        }
    }

    private fun onMedicLoaded() {
        binding?.recyclerView?.adapter = MedicRowAdapter(medicData?.rows() ?: mutableListOf())
    }

    private fun initViews() {
        setupToolbar(binding?.toolbarLayout?.toolbar)
        binding?.recyclerView?.addItemDecoration(MedicSpace(this))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
    }
}

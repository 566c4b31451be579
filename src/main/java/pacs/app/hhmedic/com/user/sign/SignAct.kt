/*
 * Runs a signature-drawing screen in which a DrawView records strokes and a SignVM holds the
 * observable state and does the save. onCreate inflates the binding, wires the draw and cancel
 * listeners, reads the intent extras, attaches the view model to the binding and then asks for
 * storage permission. The activity gives the view model its clear, save and close click listeners
 * and a back callback, so buttons bound to the view model call back into this activity. When a url
 * extra is present, a stored signature image is shown and marked as drawn and signed.
 */
package pacs.app.hhmedic.com.user.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.byox.drawview.views.DrawView
import com.yanzhenjie.permission.AndPermission
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.databinding.ActivityDoctorSignLayoutBinding
import pacs.app.hhmedic.com.utils.HHImageLoader

class SignAct : AppCompatActivity() {
    companion object {
        /**
         * Each extra is added only when its argument is non-null, and a null context starts
         * nothing; initData falls back to canBack = true when that extra is missing.
         */
        fun start(context: Context?, url: String?, canBack: Boolean?) {
            context?.let {
                val intent = Intent(context, SignAct::class.java)
                url?.let {
                    intent.putExtra("url.key", url)
                }
                canBack?.let {
                    intent.putExtra("canBack.key", canBack)
                }
                context.startActivity(intent)
            }
        }
    }

    private var binding: ActivityDoctorSignLayoutBinding? = null

    private fun closeSelf() {
        finish()
    }

    /**
     * SignVM is built on first access; bindViews only registers listeners, so the first access
     * happens in initData, once the binding exists.
     */
    private val viewModelLazy = lazy { createViewModel() }

    private val viewModel: SignVM
        get() = viewModelLazy.value

    private fun bindViews() {
        binding?.drawView?.setOnDrawViewListener(object : DrawView.OnDrawViewListener {
            override fun onStartDrawing() {
                // Starting a stroke turns on both haveDraw and enableSave through setDraw;
                // clearing the canvas turns both off.
                viewModel.setDraw(true)
            }

            override fun onEndDrawing() {

            }

            override fun onClearDrawing() {
                viewModel.setDraw(false)
            }

            override fun onRequestText() {

            }
        })
        // Only a long press on the cancel view closes the screen.
        binding?.cancelView?.setOnLongClickListener(this::onCancelLongClick)
    }

    private fun onCancelLongClick(view: View?): Boolean {
        viewModel.errorTips("取消签名")
        finish()
        // Returning true consumes the long press.
        return true
    }

    private fun initData() {
        val canBack = intent.getBooleanExtra("canBack.key", true)
        val url = intent.getStringExtra("url.key")
        viewModel.canBack = canBack
        // A non-empty url marks the screen as already signed without any drawing and loads the
        // image into signImage, showing a loading drawable meanwhile.
        if (!TextUtils.isEmpty(url)) {
            viewModel.haveDraw.set(true)
            viewModel.haveSign.set(true)
            HHImageLoader.commonLoad(url, binding?.signImage, R.drawable.hh_loading_icon)
        }
        bindViewModelClicks()
    }

    private fun createViewModel(): SignVM {
        return SignVM(this)
    }

    /**
     * A grant leads to no further action and a denial shows a tip; doSave still checks storage
     * permission on its own before saving.
     */
    private fun requestStoragePermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .start()
    }

    private fun onPermissionGranted(permissions: MutableList<String>) {

    }

    private fun onPermissionDenied(permissions: MutableList<String>) {
        alertPermission()
    }

    private fun alertPermission() {
        viewModel.errorTips("您拒绝了文件权限，无法签名")
    }

    private fun bindViewModelClicks() {
        viewModel.onClearClick = View.OnClickListener {
            onClearClick(it)
        }
        viewModel.onCloseClick = View.OnClickListener {
            onCloseClick(it)
        }
        viewModel.onSaveClick = View.OnClickListener {
            onSaveClick(it)
        }
        // The view model calls mBack after a successful save to finish this activity.
        viewModel.mBack = {
            closeSelf()
        }
    }

    private fun onClearClick(view: View) {
        // haveSign is reset here, while haveDraw and enableSave change only through the DrawView
        // listener.
        binding?.drawView?.restartDrawing()
        viewModel.haveSign.set(false)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        // The DrawView is passed in so the view model can render what is drawn into a bitmap.
        viewModel.doSave(binding?.drawView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_sign_layout)
        bindViews()
        initData()
        // Click listeners were already assigned in initData, before the view model is attached to
        // the binding.
        binding?.viewModel = viewModel
        requestStoragePermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the view model from the uploader's listeners so it gets no upload callbacks
        // after the screen is destroyed.
        viewModel.release()
    }

    override fun onBackPressed() {
        // The back key works only when the caller allowed it (canBack.key)
        if (viewModel.canBack) super.onBackPressed()
    }
}

/*
 * Collects a handwritten signature for an order and records it against that order. Callers start
 * it through sign(), which passes the orderId and waits for a result. onCreate inflates the
 * binding, and setupBinding hooks up the canvas listener; initData then builds an HHPayViewModel
 * around a small order model and attaches the resign, submit and upload callbacks. On submit the
 * canvas is captured as a Bitmap and uploaded. The upload's file_key goes to updateSignUrl, and
 * only a true result there sets RESULT_OK and closes the screen.
 */
package pacs.app.hhmedic.com.conslulation.create

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.byox.drawview.enums.DrawingCapture
import com.byox.drawview.views.DrawView

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel
import pacs.app.hhmedic.com.conslulation.model.HHPatientModel
import pacs.app.hhmedic.com.databinding.ActivityHhCommitSignBinding
import pacs.app.hhmedic.com.media.HHUploadListener
import pacs.app.hhmedic.com.media.HHUploadResponse
import pacs.app.hhmedic.com.pay.HHPayDataController
import pacs.app.hhmedic.com.pay.HHPayViewModel
import pacs.app.hhmedic.com.pay.model.HHOrderPayInfoModel
import pacs.app.hhmedic.com.protocol_confirm.AgreeProtocolDC
import pacs.app.hhmedic.com.uikit.HHBindActivity

class HHCommitSignAct : HHBindActivity() {
    companion object {
        /**
         * The caller gets request code 10003 back in onActivityResult, with RESULT_OK only after
         * the signature has been saved.
         */
        fun sign(activity: Activity, orderId: String) {
            val intent = Intent(activity, HHCommitSignAct::class.java)
            intent.putExtra("orderId", orderId)
            activity.startActivityForResult(intent, HHCreateAct.REQUEST_SIGN)
        }
    }

    private lateinit var binding: ActivityHhCommitSignBinding
    private var viewModel: HHPayViewModel? = null
    private var dataController: HHPayDataController? = null

    private fun setupBinding() {
        setupToolbar(binding.toolbar)
        binding.drawView.setOnDrawViewListener(object : DrawView.OnDrawViewListener {
            override fun onStartDrawing() {
                // The first stroke marks the view model as signed. viewModel is still null until
                // initData runs just below, hence the safe call.
                viewModel?.let {
                    it.signed?.set(true)
                }
            }

            override fun onEndDrawing() {

            }

            override fun onClearDrawing() {

            }

            override fun onRequestText() {

            }

        })
        // initData must run before the binding is given viewModel, or the layout would bind null.
        initData()
        binding.viewModel = viewModel
    }

    private fun initData() {
        val orderId = intent.getStringExtra("orderId")
        dataController = HHPayDataController(this, orderId)
        viewModel = HHPayViewModel(this)
        // Only orderid and an empty patient are filled in, giving the pay view model an order to
        // work with without loading the full order.
        val model = HHOrderPayInfoModel()
        val consulationModel = HHConsulationModel()
        consulationModel.orderid = orderId
        consulationModel.patient = HHPatientModel()
        model.order = consulationModel
        viewModel?.setmPayInfo(model)
        viewModel?.reSignListener = View.OnClickListener {
            resetSignature()
        }
        viewModel?.submitListener = View.OnClickListener {
            submit()
        }
        viewModel?.setUploadListener(object : HHUploadListener {
            override fun onSuccess(response: HHUploadResponse) {
                // The uploaded file's key, not a local path, is what gets saved to the order.
                submitSignUrl(response.file_key)
            }

            override fun onFail(error: String, path: String) {
                // On upload failure the progress shown by submit is dismissed and the screen stays
                // open, so the user can try again.
                hideLoading()
                showToast(error)
            }

            override fun onProgress(progress: Int, path: String) {

            }

        })
    }

    private fun submit() {
        if (viewModel?.canSubmit() == false) return
        val agreeProtocolDC = AgreeProtocolDC(this)
        // The agreement is sent with its key and version before any upload starts, so it is sent
        // whatever the upload's outcome.
        agreeProtocolDC.agreeProtocol("consultation_commit_sign", "1.0")
        showProgress(null)
        if (viewModel?.needUploadSign() == true) {
            // The BITMAP capture comes back untyped and is cast to Bitmap before it is passed to
            // uploadSign.
            viewModel?.uploadSign(binding.drawView.createCapture(DrawingCapture.BITMAP) as Bitmap)
        } else {
            hideLoading()
        }
    }

    private fun resetSignature() {
        // The canvas is cleared first, then the view model's signed state is reset, and drawing is
        // turned back on so a new signature can be made.
        binding.drawView.restartDrawing()
        viewModel?.reSign()
        binding.drawView.isEnabled = true
    }

    private fun submitSignUrl(url: String) {
        // Loading is hidden before the update request. A false result leaves the screen open and
        // shows why.
        hideLoading()
        dataController?.updateSignUrl({ result, msg ->
            if (!result) showToast(msg)
            if (result) {
                viewModel?.updateSign()
                // The result is set before finish() so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hh_commit_sign)
        setupBinding()
    }
}

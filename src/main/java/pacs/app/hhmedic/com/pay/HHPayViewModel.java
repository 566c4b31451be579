/*
 * The signature before an order is committed: the doctor signs, the drawing is uploaded as an
 * image, and its file key is then saved to the order by HHPayDataController.
 */
package pacs.app.hhmedic.com.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import java.io.File;
import java.io.FileOutputStream;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.media.HHUploadListener;
import pacs.app.hhmedic.com.media.HHUploader;
import pacs.app.hhmedic.com.pay.model.HHOrderPayInfoModel;
import pacs.app.hhmedic.com.uikit.HHUIViewModel;

public class HHPayViewModel extends HHUIViewModel {
    /**
     * Whether a signature has been drawn. canSubmit and needUploadSign read it, and reSign clears
     * it.
     */
    public final ObservableBoolean signed = new ObservableBoolean(false);
    public View.OnClickListener reSignListener;
    public View.OnClickListener submitListener;
    private HHOrderPayInfoModel mPayInfo;
    private HHUploadListener uploadListener;
    /**
     * Set by updateSign once the uploaded signature is recorded, so needUploadSign stops asking
     * for the same drawing until reSign clears it.
     */
    private boolean signSaved;

    public HHPayViewModel(Activity activity) {
        super(activity);
    }

    public void setmPayInfo(HHOrderPayInfoModel payInfo) {
        mPayInfo = payInfo;
    }

    public void setUploadListener(HHUploadListener listener) {
        uploadListener = listener;
    }

    /**
     * Checks only that something is signed, not that it was uploaded, and shows the
     * empty-signature tip when it is not.
     */
    public boolean canSubmit() {
        if (!signed.get()) {
            errorTipsRes(R.string.hh_pay_sign_empty);
            return false;
        }
        return true;
    }

    public boolean needUploadSign() {
        return signed.get() && !signSaved;
    }

    public void uploadSign(Bitmap bitmap) {
        String orderId = mPayInfo == null || mPayInfo.order == null ? "" : mPayInfo.order.orderid;
        // Uses one cache file per order id, overwritten by each upload of that order.
        File file = new File(mContext.getCacheDir(), "sign_" + orderId + ".png");
        // If writing the PNG fails, the listener gets the error with the file path and no upload
        // starts.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            if (uploadListener != null) {
                uploadListener.onFail(e.getMessage(), file.getPath());
            }
            return;
        }
        // The upload's outcome reaches the caller only through uploadListener; without one,
        // nothing here hears the result.
        HHUploader uploader = new HHUploader(mContext);
        if (uploadListener != null) {
            uploader.addListener(uploadListener);
        }
        uploader.addFilePath(file.getPath());
    }

    /**
     * Clears both flags, so the next drawing has to be signed and uploaded again.
     */
    public void reSign() {
        signed.set(false);
        signSaved = false;
    }

    public void updateSign() {
        signSaved = true;
    }
}

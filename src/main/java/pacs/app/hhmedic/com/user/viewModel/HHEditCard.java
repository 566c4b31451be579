/*
 * Uploads a new card photo. edit(path) reports the local file to onStart at once, uploads it (with
 * a progress indicator) and reports the uploaded address to onSuccess. showDownload marks the
 * signed-in doctor's stored card (shown from the server): its new address is first saved back as
 * the doctor's card (cardurl2). Registration turns it off and sends the address with its form.
 */
package pacs.app.hhmedic.com.user.viewModel;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.galmenix.com.hhsdk.account.HHAccount;

import com.google.common.collect.ImmutableMap;
import com.kaopiz.kprogresshud.KProgressHUD;

import pacs.app.hhmedic.com.media.HHUploadListener;
import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.media.HHUploader;
import pacs.app.hhmedic.com.user.data.HHUpdateController;

public class HHEditCard implements HHUploadListener {

    public interface OnEditCardListener {
        void onStart(String path);

        void onSuccess(String url);
    }

    public boolean showDownload = true;
    public OnEditCardListener listener;

    private final Activity mActivity;
    private final HHUploader uploader = new HHUploader();
    private KProgressHUD progress;

    public HHEditCard(Activity activity) {
        mActivity = activity;
        uploader.addListener(this);
    }

    public void edit(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (listener != null) {
            listener.onStart(path);
        }
        progress = KProgressHUD.create(mActivity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).show();
        uploader.addFilePath(path);
    }

    private void done(String url) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        if (url != null && listener != null) {
            listener.onSuccess(url);
        }
    }

    @Override
    public void onFail(String error, String path) {
        done(null);
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int progress, String path) {
    }

    @Override
    public void onSuccess(HHUploadResponse response) {
        String url = response == null ? null : response.url;
        if (url == null || !showDownload || !HHAccount.getInstance(mActivity).isLogin()) {
            done(url);
            return;
        }
        new HHUpdateController(mActivity).update(ImmutableMap.of("cardurl2", url), (ok, msg) -> {
            if (!ok) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
            done(ok ? url : null);
        });
    }
}

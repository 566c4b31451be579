/*
 * Base of the screens' view models: the screen's context, its progress HUD and its error tips.
 */
package pacs.app.hhmedic.com.uikit;

import android.content.Context;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

public class HHUIViewModel {
    protected Context mContext;
    public OnNext mOnNext;
    private KProgressHUD mHud;

    public interface OnNext {
        void next();
    }

    public HHUIViewModel(Context context) {
        mContext = context;
    }

    public void showProgress() {
        // Inline loading exists only on HHBindActivity screens; with any other context these calls
        // do nothing.
        if (mContext instanceof HHBindActivity) {
            ((HHBindActivity) mContext).showLoading();
        }
    }

    public void dismissProgress() {
        if (mContext instanceof HHBindActivity) {
            ((HHBindActivity) mContext).hideLoading();
        }
    }

    public void showProgressDialog() {
        // The HUD is built once on first use and reused. It cannot be cancelled by the user, so
        // each show needs a matching dismissProgressDialog.
        if (mHud == null) {
            mHud = KProgressHUD.create(mContext).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false);
        }
        mHud.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if the HUD was never created.
        if (mHud != null) {
            mHud.dismiss();
        }
    }

    public void errorTips(String tips) {
        Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * res is a string resource id, resolved against the stored context.
     */
    public void errorTipsRes(int res) {
        errorTips(mContext.getString(res));
    }

}

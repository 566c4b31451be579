/*
 * Submits the user's choice of expert for an order and reports the outcome. checkExpert shows a
 * spinner, builds the request parameters and sends them through the inherited request call. When
 * the reply arrives, the spinner is dismissed first. A failure then shows an error dialog. A
 * success either calls the listener at once or first shows the activity message from mData and
 * waits for the user to confirm. The spinner is created lazily and dropped on every dismiss, so
 * each later show builds a new one.
 */
package pacs.app.hhmedic.com.expert.list.dataController;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;

import com.google.common.collect.ImmutableMap;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.request.HHCheckExpertConfig;

public class HHCheckExpertDataController extends HHDataController<HHCheckExpertModel> {
    public HHCheckExpertDataController(Context context) {
        super(context);
    }

    /**
     * 挑选专家
     */
    public void checkExpert(final HHExpertInfo info, String orderId, String provideType, final CheckExpertListener listener) {
        // The spinner has no label here; handleCheckResult dismisses it on both the success and
        // the failure path.
        showProgress(null);
        ImmutableMap params = buildParams(info, orderId, provideType);
        HHCheckExpertConfig config = new HHCheckExpertConfig(params);
        request(config, (success, msg) -> handleCheckResult(listener, provideType, success, msg));
    }

    private ImmutableMap buildParams(HHExpertInfo info, String orderId, String provideType) {
        // A null or empty provideType falls back to "normal", so the provideType key is always
        // sent.
        if (TextUtils.isEmpty(provideType)) {
            provideType = "normal";
        }
        // Guava's builder throws NullPointerException on a null value, so info.expertId must be
        // non-null. A repeated key would make build() throw; the keys here are all distinct.
        ImmutableMap.Builder builder = ImmutableMap.builder().
                put("expertId", info.expertId).
                put("freeMaxOrderCount", info.freeMaxOrderCount).
                put("provideType", provideType).
                put("isAllRoomId", true);
        if (!TextUtils.isEmpty(orderId)) {
            builder.put("orderId", orderId);
        }
        // An id of zero or below counts as absent and its key is left out. For example, subDeptId
        // 0 sends no subDeptId, while subDeptId 5 sends 5.
        if (info.subDeptId > 0) {
            builder.put("subDeptId", info.subDeptId);
        }
        if (info.deptId > 0) {
            builder.put("deptId", info.deptId);
        }
        return builder.build();
    }

    private void handleCheckResult(CheckExpertListener listener, String provideType, boolean success, String msg) {
        dismissProgrss();
        // When the success reply carries a non-empty activityMessage, the listener waits for the
        // positive button, and Cancel never calls it.
        if (success) {
            if (!TextUtils.isEmpty(mData.activityMessage)) {
                showActivityDialog(mData.activityMessage, listener, provideType);
            } else {
                listener.onSuccess(mData, provideType);
            }
        } else {
            errorTips(msg);
        }
    }

    private void showActivityDialog(String message, CheckExpertListener listener, String provideType) {
        try {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.hh_alert_tips)
                    .setMessage(message)
                    .setPositiveButton(R.string.hh_ok, (dialog, which) -> onActivityConfirm(listener, provideType, dialog, which))
                    .setNegativeButton(R.string.hh_cancel, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            // If the dialog cannot be shown, the listener is still called so the flow completes.
            listener.onSuccess(mData, provideType);
        }
    }

    private void onActivityConfirm(CheckExpertListener listener, String provideType, DialogInterface dialog, int which) {
        listener.onSuccess(mData, provideType);
    }

    /**
     * Spinner instance, created on first show and set back to null after each dismiss.
     */
    private KProgressHUD mHud;

    private void createHud() {
        mHud = KProgressHUD.create(mContext).
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).
                setCancellable(true);
    }

    protected void showProgress(String msg) {
        try {
            if (null == mHud) {
                createHud();
            }
            mHud.setLabel(msg);
            mHud.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    protected void dismissProgrss() {
        try {
            if (null != mHud) {
                mHud.dismiss();
                // Clearing the field makes the next showProgress build a fresh HUD from the
                // current mContext.
                mHud = null;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Shows the failure message with a single acknowledge button; any exception from showing it is
     * printed and swallowed.
     */
    protected void errorTips(String tips) {
        try {
            new AlertDialog.Builder(mContext).
                    setTitle(R.string.hh_alert_tips).
                    setMessage(tips).
                    setPositiveButton(R.string.hh_i_known, null).
                    show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second argument is the provide type the expert was checked for.
     */
    public interface CheckExpertListener {
        void onSuccess(HHCheckExpertModel data, String provideType);
    }
}

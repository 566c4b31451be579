/*
 * Password recovery: an SMS code is asked for the phone (HHSmsCodeConfig, then a 60 s wait before
 * asking again), checked together with the phone (HHSmsCheckCodeConfig), and then the new password
 * is saved. On success the screen is closed through the given callback.
 */
package pacs.app.hhmedic.com.user.viewModel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHSmsCodeModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.request.HHSmsCheckCodeConfig;
import app.galmenix.com.hhsdk.request.HHSmsCodeConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class HHFindPasswordViewModel {

    /**
     * Length of the wait before another code can be requested.
     */
    private static final int WAIT_SECONDS = 60;

    private final Activity mActivity;
    private final Runnable mFinish;
    /**
     * Bound to the main looper, so tick runs on the UI thread where it may set the observable
     * fields.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int leftSeconds;

    public final ObservableField<String> phone = new ObservableField<>("");
    public final ObservableField<String> code = new ObservableField<>("");
    public final ObservableField<String> password = new ObservableField<>("");
    public final ObservableField<String> codeText = new ObservableField<>();
    public final ObservableBoolean codeEnable = new ObservableBoolean(true);

    public final View.OnClickListener onCodeClick = v -> getCode();
    public final View.OnClickListener onSubmitClick = v -> submit();

    /**
     * Each run takes one second off and posts itself again after 1000 ms until the count reaches
     * zero, then resetCode restores the button.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            leftSeconds--;
            if (leftSeconds <= 0) {
                resetCode();
            } else {
                codeText.set(mActivity.getString(R.string.hh_find_code_wait, leftSeconds));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public HHFindPasswordViewModel(Activity activity, Runnable finish) {
        mActivity = activity;
        mFinish = finish;
        codeText.set(activity.getString(R.string.hh_find_get_code));
    }

    private String phone() {
        return phone.get() == null ? "" : phone.get().trim();
    }

    private boolean checkPhone() {
        // Only the length is checked: exactly 11 characters after trimming, digits or not.
        if (phone().length() != 11) {
            toast(mActivity.getString(R.string.hh_find_error_phone));
            return false;
        }
        return true;
    }

    public void getCode() {
        // codeEnable also guards against a second request while one is in flight or the countdown
        // runs.
        if (!codeEnable.get() || !checkPhone()) {
            return;
        }
        // Disabled before sending so repeated taps send nothing more; only the error path enables
        // it again.
        codeEnable.set(false);
        HHNetFetch.<HHSmsCodeModel>request(mActivity, new HHSmsCodeConfig(ImmutableMap.of("phone", phone())), r -> {
            // One more than the wait because tick decrements before showing: the text reads 60, 59
            // … 1, and the run that reaches 0 resets the button.
            leftSeconds = WAIT_SECONDS + 1;
            tick.run();
        }, e -> {
            codeEnable.set(true);
            toast(HHNetErrorHelper.getMessage(e));
        });
    }

    public void submit() {
        if (!checkPhone()) {
            return;
        }
        String smsCode = code.get() == null ? "" : code.get().trim();
        String newPassword = password.get() == null ? "" : password.get().trim();
        // Code and password are trimmed, so input of only spaces is refused.
        if (TextUtils.isEmpty(smsCode)) {
            toast(mActivity.getString(R.string.hh_find_error_code));
            return;
        }
        // Fewer than 6 characters after trimming is refused, e.g. "abc12".
        if (newPassword.length() < 6) {
            toast(mActivity.getString(R.string.hh_find_error_password));
            return;
        }
        // The code is checked first; resetPassword runs only if the check succeeds, with the same
        // code and password.
        HHNetFetch.<HHSmsCodeModel>request(mActivity,
                new HHSmsCheckCodeConfig(ImmutableMap.of("phone", phone(), "code", smsCode)),
                r -> resetPassword(smsCode, newPassword),
                e -> toast(HHNetErrorHelper.getMessage(e)));
    }

    private void resetPassword(String smsCode, String newPassword) {
        // phone() is read again here, so the field's current text is sent; needUser(false) sends
        // it without a signed-in user.
        HHNetFetch.<HHEmptyModel>request(mActivity,
                HHConsRequestConfig.post("/usercheck/resetPassword", new TypeToken<HHModel<HHEmptyModel>>() {
                }.getType(), null, ImmutableMap.of("phone", phone(), "code", smsCode, "password", newPassword))
                        .needUser(false), r -> {
                    toast(mActivity.getString(R.string.hh_find_success));
                    // With a null callback the screen stays open after the success message.
                    if (mFinish != null) {
                        mFinish.run();
                    }
                }, e -> toast(HHNetErrorHelper.getMessage(e)));
    }

    private void resetCode() {
        // Removing a pending tick lets this run in the middle of a countdown without a second tick
        // chain continuing.
        handler.removeCallbacks(tick);
        codeEnable.set(true);
        codeText.set(mActivity.getString(R.string.hh_find_get_code));
    }

    private void toast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void onDestory() {
        // Stops the countdown; without this call tick keeps posting itself after the screen is
        // gone.
        handler.removeCallbacks(tick);
    }
}

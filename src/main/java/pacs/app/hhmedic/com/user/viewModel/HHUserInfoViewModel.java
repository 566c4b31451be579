/*
 * State of the registration form: the chosen hospital, department, speciality and title (names
 * shown, ids sent, check flags once chosen), the uploaded card photo address and the phone and
 * password of the new account. canSubmit refuses the form, with a message, while a field is empty.
 */
package pacs.app.hhmedic.com.user.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.common.collect.ImmutableMap;

import pacs.app.hhmedic.com.R;

public class HHUserInfoViewModel {

    private final Context mContext;

    /**
     * Set by the screen that binds this model; nothing here uses them.
     */
    public View.OnClickListener hospitalClick;
    public View.OnClickListener titleClick;
    public View.OnClickListener departClick;
    public View.OnClickListener submitClick;

    /**
     * Set from outside; a null phone or password is sent as "".
     */
    public String password;
    public String phone;
    public String cardUrl;

    public final ObservableField<String> hospital = new ObservableField<>();
    public final ObservableField<String> depart = new ObservableField<>();
    public final ObservableField<String> speciality = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableBoolean hospitalCheck = new ObservableBoolean(false);
    public final ObservableBoolean departCheck = new ObservableBoolean(false);
    public final ObservableBoolean specialityCheck = new ObservableBoolean(false);
    public final ObservableBoolean titleCheck = new ObservableBoolean(false);

    public String hospitalId;
    /**
     * Ints default to 0 until set; the check flags, not these values, tell whether a choice was
     * made.
     */
    public int departId;
    public int specialityId;
    public String titleId;

    public HHUserInfoViewModel(Context context) {
        mContext = context;
    }

    public boolean canSubmit() {
        int error = 0;
        // Checks run in a fixed order and only the first missing item's message is shown, e.g. a
        // chosen hospital without a department shows hh_user_empty_depart even if the title is
        // also missing; phone and password are not checked.
        if (!hospitalCheck.get()) {
            error = R.string.hh_user_empty_hospital;
        } else if (!departCheck.get()) {
            error = R.string.hh_user_empty_depart;
        } else if (!specialityCheck.get()) {
            error = R.string.hh_user_empty_speciality;
        } else if (!titleCheck.get()) {
            error = R.string.hh_user_empty_title;
        } else if (TextUtils.isEmpty(cardUrl)) {
            error = R.string.hh_user_empty_card;
        }
        // 0 means no error, since Android resource ids are never 0.
        if (error != 0) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public ImmutableMap<String, Object> requestBody() {
        // To be called after canSubmit passed, which ensures cardUrl is not empty; deptid and
        // specialityid are sent as ints.
        return ImmutableMap.<String, Object>builder()
                .put("phone", phone == null ? "" : phone)
                .put("password", password == null ? "" : password)
                .put("hospitalid", hospitalId)
                .put("deptid", departId)
                .put("specialityid", specialityId)
                .put("titleid", titleId)
                .put("cardurl2", cardUrl)
                .build();
    }
}

/*
 * Backs the insurance form through data binding. The constructor reads the pending consultation
 * order from shared preferences and fills the observable fields from it. Agree and disagree are
 * kept mutually exclusive by setAgreed and setDisagreed. Submitting first records the protocol
 * agreement. If the user agreed and every field is filled, InsuranceDC saves the order and the
 * activity's next runs on success. If the user disagreed, next runs without saving.
 */
package pacs.app.hhmedic.com.insurance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;
import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.utils.HHDateUtils;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.util.Calendar;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.pay.request.HHOrderPayCheckRequest;
import pacs.app.hhmedic.com.protocol_confirm.AgreeProtocolDC;
import pacs.app.hhmedic.com.uikit.HHUIViewModel;
import pacs.app.hhmedic.com.user.HHUserRoute;
import pacs.app.hhmedic.com.user.data.HHProtocolDataController;

public class InsuranceVM extends HHUIViewModel {
    /**
     * Starts true and nothing in this class changes it.
     */
    public final ObservableBoolean showAgreeBox = new ObservableBoolean(true);
    public final ObservableBoolean disagreeChecked = new ObservableBoolean(false);
    public final ObservableBoolean agreeChecked = new ObservableBoolean(false);
    public final ObservableField feidaoName = new ObservableField();

    /**
     * The listeners are public fields so the layout can bind to them directly.
     */
    public final View.OnClickListener disagreeClick = view -> onDisagreeClick(view);
    public final View.OnClickListener agreeClick = view -> onAgreeClick(view);
    public final View.OnClickListener insuranceProtocolClick = view -> onInsuranceProtocolClick(view);
    public final View.OnClickListener pmProtocolClick = view -> onPmProtocolClick(view);
    public final View.OnClickListener dateClick = view -> onDateClick(view);

    public final ObservableField feidaoTime = new ObservableField();
    public final ObservableField patientCardId = new ObservableField();
    public final ObservableField patientPhone = new ObservableField();
    public final View.OnClickListener submitClick = view -> onSubmitClick(view);

    public String orderId;

    InsuranceVM(Context context, Intent intent) {
        super(context);
        // The intent's contents are never read; a non-null intent only enables loading the stored
        // order.
        if (intent != null) {
            // The order is handed over through shared preferences; HHInsuranceAct clears it when it
            // closes, so a recreated screen reads it again
            String modelStr = HHSharedPreferences.getValue("hh_order_model");
            HHConsulationModel model = new Gson().fromJson(modelStr, HHConsulationModel.class);
            orderId = model.orderid;
            feidaoName.set(model.feidaoName);
            feidaoTime.set(model.feidaoTime);
            // Without a patient, card id and phone stay empty, and checkFields reports them on
            // submit.
            if (model.patient != null) {
                patientCardId.set(model.patient.patientCardId);
                patientPhone.set(model.patient.patientphone);
            }
        }
    }

    private void onDisagreeClick(View view) {
        setDisagreed();
    }

    private void onAgreeClick(View view) {
        setAgreed();
    }

    private void onInsuranceProtocolClick(View view) {
        HHUserRoute.protocol(mContext, HHProtocolDataController.ProtocolType.insurance);
    }

    private void onPmProtocolClick(View view) {
        HHUserRoute.protocol(mContext, HHProtocolDataController.ProtocolType.insurancePm);
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void submit() {
        // Runs on every submit, before validation and whichever box is checked.
        new AgreeProtocolDC(mContext).agreeProtocol("insurance_next","1.0");
        // checkFields runs only when agreed. If neither box is checked, checkAgreed shows a tip
        // and neither branch runs.
        if (checkAgreed() && checkFields()) {
            saveOrder();
        } else if (disagreeChecked.get()) {
            mOnNext.next();
        }
    }

    private void setAgreed() {
        disagreeChecked.set(false);
        agreeChecked.set(true);
    }

    private void setDisagreed() {
        disagreeChecked.set(true);
        agreeChecked.set(false);
    }

    private void saveOrder() {
        showProgressDialog();
        // ImmutableMap.of rejects null values, so this depends on checkFields having confirmed the
        // phone first.
        ImmutableMap patient = ImmutableMap.of("patientPhone", patientPhone.get());
        new InsuranceDC(mContext)
                .save(patient, buildOrderParams(), (success, str) -> onSaveResult(success, str));
    }

    private void onSaveResult(boolean success, String str) {
        dismissProgressDialog();
        if (success) {
            mOnNext.next();
        } else {
            errorTips(str);
        }
    }

    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, 0,
                (view, year, month, day) -> onDateSet(view, year, month, day),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable day is the current moment, so past days cannot be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, hence the +1. Year Y, month 0 and day 9 give "Y-1-9", with
        // no zero padding.
        feidaoTime.set(year + "-" + (month + 1) + "-" + day);
    }

    private ImmutableMap buildOrderParams() {
        // The parsed value of the date string is divided by 1000 and sent as a decimal string.
        long time = HHDateUtils.timeStr2Long((String) feidaoTime.get()) / 1000;
        // All four values must be non-null for ImmutableMap.of. checkFields covers the name and
        // card id, and orderId comes from the stored order.
        return ImmutableMap.of("orderId", orderId,
                "feidaoName", feidaoName.get(),
                "feidaoTime", String.valueOf(time),
                "patientCardId", patientCardId.get());
    }

    private boolean checkAgreed() {
        // The tip appears only when neither box is chosen. Disagreeing returns false without a
        // tip, which leaves submit's disagree branch to act.
        if (!disagreeChecked.get() && !agreeChecked.get()) {
            errorTips(mContext.getString(R.string.hh_insurance_notify_check));
        }
        return agreeChecked.get();
    }

    private boolean checkFields() {
        // Fields are checked in the order name, card id, date and phone, and only the first empty
        // one is reported.
        if (TextUtils.isEmpty((CharSequence) feidaoName.get())) {
            errorTipsRes(R.string.hh_insurance_empty_name);
            return false;
        }
        if (TextUtils.isEmpty((CharSequence) patientCardId.get())) {
            errorTipsRes(R.string.hh_insurance_empty_cardid);
            return false;
        }
        if (TextUtils.isEmpty((CharSequence) feidaoTime.get())) {
            errorTipsRes(R.string.hh_insurance_empty_date);
            return false;
        }
        if (TextUtils.isEmpty((CharSequence) patientPhone.get())) {
            errorTipsRes(R.string.hh_insurance_empty_phone);
            return false;
        }
        return true;
    }

    /**
     * Sends the patient and order maps together as a single HHOrderPayCheckRequest through the
     * base controller's request, which reports back through the listener.
     */
    private class InsuranceDC extends HHDataController<HHEmptyModel> {

        InsuranceDC(Context context) {
            super(context);
        }

        void save(ImmutableMap<String, Object> patient, ImmutableMap<String, Object> order,
                HHDataControllerListener listener) {
            HHOrderPayCheckRequest request = new HHOrderPayCheckRequest(patient, order);
            request(request, listener);
        }
    }


}

/*
 * One DICOM study row of the form: its date and (when asked for) its number; a long press asks
 * to delete it (deleted), showError marks what is missing.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.util.Calendar;

import pacs.app.hhmedic.com.R;

public class HHDicomTimeViewModel {
    /**
     * Set to true only when the user confirms the dialog opened by delAlert; observers are
     * notified of the change.
     */
    public final ObservableBoolean deleted = new ObservableBoolean(false);
    public final ObservableBoolean showError = new ObservableBoolean(false);
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<String> dicomNumber = new ObservableField<>();
    public final CharSequence hint;
    private final boolean needNumber;

    public HHDicomTimeViewModel(boolean needNumber, CharSequence hint, String date, String number) {
        this.needNumber = needNumber;
        this.hint = hint;
        this.date.set(date);
        this.dicomNumber.set(number);
    }

    public boolean needDicomNumber() {
        return needNumber;
    }

    public boolean haveTime() {
        return !TextUtils.isEmpty(date.get());
    }

    /**
     * When no number is asked for, this is always true, so the row's completeness rests on the
     * date alone.
     */
    public boolean haveNumber() {
        return !needNumber || !TextUtils.isEmpty(dicomNumber.get());
    }

    /**
     * A row is empty only when both the date and the number are blank; a row with a number but no
     * date is not empty, so it is checked and fails complete.
     */
    public boolean isEmpty() {
        return !haveTime() && TextUtils.isEmpty(dicomNumber.get());
    }

    public boolean complete() {
        return haveTime() && haveNumber();
    }

    /** Marks what is missing; returns whether the row is complete. */
    public boolean check() {
        boolean ok = complete();
        showError.set(!ok);
        // set() only notifies when the value changes; notifyChange also notifies when it stays the
        // same, so bound views update after every check.
        showError.notifyChange();
        return ok;
    }

    /**
     * Starts from the current time and, when the date parses, moves only the year, month and day;
     * hours and minutes stay those of now.
     */
    public Calendar getSelectCalendar() {
        Calendar calendar = Calendar.getInstance();
        String value = date.get();
        if (!TextUtils.isEmpty(value)) {
            // Expects year, month and day separated by "-", with a one-based month; a month part
            // of 3 becomes 2, which is Calendar.MARCH.
            String[] parts = value.split("-");
            try {
                // All three parts are parsed before set runs, so a malformed date with fewer than
                // three parts or a non-number changes nothing and the current date is returned.
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (Exception ignored) {
            }
        }
        return calendar;
    }

    /**
     * Only the confirm button marks the row deleted; cancel just closes the dialog.
     */
    public void delAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.hh_alert_tips)
                .setMessage(R.string.hh_dicom_del_alert)
                .setNegativeButton(R.string.hh_cancel, null)
                .setPositiveButton(R.string.hh_confirmed, (dialog, which) -> deleted.set(true))
                .show();
    }
}

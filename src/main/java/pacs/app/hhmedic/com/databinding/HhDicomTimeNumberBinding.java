/*
 * Binding of hh_dicom_time_number (hand-written in place of the data-binding compiler's): the
 * date label follows HHDicomTimeViewModel's date, the number field shows and writes back its
 * dicomNumber (two-way).
 */
package pacs.app.hhmedic.com.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomTimeViewModel;

/**
 * Shows a date label that follows the model's date and a number field kept in step with
 * dicomNumber in both directions.
 */
public class HhDicomTimeNumberBinding extends ViewDataBinding {
    public final TextView dateLabel;
    public final EditText dicomNumber;
    private HHDicomTimeViewModel mViewModel;

    public HhDicomTimeNumberBinding(View root) {
        super(root);
        dateLabel = root.findViewById(R.id.date_label);
        dicomNumber = root.findViewById(R.id.dicom_number);
        // Writes user edits into dicomNumber; the equals guard stops a write when the text already
        // matches, so the setText in executeBindings does not bounce the same value back.
        dicomNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mViewModel != null && !TextUtils.equals(s, mViewModel.dicomNumber.get())) {
                    mViewModel.dicomNumber.set(s.toString());
                }
            }
        });
    }

    /**
     * Only date is registered, in slot 0; dicomNumber is read when bindings run, not watched. A
     * null model passes null for slot 0.
     */
    public void setViewModel(HHDicomTimeViewModel viewModel) {
        mViewModel = viewModel;
        updateRegistration(0, viewModel == null ? null : viewModel.date);
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        // With a null model both views keep their current content.
        if (mViewModel == null) return;
        dateLabel.setText(mViewModel.date.get());
        // The field is rewritten only when it differs from the model, so text the user is typing
        // is not replaced; field "123" with model "123" is left untouched.
        if (!TextUtils.equals(dicomNumber.getText(), mViewModel.dicomNumber.get())) {
            dicomNumber.setText(mViewModel.dicomNumber.get());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHDicomTimeViewModel) value);
            return true;
        }
        return false;
    }
}

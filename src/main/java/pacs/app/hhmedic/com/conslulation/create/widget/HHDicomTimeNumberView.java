/*
 * Renders one row holding a date and a DICOM number for an HHDicomTimeViewModel. Tapping the date
 * area opens a date picker capped at today, a long press asks the model to confirm deletion, and
 * the number field is shown only when the model needs one. Callbacks on showError, date and
 * dicomNumber switch the date area and number field between gray and red outline backgrounds as
 * the validation state changes.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.util.Calendar;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomTimeViewModel;
import pacs.app.hhmedic.com.databinding.HhDicomTimeNumberBinding;

public class HHDicomTimeNumberView extends FrameLayout {

    private final Context context;

    @BindView(R.id.date_label)
    TextView mDateLabel;
    @BindView(R.id.dicom_number)
    EditText mDicomNumber;
    @BindView(R.id.time_layout)
    View mTimeLayout;

    HHDicomTimeViewModel viewModel;
    HhDicomTimeNumberBinding binding;

    public HHDicomTimeNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void deleteTime() {
        // Deletion goes through the model's alert; the parent view removes the row when the
        // model's deleted observable changes.
        viewModel.delAlert(context);
    }

    /**
     * Each flag picks its own outline: true keeps the gray line and false marks that part red, so
     * a row with a date but no number shows only the number field in red.
     */
    private void setErrorBackground(boolean haveDate, boolean haveNumber) {
        mTimeLayout.setBackgroundResource(haveDate ? R.drawable.hh_gray_line_bg : R.drawable.hh_red_line_bg);
        mDicomNumber.setBackgroundResource(haveNumber ? R.drawable.hh_gray_line_bg : R.drawable.hh_red_line_bg);
    }

    @OnClick( R.id.time_layout)
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_layout:
                showDatePicker();
                break;
        }
    }

    @OnLongClick(R.id.time_layout)
    protected boolean longClick(View view) {
        if (view.getId() == R.id.time_layout) {
            deleteTime();
        }
        // Returning true consumes the long press, so the click handler does not also open the date
        // picker.
        return true;
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.hh_dicom_time_number, this, false);
        addView(binding.getRoot());
        ButterKnife.bind(this);
    }

    private void showDatePicker() {
        Calendar calendar = viewModel.getSelectCalendar();
        DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> onDateSet(view, year, month, dayOfMonth);
        // Theme id 0 selects the context's default dialog theme; the picker opens on the model's
        // selected calendar day.
        DatePickerDialog dialog = new DatePickerDialog(context, 0, listener,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so month index 2 is written as 3, and no zero padding
        // is added: year Y, month index 2 and day 7 give Y-3-7.
        String value = year + "-" + (month + 1) + "-" + dayOfMonth;
        mDateLabel.setText(value);
        viewModel.date.set(value);
    }

    public void bindViewModel(HHDicomTimeViewModel viewModel) {
        if (viewModel.needDicomNumber()) {
            mDicomNumber.setVisibility(VISIBLE);
            mDicomNumber.setHint(viewModel.hint);
        } else {
            mDicomNumber.setVisibility(GONE);
        }
        binding.setViewModel(viewModel);
        // These callbacks are registered before this.viewModel is assigned, and showDatePicker and
        // deleteTime read that field, so taps need bindViewModel to have completed.
        viewModel.showError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setErrorBackground(viewModel.haveTime(), viewModel.haveNumber());
            }
        });
        viewModel.date.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any date change clears the red outline on the date area only.
                mTimeLayout.setBackgroundResource(R.drawable.hh_gray_line_bg);
            }
        });
        viewModel.dicomNumber.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mDicomNumber.setBackgroundResource(R.drawable.hh_gray_line_bg);
            }
        });
        this.viewModel = viewModel;
    }
}

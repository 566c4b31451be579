/*
 * Shows the DICOM upload info form with a vertical list of time rows, one HHDicomTimeNumberView
 * per HHDicomTimeViewModel. bindViewModel must be called after construction: it attaches the model
 * to the data binding and fills in the rows. After that, the add button and each row's deleted
 * flag keep the children of mTimeLayout and viewModel.timeModels in the same order, so a child
 * index is also a list index.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomInfoViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomTimeViewModel;
import pacs.app.hhmedic.com.databinding.HhSelectDicomUploadInfoBinding;

public class HHDicomInfoView extends FrameLayout {

    private final Context context;
    @BindView(R.id.time_layout)
    LinearLayout mTimeLayout;

    HHDicomInfoViewModel viewModel;
    private HhSelectDicomUploadInfoBinding binding;

    public HHDicomInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void addNewTime() {
        // New rows come from the view model, so the list entry exists before its view is appended.
        if (viewModel.canAddNewTime()) {
            addTimeView(viewModel.addNewTimeModel());
        }
    }

    private void addTimeView(HHDicomTimeViewModel timeModel) {
        View view = LayoutInflater.from(context).inflate(R.layout.hh_select_dicom_time_item, mTimeLayout, false);
        HHDicomTimeNumberView timeNumberView = view.findViewById(R.id.time_view);
        // Any change of the row's deleted observable, whatever the new value, triggers removeTime
        // for this row.
        timeModel.deleted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                removeTime(timeModel);
            }
        });
        timeNumberView.bindViewModel(timeModel);
        mTimeLayout.addView(view);
    }

    private void populateTimes() {
        // This guard stops a repeated bindViewModel call from adding a second copy of the rows.
        if (mTimeLayout.getChildCount() == 0) {
            viewModel.checkEmptyTime();
            for (HHDicomTimeViewModel model : viewModel.timeModels) {
                addTimeView(model);
            }
        }
    }

    private void removeTime(HHDicomTimeViewModel model) {
        if (viewModel.canDelTime()) {
            // The view is removed at the model's list index, which relies on children and
            // timeModels being added and removed together. When canDelTime refuses, both stay
            // untouched.
            int index = viewModel.timeModels.indexOf(model);
            mTimeLayout.removeViewAt(index);
            viewModel.timeModels.remove(index);
        }
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.hh_select_dicom_upload_info, this, false);
        // Inflated with attachToParent false and added by hand; ButterKnife.bind then finds
        // mTimeLayout inside the inflated tree.
        addView(binding.getRoot());
        ButterKnife.bind(this);
    }

    @OnClick(R.id.add_more)
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_more:
                addNewTime();
                break;
        }
    }

    public void bindViewModel(HHDicomInfoViewModel vm) {
        viewModel = vm;
        binding.setViewModel(viewModel);
        populateTimes();
    }
}

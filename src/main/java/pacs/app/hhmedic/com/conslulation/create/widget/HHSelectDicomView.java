/*
 * Shows the DICOM selection section. It inflates its own layout and passes the nested viewModel
 * from an HHDicomViewModel to the embedded HHDicomInfoView. updateTips replaces the tip text, so
 * callers can change the hint without rebinding.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomViewModel;
import pacs.app.hhmedic.com.databinding.HhSelectDicomBinding;

public class HHSelectDicomView extends FrameLayout{
    HhSelectDicomBinding binding;
    @BindView(R.id.dicom_info) HHDicomInfoView mInfoView;
    @BindView(R.id.tips)TextView mTips;

    public HHSelectDicomView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.hh_select_dicom, this, false);
        // The inflated root is attached before ButterKnife.bind so that the dicom_info and tips
        // children can be found.
        addView(binding.getRoot());
        ButterKnife.bind(this);
    }

    public void bindViewModel(HHDicomViewModel model){
        binding.setViewModel(model);
        // The info view receives the model's nested viewModel field, not the whole DICOM model.
        mInfoView.bindViewModel(model.viewModel);
    }

    public void updateTips(int resId){
        // The argument is a string resource id, not literal text.
        mTips.setText(resId);
    }
}

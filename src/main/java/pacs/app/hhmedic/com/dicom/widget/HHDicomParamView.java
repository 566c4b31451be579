/*
 * Shows four HHDicomParamChildView panels (left, right, bottom left, bottom right) from the
 * hh_dicom_param_view layout and fills them from an HHDicomInfoAllParamViewModel.
 */
package pacs.app.hhmedic.com.dicom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomInfoAllParamViewModel;

public class HHDicomParamView extends RelativeLayout {

    @BindView(R.id.param_left)
    HHDicomParamChildView mLeft;

    @BindView(R.id.param_right)
    HHDicomParamChildView mRight;

    @BindView(R.id.param_bottom_left)
    HHDicomParamChildView mBottomLeft;

    @BindView(R.id.param_bottom_right)
    HHDicomParamChildView mBottomRight;

    public HHDicomParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating must come before binding, since the bound ids live in the inflated layout.
        View.inflate(context, R.layout.hh_dicom_param_view, this);
        ButterKnife.bind(this);
    }

    // set param data
    public void setParamData(HHDicomInfoAllParamViewModel model) {
        mBottomLeft.setData(model.bottomLeftParam.get());
        mRight.setData(model.rightParam.get());
        mBottomRight.setData(model.bottomRightParam.get());
        mLeft.setData(model.leftParam.get());
    }
}

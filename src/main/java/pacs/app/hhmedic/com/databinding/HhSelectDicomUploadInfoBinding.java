/*
 * Binding of hh_select_dicom_upload_info (hand-written in place of the data-binding compiler's):
 * the add button is shown while another study row may be added.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomInfoViewModel;

public class HhSelectDicomUploadInfoBinding extends ViewDataBinding {
    public final View addMore;
    private HHDicomInfoViewModel mViewModel;

    public HhSelectDicomUploadInfoBinding(View root) {
        super(root);
        addMore = root.findViewById(R.id.add_more);
    }

    public void setViewModel(HHDicomInfoViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHDicomInfoViewModel) value);
            return true;
        }
        return false;
    }
}

/*
 * Binding of hh_select_dicom (hand-written in place of the data-binding compiler's): the title and
 * the tip (which follows HHDicomViewModel's tips).
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomViewModel;

/**
 * Shows a fixed title and a tip line that follows the view model's observable tips.
 */
public class HhSelectDicomBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView tips;
    private HHDicomViewModel mViewModel;

    public HhSelectDicomBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        tips = root.findViewById(R.id.tips);
    }

    /**
     * Only tips is registered, in slot 0; title is a plain field read afresh each time bindings
     * run, and pending bindings run at once so both appear immediately.
     */
    public void setViewModel(HHDicomViewModel viewModel) {
        mViewModel = viewModel;
        updateRegistration(0, viewModel == null ? null : viewModel.tips);
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        // With a null model title and tips keep their previous text.
        if (mViewModel == null) return;
        title.setText(mViewModel.title);
        tips.setText(mViewModel.tips.get());
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for ids other than BR.viewModel.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHDicomViewModel) value);
            return true;
        }
        return false;
    }
}

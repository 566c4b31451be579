/*
 * Binding of hh_upload_image_list_item (hand-written in place of the data-binding compiler's):
 * the progress bar follows HHUploadViewModel's progress and loading, the check box its edit mode.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHUploadViewModel;

/**
 * An upload row that shows a progress bar while the upload runs and a check box in edit mode.
 */
public class HhUploadImageListItemBinding extends ViewDataBinding {
    public final ProgressBar progress;
    public final View select;
    private HHUploadViewModel mViewModel;

    public HhUploadImageListItemBinding(View root) {
        super(root);
        progress = root.findViewById(R.id.progress);
        select = root.findViewById(R.id.select);
    }

    /**
     * Registers progress, loading and editMode in slots 0, 1 and 2; unlike the other setters here
     * it does not run pending bindings itself.
     */
    public void setViewModel(HHUploadViewModel viewModel) {
        mViewModel = viewModel;
        updateRegistration(0, viewModel == null ? null : viewModel.progress);
        updateRegistration(1, viewModel == null ? null : viewModel.loading);
        updateRegistration(2, viewModel == null ? null : viewModel.editMode);
    }

    @Override
    protected void executeBindings() {
        // With no model the bar and the check box stay as they were.
        if (mViewModel == null) return;
        progress.setProgress(mViewModel.progress.get());
        // The bar shows while loading is true or progress is under 100: progress 40 shows it
        // whatever loading is, while progress 100 with loading false hides it.
        progress.setVisibility(mViewModel.loading.get() || mViewModel.progress.get() < 100 ? View.VISIBLE : View.GONE);
        // Out of edit mode the check box is GONE and takes no room.
        select.setVisibility(mViewModel.editMode.get() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHUploadViewModel) value);
            return true;
        }
        return false;
    }
}

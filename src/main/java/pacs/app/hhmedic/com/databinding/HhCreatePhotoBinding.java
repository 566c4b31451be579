/*
 * Binding of hh_create_photo (hand-written in place of the data-binding compiler's): the add
 * button calls HHPhotoViewModel's clickListener.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPhotoViewModel;

/**
 * Wires a single add button to a click listener supplied by the view model; nothing from the model
 * is displayed.
 */
public class HhCreatePhotoBinding extends ViewDataBinding {
    public final ImageView selectImage;
    private HHPhotoViewModel mViewModel;

    public HhCreatePhotoBinding(View root) {
        super(root);
        selectImage = root.findViewById(R.id.select_image);
    }

    /**
     * Replaces the button's listener on each call, and a null model removes it so taps do nothing;
     * no pending bindings run because nothing is observed.
     */
    public void setViewModel(HHPhotoViewModel viewModel) {
        mViewModel = viewModel;
        selectImage.setOnClickListener(viewModel == null ? null : viewModel.clickListener);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only BR.viewModel is accepted; any other id returns false and leaves the button as it
        // is.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHPhotoViewModel) value);
            return true;
        }
        return false;
    }
}

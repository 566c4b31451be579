/*
 * Binding of hh_create_photo_text (hand-written in place of the data-binding compiler's): the add
 * button calls HHPhotoTextViewModel's clickListener.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPhotoTextViewModel;

/**
 * Connects the add button of the photo-and-text block to the listener its view model provides; the
 * model supplies no displayed values.
 */
public class HhCreatePhotoTextBinding extends ViewDataBinding {
    public final ImageView selectImage;
    private HHPhotoTextViewModel mViewModel;

    public HhCreatePhotoTextBinding(View root) {
        super(root);
        selectImage = root.findViewById(R.id.select_image);
    }

    /**
     * Each call swaps the button's listener, and passing null clears it; nothing is registered for
     * change notices, so no bindings are run here.
     */
    public void setViewModel(HHPhotoTextViewModel viewModel) {
        mViewModel = viewModel;
        selectImage.setOnClickListener(viewModel == null ? null : viewModel.clickListener);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false without effect for any id but BR.viewModel.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHPhotoTextViewModel) value);
            return true;
        }
        return false;
    }
}

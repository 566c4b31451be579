/*
 * Binding of hh_thumbnail_view (hand-written in place of the data-binding compiler's): the error
 * mark follows HHThumbnailViewModel's hasError, the count its media, and a tap opens the media in
 * the image browser.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHThumbnailViewModel;

/**
 * A thumbnail that marks errors, shows how many media it holds and opens them when tapped.
 */
public class HhThumbnailViewBinding extends ViewDataBinding {
    public final View error;
    public final TextView count;
    private HHThumbnailViewModel mViewModel;

    public HhThumbnailViewBinding(View root) {
        super(root);
        error = root.findViewById(R.id.error);
        count = root.findViewById(R.id.count);
        // The listener is set once and reads mViewModel at tap time, so it uses whichever model is
        // current; with no model or no images a tap does nothing.
        root.setOnClickListener(v -> {
            if (mViewModel != null && mViewModel.haveImages()) {
                // Hands the browser a new ArrayList holding the model's images and starts it at
                // the first item.
                HHConsultationRoute.forwardImageBrowser(v.getContext(), new java.util.ArrayList<>(mViewModel.images), 0);
            }
        });
    }

    public void setViewModel(HHThumbnailViewModel viewModel) {
        mViewModel = viewModel;
        // Only hasError is registered, in slot 0; the count is recomputed from images whenever
        // bindings run.
        updateRegistration(0, viewModel == null ? null : viewModel.hasError);
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        if (mViewModel == null) return;
        error.setVisibility(mViewModel.hasError.get() ? View.VISIBLE : View.GONE);
        // The count is blank for zero or one item and shows the number from two upward, e.g. three
        // images give "3".
        count.setText(mViewModel.images.size() > 1 ? String.valueOf(mViewModel.images.size()) : "");
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHThumbnailViewModel) value);
            return true;
        }
        return false;
    }
}

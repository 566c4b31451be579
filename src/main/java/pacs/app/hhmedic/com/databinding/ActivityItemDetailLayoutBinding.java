/*
 * Binding of activity_item_detail_layout (hand-written in place of the data-binding compiler's):
 * toolbarLayout is the included toolbar layout (with its toolbar), expertList the experts' strip,
 * status the status view, expertLayout the experts' area; the project's name and introduction
 * follow ItemDetailVM.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.item.vm.ItemDetailVM;
import pacs.app.hhmedic.com.uikit.satusView.ProgressRelativeLayout;

/**
 * Binds the item detail screen; only name and introduction are driven by the view model, while the
 * other fields just hand the found views to the screen's own code.
 */
public class ActivityItemDetailLayoutBinding extends ViewDataBinding {
    /**
     * Wraps the included toolbar layout so callers reach its Toolbar as toolbarLayout.toolbar.
     */
    public static class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public final ToolbarLayout toolbarLayout;
    public final RecyclerView expertList;
    public final ProgressRelativeLayout status;
    public final View expertLayout;
    public final TextView name;
    public final TextView introduction;
    private ItemDetailVM mViewModel;

    public ActivityItemDetailLayoutBinding(View root) {
        super(root);
        // The toolbar is looked up inside the included layout's root, not across the whole screen.
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        expertList = root.findViewById(R.id.expert_list);
        status = root.findViewById(R.id.status);
        expertLayout = root.findViewById(R.id.expert_layout);
        name = root.findViewById(R.id.name);
        introduction = root.findViewById(R.id.introduction);
    }

    public ItemDetailVM getViewModel() {
        return mViewModel;
    }

    /**
     * Keeps the model, registers its name under slot 0 and its introduction under slot 1, then
     * runs pending bindings so executeBindings copies both texts; a null model is stored but
     * registers nothing.
     */
    public void setViewModel(ItemDetailVM viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            updateRegistration(0, viewModel.name);
            updateRegistration(1, viewModel.introduction);
        }
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Answers true only for BR.viewModel; a value of another type under that id fails the cast
        // with a ClassCastException.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((ItemDetailVM) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no model the two TextViews keep whatever text they last held.
        if (mViewModel != null) {
            name.setText(mViewModel.name.get());
            introduction.setText(mViewModel.introduction.get());
        }
    }
}

/*
 * Binding of activity_item_detail_layout (hand-written in place of the data-binding compiler's):
 * I is the included toolbar layout (its toolbar B), F the experts' strip, E the status view, D the
 * experts' area; the project's name and introduction follow ItemDetailVM.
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

public class ActivityItemDetailLayoutBinding extends ViewDataBinding {
    public static class ToolbarLayout {
        public final Toolbar B;

        ToolbarLayout(View root) {
            B = root.findViewById(R.id.toolbar);
        }
    }

    public final ToolbarLayout I;
    public final RecyclerView F;
    public final ProgressRelativeLayout E;
    public final View D;
    public final TextView name;
    public final TextView introduction;
    private ItemDetailVM mViewModel;

    public ActivityItemDetailLayoutBinding(View root) {
        super(root);
        I = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        F = root.findViewById(R.id.expert_list);
        E = root.findViewById(R.id.status);
        D = root.findViewById(R.id.expert_layout);
        name = root.findViewById(R.id.name);
        introduction = root.findViewById(R.id.introduction);
    }

    public ItemDetailVM getViewModel() {
        return mViewModel;
    }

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
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((ItemDetailVM) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        if (mViewModel != null) {
            name.setText(mViewModel.name.get());
            introduction.setText(mViewModel.introduction.get());
        }
    }
}

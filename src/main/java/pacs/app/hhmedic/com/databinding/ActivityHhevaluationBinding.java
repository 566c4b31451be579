/*
 * Binding of activity_hhevaluation (hand-written in place of the data-binding compiler's): the
 * list of tags, the toolbar, the stars, and the submit button bound to HHEvaViewModel's listener.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.evaluation.HHEvaViewModel;

public class ActivityHhevaluationBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final MaterialRatingBar ratingBar;
    public final View submit;
    private HHEvaViewModel mViewModel;

    /**
     * No click listeners are set here; submit gets one only in setViewModel.
     */
    public ActivityHhevaluationBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        toolbar = root.findViewById(R.id.toolbar);
        ratingBar = root.findViewById(R.id.ratingBar);
        submit = root.findViewById(R.id.submit);
    }

    public HHEvaViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(HHEvaViewModel viewModel) {
        mViewModel = viewModel;
        // The view model supplies only the submit listener. No observable is registered, so later
        // view-model changes do not update these views.
        if (viewModel != null) {
            // Set only for a non-null view model, so passing null keeps the earlier listener on
            // submit.
            submit.setOnClickListener(viewModel.submitClickListener);
        }
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the viewModel variable is handled; any other id returns false.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHEvaViewModel) value);
            return true;
        }
        return false;
    }
}

/*
 * Binding of activity_hh_commit_sign (hand-written in place of the data-binding compiler's): the
 * toolbar, the signing canvas, the re-sign and submit buttons bound to HHPayViewModel's listeners
 * (submit enabled once signed).
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.byox.drawview.views.DrawView;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.pay.HHPayViewModel;

public class ActivityHhCommitSignBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final DrawView drawView;
    public final View resign;
    public final View submit;
    private HHPayViewModel mViewModel;

    public ActivityHhCommitSignBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        drawView = root.findViewById(R.id.draw_view);
        resign = root.findViewById(R.id.resign);
        submit = root.findViewById(R.id.submit);
        // These listeners are set once and look up mViewModel at click time. They work with a view
        // model set later and ignore clicks while none is set.
        resign.setOnClickListener(v -> {
            if (mViewModel != null && mViewModel.reSignListener != null) mViewModel.reSignListener.onClick(v);
        });
        submit.setOnClickListener(v -> {
            if (mViewModel != null && mViewModel.submitListener != null) mViewModel.submitListener.onClick(v);
        });
    }

    public HHPayViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(HHPayViewModel viewModel) {
        mViewModel = viewModel;
        // A null view model registers nothing in slot 0, dropping the earlier view model's signed
        // field.
        updateRegistration(0, viewModel == null ? null : viewModel.signed);
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        // Submit stays disabled while there is no view model or signed is false.
        submit.setEnabled(mViewModel != null && mViewModel.signed.get());
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the viewModel variable is handled; any other id returns false.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHPayViewModel) value);
            return true;
        }
        return false;
    }
}

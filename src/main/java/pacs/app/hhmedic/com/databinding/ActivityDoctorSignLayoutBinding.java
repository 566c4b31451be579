/*
 * Binding of activity_doctor_sign_layout (hand-written in place of the data-binding compiler's):
 * the drawing area, the stored signature image (shown while SignVM.haveSign), the hint (shown
 * until something is drawn), and the clear, save (enabled by enableSave) and close buttons, whose
 * clicks go to the view model's listeners.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.byox.drawview.views.DrawView;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.user.sign.SignVM;

public class ActivityDoctorSignLayoutBinding extends ViewDataBinding {
    public final DrawView drawView;
    public final View cancelView;
    public final ImageView signImage;
    public final View signHint;
    public final View clear;
    public final View save;
    /**
     * Read by executeBindings and by the click lambdas when a click happens, so the listeners
     * follow the current view model.
     */
    private SignVM mViewModel;

    public ActivityDoctorSignLayoutBinding(View root) {
        super(root);
        drawView = root.findViewById(R.id.draw_view);
        cancelView = root.findViewById(R.id.cancel_view);
        signImage = root.findViewById(R.id.sign_image);
        signHint = root.findViewById(R.id.sign_hint);
        clear = root.findViewById(R.id.clear);
        save = root.findViewById(R.id.save);
    }

    public SignVM getViewModel() {
        return mViewModel;
    }

    public void setViewModel(SignVM viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            // Slots 0 to 2 tie the three observables to this binding, so a change in any of them
            // schedules executeBindings again.
            updateRegistration(0, viewModel.getHaveDraw());
            updateRegistration(1, viewModel.getEnableSave());
            updateRegistration(2, viewModel.getHaveSign());
            // Each listener is fetched from the view model when the view is clicked, not when this
            // line runs. A null listener makes the click do nothing.
            clear.setOnClickListener(v -> click(mViewModel.getOnClearClick(), v));
            save.setOnClickListener(v -> click(mViewModel.getOnSaveClick(), v));
            cancelView.setOnClickListener(v -> click(mViewModel.getOnCloseClick(), v));
        }
        // Runs executeBindings now, so the views match the new view model at once.
        executePendingBindings();
    }

    private static void click(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the viewModel variable is handled; any other id returns false.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((SignVM) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        SignVM vm = mViewModel;
        // With no view model the views keep whatever state they already had.
        if (vm == null) {
            return;
        }
        signImage.setVisibility(vm.getHaveSign().get() ? View.VISIBLE : View.GONE);
        // The hint is the reverse of haveDraw: it hides as soon as something is drawn.
        signHint.setVisibility(vm.getHaveDraw().get() ? View.GONE : View.VISIBLE);
        save.setEnabled(vm.getEnableSave().get());
    }
}

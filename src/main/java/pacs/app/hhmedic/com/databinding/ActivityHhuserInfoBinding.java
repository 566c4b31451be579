/*
 * Binding of activity_hhuser_info (hand-written in place of the data-binding compiler's): shows
 * HHUserInfoViewModel's choices (hospital with department, speciality, title and their check
 * marks) and hands the row and submit clicks to the view model's listeners.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.user.viewModel.HHUserInfoViewModel;
import pacs.app.hhmedic.com.user.widget.HHUserCardView;

public class ActivityHhuserInfoBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final HHUserCardView cardView;
    public final TextView hospitalText;
    public final TextView departText;
    public final TextView specialityText;
    public final TextView titleText;
    public final View hospitalCheck;
    public final View specialityCheck;
    public final View titleCheck;
    private HHUserInfoViewModel mViewModel;

    /**
     * No listeners are attached here; they come with the view model in setViewModel.
     */
    public ActivityHhuserInfoBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        cardView = root.findViewById(R.id.card_view);
        hospitalText = root.findViewById(R.id.hospital_text);
        departText = root.findViewById(R.id.depart_text);
        specialityText = root.findViewById(R.id.speciality_text);
        titleText = root.findViewById(R.id.title_text);
        hospitalCheck = root.findViewById(R.id.hospital_check);
        specialityCheck = root.findViewById(R.id.speciality_check);
        titleCheck = root.findViewById(R.id.title_check);
    }

    public HHUserInfoViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(HHUserInfoViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            // Slots 0 to 7 cover the four texts and the four check flags, so a change in any of
            // them schedules executeBindings.
            updateRegistration(0, viewModel.hospital);
            updateRegistration(1, viewModel.depart);
            updateRegistration(2, viewModel.speciality);
            updateRegistration(3, viewModel.title);
            updateRegistration(4, viewModel.hospitalCheck);
            updateRegistration(5, viewModel.departCheck);
            updateRegistration(6, viewModel.specialityCheck);
            updateRegistration(7, viewModel.titleCheck);
            // Each lambda captures this view model and reads its listener field when clicked, so a
            // listener assigned later still fires and a null one ignores the click. The speciality
            // row is wired to departClick.
            getRoot().findViewById(R.id.hospital_row).setOnClickListener(v -> click(viewModel.hospitalClick, v));
            getRoot().findViewById(R.id.speciality_row).setOnClickListener(v -> click(viewModel.departClick, v));
            getRoot().findViewById(R.id.title_row).setOnClickListener(v -> click(viewModel.titleClick, v));
            getRoot().findViewById(R.id.submit).setOnClickListener(v -> click(viewModel.submitClick, v));
        }
        executePendingBindings();
    }

    /**
     * Calls the listener only when it is not null.
     */
    private static void click(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the viewModel variable is handled; any other id returns false.
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHUserInfoViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        HHUserInfoViewModel vm = mViewModel;
        // With no view model the views keep their old content.
        if (vm == null) {
            return;
        }
        hospitalText.setText(vm.hospital.get());
        departText.setText(vm.depart.get());
        specialityText.setText(vm.speciality.get());
        titleText.setText(vm.title.get());
        // The hospital check mark shows only when both hospitalCheck and departCheck are true, as
        // that row covers hospital and department together. INVISIBLE, not GONE, keeps each check
        // mark's space in the layout.
        hospitalCheck.setVisibility(vm.hospitalCheck.get() && vm.departCheck.get() ? View.VISIBLE : View.INVISIBLE);
        specialityCheck.setVisibility(vm.specialityCheck.get() ? View.VISIBLE : View.INVISIBLE);
        titleCheck.setVisibility(vm.titleCheck.get() ? View.VISIBLE : View.INVISIBLE);
    }
}

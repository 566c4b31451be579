/*
 * Binding of activity_hhedit_user (hand-written in place of the data-binding compiler's): shows
 * HHEditViewModel's hospital, department and title, writes the typed speciality, extra text and
 * excuse back into it, and hands the row clicks to its listeners.
 */
package pacs.app.hhmedic.com.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.user.viewModel.HHEditViewModel;

public class ActivityHheditUserBinding extends ViewDataBinding {
    /**
     * Holds the views of the included toolbar layout, looked up inside that layout's root view.
     */
    public static class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public final ToolbarLayout toolbarLayout;
    public final EditText specialityInput;
    public final EditText extraInput;
    public final EditText excuseInput;
    public final TextView hospitalText;
    public final TextView titleText;
    private HHEditViewModel mViewModel;

    public ActivityHheditUserBinding(View root) {
        super(root);
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        specialityInput = root.findViewById(R.id.speciality_input);
        extraInput = root.findViewById(R.id.extra_input);
        excuseInput = root.findViewById(R.id.excuse_input);
        hospitalText = root.findViewById(R.id.hospital_text);
        titleText = root.findViewById(R.id.title_text);
        // Watchers are attached once, before any view model exists. The number picks the field the
        // text goes to: 0 speciality, 1 extra, 2 excuse.
        watch(specialityInput, 0);
        watch(extraInput, 1);
        watch(excuseInput, 2);
    }

    public HHEditViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(HHEditViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            // Only hospital, depart and title are observed. Values set in code on speciality,
            // extra or excuse do not reach the inputs; text flows only from the inputs into them.
            updateRegistration(0, viewModel.hospital);
            updateRegistration(1, viewModel.depart);
            updateRegistration(2, viewModel.title);
            // The row views are looked up here and not kept as fields. The view model's listener
            // objects are set directly, so a null one leaves the row without a click handler.
            getRoot().findViewById(R.id.hospital_row).setOnClickListener(viewModel.hospitalClick);
            getRoot().findViewById(R.id.title_row).setOnClickListener(viewModel.titleClick);
        }
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHEditViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        HHEditViewModel vm = mViewModel;
        if (vm == null) {
            return;
        }
        // Null parts become empty strings and the joined text is trimmed. For example, hospital
        // "A" with no department shows "A", not "A ".
        String hospital = vm.hospital.get() == null ? "" : vm.hospital.get();
        String depart = vm.depart.get() == null ? "" : vm.depart.get();
        hospitalText.setText((hospital + " " + depart).trim());
        titleText.setText(vm.title.get());
    }

    private void watch(EditText input, int field) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before a view model is set is not stored anywhere.
                if (mViewModel == null) {
                    return;
                }
                // Maps the number given in the constructor to a field; any number other than 0 or
                // 1 writes to excuse.
                ObservableField<String> target = field == 0 ? mViewModel.speciality
                        : field == 1 ? mViewModel.extra : mViewModel.excuse;
                target.set(s.toString());
            }
        });
    }
}

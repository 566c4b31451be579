/*
 * Binding of activity_insurance_layout (hand-written in place of the data-binding compiler's):
 * puts InsuranceVM's fields into the form, writes the edited texts back into them, and hands the
 * clicks to the view model's listeners.
 */
package pacs.app.hhmedic.com.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.insurance.InsuranceVM;

public class ActivityInsuranceLayoutBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText nameInput;
    public final EditText cardIdInput;
    public final TextView dateText;
    public final EditText phoneInput;
    public final View agreeLayout;
    public final CheckBox agreeBox;
    public final CheckBox disagreeBox;
    public final TextView insuranceProtocol;
    public final TextView pmProtocol;
    public final View submit;
    private InsuranceVM mViewModel;

    public ActivityInsuranceLayoutBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        nameInput = root.findViewById(R.id.name_input);
        cardIdInput = root.findViewById(R.id.card_id_input);
        dateText = root.findViewById(R.id.date_text);
        phoneInput = root.findViewById(R.id.phone_input);
        agreeLayout = root.findViewById(R.id.agree_layout);
        agreeBox = root.findViewById(R.id.agree_box);
        disagreeBox = root.findViewById(R.id.disagree_box);
        insuranceProtocol = root.findViewById(R.id.insurance_protocol);
        pmProtocol = root.findViewById(R.id.pm_protocol);
        submit = root.findViewById(R.id.submit);
        // Watchers are attached once; the number picks the field: 0 feidaoName, 1 patientCardId, 2
        // patientPhone.
        watch(nameInput, 0);
        watch(cardIdInput, 1);
        watch(phoneInput, 2);
    }

    public InsuranceVM getViewModel() {
        return mViewModel;
    }

    public void setViewModel(InsuranceVM viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            // Seven fields are observed, including the three that the inputs write to, so text
            // flows both ways. The equality checks in setText and afterTextChanged stop the two
            // directions from feeding each other.
            updateRegistration(0, viewModel.feidaoName);
            updateRegistration(1, viewModel.patientCardId);
            updateRegistration(2, viewModel.patientPhone);
            updateRegistration(3, viewModel.feidaoTime);
            updateRegistration(4, viewModel.agreeChecked);
            updateRegistration(5, viewModel.disagreeChecked);
            updateRegistration(6, viewModel.showAgreeBox);
            // Listeners are taken once here, and only for a non-null view model; passing null
            // keeps the old ones.
            agreeBox.setOnClickListener(viewModel.agreeClick);
            disagreeBox.setOnClickListener(viewModel.disagreeClick);
            insuranceProtocol.setOnClickListener(viewModel.insuranceProtocolClick);
            pmProtocol.setOnClickListener(viewModel.pmProtocolClick);
            dateText.setOnClickListener(viewModel.dateClick);
            submit.setOnClickListener(viewModel.submitClick);
        }
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((InsuranceVM) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        InsuranceVM vm = mViewModel;
        if (vm == null) {
            return;
        }
        // Each text is rewritten on every pass, but setText skips views that already show the same
        // text. dateText has no watcher: it is filled only from feidaoTime.
        setText(nameInput, vm.feidaoName.get());
        setText(cardIdInput, vm.patientCardId.get());
        setText(phoneInput, vm.patientPhone.get());
        setText(dateText, vm.feidaoTime.get());
        // On every pass the boxes are set from agreeChecked and disagreeChecked, so the view model
        // decides what they show after a click.
        agreeBox.setChecked(vm.agreeChecked.get());
        disagreeBox.setChecked(vm.disagreeChecked.get());
        // GONE removes the agreement area from the layout while showAgreeBox is false.
        agreeLayout.setVisibility(vm.showAgreeBox.get() ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes any value through toString, with null shown as empty. It skips setText when the text
     * is already equal, so writing back the same text neither fires the input's watcher again nor
     * moves the cursor.
     */
    private static void setText(TextView view, Object value) {
        String text = value == null ? "" : value.toString();
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
        }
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
                if (mViewModel == null) {
                    return;
                }
                // The raw ObservableField type lets one variable hold any of the three fields; get
                // returns Object, hence the toString below.
                ObservableField target = field == 0 ? mViewModel.feidaoName
                        : field == 1 ? mViewModel.patientCardId : mViewModel.patientPhone;
                String text = s.toString();
                // Only a real change is written. For example, typing "1" into an empty phone field
                // sets patientPhone to "1". The rebind that follows finds the view already showing
                // "1" and leaves it alone, so the loop stops there.
                if (!text.equals(target.get() == null ? "" : target.get().toString())) {
                    target.set(text);
                }
            }
        });
    }
}

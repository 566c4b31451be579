/*
 * Binding of activity_hhfind_password (hand-written in place of the data-binding compiler's):
 * writes the typed phone, SMS code and new password into HHFindPasswordViewModel, shows its code
 * button text and state, and hands the clicks to its listeners.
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
import pacs.app.hhmedic.com.user.viewModel.HHFindPasswordViewModel;

public class ActivityHhfindPasswordBinding extends ViewDataBinding {
    public static class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public final ToolbarLayout toolbarLayout;
    public final EditText phoneInput;
    public final EditText codeInput;
    public final EditText passwordInput;
    public final TextView getCode;
    public final View submit;
    private HHFindPasswordViewModel mViewModel;

    public ActivityHhfindPasswordBinding(View root) {
        super(root);
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        phoneInput = root.findViewById(R.id.phone_input);
        codeInput = root.findViewById(R.id.code_input);
        passwordInput = root.findViewById(R.id.password_input);
        getCode = root.findViewById(R.id.get_code);
        submit = root.findViewById(R.id.submit);
        // Watchers are attached once; the number picks the field: 0 phone, 1 code, 2 password.
        watch(phoneInput, 0);
        watch(codeInput, 1);
        watch(passwordInput, 2);
    }

    public HHFindPasswordViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(HHFindPasswordViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            // codeText and codeEnable are the only observed fields. The code button follows the
            // view model, while the three inputs only write into it.
            updateRegistration(0, viewModel.codeText);
            updateRegistration(1, viewModel.codeEnable);
            // The listeners are read once, here. Replacing them in the view model has no effect
            // until setViewModel runs again, and a null view model keeps the old ones.
            getCode.setOnClickListener(viewModel.onCodeClick);
            submit.setOnClickListener(viewModel.onSubmitClick);
        }
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.viewModel) {
            setViewModel((HHFindPasswordViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        HHFindPasswordViewModel vm = mViewModel;
        if (vm == null) {
            return;
        }
        // The label and the enabled state are both taken from the view model on every pass, so the
        // view model alone decides whether the code button can be pressed.
        getCode.setText(vm.codeText.get());
        getCode.setEnabled(vm.codeEnable.get());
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
                // Typing before a view model is set is dropped.
                if (mViewModel == null) {
                    return;
                }
                // Any number other than 0 or 1 writes to password.
                ObservableField<String> target = field == 0 ? mViewModel.phone
                        : field == 1 ? mViewModel.code : mViewModel.password;
                // Every edit writes the whole current text, including an empty string once the
                // field is cleared.
                target.set(s.toString());
            }
        });
    }
}

/*
 * Binding of hh_create_text_info (hand-written in place of the data-binding compiler's): the edit
 * field shows and writes back HHTextViewModel's content (two-way), with its hint.
 */
package pacs.app.hhmedic.com.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHTextViewModel;

/**
 * Two-way text binding: typing writes into the model's content, and setting a model copies its
 * content and hint into the field.
 */
public class HhCreateTextInfoBinding extends ViewDataBinding {
    public final View textLayout;
    public final EditText editText;
    private HHTextViewModel mTextViewModel;

    public HhCreateTextInfoBinding(View root) {
        super(root);
        textLayout = root.findViewById(R.id.text_layout);
        editText = root.findViewById(R.id.edit_text);
        // Registered once in the constructor, so the watcher survives model swaps and writes to
        // whichever model mTextViewModel holds at that moment.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equality check skips a set when the model already holds the same text, for
                // example right after setTextViewModel copied it in.
                if (mTextViewModel != null && !TextUtils.equals(s, mTextViewModel.content.get())) {
                    mTextViewModel.content.set(s.toString());
                }
            }
        });
    }

    public void setTextViewModel(HHTextViewModel viewModel) {
        // Clearing the model first keeps the setText below from echoing back through the watcher
        // into the old model; the new model is attached only after its own text is in place.
        mTextViewModel = null;
        editText.setText(viewModel == null ? null : viewModel.content.get());
        // The hint is set only when the model has one, so a model without a hint leaves the
        // previous hint in the field.
        if (viewModel != null && viewModel.hint != null) editText.setHint(viewModel.hint);
        mTextViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == pacs.app.hhmedic.com.BR.textViewModel) {
            setTextViewModel((HHTextViewModel) value);
            return true;
        }
        return false;
    }
}

/*
 * One immuno row of the form: the item's name and its result, both editable.
 */
package pacs.app.hhmedic.com.conslulation.create.widget.immuno;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.immuno.HHImmunoItemViewModel;

public class HHImmunoItemView extends FrameLayout {
    private final EditText name;
    private final EditText result;

    public HHImmunoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hh_create_immuno_item_view, this);
        name = findViewById(R.id.immuno_name);
        result = findViewById(R.id.immuno_result);
    }

    private static void bindText(EditText view, ObservableField<String> field) {
        view.setText(field.get());
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                field.set(s.toString());
            }
        });
    }

    public void bindData(HHImmunoItemViewModel model) {
        bindText(name, model.name);
        bindText(result, model.result);
    }
}

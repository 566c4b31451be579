/*
 * One immuno row of the form: the item's name and its result, both editable.
 */
package pacs.app.hhmedic.com.conslulation.create.widget.immuno;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.adapter.HHCreateAdapter;
import pacs.app.hhmedic.com.conslulation.create.viewModel.immuno.HHImmunoItemViewModel;

public class HHImmunoItemView extends FrameLayout {
    private final EditText name;
    private final EditText result;

    public HHImmunoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so both EditTexts exist as soon as the
        // constructor returns.
        inflate(context, R.layout.hh_create_immuno_item_view, this);
        name = findViewById(R.id.immuno_name);
        result = findViewById(R.id.immuno_result);
    }

    /**
     * Each EditText is paired with its model's observable through HHCreateAdapter.bindText; the
     * same view can be rebound to another row's model.
     */
    public void bindData(HHImmunoItemViewModel model) {
        HHCreateAdapter.bindText(name, model.name);
        HHCreateAdapter.bindText(result, model.result);
    }
}

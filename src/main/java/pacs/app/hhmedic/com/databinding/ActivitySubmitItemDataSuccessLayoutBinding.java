/*
 * Binding of activity_submit_item_data_success_layout (hand-written in place of the data-binding
 * compiler's): the included toolbar layout and the detail button.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;

public class ActivitySubmitItemDataSuccessLayoutBinding extends ViewDataBinding {
    public static class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public final ToolbarLayout toolbarLayout;
    public final View detailButton;

    public ActivitySubmitItemDataSuccessLayoutBinding(View root) {
        super(root);
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        detailButton = root.findViewById(R.id.detail_button);
    }
}

/*
 * Binding of activity_patient_write_medic_layout (hand-written in place of the data-binding
 * compiler's): the included toolbar layout and the record's list.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pacs.app.hhmedic.com.R;

public class ActivityPatientWriteMedicLayoutBinding extends ViewDataBinding {
    public static class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public final ToolbarLayout toolbarLayout;
    public final RecyclerView recyclerView;

    public ActivityPatientWriteMedicLayoutBinding(View root) {
        super(root);
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}

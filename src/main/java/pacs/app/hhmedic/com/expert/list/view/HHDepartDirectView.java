/*
 * The departments as a grid of buttons, one of them chosen (the first until another is tapped).
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pacs.app.hhmedic.com.expert.select.adapter.HHSelectDepartAdapter;
import pacs.app.hhmedic.com.expert.select.model.HHAllDepartModel;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

public class HHDepartDirectView extends RecyclerView {
    private HHSelectDepartAdapter adapter;
    private int selected;

    public HHDepartDirectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
    }

    public void setData(HHAllDepartModel model) {
        adapter = new HHSelectDepartAdapter(model.deptList);
        selected = 0;
        adapter.setOnItemChildClickListener((a, view, position) -> {
            selected = position;
            adapter.updateSelect(position);
        });
        setAdapter(adapter);
    }

    /** The chosen department, or null before any are shown. */
    public HHDeptModel getSelectDept() {
        if (adapter == null || adapter.getData().isEmpty()) {
            return null;
        }
        return adapter.getData().get(selected);
    }
}

/*
 * Shows a list of HHSubDept rows with each row's name, and marks the row whose id equals the
 * stored selected id by showing its select view and setting the name TextView selected.
 * updateSelectId swaps the id and redraws every row.
 */
package pacs.app.hhmedic.com.conslulation.create.adapter;

import android.widget.TextView;

import app.galmenix.com.hhsdk.model.HHSubDept;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;

public class HHSubdepAdapter extends BaseQuickAdapter<HHSubDept, BaseViewHolder> {

    /**
     * Compared with each item's id in convert. If no item has this id, no row is marked.
     */
    private int selectId;

    public HHSubdepAdapter(List<HHSubDept> data, int id) {
        super(R.layout.hh_create_subdep_item, data);
        this.selectId = id;
    }

    public void updateSelectId(int id) {
        this.selectId = id;
        // A full redraw is needed because both the previously marked row and the newly marked row
        // change.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HHSubDept hhSubDept) {
        boolean checked = false;
        if (hhSubDept.id == selectId)
            checked = true;
        baseViewHolder.setText(R.id.name, hhSubDept.name);
        baseViewHolder.setVisible(R.id.select, checked);
        TextView tv = baseViewHolder.getView(R.id.name);
        tv.setSelected(checked);
    }
}

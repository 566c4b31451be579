/*
 * Shows department names as buttons in a list and marks one position as selected. Taps on the
 * button are reported as child clicks. updateSelect stores the new position and rebinds every row,
 * so both the old and the new selected rows redraw.
 */
package pacs.app.hhmedic.com.expert.select.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

public class HHSelectDepartAdapter extends BaseQuickAdapter<HHDeptModel, BaseViewHolder> {
    /**
     * Defaults to 0, so the first department appears selected until updateSelect is called.
     */
    private int selectedPosition;

    public HHSelectDepartAdapter(ArrayList<HHDeptModel> data) {
        super(R.layout.hh_expert_select_depart_item, data);
        addChildClickViewIds(R.id.hh_select_depart_item_btn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HHDeptModel deptModel) {
        baseViewHolder.setText(R.id.hh_select_depart_item_btn, deptModel.name);
        // indexOf returns the first equal item, so items that compare equal all take the first
        // one's position and share its selected state. The search is also linear for every row
        // bound.
        int position = getData().indexOf(deptModel);
        boolean selected = position == this.selectedPosition;
        baseViewHolder.getView(R.id.hh_select_depart_item_btn).setSelected(selected);
    }

    public void updateSelect(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}

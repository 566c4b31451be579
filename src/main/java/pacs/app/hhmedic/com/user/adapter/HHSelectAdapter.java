/*
 * One text row per choice of a picker list.
 */
package pacs.app.hhmedic.com.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;

public class HHSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Rows follow the list's order, so a row position is also the index into the caller's source
     * list.
     */
    public HHSelectAdapter(List<String> data) {
        super(R.layout.hh_select_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Each row shows its string in the view with id name.
        holder.setText(R.id.name, item);
    }
}

/*
 * The function grid's items: an icon over its title.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;

/**
 * Each item is bound into the hh_message_keyboard_func_item layout.
 */
public class HHFuncViewAdapter extends BaseQuickAdapter<HHFuncViewModel, BaseViewHolder> {
    public HHFuncViewAdapter(ArrayList<HHFuncViewModel> data) {
        super(R.layout.hh_message_keyboard_func_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HHFuncViewModel item) {
        // A resource id of zero is skipped. Holders are reused, so a skipped title or icon keeps
        // whatever an earlier item bound there.
        if (item.titleRes != 0) holder.setText(R.id.title, item.titleRes);
        if (item.iconRes != 0) holder.setImageResource(R.id.icon, item.iconRes);
    }
}

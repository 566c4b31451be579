/*
 * Rows of the doctor's project orders.
 */
package pacs.app.hhmedic.com.item.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;

public class MyItemAdapter extends BaseQuickAdapter<MyItemInfo, BaseViewHolder> {

    public MyItemAdapter(List<MyItemInfo> data) {
        super(R.layout.hh_my_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyItemInfo item) {
        holder.setText(R.id.title, item.title);
        holder.setText(R.id.content, item.subTitle);
        holder.setText(R.id.time, item.time);
    }
}

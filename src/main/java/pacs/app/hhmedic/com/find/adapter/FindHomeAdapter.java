/*
 * Rows of a find list: title and summary of each module.
 */
package pacs.app.hhmedic.com.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.find.entity.FindItemEntity;

/**
 * Rows are the FindItemEntity copies FindHomeVM.loadData builds from a module list, each with a
 * title and a summary.
 */
public class FindHomeAdapter extends BaseQuickAdapter<FindItemEntity, BaseViewHolder> {

    public FindHomeAdapter(List<FindItemEntity> data) {
        super(R.layout.hh_find_home_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FindItemEntity item) {
        holder.setText(R.id.title, item.title);
        // Both texts are bound as given; opening a row's page is left to FindItemEntity.doClick.
        holder.setText(R.id.content, item.content);
    }
}

/*
 * Rows of the create options, one title each.
 */
package pacs.app.hhmedic.com.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.find.entity.FindItemEntity;

/**
 * Shows the create options of FindCreateDc; those entities are built from a title alone.
 */
public class CreateAdapter extends BaseQuickAdapter<FindItemEntity, BaseViewHolder> {

    public CreateAdapter(List<FindItemEntity> data) {
        super(R.layout.hh_find_create_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FindItemEntity item) {
        // Only the title is bound, since create options come from the hh_find_create_options
        // string array and carry no content or url.
        holder.setText(R.id.title, item.title);
    }
}

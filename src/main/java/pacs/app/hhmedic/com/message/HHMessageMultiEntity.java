/*
 * One row of the message list: its item type (the adapter's layout key), its message model and,
 * for a rating row (type 11), the star value.
 */
package pacs.app.hhmedic.com.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HHMessageMultiEntity implements MultiItemEntity {
    private final int itemType;
    private final HHMessageViewModel model;
    public float star;

    public HHMessageMultiEntity(int itemType, HHMessageViewModel model) {
        this.itemType = itemType;
        this.model = model;
    }

    public HHMessageMultiEntity(HHMessageViewModel model) {
        this(model.itemType, model);
        this.star = model.star;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public HHMessageViewModel getModel() {
        return model;
    }
}

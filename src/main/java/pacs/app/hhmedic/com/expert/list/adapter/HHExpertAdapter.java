/*
 * The expert catalogue: section titles (with a "more" button while cut short) and expert rows with
 * photo, price, availability and, unless hidden, the type badges.
 */
package pacs.app.hhmedic.com.expert.list.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertMultiEntity;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;
import pacs.app.hhmedic.com.expert.list.view.HHPriceView;
import pacs.app.hhmedic.com.utils.HImageUtils;

/**
 * The multi-item base picks a layout per entity's item type; the R.id.more button is registered as
 * a child click, so taps on it reach the adapter's child click listener.
 */
public class HHExpertAdapter extends BaseMultiItemQuickAdapter<HHExpertMultiEntity, BaseViewHolder> {
    /**
     * When true, convert hides the type badges and skips binding them. A change shows only on rows
     * bound after it.
     */
    private boolean typeHidden;

    public HHExpertAdapter(ArrayList<HHExpertMultiEntity> data) {
        super(data);
        addItemType(HHExpertMultiEntity.SECTION, R.layout.hh_expert_section_view);
        addItemType(HHExpertMultiEntity.EXPERT, R.layout.hh_expert_list_item);
        addChildClickViewIds(R.id.more);
    }

    public void hiddenType(boolean hidden) {
        typeHidden = hidden;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HHExpertMultiEntity item) {
        if (item.getItemType() == HHExpertMultiEntity.SECTION) {
            // The top spacer shows for every section but the one at position 0, so the first title
            // sits flush at the top.
            helper.setVisible(R.id.top, getItemPosition(item) > 0);
            helper.setText(R.id.section, item.title);
            helper.setGone(R.id.more, !item.showMore);
            return;
        }
        HHExpertInfo info = item.getExpertInfo();
        helper.setText(R.id.hh_expert_list_name_text, info.name);
        helper.setText(R.id.hh_expert_list_skill_text, info.skill);
        helper.setText(R.id.hh_expert_list_hospital, info.hospital);
        helper.setText(R.id.hh_expert_list_department, info.department);
        helper.setText(R.id.hh_expert_list_ratio, info.ratio);
        helper.setText(R.id.hh_expert_list_category, info.category);
        // Intro, background and both separator lines are hidden on every expert row in this list.
        helper.setGone(R.id.hh_expert_list_intro, true);
        helper.setGone(R.id.hh_expert_list_bg, true);
        helper.setGone(R.id.top_line, true);
        helper.setGone(R.id.bottom_line, true);
        HHPriceView priceView = helper.getView(R.id.price_view);
        priceView.setModel(info.getPriceViewModel());
        ImageView icon = helper.getView(R.id.hh_expert_list_special_icon);
        // The special icon is hidden and left unloaded when its URL is empty.
        helper.setGone(R.id.hh_expert_list_special_icon, TextUtils.isEmpty(info.specialIconUrl));
        if (!TextUtils.isEmpty(info.specialIconUrl)) {
            ImageLoader.getInstance().displayImage(info.specialIconUrl, icon, HImageUtils.getImageloadOptions());
        }
        ImageLoader.getInstance().displayImage(info.photoUrl, (ImageView) helper.getView(R.id.hh_expert_list_avator), HImageUtils.getUserOptions());
        helper.setText(R.id.hh_expert_list_unable_text, info.unableReason);
        // Unable text and its backing are both gone for an enabled expert and shown with
        // unableReason otherwise.
        helper.setGone(R.id.hh_expert_list_unable_text, info.enable);
        helper.setGone(R.id.hh_expert_list_unable_back, info.enable);
        helper.setGone(R.id.type, typeHidden);
        if (!typeHidden) {
            ((HHExpertTypeView) helper.getView(R.id.type)).bindModel(info.getTypeViewmodel());
        }
    }
}

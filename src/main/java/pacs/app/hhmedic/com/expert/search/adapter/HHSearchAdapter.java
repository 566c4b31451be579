/*
 * Binds expert search results grouped into sections. Header entities show a section title, and
 * normal entities show an expert row with name, skill, hospital, department, price, ratio,
 * category, images and availability. The constructor sets the header and row layouts and registers
 * the intro view for child clicks; convert fills each row and convertHeader each title. hiddenType
 * switches whether the type label is shown.
 */
package pacs.app.hhmedic.com.expert.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertSectionEntity;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;
import pacs.app.hhmedic.com.expert.list.view.HHPriceView;
import pacs.app.hhmedic.com.utils.HImageUtils;

public class HHSearchAdapter extends BaseSectionQuickAdapter<HHExpertSectionEntity, BaseViewHolder> {
    /**
     * Read on every bind; changing it through hiddenType does not refresh rows already on screen,
     * so set it before binding or refresh afterwards.
     */
    private boolean typeHidden = false;

    public HHSearchAdapter(List<HHExpertSectionEntity> sectionEntities) {
        super(R.layout.hh_expert_section_view, sectionEntities);
        setNormalLayout(R.layout.hh_expert_list_item);
        addChildClickViewIds(R.id.hh_expert_list_intro);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HHExpertSectionEntity hhExpertSectionEntity) {
        // Normal entities must carry an HHExpertInfo in data; any other type throws
        // ClassCastException here.
        HHExpertInfo itemInfo = (HHExpertInfo) hhExpertSectionEntity.data;
        baseViewHolder.setText(R.id.hh_expert_list_name_text, itemInfo.name);
        baseViewHolder.setText(R.id.hh_expert_list_skill_text, itemInfo.skill);
        baseViewHolder.setText(R.id.hh_expert_list_hospital, itemInfo.hospital);
        baseViewHolder.setText(R.id.hh_expert_list_department, itemInfo.department);
        baseViewHolder.setVisible(R.id.hh_expert_list_intro, false);
        HHPriceView priceView = baseViewHolder.getView(R.id.price_view);
        priceView.setModel(itemInfo.getPriceViewModel());

        baseViewHolder.setText(R.id.hh_expert_list_ratio, itemInfo.ratio);
        baseViewHolder.setText(R.id.hh_expert_list_category, itemInfo.category);
        ImageView ivSpecial = baseViewHolder.getView(R.id.hh_expert_list_special_icon);
        // Both branches set visibility because row views are recycled; without the GONE branch an
        // icon from an earlier row could remain.
        if (TextUtils.isEmpty(itemInfo.specialIcon)) {
            ivSpecial.setVisibility(View.GONE);
        } else {
            ivSpecial.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(itemInfo.specialIcon, ivSpecial, HImageUtils.getImageloadOptions());
        }
        ImageView ivAvator = baseViewHolder.getView(R.id.hh_expert_list_avator);
        ImageLoader.getInstance().displayImage(itemInfo.avatar, ivAvator, HImageUtils.getUserOptions());
        TextView tvContent = baseViewHolder.getView(R.id.hh_expert_list_unable_text);
        TextView tvCover = baseViewHolder.getView(R.id.hh_expert_list_unable_back);
        // An unavailable expert gets the cover and the unavailableText message shown over the row;
        // available rows hide both.
        if (itemInfo.available) {
            tvContent.setVisibility(View.GONE);
            tvCover.setVisibility(View.GONE);
        } else {
            tvContent.setText(itemInfo.unavailableText);
            tvContent.setVisibility(View.VISIBLE);
            tvCover.setVisibility(View.VISIBLE);
        }

        baseViewHolder.setVisible(R.id.hh_expert_list_bg, false);
        baseViewHolder.setVisible(R.id.top_line, false);
        baseViewHolder.setVisible(R.id.bottom_line, false);

        // 类型标签
        baseViewHolder.setVisible(R.id.type, !typeHidden);
        // The type view is only bound when shown, so hidden rows skip bindModel.
        if (!typeHidden) {
            HHExpertTypeView typeView = baseViewHolder.getView(R.id.type);
            typeView.bindModel(itemInfo.getTypeViewmodel());
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, HHExpertSectionEntity item) {
        helper.setText(R.id.section, item.header);
    }

    /**
     * 隐藏类型标签
     */
    public void hiddenType(boolean hidden) {
        typeHidden = hidden;
    }
}

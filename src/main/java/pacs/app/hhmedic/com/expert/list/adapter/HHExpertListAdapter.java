/*
 * Adapts a sectioned list of experts. Header rows show a section title, and normal rows show one
 * expert's details, icons, availability overlay and consultation types. A single selected row is
 * tracked by its index in the full data list, headers included. updateSelect redraws every row to
 * move the highlight, and getSelectInfo reads that expert back.
 */
package pacs.app.hhmedic.com.expert.list.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertSectionEntity;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;
import pacs.app.hhmedic.com.utils.HImageUtils;

public class HHExpertListAdapter extends BaseSectionQuickAdapter<HHExpertSectionEntity, BaseViewHolder> {
    /**
     * -1 means nothing is selected. The value is compared with getData().indexOf(item), so it
     * counts header rows too.
     */
    private int selectedPosition = -1;

    public HHExpertListAdapter(ArrayList<HHExpertSectionEntity> data) {
        super(R.layout.hh_expert_section_view, data);
        setNormalLayout(R.layout.hh_expert_list_item);
        // Registers the intro view as a child-click target, so taps on it are reported apart from
        // taps on the row.
        addChildClickViewIds(R.id.hh_expert_list_intro);
    }

    @Override
    protected void convert(BaseViewHolder helper, HHExpertSectionEntity item) {
        HHExpertInfo info = item.info;
        helper.setText(R.id.hh_expert_list_name_text, info.name);
        helper.setText(R.id.hh_expert_list_skill_text, info.skill);
        helper.setText(R.id.hh_expert_list_hospital, info.hospital);
        helper.setText(R.id.hh_expert_list_department, info.department);
        helper.setVisible(R.id.hh_expert_list_intro, true);
        helper.setVisible(R.id.price_view, false);
        helper.setText(R.id.hh_expert_list_ratio, info.ratio);
        helper.setText(R.id.hh_expert_list_category, info.category);

        ImageView iconView = helper.getView(R.id.hh_expert_list_special_icon);
        // Visibility is set in both branches because rows are recycled, so a row without a URL
        // never keeps a previous expert's icon.
        if(TextUtils.isEmpty(info.specialIconUrl)){
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(info.specialIconUrl,
                    iconView, HImageUtils.getImageloadOptions());
        }

        ImageView avatorView = helper.getView(R.id.hh_expert_list_avator);
        ImageLoader.getInstance().displayImage(info.photoUrl,
                avatorView, HImageUtils.getUserOptions());

        TextView unableText = helper.getView(R.id.hh_expert_list_unable_text);
        View unableBack = helper.getView(R.id.hh_expert_list_unable_back);
        // A disabled expert gets the overlay and the reason text; an enabled one hides both, which
        // also resets recycled rows.
        if(info.enable){
            unableText.setVisibility(View.GONE);
            unableBack.setVisibility(View.GONE);
        }else {
            unableText.setText(info.unableReason);
            unableText.setVisibility(View.VISIBLE);
            unableBack.setVisibility(View.VISIBLE);
        }

        // indexOf does a linear equals search on every bind, and with duplicate equal entries only
        // the first index can ever match.
        boolean showSelect = getData().indexOf(item) == selectedPosition;
        helper.setVisible(R.id.hh_expert_list_bg, showSelect);
        helper.setVisible(R.id.top_line, showSelect);
        helper.setVisible(R.id.bottom_line, showSelect);

        helper.setVisible(R.id.type, true);
        HHExpertTypeView typeView = helper.getView(R.id.type);
        typeView.bindModel(info.getTypeViewmodel());

    }

    @Override
    protected void convertHeader(BaseViewHolder helper, HHExpertSectionEntity item) {
        // The top spacer shows only when this header sits at data index 0.
        helper.setVisible(R.id.top, getData().indexOf(item) == 0);
        helper.setText(R.id.section, item.header);
    }

    public void updateSelect(int index){
        selectedPosition = index;
        notifyDataSetChanged();
    }

    public void resetSelect(){
        // No notifyDataSetChanged is called, so the old highlight stays on screen until rows are
        // bound again.
        selectedPosition = -1;
    }

    public HHExpertInfo getSelectInfo(){
        // Call this only after haveSelect() returns true, because the index is passed to getItem
        // unchanged.
        return getItem(selectedPosition).info;
    }

    public boolean haveSelect(){
        return selectedPosition >= 0;
    }
}

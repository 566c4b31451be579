/*
 * Renders a list of doctors, showing each one's name and description and highlighting one picked
 * row. select stores both the picked doctor's id and its position, then redraws the whole list.
 * convert decides the highlight by comparing ids, while getSelectedDocInfo reads by position.
 */
package pacs.app.hhmedic.com.conslulation.inner.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.galmenix.com.hhsdk.model.HHDoctorInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;

/**
 * 内部会诊专家adapter
 */
public class HHInnerExpertAdapter extends BaseQuickAdapter<HHDoctorInfo, BaseViewHolder> {
    /**
     * Id of the picked doctor. It stays null until select runs.
     */
    private String selectedId;
    public int selectedPosition = -1;

    public HHInnerExpertAdapter(List<HHDoctorInfo> data) {
        super(R.layout.hh_inner_expert_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HHDoctorInfo item) {
        holder.setText(R.id.name, item.name);
        holder.setText(R.id.des, item.descn);
        // The highlight follows the stored id rather than the position. Every other row gets the
        // plain white background back, which matters because recycled views may carry an earlier
        // highlight.
        if (TextUtils.equals(item.id, selectedId)) {
            View itemView = holder.getView(R.id.content_layout);
            holder.setBackgroundColor(R.id.content_layout, ContextCompat.getColor(itemView.getContext(), R.color.hh_select_bg));
        } else {
            holder.setBackgroundResource(R.id.content_layout, R.drawable.hh_white_item_bg);
        }
    }

    /**
     * Reads by selectedPosition, which is -1 until select runs, so callers check haveSelected
     * first.
     */
    public HHDoctorInfo getSelectedDocInfo() {
        return getItem(selectedPosition);
    }


    public boolean haveSelected() {
        // Both values must be set, which only select does. It also needs the picked doctor to have
        // a non-empty id.
        return selectedPosition >= 0 && !TextUtils.isEmpty(selectedId);
    }

    public void select(int position) {
        HHDoctorInfo info = getItem(position);
        selectedId = info.id;
        selectedPosition = position;
        notifyDataSetChanged();
    }

}

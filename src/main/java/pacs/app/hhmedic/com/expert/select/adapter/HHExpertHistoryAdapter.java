/*
 * The experts consulted before: name, hospital and department; a tap on the name picks one.
 */
package pacs.app.hhmedic.com.expert.select.adapter;

import androidx.annotation.NonNull;

import app.galmenix.com.hhsdk.model.HHDoctorInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;

/**
 * Binds one HHDoctorInfo per history row; a pick is made by tapping the row's name text, not by a
 * plain row tap handled here.
 */
public class HHExpertHistoryAdapter extends BaseQuickAdapter<HHDoctorInfo, BaseViewHolder> {
    public HHExpertHistoryAdapter(ArrayList<HHDoctorInfo> data) {
        super(R.layout.hh_expert_history_item, data);
        // Registering only the name view means the item child click listener fires with the row's
        // position when that text is tapped.
        addChildClickViewIds(R.id.hh_history_expert_text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HHDoctorInfo item) {
        helper.setText(R.id.hh_history_expert_text, item.name);
        // Hospital and department are joined with one space; Java string concatenation turns a
        // null field into the text "null".
        helper.setText(R.id.hh_history_expert_hospital, item.hospital + " " + item.department);
    }
}

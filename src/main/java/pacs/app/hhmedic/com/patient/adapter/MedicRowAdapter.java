/*
 * Plain text rows: a record's fields, its stages or its papers.
 */
package pacs.app.hhmedic.com.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;

public class MedicRowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MedicRowAdapter(List<String> data) {
        super(R.layout.hh_patient_text_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.text, item);
    }
}

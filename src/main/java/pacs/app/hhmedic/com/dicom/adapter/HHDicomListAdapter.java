/*
 * Rows of the study list: patient, modality and description, date and image count.
 */
package pacs.app.hhmedic.com.dicom.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.model.HHDicomHomeItem;

/**
 * Binds each HHDicomHomeItem to one hh_dicom_list_item row; the list passed in becomes the
 * adapter's data.
 */
public class HHDicomListAdapter extends BaseQuickAdapter<HHDicomHomeItem, BaseViewHolder> {
    public HHDicomListAdapter(Context context, List<HHDicomHomeItem> data) {
        super(R.layout.hh_dicom_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HHDicomHomeItem item) {
        // Modality and description are joined by one space, and date and image count by two, so a
        // study with 120 images shows its date followed by "  120".
        holder.setText(R.id.dicom_patient, item.patientName)
                .setText(R.id.dicom_desc, item.modality + " " + item.description)
                .setText(R.id.dicom_date, item.studyDate + "  " + item.imageCount);
    }
}

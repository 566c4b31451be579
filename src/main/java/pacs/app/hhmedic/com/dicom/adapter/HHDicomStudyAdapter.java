/*
 * The viewer's study list: a header row per study followed by its series rows (number,
 * description, image count). Tapping a series reports its study and series positions.
 */
package pacs.app.hhmedic.com.dicom.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.dicom.model.HHDicomSeriesModel;
import pacs.app.hhmedic.com.dicom.model.HHDicomStudyModel;

/**
 * Flattens the studies into rows once, in the constructor, so study or series changes made later
 * are not seen unless a new adapter is built.
 */
public class HHDicomStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnSeriesClick {
        void onClick(int studyPos, int windowPos);
    }

    /** Per row: study position and series position (-1 for a study header). */
    private final List<int[]> rows = new ArrayList<>();
    private final List<HHDicomStudyModel> studies;
    private final OnSeriesClick listener;

    public HHDicomStudyAdapter(List<HHDicomStudyModel> studies, OnSeriesClick listener) {
        this.studies = studies;
        this.listener = listener;
        // Two studies with 3 and 0 series give rows {0,-1},{0,0},{0,1},{0,2},{1,-1}; every study
        // gets a header, even one whose series list is null or empty.
        for (int s = 0; s < studies.size(); s++) {
            rows.add(new int[]{s, -1});
            List<HHDicomSeriesModel> series = studies.get(s).series;
            for (int w = 0; series != null && w < series.size(); w++) rows.add(new int[]{s, w});
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a study header and 1 a series row; onCreateViewHolder uses it only to pick the
        // text colour.
        return rows.get(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setTextColor(viewType == 0 ? Color.LTGRAY : Color.WHITE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, not dp.
        tv.setPadding(16, 12, 16, 12);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        HHDicomStudyModel study = studies.get(row[0]);
        TextView tv = (TextView) holder.itemView;
        if (row[1] < 0) {
            tv.setText(study.modality + " " + study.description + "\n" + study.studyDate);
            // Headers clear the listener because a recycled view may come from a series row that
            // still carries one.
            tv.setOnClickListener(null);
            return;
        }
        HHDicomSeriesModel s = study.series.get(row[1]);
        // A series without file names counts 0 images; a DSA series shows "(DSA)" instead, so
        // series 3 "Axial" with 40 files reads "Se:3 Axial (40)".
        int count = s.fileNames == null ? 0 : s.fileNames.size();
        tv.setText("Se:" + s.seriesNumber + " " + s.description + (s.dsa ? " (DSA)" : " (" + count + ")"));
        // The lambda captures this row's study and series positions, which the listener receives
        // as studyPos and windowPos.
        tv.setOnClickListener(v -> listener.onClick(row[0], row[1]));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}

/*
 * One patient's medical record: its fields, its evaluation stages and, for a tapped stage, that
 * stage's papers. The write button opens the record in WriteMedicAct.
 */
package pacs.app.hhmedic.com.patient;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.patient.adapter.MedicRowAdapter;
import pacs.app.hhmedic.com.patient.data.GetMedicDetail;
import pacs.app.hhmedic.com.patient.data.PaperListConfig;
import pacs.app.hhmedic.com.patient.data.StageListConfig;
import pacs.app.hhmedic.com.patient.data.model.MedicData;
import pacs.app.hhmedic.com.patient.data.model.PaperTitle;
import pacs.app.hhmedic.com.patient.data.model.Stage;
import pacs.app.hhmedic.com.uikit.HHActivity;

/**
 * Holds three lists: the record fields as one text block, the stages, and the papers of the last
 * tapped stage. Each stage tap replaces the paper list.
 */
public class MedicDetailAct extends HHActivity {
    private String medicId;
    private TextView mInfo;
    private RecyclerView mStageList;
    private RecyclerView mPaperList;
    private List<Stage> stages = new ArrayList<>();

    /**
     * Puts the record id in the "medicId" extra, which initData reads.
     */
    public static void detail(Context context, String id) {
        Intent intent = new Intent(context, MedicDetailAct.class);
        intent.putExtra("medicId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_medic_detail_layout;
    }

    @Override
    protected void initViews() {
        setupToolbar(findViewById(R.id.toolbar));
        mInfo = findViewById(R.id.medic_info);
        mStageList = findViewById(R.id.stage_list);
        mPaperList = findViewById(R.id.paper_list);
        mStageList.setLayoutManager(new LinearLayoutManager(this));
        mPaperList.setLayoutManager(new LinearLayoutManager(this));
        // The lambda reads medicId when tapped, so it uses the value initData stored, not the
        // value at this point.
        findViewById(R.id.write_medic).setOnClickListener(v -> WriteMedicAct.Companion.create(this, medicId));
    }

    @Override
    protected void initData() {
        super.initData();
        // With a missing or empty id, the screen shows a toast and closes before sending any
        // request.
        medicId = getIntent().getStringExtra("medicId");
        if (TextUtils.isEmpty(medicId)) {
            showToast(getString(R.string.hh_medic_id_empty));
            finish();
            return;
        }
        // The loading indicator covers only the detail request. The stage request below runs
        // alongside it and never touches the indicator.
        showLoading();
        HHNetFetch.<MedicData>request(this, new GetMedicDetail(medicId), data -> {
            hideLoading();
            // The fields are shown one per line from MedicData.rows. A null detail clears the
            // text.
            mInfo.setText(data == null ? "" : TextUtils.join("\n", data.rows()));
        }, error -> {
            hideLoading();
            showToast(HHNetErrorHelper.getMessage(error));
        });
        HHNetFetch.<List<Stage>>request(this, new StageListConfig(medicId), list -> {
            // stages is kept in a field and names is built in the same order, so adapter position
            // i maps back to stages.get(i) when tapped.
            stages = list == null ? new ArrayList<>() : list;
            List<String> names = new ArrayList<>();
            for (Stage stage : stages) {
                names.add(stage.name);
            }
            MedicRowAdapter adapter = new MedicRowAdapter(names);
            adapter.setOnItemClickListener((a, v, position) -> loadPapers(stages.get(position)));
            mStageList.setAdapter(adapter);
        }, error -> showToast(HHNetErrorHelper.getMessage(error)));
    }

    private void loadPapers(Stage stage) {
        // Each tap asks for papers by record id and stage id. A null answer shows an empty list.
        HHNetFetch.<List<PaperTitle>>request(this, new PaperListConfig(medicId, stage.id), list -> {
            List<String> titles = new ArrayList<>();
            if (list != null) {
                for (PaperTitle paper : list) {
                    titles.add(paper.title);
                }
            }
            // A new adapter replaces the previous stage's papers.
            mPaperList.setAdapter(new MedicRowAdapter(titles));
        }, error -> showToast(HHNetErrorHelper.getMessage(error)));
    }
}

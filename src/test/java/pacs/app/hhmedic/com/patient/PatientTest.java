/*
 * Exercises patient search, record detail and record editing against a local HHServer started
 * before each test for one account and stopped after it. The search helpers open PatientSearchAct
 * with an intent, type a keyword, fire the search action and wait for the adapter. text lays a
 * list out and reads one row's TextView. The checks cover row counts, names, the medicId carried
 * on, and the toasts for refused or missing records.
 */
package pacs.app.hhmedic.com.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.user.HHUserFragment;

@RunWith(RobolectricTestRunner.class)
public class PatientTest {
    private HHServer server;

    @Before
    public void setUp() {
        server = TestServer.start("13800000001");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /**
     * Measure and layout make the RecyclerView bind its rows, so view holders exist for the
     * position lookups.
     */
    private static RecyclerView laid(RecyclerView r) {
        r.measure(0, 0);
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    private static String text(RecyclerView r, int position, int id) {
        return ((TextView) laid(r).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The pageState extra selects which set of patients is searched. The followed-patient test
     * uses 1.
     */
    private PatientSearchAct search(int pageState, String keyword) {
        return search(TestServer.intent(PatientSearchAct.class).putExtra("pageState", pageState), keyword);
    }

    private PatientSearchAct search(Intent intent, String keyword) {
        PatientSearchAct act = TestServer.open(PatientSearchAct.class, intent);
        TextView field = act.findViewById(R.id.search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView r = act.findViewById(R.id.recycler);
        TestServer.await(() -> r.getAdapter() != null);
        return act;
    }

    @Test
    public void meTabSearchesAllPatientsAndOpensOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HHUserFragment.newInstance()).commitNow();
        host.findViewById(R.id.user_patient).performClick();
        // The me tab's user_patient button starts the search. That intent is reused with an empty
        // keyword, which returns all patients.
        PatientSearchAct act = search(shadowOf(host).getNextStartedActivity(), "");
        RecyclerView r = act.findViewById(R.id.recycler);
        // The record still to complete, the completed section's header, the completed record.
        assertEquals(3, r.getAdapter().getItemCount());
        assertEquals("孙小明", text(r, 0, R.id.name));
        assertEquals("李小红", text(r, 2, R.id.name));
        // Position 1 is the completed section's header, so tapping it starts nothing. Position 2
        // opens MedicDetailAct for M2002.
        r.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        r.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(MedicDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("M2002", detail.getStringExtra("medicId"));
    }

    @Test
    public void searchFollowedFiltersByName() {
        RecyclerView r = search(1, "李").findViewById(R.id.recycler);
        // With pageState 1, 李 finds no followed patient while 孙 finds one.
        assertEquals(0, r.getAdapter().getItemCount());
        r = search(1, "孙").findViewById(R.id.recycler);
        assertEquals(1, r.getAdapter().getItemCount());
    }

    @Test
    public void medicDetailShowsRecordStagesAndPapers() {
        MedicDetailAct act = TestServer.open(MedicDetailAct.class, TestServer.intent(MedicDetailAct.class).putExtra("medicId", "M2001"));
        TextView info = act.findViewById(R.id.medic_info);
        RecyclerView stages = act.findViewById(R.id.stage_list);
        // The record info and the stage list load separately, so both are awaited.
        TestServer.await(() -> info.getText().length() > 0 && stages.getAdapter() != null);
        assertTrue(info.getText().toString().contains("诊断：原发性高血压"));
        assertEquals("入组评估", text(stages, 0, R.id.text));
        // Tapping stage 0 loads that stage's papers, which are awaited before they are counted.
        stages.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView papers = act.findViewById(R.id.paper_list);
        TestServer.await(() -> papers.getAdapter() != null);
        assertEquals(2, papers.getAdapter().getItemCount());
        assertEquals("生活质量量表", text(papers, 1, R.id.text));
        // write_medic starts the next screen with the same medicId, M2001.
        act.findViewById(R.id.write_medic).performClick();
        assertEquals("M2001", shadowOf(act).getNextStartedActivity().getStringExtra("medicId"));
    }

    @Test
    public void writeMedicShowsTheLoadedRecord() {
        WriteMedicAct act = TestServer.open(WriteMedicAct.class, TestServer.intent(WriteMedicAct.class).putExtra("medicId", "M2002"));
        RecyclerView r = act.findViewById(R.id.recycler_view);
        TestServer.await(() -> r.getAdapter() != null);
        // The rows list the loaded fields: row 0 is the name and row 4 the history.
        assertEquals("姓名：李小红", text(r, 0, R.id.text));
        assertEquals("病史：PCI术后1年", text(r, 4, R.id.text));
    }

    @Test
    public void anotherDoctorsRecordIsRefused() {
        // M2003 belongs to another doctor. The server refuses with 病历不存在, shown as a toast, and no
        // adapter is ever set.
        WriteMedicAct act = TestServer.open(WriteMedicAct.class, TestServer.intent(WriteMedicAct.class).putExtra("medicId", "M2003"));
        TestServer.await(() -> "病历不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("病历不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) act.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void writeMedicWithoutIdCloses() {
        // With no medicId, the activity toasts 病历id不可为空 and finishes without loading.
        WriteMedicAct act = TestServer.open(WriteMedicAct.class, TestServer.intent(WriteMedicAct.class));
        assertTrue(act.isFinishing());
        assertEquals("病历id不可为空", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests for the consultation history screen and for the local search over an order
 * list passed in by intent. The first test opens the history activity with two extras and checks
 * the pager's page count and starting page, plus the size of the group helper's history types for
 * false. The second starts the test server as a doctor and hosts a history fragment for the
 * request group in a bare activity. It then waits for the fragment's list to load from that
 * server. The third types into the search activity's field, checks the filtered row count after
 * each change, and checks that clicking a row starts the detail screen for that order.
 */
package pacs.app.hhmedic.com.conslulation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.constants.HHGroup;
import pacs.app.hhmedic.com.conslulation.history.HHistoryAct;
import pacs.app.hhmedic.com.conslulation.history.HHistoryFragment;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationListModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.model.HHPatientModel;
import pacs.app.hhmedic.com.conslulation.seach.HHSearchConsultationAct;

/** The history tabs and the local search. */
@RunWith(RobolectricTestRunner.class)
public class HHHistorySearchTest {

    @Test
    public void historyTabsFollowTheCaseBookAndGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHistoryAct.class)
                .putExtra("bingliben", true).putExtra("index", 1);
        // setup() runs the activity through create, start and resume, so the pager's adapter and
        // current page are already set when read below.
        HHistoryAct act = Robolectric.buildActivity(HHistoryAct.class, intent).setup().get();
        ViewPager2 pager = act.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // The "index" extra of 1 selects the second of the three pages.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, HHGroup.historyTypes(false).size());
    }

    @Test
    public void historyPageListsTheGroupsPastOrders() {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running for later tests.
        HHServer server = TestServer.start(TestServer.DOCTOR);
        try {
            ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
            // commitNow attaches the fragment synchronously, so its view, and the recycler inside
            // it, can be found on the next line.
            c.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, HHistoryFragment.newInstance(HHGroup.request)).commitNow();
            RecyclerView list = c.get().findViewById(R.id.recycler);
            // The adapter is set only after the fragment's request to the server returns, so its
            // absence means the data has not arrived yet.
            TestServer.await(() -> list.getAdapter() != null);
            // one "finished" header and the finished, given-up and rejected orders
            assertEquals(4, list.getAdapter().getItemCount());
            c.destroy();
        } finally {
            TestServer.stop(server);
        }
    }

    /**
     * Builds a minimal order with only an id, a title, state 2 and a patient name. These are the
     * only fields the search below can match on.
     */
    private static HHConsulationModel order(String id, String title, String patient) {
        HHConsulationModel m = new HHConsulationModel();
        m.orderid = id;
        m.title = title;
        m.state = 2;
        m.patient = new HHPatientModel();
        m.patient.name = patient;
        return m;
    }

    @Test
    public void searchFiltersAsTypedAndOpensARow() {
        HHConsulationListModel model = new HHConsulationListModel();
        model.list = new ArrayList<>();
        model.list.add(order("C1", "胸痛待查", "刘一"));
        model.list.add(order("C2", "头晕", "周二"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHSearchConsultationAct.class).putExtra("model", model);
        HHSearchConsultationAct act = Robolectric.buildActivity(HHSearchConsultationAct.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each setText filters at once, because the count is asserted straight after it. "周"
        // matches only C2's patient name, and "无此人" matches nothing.
        act.mSearch.setText("周");
        assertEquals(1, list.getAdapter().getItemCount());
        act.mSearch.setText("无此人");
        assertEquals(0, list.getAdapter().getItemCount());
        // "胸痛" matches only C1's title, so row 0 is C1 and its click must pass "C1" as orderId.
        act.mSearch.setText("胸痛");
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // Calls the adapter's item-click listener directly for position 0 instead of clicking a
        // laid-out child view.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(HHConsulationDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", next.getStringExtra("orderId"));
    }
}

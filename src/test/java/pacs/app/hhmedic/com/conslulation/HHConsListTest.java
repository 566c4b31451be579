/*
 * Robolectric tests for the consultations tab fragment against the test server's doctor account.
 * setUp hosts the fragment in a bare activity and waits until its sections list has loaded. The
 * tests then read that list through indexOf, post list events on the default EventBus, and open
 * rows. tearDown destroys the activity before it stops the server.
 */
package pacs.app.hhmedic.com.conslulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import hhserver.HHServer;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.constants.HHConsulationState;
import pacs.app.hhmedic.com.conslulation.event.HHListEvent;
import pacs.app.hhmedic.com.conslulation.event.HHListEventType;
import pacs.app.hhmedic.com.conslulation.model.HHConsListSectionModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsListViewModel;

/** The consultations tab, its list events, and opening a row. */
@RunWith(RobolectricTestRunner.class)
public class HHConsListTest {
    private HHServer server;
    private org.robolectric.android.controller.ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    /**
     * Read directly by the tests through its sections field and openItem.
     */
    private HHConsulationFragment fragment;

    @Before
    public void setUp() {
        server = TestServer.start(TestServer.DOCTOR);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        fragment = HHConsulationFragment.newInstance();
        // commitNow attaches the fragment at once, so it starts loading before the wait below
        // begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // sections stays null until the first server load completes.
        TestServer.await(() -> fragment.sections != null);
    }

    @After
    public void tearDown() {
        controller.destroy();
        TestServer.stop(server);
    }

    /**
     * Scans the section rows for the one whose view model has this order id. Rows with null data
     * are skipped, and -1 means the order is not listed.
     */
    private int indexOf(String orderId) {
        for (int i = 0; i < fragment.sections.size(); i++) {
            Object data = ((HHConsListSectionModel) fragment.sections.get(i)).data;
            if (data != null && orderId.equals(((HHConsListViewModel) data).orderId)) return i;
        }
        return -1;
    }

    @Test
    public void listsOpenOrdersInSections() {
        HHConsListSectionModel first = (HHConsListSectionModel) fragment.sections.get(0);
        assertTrue(first.isHeader);
        assertEquals("进行中", first.header);
        // Index 0 is the "进行中" header, so a listed open order sits at index 1 or later.
        assertTrue(indexOf("C1002") > 0);
        assertTrue(indexOf("C1000") > indexOf("C1002"));   // drafts after the open ones
        assertEquals(-1, indexOf("C1004"));                 // finished: history only
    }

    @Test
    public void updateEventMovesTheRowAndReloadRefetches() {
        HHConsulationModel model = new HHConsulationModel();
        model.orderid = "C1003";
        model.state = HHConsulationState.FINISHED.getCode();
        // EventBus delivers the update on this thread, so the row has already moved when the next
        // assertion runs.
        EventBus.getDefault().post(new HHListEvent(HHListEventType.Update, model));
        // A finished order moves to the last row, right under the "已结束" header.
        assertEquals(fragment.sections.size() - 1, indexOf("C1003"));
        assertEquals("已结束", ((HHConsListSectionModel) fragment.sections.get(indexOf("C1003") - 1)).header);

        ArrayList before = fragment.sections;
        EventBus.getDefault().post(new HHListEvent(HHListEventType.Reload, null));
        // Reload swaps in a new list object rather than editing the old one, so the test waits for
        // the reference to change.
        TestServer.await(() -> fragment.sections != before);
        assertNotSame(before, fragment.sections);
        // The local update never reached the server, so the refetch puts C1003 back ahead of the
        // draft.
        assertTrue(indexOf("C1003") < indexOf("C1000"));  // the server's state again
    }

    @Test
    public void sameUpdateChangesNothing() {
        // Copies the row's current state, tips and tip colour into a fresh model, so the event
        // carries nothing new.
        HHConsListViewModel vm = (HHConsListViewModel) ((HHConsListSectionModel) fragment.sections.get(indexOf("C1002"))).data;
        HHConsulationModel model = new HHConsulationModel();
        model.orderid = "C1002";
        model.state = vm.state;
        model.orderStatusTips = vm.tips;
        model.orderMessage = new pacs.app.hhmedic.com.conslulation.model.HHOrderMessageModel();
        model.orderMessage.color = vm.tipsColor;
        // updateSection returns false when the event would change nothing in the row.
        assertFalse(HHConsListViewModel.updateSection(fragment.sections, new HHListEvent(HHListEventType.Update, model), activity));
    }

    @Test
    public void rowOpensDetailDraftOpensEditForm() {
        // An open order starts the detail screen straight away, with the order id as the "orderId"
        // extra.
        fragment.openItem(indexOf("C1002"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HHConsulationDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1002", detail.getStringExtra("orderId"));

        fragment.openItem(indexOf("C1000"));
        // One-slot array, so the lambda below can store the intent it finds.
        Intent[] edit = new Intent[1];
        // Opening a draft goes through a server call before the quick-create form starts, so the
        // test polls for the intent.
        TestServer.await(() -> (edit[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct", edit[0].getComponent().getClassName());
        assertEquals("C1000", ((HHConsulationModel) edit[0].getSerializableExtra("model")).orderid);
    }
}

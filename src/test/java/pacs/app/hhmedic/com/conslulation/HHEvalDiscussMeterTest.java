/*
 * Robolectric tests for the rating screen, the MDT discussion screen and the two meter screens.
 * The rating and discussion tests start their own doctor-account server and stop it in a finally
 * block, since the class has no @After. The meter browser is built from its intent extras alone.
 * The meter form test registers this class on the default EventBus for the length of the test,
 * catching the HHCreateEvent that the form posts when it saves.
 */
package pacs.app.hhmedic.com.conslulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;
import hhserver.HHServer;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.conslulation.evaluation.HHEvaluationAct;
import pacs.app.hhmedic.com.conslulation.mdt.HHDiscussAct;
import pacs.app.hhmedic.com.conslulation.meter.HHEditMeterAct;
import pacs.app.hhmedic.com.conslulation.meter.HHMeterBrowserAct;
import pacs.app.hhmedic.com.conslulation.meter.MeterBridge;

/** Rating, the MDT discussion, and the meters. */
@RunWith(RobolectricTestRunner.class)
public class HHEvalDiscussMeterTest {

    @Test
    public void ratingNeedsStarsShowsItsTagsAndReturnsTheStar() {
        HHServer server = TestServer.start(TestServer.DOCTOR);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHEvaluationAct.class).putExtra("orderId", "C1003");
            Activity act = Robolectric.buildActivity(HHEvaluationAct.class, intent).setup().get();
            // Submitting with no stars only raises the empty-rating toast, and the screen stays
            // open.
            act.findViewById(R.id.submit).performClick();
            assertEquals(act.getString(R.string.hh_evaluation_empty_rating), ShadowToast.getTextOfLatestToast());
            // Reads the screen's private "dataController" field, so the test can see when its tags
            // have arrived from the server.
            Object tagsController = TestServer.field(act, "dataController");
            TestServer.await(() -> ((pacs.app.hhmedic.com.conslulation.evaluation.HHEvaDataController) tagsController).mData != null);
            MaterialRatingBar bar = act.findViewById(R.id.ratingBar);
            bar.setRating(5);
            RecyclerView tags = act.findViewById(R.id.recyclerView);
            // With 5 stars set, the list shows the two tags for that rating plus one remark row.
            assertEquals(2 + 1, tags.getAdapter().getItemCount());   // two 5-star tags and the remark
            act.findViewById(R.id.submit).performClick();
            TestServer.await(act::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
            // The chosen star count comes back to the caller as the float extra "star".
            assertEquals(5f, shadowOf(act).getResultIntent().getFloatExtra("star", 0), 0.01);
            assertTrue(server.find("consultations", "orderid", "C1003").get("evaluated").getAsBoolean());
        } finally {
            TestServer.stop(server);
        }
    }

    @Test
    public void discussionLoadsTheTalkUnderTheTips() {
        HHServer server = TestServer.start(TestServer.DOCTOR);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHDiscussAct.class)
                    .putExtra("orderId", "C1002").putExtra("tips", "专家已接诊");
            Activity act = Robolectric.buildActivity(HHDiscussAct.class, intent).setup().get();
            RecyclerView list = act.findViewById(R.id.recycler);
            // The adapter is set only once the talk has loaded, so a non-null adapter means
            // loading is done.
            TestServer.await(() -> list.getAdapter() != null);
            // the tips notice, two messages, the footer
            assertEquals(4, list.getAdapter().getItemCount());
            // Opening the discussion records a read count of 2 for key "10001" in the order's
            // "discussionRead" object on the server.
            assertEquals(0, server.find("consultations", "orderid", "C1002").getAsJsonObject("discussionRead").get("10001").getAsInt() - 2);
        } finally {
            TestServer.stop(server);
        }
    }

    @Test
    public void meterBrowserHasATabPerLink() {
        ArrayList<HHCaseImageModel> meters = new ArrayList<>();
        meters.add(new HHCaseImageModel("https://example.org/m/1"));
        meters.add(new HHCaseImageModel("https://example.org/m/2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHMeterBrowserAct.class).putExtra("meters", meters);
        Activity act = Robolectric.buildActivity(HHMeterBrowserAct.class, intent).setup().get();
        // One tab per link, so two HCaseImageModel links give two tabs.
        assertEquals(2, ((TabLayout) act.findViewById(R.id.tabs)).getTabCount());
    }

    /**
     * Set by onSaved when the meter form posts its HHCreateEvent.
     */
    private HHCreateEvent saved;

    @Subscribe
    public void onSaved(HHCreateEvent event) {
        saved = event;
    }

    @Test
    public void meterFormSavePostsTheDataAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHEditMeterAct.class)
                .putExtra("url", "https://example.org/form").putExtra("content", "{}");
        HHEditMeterAct act = Robolectric.buildActivity(HHEditMeterAct.class, intent).setup().get();
        // Registered only after the screen is built, and removed in finally, so no other test
        // receives these events through this instance.
        EventBus.getDefault().register(this);
        try {
            // Feeds the form a bridge message in the form the page would send. A "saveCallback"
            // handler with a data object counts as a save.
            MeterBridge.message(act, "{\"handlerName\":\"saveCallback\",\"data\":{\"sbp\":120}}");
            assertTrue(act.isFinishing());
            // Saving works on this thread: the screen is already finishing, and the event carries
            // the "data" object re-serialized as a JSON string.
            assertEquals("{\"sbp\":120}", saved.data);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}

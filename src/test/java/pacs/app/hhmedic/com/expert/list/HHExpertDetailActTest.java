/*
 * An expert's detail (price, tips, consult buttons through the check to the create
 * form with the chosen type), an MDT group's detail and the department list.
 */
package pacs.app.hhmedic.com.expert.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pacs.app.hhmedic.com.TestServer.open;
import static pacs.app.hhmedic.com.TestServer.started;
import static pacs.app.hhmedic.com.TestServer.waitFor;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct;
import pacs.app.hhmedic.com.expert.ExpertTestBase;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.select.model.HHAllDepartModel;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

/**
 * Each test inherits the server start and stop from ExpertTestBase.
 */
@RunWith(RobolectricTestRunner.class)
public class HHExpertDetailActTest extends ExpertTestBase {

    /**
     * The screens get an HHExpertInfo with only the ids set. groupId is null for a single expert
     * and set for an MDT group.
     */
    private static Intent expert(String expertId, String groupId) {
        HHExpertInfo info = new HHExpertInfo();
        info.expertId = expertId;
        info.groupId = groupId;
        return new Intent().putExtra("expert", info);
    }

    private static RecyclerView.Adapter<?> adapter(android.app.Activity act) {
        return ((RecyclerView) act.findViewById(R.id.recycler)).getAdapter();
    }

    /**
     * Checks that the started screen is the quick create form with the expected P_type, and
     * returns the intent for further checks.
     */
    private static Intent created(android.app.Activity act, String type) {
        Intent intent = started(act);
        assertEquals(HHQuickCreateAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("P_type"));
        return intent;
    }

    @Test
    public void detailShowsPriceAndVideoGoesToCreateAsVideo() {
        HHExpertDetailAct act = open(HHExpertDetailAct.class, expert("20001", null));
        waitFor(() -> adapter(act) != null);
        assertEquals("李心", ((Toolbar) act.findViewById(R.id.toolbar)).getTitle().toString());
        // Expert 20001 offers video and feidao, while shuzhong stays hidden. The discounted price
        // shows as ¥300.
        assertEquals(View.VISIBLE, act.mCVideoBtn.getVisibility());
        assertEquals(View.VISIBLE, act.mCFeidaoBtn.getVisibility());
        assertEquals(View.GONE, act.mShuzhongBtn.getVisibility());
        assertEquals("¥300", ((TextView) act.findViewById(R.id.discount_price)).getText().toString());
        act.videoClick();
        Intent intent = created(act, "video");
        // The create form gets a check model with the expert's id 20001.
        assertEquals("20001", ((HHCheckExpertModel) intent.getSerializableExtra("model")).expertId);
    }

    @Test
    public void fromAFeidaoListOnlyFeidaoIsOffered() {
        // When opened from a feidao list, only the feidao button is offered, and both the
        // consultation and video buttons are hidden.
        HHExpertDetailAct act = open(HHExpertDetailAct.class, expert("20001", null).putExtra("P_type", "feidao"));
        waitFor(() -> adapter(act) != null);
        assertEquals(View.VISIBLE, act.mCFeidaoBtn.getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.consulation).getVisibility());
        assertEquals(View.GONE, act.mCVideoBtn.getVisibility());
    }

    @Test
    public void activityMessageConfirmedBeforeCreate() {
        HHExpertDetailAct act = open(HHExpertDetailAct.class, expert("20002", null));
        waitFor(() -> adapter(act) != null);
        // For expert 20002, a consultation first shows a message dialog, and the create form opens
        // only after its positive button.
        act.consultationClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the dialog button start the create
        // screen.
        ShadowLooper.idleMainLooper();
        created(act, "normal");
    }

    @Test
    public void doubleTapShowsTipsAndClosedExpertCannotBeConsulted() {
        HHExpertDetailAct act = open(HHExpertDetailAct.class, expert("10002", null));
        waitFor(() -> adapter(act) != null);
        View tips = act.findViewById(R.id.tips_view);
        // Two ACTION_DOWN events are sent back to back at the current uptime as a double tap on
        // the tips view.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            tips.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows expert 10002's tips text.
        assertEquals("周三下午出诊，请尽量上传完整影像资料。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // pressing and holding shows them too
        long down = SystemClock.uptimeMillis();
        tips.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The looper runs for the long press timeout plus 200 ms after a single down, so a long
        // press fires and shows a new dialog.
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());

        HHExpertDetailAct closed = open(HHExpertDetailAct.class, expert("20006", null));
        waitFor(() -> adapter(closed) != null);
        // Expert 20006 cannot be consulted: the button is disabled and shows the server's reason.
        assertFalse(closed.mConsulationBtn.isEnabled());
        assertEquals("专家休假中，暂不接诊", closed.mConsulationBtn.getText().toString());
    }

    @Test
    public void mdtGroupMembersConsultAndDisabledReason() {
        HHMdtDetailAct act = open(HHMdtDetailAct.class, expert("30001", "g30001"));
        waitFor(() -> adapter(act) != null);
        // The MDT detail list shows four rows for group g30001.
        assertEquals(4, adapter(act).getItemCount());
        // Row 1 opens that member's expert detail.
        act.onItemClick(1);
        Intent member = started(act);
        assertEquals(HHExpertDetailAct.class.getName(), member.getComponent().getClassName());
        // Feidao for the group shows a dialog, while video goes straight to the create form as
        // video.
        act.feidaoClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        act.videoClick();
        created(act, "video");

        // The server's group entry is changed in place to disabled with a reason, and a freshly
        // opened screen loads it.
        server.find("experts", "groupId", "g30001").addProperty("enable", false);
        server.find("experts", "groupId", "g30001").addProperty("unableReason", "团队休息中");
        HHMdtDetailAct off = open(HHMdtDetailAct.class, expert("30001", "g30001"));
        waitFor(() -> adapter(off) != null);
        // A disabled group shows its reason on the consultation button and hides the video button.
        assertFalse(off.mConsulationBtn.isEnabled());
        assertEquals("团队休息中", off.mConsulationBtn.getText().toString());
        assertEquals(View.GONE, off.mCVideoBtn.getVisibility());
    }

    @Test
    public void departmentListShowsGivenDepartments() {
        HHAllDepartModel model = new HHAllDepartModel();
        model.deptList = new ArrayList<>();
        for (String name : new String[]{"心内科", "神经内科"}) {
            HHDeptModel dept = new HHDeptModel();
            dept.name = name;
            // Ids come from the list size before each add, so the two departments get ids 1 and 2.
            dept.id = model.deptList.size() + 1;
            model.deptList.add(dept);
        }
        HHDepartListAct act = open(HHDepartListAct.class, new Intent().putExtra("model", model));
        // The departments arrive in the intent's model, so the count is checked without waiting on
        // the server.
        assertEquals(2, adapter(act).getItemCount());
    }
}

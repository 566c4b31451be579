/*
 * Pick a past expert (check, then the create form with the type) or go by department (the
 * Next button carries the chosen department to the expert list).
 */
package pacs.app.hhmedic.com.expert.select;

import static org.junit.Assert.assertEquals;
import static pacs.app.hhmedic.com.TestServer.open;
import static pacs.app.hhmedic.com.TestServer.started;
import static pacs.app.hhmedic.com.TestServer.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct;
import pacs.app.hhmedic.com.expert.ExpertTestBase;
import pacs.app.hhmedic.com.expert.list.HHFindExpertAct;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

/**
 * Covers the two ways into a consultation: a past expert from the history list, or a department
 * chosen before the expert list.
 */
@RunWith(RobolectricTestRunner.class)
public class HHSelectExpertActTest extends ExpertTestBase {

    /**
     * Casts to BaseQuickAdapter so the tests can reach its item-child click listener directly
     * instead of tapping laid-out rows.
     */
    private static BaseQuickAdapter<?, ?> adapter(android.app.Activity act, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(id)).getAdapter();
    }

    /**
     * Builds a bare View that carries only the tapped child's id and hands it to the adapter's
     * child-click listener. The activity's handler branches on that id exactly as it would for a
     * real tap on that row.
     */
    private static void childClick(BaseQuickAdapter<?, ?> adapter, int viewId, int position) {
        View view = new View(org.robolectric.RuntimeEnvironment.getApplication());
        view.setId(viewId);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
    }

    @Test
    public void pastExpertGoesToCreateWithType() {
        HHSelectExpertAct act = open(HHSelectExpertAct.class, new Intent().putExtra("P_type", "video"));
        // The history list is filled asynchronously, so the adapter is awaited and must then hold
        // 2 past experts.
        waitFor(() -> adapter(act, R.id.hh_create_recycleview) != null);
        assertEquals(2, adapter(act, R.id.hh_create_recycleview).getItemCount());
        // A tap on the expert text of row 0 picks that expert. HHQuickCreateAct must start with
        // the P_type video taken from the opening intent.
        childClick(adapter(act, R.id.hh_create_recycleview), R.id.hh_history_expert_text, 0);
        Intent intent = started(act);
        assertEquals(HHQuickCreateAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("P_type"));
    }

    @Test
    public void nextCarriesChosenDepartmentToExpertList() {
        HHSelectDepartAct act = open(HHSelectDepartAct.class, new Intent().putExtra("P_type", "normal"));
        waitFor(() -> adapter(act, R.id.hh_select_view) != null);
        // Four departments are listed. Tapping the button of position 2 selects the third one.
        assertEquals(4, adapter(act, R.id.hh_select_view).getItemCount());
        childClick(adapter(act, R.id.hh_select_view), R.id.hh_select_depart_item_btn, 2);
        // doNextStep passes the selection on as the serializable extra dept along with P_type. The
        // check expects id 321 for that third entry.
        act.doNextStep();
        Intent intent = started(act);
        assertEquals(HHFindExpertAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("normal", intent.getStringExtra("P_type"));
        assertEquals(321, ((HHDeptModel) intent.getSerializableExtra("dept")).id);
    }
}

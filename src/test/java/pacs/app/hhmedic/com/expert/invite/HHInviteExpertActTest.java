/*
 * Invite an expert into a consultation: history of invited names, search, none selected
 * refused, invite, a new search drops the old selection, the operations phone when nothing is found.
 */
package pacs.app.hhmedic.com.expert.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pacs.app.hhmedic.com.TestServer.open;
import static pacs.app.hhmedic.com.TestServer.started;
import static pacs.app.hhmedic.com.TestServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.expert.ExpertTestBase;
import pacs.app.hhmedic.com.expert.invite.data.HHInviteCache;
import pacs.app.hhmedic.com.expert.list.adapter.HHExpertListAdapter;
import pacs.app.hhmedic.com.uikit.widget.HHSearchBar;

/**
 * Each test inherits the server start and stop from ExpertTestBase.
 */
@RunWith(RobolectricTestRunner.class)
public class HHInviteExpertActTest extends ExpertTestBase {

    private static HHExpertListAdapter adapter(Activity act) {
        return (HHExpertListAdapter) ((RecyclerView) act.findViewById(R.id.recycler)).getAdapter();
    }

    /**
     * Each search runs for order O100, which the invite call and any later screens carry along.
     */
    private static Intent search(String keyword) {
        return new Intent().putExtra("keyword", keyword).putExtra("orderId", "O100");
    }

    @Test
    public void inviteSelectedExpertAndKeepHisName() {
        HHInviteExpertAct act = open(HHInviteExpertAct.class, search("心"));
        waitFor(() -> adapter(act) != null);
        // Keyword 心 matches three experts.
        assertEquals(3, adapter(act).getData().size());
        // Inviting with no row selected shows the hh_select_expert_empty toast, and the screen
        // stays open.
        act.onInvite();
        assertEquals(act.getString(R.string.hh_select_expert_empty), ShadowToast.getTextOfLatestToast());

        act.onItemClick(0);
        // After row 0 is selected, the invite finishes the screen with RESULT_OK. Its "invite"
        // extra is the tips text built around the expert's name, 李心.
        act.onInvite();
        waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(act).getResultCode());
        assertEquals(act.getString(R.string.hh_invite_tips, "李心"), Shadows.shadowOf(act).getResultIntent().getStringExtra("invite"));
        // The invited name is stored first in the invite cache, which the home screen reads next.
        assertEquals("李心", HHInviteCache.getCacheList().get(0));

        HHInviteHomeAct home = open(HHInviteHomeAct.class, new Intent().putExtra("orderId", "O100"));
        // The history title and one history row are shown only because this test invited 李心 just
        // before.
        assertEquals(View.VISIBLE, home.findViewById(R.id.history_text).getVisibility());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The search listener is called directly, and the list screen it starts receives both the
        // keyword and the order id.
        home.mSearchBar.searchListener.onSearch("王");
        Intent list = started(home);
        assertEquals("王", list.getStringExtra("keyword"));
        assertEquals("O100", list.getStringExtra("orderId"));
    }

    @Test
    public void newSearchDropsSelectionAndEmptyShowsPhone() {
        HHInviteExpertAct act = open(HHInviteExpertAct.class, search("心"));
        waitFor(() -> adapter(act) != null);
        act.onItemClick(1);
        // Selecting row 1 marks a selection on the adapter.
        assertTrue(adapter(act).haveSelect());
        HHSearchBar bar = (HHSearchBar) adapter(act).getHeaderLayout().getChildAt(0);
        bar.searchListener.onSearch("神经");
        // A new search for 神经 returns two experts and clears the earlier selection.
        waitFor(() -> adapter(act).getData().size() == 2);
        assertFalse(adapter(act).haveSelect());
        act.onItemClick(1);
        // A search with no matches empties the list, shows the empty view and again leaves nothing
        // selected.
        bar.searchListener.onSearch("没有这个人");
        waitFor(() -> adapter(act).getData().isEmpty() && adapter(act).hasEmptyView());
        assertFalse(adapter(act).haveSelect());

        HHInviteExpertAct none = open(HHInviteExpertAct.class, search("没有这个人"));
        waitFor(() -> adapter(none) != null);
        // When the first load finds nothing, the empty layout's text includes the operations phone
        // number.
        TextView phone = adapter(none).getEmptyLayout().findViewById(R.id.text);
        assertTrue(phone.getText().toString().contains("4000000000"));
    }

    @Test
    public void routeOpensInviteForOrder() {
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // The route only starts the invite home screen for the order, with the order id as its
        // extra.
        HHConsultationRoute.invite(host, "O100");
        Intent intent = started(host);
        assertEquals(HHInviteHomeAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("O100", intent.getStringExtra("orderId"));
    }
}

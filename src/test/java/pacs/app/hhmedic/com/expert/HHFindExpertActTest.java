/*
 * Job 1: the experts tab and the expert catalogue (sections by provide type, banner, departments,
 * tags, change of provide type).
 */
package pacs.app.hhmedic.com.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.HHFindExpertAct;
import pacs.app.hhmedic.com.expert.list.adapter.HHExpertAdapter;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertMultiEntity;
import pacs.app.hhmedic.com.uikit.tagView.Tag;

@RunWith(RobolectricTestRunner.class)
public class HHFindExpertActTest extends ExpertTestBase {

    private static HHExpertAdapter adapter(HHFindExpertAct act) {
        return (HHExpertAdapter) ((RecyclerView) act.findViewById(R.id.recycler)).getAdapter();
    }

    private static int experts(HHFindExpertAct act) {
        int count = 0;
        for (HHExpertMultiEntity e : adapter(act).getData()) {
            count += e.getExpertInfo() != null ? 1 : 0;
        }
        return count;
    }

    @Test
    public void expertsTabOpensCatalogueOfType() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HHExpertFragment fragment = HHExpertFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = started(host);
        assertEquals(HHFindExpertAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("P_type"));
    }

    @Test
    public void catalogueSectionsDepartmentsTagsAndBanner() {
        HHFindExpertAct act = open(HHFindExpertAct.class, new Intent());
        waitFor(() -> adapter(act) != null);
        // Default department: the first (心内科): its experts in the three type sections.
        HHExpertMultiEntity first = adapter(act).getData().get(0);
        assertEquals("图文会诊专家", first.title);
        assertEquals(6, experts(act));
        View header = act.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, header.getVisibility());

        // Second department button: 神经内科.
        int before = experts(act);
        act.findViewById(R.id.second).performClick();
        waitFor(() -> experts(act) != before);
        assertEquals(4, experts(act));

        // Tag 脑卒中 (id 3) keeps the experts with that tag.
        Tag tag = new Tag("脑卒中");
        tag.id = 3;
        act.onTag(tag);
        waitFor(() -> experts(act) == 3);

        // Closing the banner for good hides it and remembers it.
        act.findViewById(R.id.close_ad).performClick();
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.forever_close, 0);
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(AdBannerConfig.INSTANCE.isHideAdBanner());
    }

    @Test
    public void changeProvideTypeAfterConfirm() {
        HHFindExpertAct act = open(HHFindExpertAct.class, new Intent().putExtra("P_type", "normal"));
        waitFor(() -> adapter(act) != null);
        assertEquals(act.getString(R.string.hh_expert_title_normal), act.getTitle().toString());
        act.onOptionsItemSelected(new RoboMenuItem(R.id.action_change));
        PopupWindow pop = ShadowApplication.getInstance().getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.list);
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(act.getString(R.string.hh_expert_title_video), act.getTitle().toString());
        waitFor(() -> adapter(act).getData().size() > 0 && "视频会诊专家".equals(adapter(act).getData().get(0).title));
        assertFalse(adapter(act).getData().isEmpty());
        assertNull(adapter(act).getData().get(0).getExpertInfo());
    }
}

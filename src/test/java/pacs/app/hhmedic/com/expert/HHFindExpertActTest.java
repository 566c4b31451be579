/*
 * The experts tab and the expert catalogue (sections by provide type, banner, departments,
 * tags, change of provide type).
 */
package pacs.app.hhmedic.com.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pacs.app.hhmedic.com.TestServer.open;
import static pacs.app.hhmedic.com.TestServer.started;
import static pacs.app.hhmedic.com.TestServer.waitFor;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.HHFindExpertAct;
import pacs.app.hhmedic.com.expert.list.adapter.HHExpertAdapter;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertMultiEntity;
import pacs.app.hhmedic.com.expert.list.view.HHExpertHomeHeader;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;
import pacs.app.hhmedic.com.uikit.tagView.Tag;

/**
 * Each test inherits the server start and stop from ExpertTestBase.
 */
@RunWith(RobolectricTestRunner.class)
public class HHFindExpertActTest extends ExpertTestBase {

    private static HHExpertAdapter adapter(HHFindExpertAct act) {
        // The adapter stays null until the screen binds its list, which is why every test first
        // waits for it to be non-null.
        return (HHExpertAdapter) ((RecyclerView) act.findViewById(R.id.recycler)).getAdapter();
    }

    /**
     * Counts only rows that carry expert info, leaving out section title rows. An expert listed
     * under two provide type sections is therefore counted twice.
     */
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
        // The experts tab lists five entries.
        assertEquals(5, ((RecyclerView) fragment.getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Entry 2 opens the catalogue with provide type video.
        fragment.onItemClick(2);
        Intent intent = started(host);
        assertEquals(HHFindExpertAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("P_type"));
    }

    @Test
    public void catalogueSectionsDepartmentsTagsAndBanner() throws Exception {
        HHFindExpertAct act = open(HHFindExpertAct.class, new Intent());
        waitFor(() -> adapter(act) != null);
        // Default department: the first (心内科): its experts in the three type sections.
        HHExpertMultiEntity first = adapter(act).getData().get(0);
        // The first row is the title of the first section, not an expert.
        assertEquals("图文会诊专家", first.title);
        assertEquals(5, experts(act));
        View header = act.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, header.getVisibility());

        // Second department button: 神经内科.
        int before = experts(act);
        act.findViewById(R.id.second).performClick();
        waitFor(() -> experts(act) != before);
        // Department 神经内科 shows four expert rows.
        assertEquals(4, experts(act));

        // Tag 癫痫 (id 4) keeps the one expert with that tag, in his two type sections.
        Tag tag = new Tag("癫痫");
        tag.id = 4;
        // onTag is given a tag built by hand, and only its id 4 and name are set. The result is
        // two rows: one expert in two sections.
        act.onTag(tag);
        waitFor(() -> experts(act) == 2);

        // Closing the banner for good hides it and remembers it.
        View view = header;
        // Walks up the parent chain from the banner container until it reaches the
        // HHExpertHomeHeader that holds the close handler.
        while (!(view instanceof HHExpertHomeHeader)) {
            view = (View) view.getParent();
        }
        // The close handler is private, so it is called by reflection with a menu item carrying
        // forever_close, as if chosen from the close menu.
        Method close = HHExpertHomeHeader.class.getDeclaredMethod("onCloseMenuItemClick", MenuItem.class);
        close.setAccessible(true);
        close.invoke(view, new RoboMenuItem(R.id.forever_close));
        assertEquals(View.GONE, header.getVisibility());
        // The hidden state is recorded on the AdBannerConfig singleton, not only on the view.
        assertTrue(AdBannerConfig.INSTANCE.isHideAdBanner());

        // No departments, then two: two buttons show and the third stays hidden.
        HHExpertHomeHeader home = (HHExpertHomeHeader) view;
        // An empty department list hides the first button.
        home.setData(new java.util.ArrayList<>());
        assertEquals(View.GONE, home.findViewById(R.id.first).getVisibility());
        java.util.ArrayList<HHDeptModel> two = new java.util.ArrayList<>();
        for (String name : new String[]{"眼科", "骨科"}) {
            HHDeptModel d = new HHDeptModel();
            d.name = name;
            two.add(d);
        }
        // With two departments, the first two buttons are shown and the third stays GONE.
        home.setData(two);
        assertEquals(View.VISIBLE, home.findViewById(R.id.second).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.third).getVisibility());
    }

    @Test
    public void chosenDepartmentHidesSwitch() {
        HHDeptModel dept = new HHDeptModel();
        dept.id = 331;
        // The department object with id 331 is passed in as an extra.
        HHFindExpertAct act = open(HHFindExpertAct.class, new Intent().putExtra("P_type", "normal").putExtra("dept", dept));
        waitFor(() -> adapter(act) != null);
        // Department 331 has one expert, and because a department is already chosen, the switcher
        // row is hidden.
        assertEquals(1, experts(act));
        assertEquals(View.GONE, act.findViewById(R.id.depart_layout).getVisibility());
    }

    @Test
    public void changeProvideTypeAfterConfirm() {
        HHFindExpertAct act = open(HHFindExpertAct.class, new Intent().putExtra("P_type", "normal"));
        waitFor(() -> adapter(act) != null);
        assertEquals(act.getString(R.string.hh_expert_title_normal), act.getTitle().toString());
        // The change action opens a popup list of provide types rather than switching at once.
        act.onOptionsItemSelected(new RoboMenuItem(R.id.action_change));
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.list);
        // Clicks position 1 with id 1 and no item view, which asks for a confirm dialog.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the title is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(act.getString(R.string.hh_expert_title_video), act.getTitle().toString());
        // The list reloads for the new type, and its first row becomes the 视频会诊专家 section title,
        // which has no expert info.
        waitFor(() -> adapter(act).getData().size() > 0 && "视频会诊专家".equals(adapter(act).getData().get(0).title));
        assertFalse(adapter(act).getData().isEmpty());
        assertNull(adapter(act).getData().get(0).getExpertInfo());
    }
}

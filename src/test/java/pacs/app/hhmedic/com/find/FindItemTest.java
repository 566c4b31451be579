/*
 * Drives the find tab, the project-creation screens, the doctor's own items and the item detail
 * screen, checking list counts, row text, dialog titles and the activity each tap starts. Tests
 * that need data start a local HHServer for a phone number in their body and keep it in the server
 * field; tearDown stops it. The list helper forces measure and layout so view holders exist.
 * dialogTitle asserts that a dialog is showing before reading its title. The 13800000002 account
 * is used where the item list must come back empty.
 */
package pacs.app.hhmedic.com.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.browser.TBSBrowser;
import pacs.app.hhmedic.com.conslulation.HHConsulationDetailAct;
import pacs.app.hhmedic.com.item.ItemDetailAct;
import pacs.app.hhmedic.com.item.MyItemAct;

@RunWith(RobolectricTestRunner.class)
public class FindItemTest {
    /**
     * Stays null in tests that start no server. tearDown checks for null, so those tests finish
     * without calling stop.
     */
    private HHServer server;

    @After
    public void tearDown() {
        if (server != null) TestServer.stop(server);
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out. Without this call,
     * findViewHolderForAdapterPosition would return null. It is called on every poll, so rows
     * appear as soon as the adapter arrives.
     */
    private static RecyclerView list(View root) {
        RecyclerView r = root.findViewById(R.id.recycler);
        r.measure(0, 0);
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /**
     * Asserts that a dialog exists and is showing before reading appcompat's alertTitle view. A
     * missing dialog therefore fails as an assertion, not as a NullPointerException.
     */
    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void findTabListsModulesAndOpensThem() {
        server = TestServer.start("13800000001");
        // A plain AppCompatActivity hosts the fragment. commitNow attaches it synchronously, so
        // getView is ready on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FindFragment fragment = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager2 pager = fragment.getView().findViewById(R.id.view_pager);
        // ViewPager2 creates its pages only after an exact measure and layout. The first page's
        // child fragment is then looked up by the tag f0.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        TestServer.await(() -> fragment.getChildFragmentManager().findFragmentByTag("f0") != null);
        FindListFragment data = (FindListFragment) fragment.getChildFragmentManager().findFragmentByTag("f0");
        assertNotNull(data);
        RecyclerView[] r = new RecyclerView[1];
        // The lambda stores the RecyclerView into a one-element array because lambdas can capture
        // only effectively final locals.
        TestServer.await(() -> (r[0] = list(data.getView())).getAdapter() != null);
        // Two WLD modules and the footer that asks for a new one.
        assertEquals(3, r[0].getAdapter().getItemCount());
        // Row 0 is the first module. Tapping it opens TBSBrowser with that module's web_url.
        r[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(TBSBrowser.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sec.api.example/wld/1", web.getStringExtra("web_url"));
        // Row 2 is the footer. Its footer_layout opens the dialog titled hh_find_tab_data.
        r[0].findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.footer_layout).performClick();
        assertEquals(host.getString(R.string.hh_find_tab_data), dialogTitle());
        ((androidx.appcompat.widget.Toolbar) fragment.getView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_create, 0);
        assertEquals(CreateAct.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createOptionsOpenTheBusinessDialog() {
        // Needs no server: the header and the three project kinds are built without a network
        // call.
        CreateAct act = TestServer.open(CreateAct.class, TestServer.intent(CreateAct.class));
        RecyclerView r = list(act.getWindow().getDecorView());
        // The header and the three kinds of project.
        assertEquals(4, r.getAdapter().getItemCount());
        // With the header at 0, position 2 is the second project kind. It opens a dialog titled
        // 临床招募项目.
        r.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("临床招募项目", dialogTitle());
    }

    @Test
    public void clinicalShowsTheRecruitList() {
        server = TestServer.start("13800000001");
        CreateClinicalAct act = TestServer.open(CreateClinicalAct.class, TestServer.intent(CreateClinicalAct.class));
        RecyclerView[] r = new RecyclerView[1];
        TestServer.await(() -> (r[0] = list(act.getWindow().getDecorView())).getAdapter() != null);
        assertEquals(3, r[0].getAdapter().getItemCount());
        TextView title = r[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("房颤射频消融临床试验招募", title.getText().toString());
        // a rotation keeps the one list
        org.robolectric.android.controller.ActivityController<CreateClinicalAct> turned =
                org.robolectric.Robolectric.buildActivity(CreateClinicalAct.class, TestServer.intent(CreateClinicalAct.class)).setup();
        turned.recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FindListFragment).count());
    }

    @Test
    public void myItemsOpenTheOrderDetail() {
        server = TestServer.start("13800000001");
        MyItemAct act = TestServer.open(MyItemAct.class, TestServer.intent(MyItemAct.class));
        RecyclerView[] r = new RecyclerView[1];
        TestServer.await(() -> (r[0] = list(act.getWindow().getDecorView())).getAdapter() != null);
        assertEquals(2, r[0].getAdapter().getItemCount());
        // Tapping the second item opens HHConsulationDetailAct with orderId W1002.
        r[0].findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(HHConsulationDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("W1002", detail.getStringExtra("orderId"));
    }

    @Test
    public void myItemsEmptySaysSo() {
        server = TestServer.start("13800000002");
        MyItemAct act = TestServer.open(MyItemAct.class, TestServer.intent(MyItemAct.class));
        // The empty state appears only after the request returns, so the text 暂无数据 is awaited
        // before the assert.
        TestServer.await(() -> TestServer.hasText(act.getWindow().getDecorView(), "暂无数据"));
        assertTrue(TestServer.hasText(act.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void itemDetailShowsTheProjectAndItsExperts() {
        server = TestServer.start("13800000001");
        // The project id is passed as a long extra. The name field fills asynchronously, so it is
        // awaited.
        ItemDetailAct act = TestServer.open(ItemDetailAct.class, TestServer.intent(ItemDetailAct.class).putExtra("id", 1L));
        TextView name = act.findViewById(R.id.name);
        TestServer.await(() -> name.getText().length() > 0);
        assertEquals("高血压真实世界研究", name.getText().toString());
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.expert_list)).getAdapter().getItemCount());
        // With two experts loaded, the expert section is made visible.
        assertEquals(View.VISIBLE, act.findViewById(R.id.expert_layout).getVisibility());
    }

    @Test
    public void itemDetailWithoutIdGoesBackToMain() {
        // With no id extra, the activity finishes itself at once, without any server request.
        ItemDetailAct act = TestServer.open(ItemDetailAct.class, TestServer.intent(ItemDetailAct.class));
        assertTrue(act.isFinishing());
    }
}

/*
 * The main screen's tabs, the unread flag and the double back to exit.
 */
package pacs.app.hhmedic.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pacs.app.hhmedic.com.TestServer.await;
import static pacs.app.hhmedic.com.TestServer.signIn;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.privacy.config.HHPrivacySharedPreferences;
import pacs.app.hhmedic.com.user.UserTestBase;

/**
 * Checks the expert's main screen: the tab set, the starting tab, the unread callback and the
 * two-press back exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HHMainActTest extends UserTestBase {

    @Test
    public void expertStartsOnConsultationsWithUnreadAndBackTwiceExits() {
        // Marks the protocol as agreed in the privacy preferences and signs in the expert account
        // before HHMainAct is built.
        HHPrivacySharedPreferences.INSTANCE.setValue(app(), "hh_agree_protocol", "true");
        signIn("13800000002");
        HHMainAct act = Robolectric.buildActivity(HHMainAct.class).setup().get();
        assertEquals(4, act.adapter.getItemCount());
        assertEquals("会诊", act.adapter.getPageTitle(2).toString());
        // The pager moves to tab 2 (会诊) after setup, so the test waits for it rather than reading
        // it at once.
        await(() -> act.mViewPager.getCurrentItem() == 2);
        assertEquals(2, act.mViewPager.getCurrentItem());
        // Slot 0 records that the callback ran and slot 1 the flag it passed. The array is used
        // because the lambda cannot assign locals.
        boolean[] unread = new boolean[2];
        act.helper.registerUnRead(flag -> {
            unread[0] = true;
            unread[1] = flag;
        });
        // checkUnRead is static and reports to the listener registered on the activity's helper.
        // The answer comes asynchronously, hence the await.
        HHMainHelp.checkUnRead();
        await(() -> unread[0]);
        assertTrue(unread[1]);
        // The first back press only shows the hh_exit_app toast and leaves the activity open. The
        // second press finishes it.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(act.getString(R.string.hh_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(act.isFinishing());
    }
}

/*
 * The first-run privacy consent, shown once, its agreement recorded.
 */
package pacs.app.hhmedic.com.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pacs.app.hhmedic.com.TestServer.await;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.privacy.config.HHPrivacySharedPreferences;
import pacs.app.hhmedic.com.privacy.dialog.HHConfirmPrivacyDialog;
import pacs.app.hhmedic.com.user.UserTestBase;

/**
 * Each test shows the consent dialog on a bare Activity and keeps the callback's Boolean in a
 * one-slot array, which stays null until the dialog answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest extends UserTestBase {

    @Test
    public void agreeIsRecordedAndRemembered() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Boolean[] answer = new Boolean[1];
        // The lambda only records what the dialog answers; the other arguments are passed as
        // given.
        HHConfirmPrivacyDialog.Companion.showDialog(act, null, "3000", act.getString(R.string.hh_privacy_content), a -> answer[0] = a);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree).performClick();
        assertEquals(Boolean.TRUE, answer[0]);
        // Agreeing stores the string "true" under hh_agree_protocol at once. The agreement with
        // key agree_app_protocol is posted to the server asynchronously, hence the wait.
        assertEquals("true", HHPrivacySharedPreferences.INSTANCE.getValue(act, "hh_agree_protocol"));
        await(() -> server.array("protocolAgreements").size() > 0);
        assertEquals("agree_app_protocol", server.array("protocolAgreements").get(0).getAsJsonObject().get("key").getAsString());
        // The answer is reset so the second call has to answer again. With agreement already
        // stored, it answers TRUE at once and shows no new dialog, since the latest dialog is
        // still the first one.
        answer[0] = null;
        HHConfirmPrivacyDialog.Companion.showDialog(act, null, "3000", "x", a -> answer[0] = a);
        assertEquals(Boolean.TRUE, answer[0]);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineThenCancelAnswersFalse() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Boolean[] answer = new Boolean[1];
        HHConfirmPrivacyDialog.Companion.showDialog(act, null, "3000", act.getString(R.string.hh_privacy_content), a -> answer[0] = a);
        // Declining the first dialog opens a second one, which becomes the latest dialog;
        // declining that one too answers FALSE and closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.not_agree).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        reject.findViewById(R.id.not_agree).performClick();
        assertEquals(Boolean.FALSE, answer[0]);
        assertFalse(reject.isShowing());
    }
}

/*
 * The "me" tab and the account screens against the stand-in server.
 */
package pacs.app.hhmedic.com.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pacs.app.hhmedic.com.TestServer.await;
import static pacs.app.hhmedic.com.TestServer.signIn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.model.HHDoctorTitle;
import app.galmenix.com.hhsdk.model.HHSubDept;
import app.galmenix.com.hhsdk.model.HHospital;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.user.sign.SignVM;
import pacs.app.hhmedic.com.user.viewModel.HHFindPasswordViewModel;
import pacs.app.hhmedic.com.user.wallet.HHWalletHomeAct;

/**
 * Each test builds one screen, most of them after signIn, and drives it through taps and
 * hand-delivered activity results. It then reads what the server stored through doctor() and
 * str().
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends UserTestBase {

    /**
     * Writes four bytes to a new temp file and returns its file: Uri; the upload path only needs a
     * readable file.
     */
    private Uri photo() throws Exception {
        File f = File.createTempFile("card", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        return Uri.fromFile(f);
    }

    @Test
    public void meTabShowsDoctorAndOpensWallet() {
        signIn("13800000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HHUserFragment.newInstance()).commitNow();
        // The condition is never true, so await only uses up its wait, which gives the profile
        // load time to fill in the name read next.
        await(() -> false);
        assertEquals("张测试", ((TextView) host.findViewById(R.id.user_name)).getText().toString());
        tap(host.findViewById(R.id.user_wallet));
        assertEquals(HHWalletHomeAct.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationRefusesEmptyThenSendsUploadedCard() throws Exception {
        // signed out, as a registering user is
        Intent in = new Intent(app(), HHAddUserInfoAct.class).putExtra("phone", "13800000077").putExtra("password", "abcdef");
        HHAddUserInfoAct act = Robolectric.buildActivity(HHAddUserInfoAct.class, in).setup().get();
        // An empty form fails on the hospital first, and the test checks that toast.
        tap(act.findViewById(R.id.submit));
        assertEquals(app().getString(R.string.hh_user_empty_hospital), ShadowToast.getTextOfLatestToast());
        tap(act.findViewById(R.id.hospital_row));
        Intent picker = shadowOf(act).getNextStartedActivity();
        assertEquals(HHHospitalAct.class.getName(), picker.getComponent().getClassName());

        HHospital h = new HHospital();
        h.hospitalid = "201";
        h.name = "北京协和医院";
        HHSubDept d = new HHSubDept();
        d.id = 301;
        d.name = "心内科";
        // Sending the picker's own intent back with RESULT_OK and serializable hospital and
        // department extras fills those fields as if the user had chosen them.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_hospital", h).putExtra("select_depart", d));
        HHSubDept sp = new HHSubDept();
        sp.id = 401;
        sp.name = "心血管疾病";
        // selectOrientation, selectTitle and onPicker each start one activity. The test answers
        // each start straight away, so every result is paired with the request that caused it.
        HHUserRoute.selectOrientation(act, new java.util.ArrayList<>());
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("select_depart", sp));
        HHDoctorTitle t = new HHDoctorTitle();
        t.keyStr = "2";
        t.value = "副主任医师";
        HHUserRoute.selectTitle(act, new java.util.ArrayList<>(), -1);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("select_title", t));
        HHUserRoute.onPicker(act);
        // The photo result makes the screen upload the file. The first wait sees the file on the
        // server, and the second gives the upload reply time to reach the screen before submit.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        await(() -> server.array("files").size() > 0);
        await(() -> false);
        tap(act.findViewById(R.id.submit));
        // Finishing shows that the registration went through; the new doctor's cardurl2 must then
        // be an http URL.
        await(act::isFinishing);
        assertTrue(act.isFinishing());
        String card = str(server.find("doctors", "phone", "13800000077"), "cardurl2");
        assertTrue(card, card.startsWith("http://"));
    }

    @Test
    public void editProfileSavesAndAsksExcuseForTitleChange() {
        signIn("13800000001");
        HHEditAct act = Robolectric.buildActivity(HHEditAct.class).setup().get();
        ((EditText) act.findViewById(R.id.speciality_input)).setText("胸痛诊治");
        HHDoctorTitle t = new HHDoctorTitle();
        t.keyStr = "1";
        t.value = "主任医师";
        HHUserRoute.selectTitle(act, new java.util.ArrayList<>(), -1);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("select_title", t));
        // A RoboMenuItem carrying the action_save id lets the test call onOptionsItemSelected
        // directly, with no inflated menu.
        MenuItem save = new RoboMenuItem(R.id.action_save);
        act.onOptionsItemSelected(save);
        assertEquals(app().getString(R.string.hh_user_empty_excuse), ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.excuse_input)).setText("晋升");
        act.onOptionsItemSelected(save);
        await(act::isFinishing);
        assertEquals("胸痛诊治", str(doctor(10001), "speciality"));
        assertEquals("主任医师", str(doctor(10001), "title"));
    }

    @Test
    public void editCardUploadsAndSavesUrl() throws Exception {
        signIn("13800000001");
        HHEditCardAct act = Robolectric.buildActivity(HHEditCardAct.class).setup().get();
        HHUserRoute.onPicker(act);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        await(act::isFinishing);
        String url = str(doctor(10001), "cardurl2");
        assertTrue(url, url.startsWith("http://"));
        // The card URL saved on the server must match the one in the in-memory account's doctor
        // info.
        assertEquals(url, HHAccount.getInstance(app()).getmDoctorInfo().cardurl2);
    }

    @Test
    public void findPasswordWithSmsCode() {
        Activity act = Robolectric.buildActivity(HHFindPasswordAct.class).setup().get();
        boolean[] closed = new boolean[1];
        // The ViewModel is built by hand with a close callback that sets closed[0], so the test
        // can see whether it ran.
        HHFindPasswordViewModel vm = new HHFindPasswordViewModel(act, () -> closed[0] = true);
        vm.phone.set("13800000001");
        vm.password.set("654321");
        vm.getCode();
        await(() -> server.smsCode("13800000001") != null);
        // Picks 111111 when the sent code is 000000 and 000000 otherwise, so this code never
        // matches the one the server sent.
        vm.code.set("000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
        vm.submit();
        // A wrong code brings up the server's error toast, and the close callback is not called.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(closed[0]);
        vm.code.set(server.smsCode("13800000001"));
        vm.submit();
        await(() -> closed[0]);
        assertEquals("654321", str(doctor(10001), "password"));
    }

    @Test
    public void brokerNameAndDial() {
        signIn("13800000001");
        HHBrokerAct act = Robolectric.buildActivity(HHBrokerAct.class).setup().get();
        assertEquals("李经理", ((TextView) act.findViewById(R.id.name)).getText().toString());
        // The phone row starts a dial intent, not a call, with a tel: URI made from the broker's
        // number.
        tap(act.findViewById(R.id.phone));
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getDataString());
    }

    @Test
    public void signatureKeySaved() {
        signIn("13800000001");
        SignVM vm = new SignVM(app());
        HHUploadResponse r = new HHUploadResponse();
        r.file_key = "f123.png";
        // onSuccess gets a response built by hand instead of a real upload. The saved signUrl must
        // end with /files/ followed by the file key.
        vm.onSuccess(r);
        await(() -> str(doctor(10001), "signUrl").endsWith("f123.png"));
        assertNotNull(str(doctor(10001), "signUrl"));
        assertTrue(str(doctor(10001), "signUrl").endsWith("/files/f123.png"));
    }

    @Test
    public void departmentsOfHospitalListedAndPicked() {
        // While signed out, the screen lists the departments of hospital 202. Picking row 1
        // finishes the screen with that department in the select_depart extra.
        Intent in = new Intent(app(), HHDepartsAct.class).putExtra("hospital_id", "202");
        HHDepartsAct act = Robolectric.buildActivity(HHDepartsAct.class, in).setup().get();
        androidx.recyclerview.widget.RecyclerView list = act.findViewById(R.id.recycler);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        act.onItemClick(1); // the row tap (BRVAH's click needs recyclerview >= 1.2 at run time)
        assertTrue(act.isFinishing());
        HHSubDept d = (HHSubDept) shadowOf(act).getResultIntent().getSerializableExtra("select_depart");
        assertEquals("神经外科", d.name);
    }

    @Test
    public void storedSignatureShownAndBackAllowed() {
        Intent in = new Intent(app(), pacs.app.hhmedic.com.user.sign.SignAct.class)
                .putExtra("url.key", "http://127.0.0.1/files/s.png").putExtra("canBack.key", true);
        // With a stored signature URL and canBack true, the image is shown, save stays disabled,
        // and back finishes the screen.
        Activity act = Robolectric.buildActivity(pacs.app.hhmedic.com.user.sign.SignAct.class, in).setup().get();
        await(() -> false);
        assertEquals(android.view.View.VISIBLE, act.findViewById(R.id.sign_image).getVisibility());
        assertTrue(act.findViewById(R.id.save).isEnabled() == false);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}

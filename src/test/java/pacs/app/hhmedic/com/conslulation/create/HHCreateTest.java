/*
 * The create form from an expert's consult (components from the server as widgets), its
 * checks, media upload into a component, DICOM rows, gene and immuno picks, the quick form's
 * confirmation, submit to signature, and the success screen's detail button. The routes
 * open the quick form; an order is stored as submitted (expert, immuno results, media as loadable
 * addresses) and ends on its detail, a WLD order on its project's success screen.
 */
package pacs.app.hhmedic.com.conslulation.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;
import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.HHConsulationDetailAct;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.event.HHConsulationEvent;
import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHDicomEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHImmunoEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHPhotoTextEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.PatientEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.TextEntity;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEventType;
import pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomTimeViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPatientInfoViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHTextViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.immuno.HHImmunoItemViewModel;
import pacs.app.hhmedic.com.conslulation.gene.HHGeneListAct;
import pacs.app.hhmedic.com.conslulation.immuno.data.HHImmunoListDC;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsDetailViewModel;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.item.ItemDetailAct;
import pacs.app.hhmedic.com.media.voice.HHAudioPlayer;
import pacs.app.hhmedic.com.media.voice.cache.HHVoiceCache;

/**
 * Each test gets a fresh server started as a doctor. Every controller the helpers build is kept in
 * forms and destroyed in tearDown before that server is stopped, so no form outlives its server.
 */
@RunWith(RobolectricTestRunner.class)
public class HHCreateTest {
    private HHServer server;
    /**
     * Controllers built by openForm, openStarted and the longer tests. They are destroyed in the
     * order they were added.
     */
    private final List<ActivityController<?>> forms = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start(TestServer.DOCTOR);
    }

    @After
    public void tearDown() {
        // Forms are destroyed before the server stops, so any requests they make while closing
        // still have a server to reach.
        for (ActivityController<?> form : forms) form.destroy();
        TestServer.stop(server);
    }

    /**
     * Opens any create-form subclass for an expert with id 10002, passed under "model". The
     * components come from the server, so the entity list is still empty right after setup. The
     * helper therefore blocks until at least one entity exists before returning the activity.
     */
    private <T extends HHCreateAct> T openForm(Class<T> type) {
        HHCheckExpertModel expert = new HHCheckExpertModel();
        expert.expertId = "10002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("model", expert);
        ActivityController<T> form = Robolectric.buildActivity(type, intent).setup();
        forms.add(form);
        T act = form.get();
        TestServer.waitFor(() -> !act.viewModel.entities.isEmpty());
        return act;
    }

    /**
     * Returns the first entity of the given class in list order. If there is none, it throws an
     * AssertionError carrying the class's simple name, so a failure shows which component was
     * missing.
     */
    private static <E> E entity(HHCreateAct act, Class<E> type) {
        for (HHCreateEntity e : act.viewModel.entities) if (type.isInstance(e)) return type.cast(e);
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Sets every field checkSubmit needs in the first test: patient name, age "45", sex and the
     * text component's content. The text content is later checked as the stored order title.
     */
    private static void fill(HHCreateAct act) {
        HHPatientInfoViewModel p = entity(act, PatientEntity.class).patientInfoViewModel;
        p.name.set("王五");
        p.age.set("45");
        p.male.set(true);
        entity(act, TextEntity.class).textViewModel.content.set("反复胸痛一周");
    }

    /** The quick form that a route started from host, as the app builds it. */
    private HHQuickCreateAct openStarted(Activity host) {
        // Takes the next intent that host started and checks that it targets the quick form. It
        // then builds the form from that same intent, so any extras the route set reach the form.
        // Each call consumes one started intent.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(HHQuickCreateAct.class.getName(), intent.getComponent().getClassName());
        ActivityController<HHQuickCreateAct> form = Robolectric.buildActivity(HHQuickCreateAct.class, intent).setup();
        forms.add(form);
        HHQuickCreateAct act = form.get();
        TestServer.waitFor(() -> !act.viewModel.entities.isEmpty());
        return act;
    }

    /** Submits through the patient confirmation, signs, and gives the screen that follows. */
    private static Intent submitAndSign(HHQuickCreateAct act) {
        // Submit shows a confirmation dialog first. Its message must contain the patient name set
        // by fill before the positive button is pressed.
        act.findViewById(R.id.submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("王五"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sign = TestServer.started(act);
        assertEquals(HHCommitSignAct.class.getName(), sign.getComponent().getClassName());
        // Returning RESULT_OK for the signature intent makes the form start its next screen. That
        // screen's intent is returned, or null when the form starts nothing, as in the edit case
        // below.
        Shadows.shadowOf(act).receiveResult(sign, Activity.RESULT_OK, null);
        return Shadows.shadowOf(act).getNextStartedActivity();
    }

    /** The row of the component of itemType, laid out. */
    private static View row(HHCreateAct act, int itemType) {
        RecyclerView list = act.findViewById(R.id.recycler);
        // A 20000-pixel height lays out every row at once. Without it,
        // findViewHolderForAdapterPosition could return null for rows below the visible area.
        list.measure(1080, 20000);
        list.layout(0, 0, 1080, 20000);
        // Matches on getItemType and returns the first row of that type.
        for (int i = 0; i < act.viewModel.entities.size(); i++) {
            if (act.viewModel.entities.get(i).getItemType() == itemType) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError(itemType);
    }

    @Test
    public void formShowsComponentsChecksThemAndSubmitsToSignature() {
        HHCreateAct act = openForm(HHCreateAct.class);
        // The expert's consult gives nine components, and the adapter shows all nine.
        assertEquals(9, act.viewModel.entities.size());
        RecyclerView list = act.findViewById(R.id.recycler);
        assertEquals(9, list.getAdapter().getItemCount());
        // checkSubmit returns the first failing rule's message, or null when the form passes. With
        // nothing filled the name is reported first, and once a name is set the age is reported
        // next.
        assertEquals(act.getString(R.string.hh_create_error_patient_name), act.viewModel.checkSubmit());
        entity(act, PatientEntity.class).patientInfoViewModel.name.set("王五");
        assertEquals(act.getString(R.string.hh_create_error_patient_age), act.viewModel.checkSubmit());
        fill(act);
        assertNull(act.viewModel.checkSubmit());
        act.findViewById(R.id.submit).performClick();
        // Submitting creates the order on the server asynchronously. The signature screen is only
        // started once orderId is set.
        TestServer.waitFor(() -> act.viewModel.orderId != null);
        Intent sign = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(HHCommitSignAct.class.getName(), sign.getComponent().getClassName());
        // Looks up the stored consultation by its orderid, so the patient name and title are
        // checked as the server saved them.
        JsonObject order = server.find("consultations", "orderid", act.viewModel.orderId);
        assertEquals("王五", order.getAsJsonObject("patient").get("name").getAsString());
        assertEquals("反复胸痛一周", order.get("title").getAsString());
    }

    @Test
    public void photosUploadIntoTheirComponentAndDicomRowsAreChecked() throws Exception {
        HHCreateAct act = openForm(HHCreateAct.class);
        fill(act);
        File file = File.createTempFile("case", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        // The photo component's index in entities is the position the picking event must carry.
        int position = act.viewModel.entities.indexOf(entity(act, HHPhotoTextEntity.class));
        // The component's add button asks the form to pick; the gallery stand-in returns the file.
        System.setProperty("hh.picker.files", file.getPath());
        org.greenrobot.eventbus.EventBus.getDefault().post(new HHCreateEvent(HHCreateEventType.photo, position));
        HHPhotoTextEntity photos = entity(act, HHPhotoTextEntity.class);
        TestServer.waitFor(() -> photos.photoTextViewModel.thumbnail.haveImages());
        System.clearProperty("hh.picker.files");
        // The upload may already be done by now, so the uploading error is only checked while
        // uploading() is still true.
        if (photos.uploading()) assertEquals(act.getString(R.string.hh_create_error_uploading), act.viewModel.checkSubmit());
        TestServer.waitFor(() -> !photos.uploading());
        // A finished upload leaves an s3key on the component's first image.
        assertNotNull(photos.photoTextViewModel.thumbnail.images.get(0).s3key);
        HHDicomEntity dicom = entity(act, HHDicomEntity.class);
        // A new DICOM time row with only a date fails both canSubmit and the form check. Setting
        // its number clears both errors.
        HHDicomTimeViewModel time = dicom.dicomViewModel.viewModel.addNewTimeModel();
        time.date.set("2026-12-01");
        assertFalse(dicom.canSubmit());
        assertEquals(act.getString(R.string.hh_create_error_dicom), act.viewModel.checkSubmit());
        time.dicomNumber.set("CT123");
        assertTrue(dicom.canSubmit());
        assertNull(act.viewModel.checkSubmit());
        HHDicomTimeViewModel second = dicom.dicomViewModel.viewModel.addNewTimeModel();
        // delAlert shows a confirmation dialog, and the row is only marked deleted after the
        // positive button is pressed.
        second.delAlert(act);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> second.deleted.get());

        // a photo row bound again opens its new photos
        pacs.app.hhmedic.com.conslulation.create.widget.HHPhotoDemoView demo = new pacs.app.hhmedic.com.conslulation.create.widget.HHPhotoDemoView(act, null);
        demo.bindViewModel(new ArrayList<>(Arrays.asList(new HHCaseImageModel("https://img.example/old.jpg"))));
        demo.bindViewModel(new ArrayList<>(Arrays.asList(new HHCaseImageModel("https://img.example/a.jpg"), new HHCaseImageModel("https://img.example/b.jpg"))));
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> photoRow = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) demo.findViewById(R.id.recycler)).getAdapter();
        photoRow.getOnItemClickListener().onItemClick(photoRow, demo, 1);
        assertEquals("https://img.example/b.jpg", pacs.app.hhmedic.com.media.image.ImageDataHolder.getInstance().getData().get(1).imageurl);
    }

    @Test
    public void signatureIsUploadedAndSavedOnTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHCommitSignAct.class).putExtra("orderId", "C1001");
        HHCommitSignAct act = Robolectric.buildActivity(HHCommitSignAct.class, intent).setup().get();
        View canvas = act.findViewById(R.id.draw_view);
        // Submit starts disabled and is only enabled once something has been drawn.
        assertFalse(act.findViewById(R.id.submit).isEnabled());
        // A down, move and up sequence from (10,10) to (60,40) draws one stroke on the canvas.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        TestServer.waitFor(() -> act.findViewById(R.id.submit).isEnabled());
        act.findViewById(R.id.submit).performClick();
        // The activity finishes with RESULT_OK once the upload succeeds, and the server's first
        // orderSigns entry names the order.
        TestServer.waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(act).getResultCode());
        assertEquals("C1001", server.array("orderSigns").get(0).getAsJsonObject().get("orderId").getAsString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void genePicksComeBackPricedAndImmunoListIsGrouped() {
        // The gene list starts from an empty list of earlier picks and loads three rows from the
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHGeneListAct.class).putExtra("data", new ArrayList<HHGeneItemModel>());
        HHGeneListAct genes = Robolectric.buildActivity(HHGeneListAct.class, intent).setup().get();
        RecyclerView list = genes.findViewById(R.id.recycler);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Laying out the list gives it children, so getChildAt(1) is the view for row 1.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // (BRVAH 3.0.14's own click handler needs recyclerview 1.2's getBindingAdapterPosition.)
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list.getChildAt(1), 1);
        genes.findViewById(R.id.finish).performClick();
        // Runs the main looper's pending work so the result intent is set before it is read.
        ShadowLooper.idleMainLooper();
        Intent result = Shadows.shadowOf(genes).getResultIntent();
        List<HHGeneItemModel> picked = (List<HHGeneItemModel>) result.getSerializableExtra("data");
        assertEquals("ALK融合检测", picked.get(0).name);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty intent is enough for this data controller. The callback's first argument is
        // true on success, and waitFor polls until it is.
        HHImmunoListDC dc = new HHImmunoListDC(host, new Intent());
        boolean[] done = {false};
        dc.requestImmunoList((ok, msg) -> done[0] = ok);
        TestServer.waitFor(() -> done[0]);
        // The grouped list holds nine entries, headers included, and starts with the header "C".
        assertEquals(9, dc.getShowList().size());
        assertTrue(dc.getShowList().get(0).isHeader);
        assertEquals("C", dc.getShowList().get(0).header);
    }

    @Test
    public void newConsultationIsConfirmedStoredWithItsExpertAndOpensItsDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HHCheckExpertModel expert = new HHCheckExpertModel();
        expert.expertId = "20001";
        // The route with expert 20001 and "normal" is expected to start the quick form, which
        // openStarted checks.
        HHExpertRoute.forward2Create(host, expert, "normal");
        HHQuickCreateAct act = openStarted(host);
        fill(act);
        // row() finds components by item type: 8 is the report, 13 the gene test and 15 the immuno
        // component, each checked by its title.
        assertEquals("检查报告", ((TextView) row(act, 8).findViewById(R.id.title)).getText().toString());
        assertEquals("基因检测", ((TextView) row(act, 13).findViewById(R.id.title)).getText().toString());
        View immuno = row(act, 15);
        assertEquals("免疫组化", ((TextView) immuno.findViewById(R.id.title)).getText().toString());
        ((TextView) immuno.findViewById(R.id.immuno_name)).setText("Ki-67");
        ((TextView) immuno.findViewById(R.id.immuno_result)).setText("阳性 30%");
        HHPhotoTextEntity photos = entity(act, HHPhotoTextEntity.class);
        System.setProperty("hh.picker.files", image().getPath());
        org.greenrobot.eventbus.EventBus.getDefault().post(new HHCreateEvent(HHCreateEventType.photo, act.viewModel.entities.indexOf(photos)));
        System.clearProperty("hh.picker.files");
        // Both the thumbnail and a finished upload are awaited, because submitting while uploading
        // would fail the form check.
        TestServer.waitFor(() -> photos.photoTextViewModel.thumbnail.haveImages() && !photos.uploading());

        Intent detail = submitAndSign(act);
        assertEquals(HHConsulationDetailAct.class.getName(), detail.getComponent().getClassName());
        JsonObject order = server.find("consultations", "orderid", detail.getStringExtra("orderId"));
        assertEquals("反复胸痛一周", order.get("title").getAsString());
        // The immuno text typed into the row is found in the stored component of item type 15.
        JsonObject tag = HHServer.find(order.getAsJsonArray("components"), "itemType", 15).getAsJsonArray("immunos").get(0).getAsJsonObject();
        assertEquals("阳性 30%", tag.get("result").getAsString());
        ActivityController<HHConsulationDetailAct> shown = Robolectric.buildActivity(HHConsulationDetailAct.class, detail).setup();
        forms.add(shown);
        // viewModel is a non-public field read by reflection. It stays null until the detail has
        // loaded.
        TestServer.waitFor(() -> TestServer.field(shown.get(), "viewModel") != null);
        HHConsDetailViewModel viewModel = (HHConsDetailViewModel) TestServer.field(shown.get(), "viewModel");
        assertEquals("李心", viewModel.getDetailData().order.expert.name);
        assertEquals("反复胸痛一周", viewModel.getmMessageList().get(0).getModel().content);
        // The second message's image address ends with the uploaded image's s3key, so media are
        // stored as loadable addresses.
        assertTrue(viewModel.getmMessageList().get(1).getModel().images.get(0).endsWith(photos.photoTextViewModel.thumbnail.images.get(0).s3key));
        viewModel.receipt(); // the browser loads the page without a session
        // The started page's web_url is fetched directly, and its body must state the amount of
        // 400.0.
        try (InputStream in = new URL(Shadows.shadowOf(shown.get()).getNextStartedActivity().getStringExtra("web_url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("金额：400.0 元"));
        }

        // changed from its detail: once signed, that detail reloads and no second one opens
        org.greenrobot.eventbus.EventBus.getDefault().post(new HHConsulationEvent(HHCEventType.Edit, 0));
        Intent edit = Shadows.shadowOf(shown.get()).getNextStartedActivity();
        // The controller is built without setup, so the calling activity can be set before the
        // form is created.
        ActivityController<HHQuickCreateAct> change = Robolectric.buildActivity(HHQuickCreateAct.class, edit);
        Shadows.shadowOf(change.get()).setCallingActivity(shown.get().getComponentName());
        forms.add(change.setup());
        TestServer.waitFor(() -> !change.get().viewModel.entities.isEmpty());
        fill(change.get());
        entity(change.get(), TextEntity.class).textViewModel.content.set("胸痛加重");
        // A form opened for a result from a detail finishes with RESULT_OK and starts nothing
        // after signing, so submitAndSign returns null.
        assertNull(submitAndSign(change.get()));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(change.get()).getResultCode());
        // Passing that result back to the detail makes it reload, which is awaited through its
        // changed title.
        Shadows.shadowOf(shown.get()).receiveResult(edit, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "胸痛加重".equals(((HHConsDetailViewModel) TestServer.field(shown.get(), "viewModel")).getDetailData().order.title));
    }

    /**
     * Writes a 2048-byte temporary .jpg for the picker to return.
     */
    private static File image() throws java.io.IOException {
        File image = File.createTempFile("case", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[2048]);
        }
        return image;
    }

    @Test
    public void wldOrderEndsOnItsProjectsSuccessScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HHConsulationModel wld = new HHConsulationModel();
        wld.orderid = "W1002";
        wld.orderType = "WLD";
        // The WLD order W1002 goes through its own route, and after signing it ends on the success
        // screen instead of the detail.
        HHConsultationRoute.editWldOrder(host, wld, null);
        HHQuickCreateAct act = openStarted(host);
        fill(act);
        Intent success = submitAndSign(act);
        assertEquals(SubmitSuccessAct.class.getName(), success.getComponent().getClassName());
        SubmitSuccessAct done = Robolectric.buildActivity(SubmitSuccessAct.class, success).setup().get();
        done.findViewById(R.id.detail_button).performClick();
        Intent detail = Shadows.shadowOf(done).getNextStartedActivity();
        assertEquals(ItemDetailAct.class.getName(), detail.getComponent().getClassName());
        // The detail button passes the id as a long extra. The default of 0 here would mean the
        // extra was missing.
        assertEquals(2L, detail.getLongExtra("id", 0));
    }

    @Test
    public void reopenedDraftPlaysItsVoiceNoteAndLoadsItsImages() throws Exception {
        File voice = File.createTempFile("voice", ".amr");
        File image = File.createTempFile("case", ".jpg");
        for (File f : new File[]{voice, image}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[2048]);
            }
        }
        // The downloader's service runs in this process: bindService hands its binder over.
        FileDownloadService.SeparateProcessService downloads = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // Maps the service's component to the binder from onBind, so a bindService call for it
        // gets that binder.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(), downloads.onBind(bind));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HHConsulationModel draft = new HHConsulationModel();
        draft.orderid = "C1000";
        // The first pass fills draft C1000 with an immuno result, a voice note and a photo. It
        // waits until both the voice file key and the image upload exist before submitting.
        HHConsultationRoute.forwardEditConsultation(host, draft);
        HHQuickCreateAct act = openStarted(host);
        fill(act);
        HHImmunoItemViewModel immuno = entity(act, HHImmunoEntity.class).getBindViewModel().getmItems().get(0);
        immuno.name.set("CK7");
        immuno.result.set("阳性");
        HHTextViewModel text = entity(act, TextEntity.class).textViewModel;
        text.getVoice().addVoicePath(voice.getPath());
        System.setProperty("hh.picker.files", image.getPath());
        org.greenrobot.eventbus.EventBus.getDefault().post(new HHCreateEvent(HHCreateEventType.photo, act.viewModel.entities.indexOf(entity(act, HHPhotoTextEntity.class))));
        System.clearProperty("hh.picker.files");
        HHPhotoTextEntity photos = entity(act, HHPhotoTextEntity.class);
        TestServer.waitFor(() -> text.getVoice().fileKey != null && photos.photoTextViewModel.thumbnail.haveImages() && !photos.uploading());
        submitAndSign(act);

        // Calling the route again for the same draft opens a new form that loads the saved values
        // from the server.
        HHConsultationRoute.forwardEditConsultation(host, draft);
        HHQuickCreateAct again = openStarted(host);
        String voiceUrl = entity(again, TextEntity.class).textViewModel.getVoice().getmVoicePath();
        String imageUrl = entity(again, HHPhotoTextEntity.class).photoTextViewModel.thumbnail.images.get(0).imageurl;
        // Item type 3 is the row that shows the text component's voice note.
        View voiceRow = row(again, 3);
        // (the downloader posts its progress to the main thread 10 ms apart: the clock moves on)
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return voiceRow.findViewById(R.id.loading_voice).getVisibility() != View.VISIBLE;
        });
        // A hidden error view after loading ends means the voice download succeeded.
        assertEquals(View.GONE, voiceRow.findViewById(R.id.error).getVisibility());
        voiceRow.findViewById(R.id.voiceView).findViewById(R.id.voice_layout).performClick();
        // Tapping the voice layout plays the cached file at the path HHVoiceCache derives from the
        // voice URL.
        assertTrue(HHAudioPlayer.getInstance(again).playing(HHVoiceCache.createPath(voiceUrl, again)));
        // The player is a shared instance, so it is stopped before the test ends.
        HHAudioPlayer.getInstance(again).stop();
        try (InputStream in = new URL(imageUrl).openStream()) {
            // The loaded image address must serve exactly the bytes that were uploaded.
            assertEquals(image.length(), in.readAllBytes().length);
        }
        assertEquals("阳性", entity(again, HHImmunoEntity.class).getBindViewModel().getmItems().get(0).result.get());
    }
}

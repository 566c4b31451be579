/*
 * Issue 8: the create form from an expert's consult (components from the server as widgets), its
 * checks, media upload into a component, DICOM rows, gene and immuno picks, the quick form's
 * confirmation, submit to signature, and the success screen's detail button.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;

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
import java.util.ArrayList;
import java.util.List;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHDicomEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHPhotoTextEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.PatientEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.TextEntity;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEventType;
import pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomTimeViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPatientInfoViewModel;
import pacs.app.hhmedic.com.conslulation.gene.HHGeneListAct;
import pacs.app.hhmedic.com.conslulation.immuno.data.HHImmunoListDC;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.item.ItemDetailAct;

@RunWith(RobolectricTestRunner.class)
public class HHCreateTest {
    private HHServer server;
    private final List<ActivityController<?>> forms = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start(10001);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> form : forms) form.destroy();
        TestServer.stop(server);
    }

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

    private static <E> E entity(HHCreateAct act, Class<E> type) {
        for (HHCreateEntity e : act.viewModel.entities) if (type.isInstance(e)) return type.cast(e);
        throw new AssertionError(type.getSimpleName());
    }

    private static void fill(HHCreateAct act) {
        HHPatientInfoViewModel p = entity(act, PatientEntity.class).patientInfoViewModel;
        p.name.set("王五");
        p.age.set("45");
        p.male.set(true);
        entity(act, TextEntity.class).textViewModel.content.set("反复胸痛一周");
    }

    @Test
    public void formShowsComponentsChecksThemAndSubmitsToSignature() {
        HHCreateAct act = openForm(HHCreateAct.class);
        assertEquals(9, act.viewModel.entities.size());
        RecyclerView list = act.findViewById(R.id.recycler);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(act.getString(R.string.hh_create_error_patient_name), act.viewModel.checkSubmit());
        entity(act, PatientEntity.class).patientInfoViewModel.name.set("王五");
        assertEquals(act.getString(R.string.hh_create_error_patient_age), act.viewModel.checkSubmit());
        fill(act);
        assertNull(act.viewModel.checkSubmit());
        act.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> act.viewModel.orderId != null);
        Intent sign = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(HHCommitSignAct.class.getName(), sign.getComponent().getClassName());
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
        int position = act.viewModel.entities.indexOf(entity(act, HHPhotoTextEntity.class));
        // The component's add button asks the form to pick; the gallery stand-in returns the file.
        System.setProperty("hh.picker.files", file.getPath());
        org.greenrobot.eventbus.EventBus.getDefault().post(new HHCreateEvent(HHCreateEventType.photo, position));
        HHPhotoTextEntity photos = entity(act, HHPhotoTextEntity.class);
        TestServer.waitFor(() -> photos.photoTextViewModel.thumbnail.haveImages());
        System.clearProperty("hh.picker.files");
        if (photos.uploading()) assertEquals(act.getString(R.string.hh_create_error_uploading), act.viewModel.checkSubmit());
        TestServer.waitFor(() -> !photos.uploading());
        assertNotNull(photos.photoTextViewModel.thumbnail.images.get(0).s3key);
        HHDicomEntity dicom = entity(act, HHDicomEntity.class);
        HHDicomTimeViewModel time = dicom.dicomViewModel.viewModel.addNewTimeModel();
        time.date.set("2026-12-01");
        assertFalse(dicom.canSubmit());
        assertEquals(act.getString(R.string.hh_create_error_dicom), act.viewModel.checkSubmit());
        time.dicomNumber.set("CT123");
        assertTrue(dicom.canSubmit());
        assertNull(act.viewModel.checkSubmit());
        HHDicomTimeViewModel second = dicom.dicomViewModel.viewModel.addNewTimeModel();
        second.delAlert(act);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> second.deleted.get());
    }

    @Test
    public void signatureIsUploadedAndSavedOnTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHCommitSignAct.class).putExtra("orderId", "C1001");
        HHCommitSignAct act = Robolectric.buildActivity(HHCommitSignAct.class, intent).setup().get();
        View canvas = act.findViewById(R.id.draw_view);
        assertFalse(act.findViewById(R.id.submit).isEnabled());
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        TestServer.waitFor(() -> act.findViewById(R.id.submit).isEnabled());
        act.findViewById(R.id.submit).performClick();
        TestServer.waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(act).getResultCode());
        assertEquals("C1001", server.array("orderSigns").get(0).getAsJsonObject().get("orderId").getAsString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void genePicksComeBackPricedAndImmunoListIsGrouped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHGeneListAct.class).putExtra("data", new ArrayList<HHGeneItemModel>());
        HHGeneListAct genes = Robolectric.buildActivity(HHGeneListAct.class, intent).setup().get();
        RecyclerView list = genes.findViewById(R.id.recycler);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // (BRVAH 3.0.14's own click handler needs recyclerview 1.2's getBindingAdapterPosition.)
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list.getChildAt(1), 1);
        genes.findViewById(R.id.finish).performClick();
        ShadowLooper.idleMainLooper();
        Intent result = Shadows.shadowOf(genes).getResultIntent();
        List<HHGeneItemModel> picked = (List<HHGeneItemModel>) result.getSerializableExtra("data");
        assertEquals("ALK融合检测", picked.get(0).name);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HHImmunoListDC dc = new HHImmunoListDC(host, new Intent());
        boolean[] done = {false};
        dc.requestImmunoList((ok, msg) -> done[0] = ok);
        TestServer.waitFor(() -> done[0]);
        assertEquals(9, dc.getShowList().size());
        assertTrue(dc.getShowList().get(0).isHeader);
        assertEquals("C", dc.getShowList().get(0).header);
    }

    @Test
    public void quickFormConfirmsPatientAndSuccessOpensItemDetail() {
        HHQuickCreateAct act = openForm(HHQuickCreateAct.class);
        fill(act);
        act.findViewById(R.id.submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("王五"));
        SubmitSuccessAct.Companion.show(act, 7L);
        Intent success = Shadows.shadowOf(act).getNextStartedActivity();
        SubmitSuccessAct done = Robolectric.buildActivity(SubmitSuccessAct.class, success).setup().get();
        done.findViewById(R.id.detail_button).performClick();
        Intent detail = Shadows.shadowOf(done).getNextStartedActivity();
        assertEquals(ItemDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(7L, detail.getLongExtra("id", 0));
    }
}

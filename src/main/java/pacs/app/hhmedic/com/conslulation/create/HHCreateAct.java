/*
 * The create (or edit) consultation form. The form's components come from the server
 * (requestComponent) and are shown by HHCreateAdapter as the widgets of their item types. Photos
 * and videos are picked for a component (HHCreateEvent photo/video), copied and uploaded through
 * the view model's uploader, whose results go back to the entities. Gene and immuno components
 * open their pick screens; a meter url opens HHEditMeterAct, whose data comes back as an
 * HHCreateEvent. Submit checks every component (canSubmit, getErrorCode), saves the order, asks
 * for the order's signature (HHCommitSignAct) and then opens the new order's detail (a WLD
 * order: its project's SubmitSuccessAct); an order changed from its detail goes back to it.
 */
package pacs.app.hhmedic.com.conslulation.create;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHCaseImageModel;
import app.galmenix.com.hhsdk.utils.HHFileUtils;

import com.galmenix.matisse.Matisse;
import com.picker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHConsulationDetailAct;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.conslulation.create.adapter.HHCreateAdapter;
import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHGeneEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHGeneItemEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHImmunoEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHUrlEntity;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEventType;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHCreateDataController;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHCreateViewModel;
import pacs.app.hhmedic.com.conslulation.gene.HHGeneListAct;
import pacs.app.hhmedic.com.conslulation.immuno.HHImmunoListAct;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;
import pacs.app.hhmedic.com.conslulation.meter.HHEditMeterAct;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;
import pacs.app.hhmedic.com.media.HHUploadListener;
import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.uikit.HHBindActivity;

public class HHCreateAct extends HHBindActivity {
    /**
     * Request codes that onActivityResult tells apart; the sign branch reads no data, only the
     * result code.
     */
    static final int REQUEST_PICK = 10001;
    static final int REQUEST_GENE = 2001;
    static final int REQUEST_IMMUNO = 2002;
    static final int REQUEST_SIGN = 10003;

    protected HHCreateViewModel viewModel;
    protected HHCreateDataController dataController;
    /**
     * A method reference, so every component request reports to onComponentsResult unless this
     * field is replaced.
     */
    protected HHDataControllerListener dataListener = this::onComponentsResult;
    protected HHCreateAdapter adapter;
    /**
     * Row of the last photo or video event, because the picker result carries only uris; it stays
     * -1 until such an event arrives.
     */
    private int pickPosition = -1;
    /**
     * The gene or immuno entity last tapped, so the pick screen's result goes back to that
     * component.
     */
    private HHCreateEntity pickEntity;

    /**
     * Registered on the uploader in onCreate and removed in onDestroy, so upload results reach
     * only a live form.
     */
    private final HHUploadListener uploadListener = new HHUploadListener() {
        @Override
        public void onFail(String error, String path) {
            // Only the first entity whose setError accepts the failed path is marked; the loop
            // then stops.
            for (HHCreateEntity entity : viewModel.entities) {
                if (entity.setError(path)) break;
            }
            adapter.notifyDataSetChanged();
            showToast(error);
        }

        @Override
        public void onProgress(int progress, String path) {
        }

        @Override
        public void onSuccess(HHUploadResponse response) {
            // Every entity is offered the response, because any of them may hold the uploaded
            // file; unlike onFail the loop does not stop early.
            for (HHCreateEntity entity : viewModel.entities) {
                entity.updateContent(response);
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_create);
        setupToolbar(findViewById(R.id.toolbar));
        setTitle(R.string.hh_create_title);
        // A serialized order under "model", as the routes pass for a draft or an order to change,
        // builds the view model from that order; anything else builds it from the intent's other
        // extras.
        Serializable model = getIntent().getSerializableExtra("model");
        viewModel = model instanceof HHConsulationModel ? createViewModel((HHConsulationModel) model) : createViewModelFromIntent();
        viewModel.uploader.addListener(uploadListener);
        dataController = new HHCreateDataController(this, viewModel);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the view model's own entity list, and later changes are shown
        // through notify calls rather than by handing it a new list.
        adapter = new HHCreateAdapter(viewModel.entities);
        adapter.itemClick = new HHCreateAdapter.OnCreateItemClick() {
            @Override
            public void onPick(HHCreateEntity entity) {
                pick(entity);
            }

            @Override
            public void onUrl(HHUrlEntity entity, HHCaseImageModel url) {
                // Started without a result: the meter data comes back as a meter HHCreateEvent
                // handled in onCreateEvent.
                Intent intent = new Intent(HHCreateAct.this, HHEditMeterAct.class);
                intent.putExtra("url", url.imageurl);
                intent.putExtra("content", url.content);
                startActivity(intent);
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.submit).setOnClickListener(this::onSubmitClick);
        // Registered here and unregistered in onDestroy, so photo, video, delete and meter events
        // reach this form while it exists.
        EventBus.getDefault().register(this);
        loadOrRequestComponents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        viewModel.uploader.removeListener(uploadListener);
    }

    protected HHCreateViewModel createViewModel(HHConsulationModel consulation) {
        return new HHCreateViewModel(this, consulation);
    }

    protected HHCreateViewModel createViewModelFromIntent() {
        return new HHCreateViewModel(this, getIntent());
    }

    protected void loadOrRequestComponents() {
        // Components are fetched from the server only when the view model asks for them; otherwise
        // the entities it already holds are shown as they are.
        if (viewModel.needRequestComponent()) {
            requestComponents();
        } else {
            onComponentsLoaded();
        }
    }

    protected void requestComponents() {
        showLoading();
        dataController.requestComponent(dataListener);
    }

    private void onComponentsResult(boolean success, String msg) {
        hideLoading();
        if (success) {
            // The controller's mData becomes the view model's components before the list
            // refreshes; on failure the form stays as it was and only the message is shown.
            viewModel.setComponents(dataController.mData);
            onComponentsLoaded();
        } else {
            showToast(msg);
        }
    }

    protected void onComponentsLoaded() {
        adapter.notifyDataSetChanged();
    }

    private void onSubmitClick(View v) {
        // checkSubmit returns null when the form passes, otherwise the message to show, and
        // nothing is saved.
        String error = viewModel.checkSubmit();
        if (error != null) {
            showToast(error);
            return;
        }
        onSubmitted();
    }

    /** The form passed its checks; the quick form asks to confirm the patient first. */
    protected void onSubmitted() {
        handleSubmitResult();
    }

    protected void handleSubmitResult() {
        showProgress(null);
        // The order is saved first; only on success does the signature screen open for
        // viewModel.orderId, and on failure the form stays open with the message.
        dataController.submit((success, msg) -> {
            hideLoading();
            if (success) {
                HHCommitSignAct.Companion.sign(this, viewModel.orderId);
            } else {
                showToast(msg);
            }
        });
    }

    private void pick(HHCreateEntity entity) {
        pickEntity = entity;
        // Both gene entity kinds open the gene list with a copy of their current selection, or an
        // empty list when there is none, so the pick screen never changes the entity's own list.
        if (entity instanceof HHGeneEntity || entity instanceof HHGeneItemEntity) {
            Intent intent = new Intent(this, HHGeneListAct.class);
            List<HHGeneItemModel> genes = entity instanceof HHGeneEntity
                    ? ((HHGeneEntity) entity).getBindViewModel().selected : ((HHGeneItemEntity) entity).getSelected();
            intent.putExtra("data", genes == null ? new ArrayList<HHGeneItemModel>() : new ArrayList<>(genes));
            // The order id is passed only once the view model has one.
            if (viewModel.orderId != null) intent.putExtra("orderId", viewModel.orderId);
            startActivityForResult(intent, REQUEST_GENE);
        } else if (entity instanceof HHImmunoEntity) {
            HashMap<String, HHImmunoTag> picked = new HashMap<>();
            // Tags are keyed by name, so two tags with the same name leave only the last; the list
            // screen returns the same map shape under "data".
            for (HHImmunoTag tag : ((HHImmunoEntity) entity).getBindViewModel().tags()) picked.put(tag.name, tag);
            Intent intent = new Intent(this, HHImmunoListAct.class);
            intent.putExtra("data", picked);
            startActivityForResult(intent, REQUEST_IMMUNO);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateEvent(HHCreateEvent event) {
        switch (event.type) {
            // Photo and video both remember the row first so the picked files can be matched to it
            // when the result returns.
            case photo:
                pickPosition = event.position;
                PhotoPicker.picker(this);
                break;
            case video:
                pickPosition = event.position;
                PhotoPicker.forImageAndVideo(this);
                break;
            case delMedia:
                // Deleted paths are removed from every media-holding entity, not only the one that
                // sent the event.
                for (HHCreateEntity entity : viewModel.entities) {
                    if (entity.filterMedia()) entity.removeContent(event.paths);
                }
                adapter.notifyDataSetChanged();
                break;
            case meter:
                // The first url entity whose update accepts the event's url takes the meter data;
                // the rest are skipped.
                for (HHCreateEntity entity : viewModel.entities) {
                    if (entity instanceof HHUrlEntity && ((HHUrlEntity) entity).update(event.url, event.data)) break;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /** Adds the picked files to the component at position and uploads them. */
    protected void addMedia(int position, List<String> paths) {
        HHCreateEntity entity = viewModel.entityAt(position);
        // An unknown position or an empty pick changes nothing and uploads nothing.
        if (entity == null || paths == null || paths.isEmpty()) return;
        ArrayList<HHCaseImageModel> models = new ArrayList<>();
        for (String path : paths) models.add(new HHCaseImageModel(path));
        // The local paths are shown in the component at once and then queued for upload; the
        // upload listener later hands the server response to every entity.
        entity.updateContent(models);
        viewModel.uploader.addFilePaths(paths);
        // Only the picked row is redrawn, unlike the other handlers which refresh the whole list.
        adapter.notifyItemChanged(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing, including a cancelled signature, which leaves the
        // form open.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PICK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            // The picked uris are copied to local files before upload and land on the row saved by
            // the last photo or video event.
            addMedia(pickPosition, HHFileUtils.copyFiles(this, uris));
        } else if (requestCode == REQUEST_GENE && data != null) {
            List<HHGeneItemModel> genes = (List<HHGeneItemModel>) data.getSerializableExtra("data");
            // A gene component replaces its selection with the returned list, while a gene item
            // component replaces its data with it.
            if (pickEntity instanceof HHGeneEntity) ((HHGeneEntity) pickEntity).updateSelectGenes(genes);
            if (pickEntity instanceof HHGeneItemEntity) ((HHGeneItemEntity) pickEntity).updateDatas(genes);
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_IMMUNO && data != null && pickEntity instanceof HHImmunoEntity) {
            HashMap<String, HHImmunoTag> picked = (HashMap<String, HHImmunoTag>) data.getSerializableExtra("data");
            // A missing map is passed on as null tags.
            Collection<HHImmunoTag> tags = picked == null ? null : picked.values();
            ((HHImmunoEntity) pickEntity).updateImmnuo(tags);
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SIGN) {
            // After signing, a WLD order opens its project's success page with the submit result's
            // project id, or 0 when there is no result; any other order opens its detail unless
            // this form was started by that detail, which reloads itself on this RESULT_OK.
            if (viewModel.order != null && TextUtils.equals(viewModel.order.orderType, "WLD")) {
                SubmitSuccessAct.Companion.show(this, dataController.result == null ? 0 : dataController.result.projectId);
            } else if (getCallingActivity() == null || !HHConsulationDetailAct.class.getName().equals(getCallingActivity().getClassName())) {
                HHConsultationRoute.forward2Detail(this, viewModel.orderId, null, false);
            }
            // RESULT_OK tells the calling screen the order was saved and signed before the form
            // closes.
            setResult(RESULT_OK);
            finish();
        }
    }
}

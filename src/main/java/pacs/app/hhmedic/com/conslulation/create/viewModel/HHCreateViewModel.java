/*
 * The create form's state: which order (a draft or a new one for an expert), its components as
 * entities with their view models, the uploader their media go through, the submit checks and
 * the submitted body.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateErrorCode;
import pacs.app.hhmedic.com.conslulation.create.entity.HHDicomEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHGeneEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHGeneItemEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHImmunoEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHPhotoEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHPhotoTextEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHTipEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHUrlEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.PatientEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.TextEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.TypeEntity;
import pacs.app.hhmedic.com.conslulation.create.model.HHComponentModel;
import pacs.app.hhmedic.com.conslulation.create.model.HHCreateComponents;
import pacs.app.hhmedic.com.conslulation.create.viewModel.immuno.HHImmunoViewModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.media.HHUploader;

/**
 * Holds which order the form belongs to and its entities; setComponents builds the entities from
 * the server's components, checkSubmit validates them in order, and submitBody turns them into the
 * request body.
 */
public class HHCreateViewModel {
    protected final Activity context;
    public String orderId;
    public String expertId;
    public String oldOrderId;
    public String provideType;
    public HHConsulationModel order;
    /**
     * One uploader, created with the activity, is shared by the text and photo-text view models
     * built in createEntity.
     */
    public final HHUploader uploader;
    /**
     * Entities in the server's component order, without the components of unknown type; an
     * entity's index here equals the position its view model was given.
     */
    public final ArrayList<HHCreateEntity> entities = new ArrayList<>();

    /**
     * With a null order, orderId, provideType and expertId stay null until the intent, the server
     * or a submit sets them.
     */
    public HHCreateViewModel(Activity context, HHConsulationModel order) {
        this.context = context;
        this.order = order;
        this.uploader = new HHUploader(context);
        if (order != null) {
            orderId = order.orderid;
            provideType = order.provideType;
            if (order.expert != null) expertId = order.expert.doctorid;
        }
    }

    /**
     * Starts with no order, then reads the "model" extra: an HHConsulationModel resumes that
     * order, while an HHCheckExpertModel starts one for an expert and may carry oldOrderId; any
     * other or missing extra leaves the ids null.
     */
    public HHCreateViewModel(Activity context, Intent intent) {
        this(context, (HHConsulationModel) null);
        Serializable model = intent == null ? null : intent.getSerializableExtra("model");
        if (model instanceof HHConsulationModel) {
            order = (HHConsulationModel) model;
            orderId = order.orderid;
            provideType = order.provideType;
            if (order.expert != null) expertId = order.expert.doctorid;
        } else if (model instanceof HHCheckExpertModel) {
            HHCheckExpertModel check = (HHCheckExpertModel) model;
            expertId = check.expertId;
            orderId = check.orderId;
            oldOrderId = check.oldOrderId;
            provideType = check.provideType;
        }
        // A "P_type" extra overrides the provideType taken from either kind of model.
        if (intent != null && intent.getStringExtra("P_type") != null) {
            provideType = intent.getStringExtra("P_type");
        }
    }

    /**
     * True only while no entities exist: before the components are loaded, or after a load that
     * brought no usable components.
     */
    public boolean needRequestComponent() {
        return entities.isEmpty();
    }

    /**
     * Null fields are left out instead of being sent; this also matters because Guava's
     * ImmutableMap.copyOf throws on null values.
     */
    public ImmutableMap<String, Object> componentParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (orderId != null) params.put("orderId", orderId);
        if (expertId != null) params.put("expertId", expertId);
        if (provideType != null) params.put("provideType", provideType);
        return ImmutableMap.copyOf(params);
    }

    /** Makes the entities (with their view models) of the server's components. */
    public void setComponents(HHCreateComponents data) {
        // Cleared first so a second load replaces the entities instead of appending to them; with
        // null data or null components the form ends up empty.
        entities.clear();
        if (data == null || data.components == null) return;
        // An order id from the server replaces the current one before any entity is built, so
        // photo components receive the new id.
        if (data.orderId != null) orderId = data.orderId;
        for (HHComponentModel c : data.components) {
            // entities.size() is the position, and a null entity is never added, so the position
            // equals the final index; for item types 1, 99 and 8, type 99 is dropped and the photo
            // entity gets position 1.
            HHCreateEntity entity = createEntity(c, entities.size());
            if (entity != null) {
                entity.title = c.title;
                entities.add(entity);
            }
        }
    }

    /**
     * Chooses the entity and view model by itemType; any type without a case returns null and is
     * dropped by setComponents, which also sets the title on each entity.
     */
    private HHCreateEntity createEntity(HHComponentModel c, int position) {
        switch (c.itemType) {
            case 1: {
                TypeEntity e = new TypeEntity(c.id, c.required);
                e.componentTypeViewModel = new HHComponentTypeViewModel(c.title, c.tips);
                return e;
            }
            case 2: {
                PatientEntity e = new PatientEntity(c.id, c.required);
                e.patientInfoViewModel = new HHPatientInfoViewModel(c.patient);
                return e;
            }
            case 3: {
                TextEntity e = new TextEntity(c.id, c.required);
                // The hint is set after construction, so the constructor cannot rely on it.
                e.textViewModel = new HHTextViewModel(uploader, c.title, c.text, c.voiceUrl);
                e.textViewModel.hint = c.hint;
                return e;
            }
            case 6: {
                HHPhotoTextEntity e = new HHPhotoTextEntity(c.id, c.required);
                e.photoTextViewModel = new HHPhotoTextViewModel(uploader, position, c.title, c.images, c.demos, c.voiceUrl);
                return e;
            }
            case 7: {
                HHDicomEntity e = new HHDicomEntity(c.id, c.required);
                e.dicomViewModel = new HHDicomViewModel(c.title, c.tips, c.innerTips, c.needNumber, c.hint);
                // Each saved study becomes a filled row; with no saved studies no row is made
                // here, and checkEmptyTime adds one only when the required check runs.
                if (c.dicoms != null) {
                    for (HHComponentModel.HHDicomTime t : c.dicoms) {
                        HHDicomTimeViewModel time = e.dicomViewModel.viewModel.addNewTimeModel();
                        time.date.set(t.date);
                        time.dicomNumber.set(t.number);
                    }
                }
                return e;
            }
            case 8: {
                HHPhotoEntity e = new HHPhotoEntity(c.id, c.required);
                e.photoViewModel = new HHPhotoViewModel(context, position);
                e.photoViewModel.demos = c.demos;
                e.photoViewModel.diagnosing = c.diagnosing;
                // Null images become an empty list; the orderId passed is the one current when
                // setComponents runs, including a server-given id.
                e.photoViewModel.updateContent(c.images == null ? new ArrayList<>() : c.images, c.video, orderId);
                return e;
            }
            case 10: {
                HHTipEntity e = new HHTipEntity(c.id, c.required);
                e.tipText = c.tips;
                return e;
            }
            case 13: {
                HHGeneEntity e = new HHGeneEntity(c.id, c.required);
                e.geneViewModel = new HHGeneViewModel(c.genes, false);
                return e;
            }
            case 15: {
                HHImmunoEntity e = new HHImmunoEntity(c.id, c.required);
                e.immunoViewModel = new HHImmunoViewModel(c.immunos);
                return e;
            }
            case 17: {
                HHUrlEntity e = new HHUrlEntity(c.id, c.required);
                // Null urls become an empty list, so the entity always has a list that submitBody
                // can convert.
                e.urls = c.urls == null ? new ArrayList<>() : c.urls;
                return e;
            }
            case 18: {
                HHGeneItemEntity e = new HHGeneItemEntity(c.id, c.required);
                e.geneItemViewModel = new HHGeneItemViewModel(c.genes);
                return e;
            }
            default:
                return null;
        }
    }

    /**
     * Bounds-checked lookup: a negative or too-large position gives null instead of throwing, so
     * callers must handle null.
     */
    public HHCreateEntity entityAt(int position) {
        return position >= 0 && position < entities.size() ? entities.get(position) : null;
    }

    /**
     * The first reason the form cannot be submitted (null: it can). The type header (1) is not a
     * field and is skipped.
     */
    public String checkSubmit() {
        // Checks the entities in form order and returns at the first failure; an upload still
        // running is reported before canSubmit is asked, so a component that is both uploading and
        // incomplete shows the upload message.
        for (HHCreateEntity entity : entities) {
            if (entity.getItemType() == 1) continue;
            if (entity.uploading()) {
                return context.getString(R.string.hh_create_error_uploading);
            }
            if (!entity.canSubmit()) {
                HHCreateErrorCode code = entity.getErrorCode();
                // unkown means the entity gave no specific reason, so it is reported as missing
                // data.
                return errorMessage(code == HHCreateErrorCode.unkown ? HHCreateErrorCode.emptyData : code);
            }
        }
        return null;
    }

    /**
     * emptyData, unkown and any code without its own case all give the empty-data message.
     */
    public String errorMessage(HHCreateErrorCode code) {
        switch (code) {
            case imageError: return context.getString(R.string.hh_create_error_image);
            case uploadVoice: return context.getString(R.string.hh_create_error_voice);
            case dicom: return context.getString(R.string.hh_create_error_dicom);
            case geneItems: return context.getString(R.string.hh_create_error_gene);
            case immuno: return context.getString(R.string.hh_create_error_immuno);
            case patientName: return context.getString(R.string.hh_create_error_patient_name);
            case patientNameFromCollection: return context.getString(R.string.hh_create_error_patient_name_collection);
            case patientAge: return context.getString(R.string.hh_create_error_patient_age);
            case patientSex: return context.getString(R.string.hh_create_error_patient_sex);
            default: return context.getString(R.string.hh_create_error_empty);
        }
    }

    /**
     * Always puts imageurl, even when it is null, and adds s3key, ultimemin and content only when
     * they are non-null; an image with a url and an s3key but nothing else gives a map with just
     * those two keys, and a null list gives an empty one.
     */
    private static ArrayList<HashMap<String, Object>> media(ArrayList<HHCaseImageModel> images) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        if (images == null) return list;
        for (HHCaseImageModel m : images) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("imageurl", m.imageurl);
            if (m.s3key != null) item.put("s3key", m.s3key);
            if (m.ultimemin != null) item.put("ultimemin", m.ultimemin);
            if (m.content != null) item.put("content", m.content);
            list.add(item);
        }
        return list;
    }

    /**
     * Null when there is no voice path; otherwise the uploaded file key is preferred, and the path
     * itself is used while no key has been stored.
     */
    private static String voiceValue(HHCreateVoice voice) {
        if (!voice.haveVoicePath()) return null;
        return voice.fileKey != null ? voice.fileKey : voice.getmVoicePath();
    }

    /** The order and every component's value, as sent to /order/submit. */
    public ImmutableMap<String, Object> submitBody() {
        // Every entity adds one map with its id and itemType, so type headers, tips and any entity
        // not matched below are sent with only those two keys.
        ArrayList<HashMap<String, Object>> values = new ArrayList<>();
        for (HHCreateEntity entity : entities) {
            HashMap<String, Object> v = new HashMap<>();
            v.put("id", entity.componentId);
            v.put("itemType", entity.getItemType());
            // The instanceof chain takes the first matching branch, so each entity adds exactly
            // one kind of value.
            if (entity instanceof PatientEntity) {
                HHPatientInfoViewModel p = ((PatientEntity) entity).patientInfoViewModel;
                // Null name and age are sent as "" so the keys are always present.
                v.put("name", p.name.get() == null ? "" : p.name.get());
                v.put("age", p.age.get() == null ? "" : p.age.get());
                v.put("sex", p.sex());
            } else if (entity instanceof TextEntity) {
                HHTextViewModel t = ((TextEntity) entity).textViewModel;
                v.put("text", t.content.get() == null ? "" : t.content.get());
                if (voiceValue(t.getVoice()) != null) v.put("voice", voiceValue(t.getVoice()));
            } else if (entity instanceof HHPhotoTextEntity) {
                HHPhotoTextViewModel t = ((HHPhotoTextEntity) entity).photoTextViewModel;
                v.put("images", media(t.thumbnail.images));
                if (voiceValue(t.getVoice()) != null) v.put("voice", voiceValue(t.getVoice()));
            } else if (entity instanceof HHPhotoEntity) {
                v.put("images", media(((HHPhotoEntity) entity).photoViewModel.thumbnail.images));
            } else if (entity instanceof HHDicomEntity) {
                ArrayList<HashMap<String, Object>> times = new ArrayList<>();
                for (HHDicomTimeViewModel t : ((HHDicomEntity) entity).dicomViewModel.viewModel.timeModels) {
                    // Rows with neither a date nor a number are skipped; a row with only a number
                    // is sent with a null date.
                    if (t.isEmpty()) continue;
                    HashMap<String, Object> time = new HashMap<>();
                    time.put("date", t.date.get());
                    if (!TextUtils.isEmpty(t.dicomNumber.get())) time.put("number", t.dicomNumber.get());
                    times.add(time);
                }
                v.put("dicoms", times);
            } else if (entity instanceof HHGeneEntity) {
                v.put("genes", ((HHGeneEntity) entity).getBindViewModel().selected);
            } else if (entity instanceof HHGeneItemEntity) {
                v.put("genes", ((HHGeneItemEntity) entity).getSelected() == null ? new ArrayList<>() : ((HHGeneItemEntity) entity).getSelected());
            } else if (entity instanceof HHImmunoEntity) {
                v.put("immunos", ((HHImmunoEntity) entity).getBindViewModel().tags());
            } else if (entity instanceof HHUrlEntity) {
                v.put("urls", media(((HHUrlEntity) entity).urls));
            }
            values.add(v);
        }
        // Null top-level ids are left out, so ImmutableMap.copyOf does not throw; components is
        // always present, and is an empty list when there are no entities.
        HashMap<String, Object> body = new HashMap<>();
        if (orderId != null) body.put("orderId", orderId);
        if (oldOrderId != null) body.put("oldOrderId", oldOrderId);
        if (expertId != null) body.put("expertId", expertId);
        if (provideType != null) body.put("provideType", provideType);
        body.put("components", values);
        return ImmutableMap.copyOf(body);
    }
}

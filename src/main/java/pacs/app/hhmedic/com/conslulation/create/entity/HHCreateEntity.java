/*
 * Base type for each component of the create form, holding its component id and required flag.
 * Subclasses give an item type for the multi-item list and supply validation through canSubmit and
 * getErrorCode, plus change tracking through valueChange and resumeValueChange. The upload and
 * content hooks do nothing by default and are overridden only by components that hold media.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import pacs.app.hhmedic.com.media.HHUploadResponse;

public abstract class HHCreateEntity implements MultiItemEntity {
    public int componentId;
    public boolean required;
    public String title;

    public HHCreateEntity(int id, boolean _required) {
        setComponentId(id);
        required = _required;
    }

    public void setComponentId(int id) {
        this.componentId = id;
    }

    public abstract HHCreateErrorCode getErrorCode();

    public abstract boolean canSubmit();

    public abstract boolean valueChange();

    /**
     * Defaults to false; only entities that upload files override it.
     */
    public boolean uploading() {
        return false;
    }

    /**
     * Returns whether this entity accepted the failed path. The default accepts none.
     */
    public boolean setError(String path) {
        return false;
    }

    public abstract void resumeValueChange();

    public void updateContent(HHUploadResponse response) {
    }

    public void updateContent(ArrayList<HHCaseImageModel> models) {
    }

    public boolean sameId(int otherId) {
        return componentId == otherId;
    }

    // item types of the components that carry media
    public boolean filterMedia() {
        // Among the entities here, 6 is HHPhotoTextEntity and 8 is HHPhotoEntity. HHDicomEntity's
        // type 7 is not included.
        int type = getItemType();
        return type == 4
                || type == 6
                || type == 8;
    }

    public void removeContent(ArrayList<String> pathList) {}
}

/*
 * Data of the expert catalogue. Intent extras: "P_type" (provide type, none for every type),
 * "expert_param" (HHExpertParam) and "dept" (an HHDeptModel chosen before, which hides the
 * department switch). The reply holds the sections, the tags and the banners.
 */
package pacs.app.hhmedic.com.expert.list.dataController;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHSubDept;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.expert.HHExpertParam;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertMultiEntity;
import pacs.app.hhmedic.com.expert.list.model.HHBannerList;
import pacs.app.hhmedic.com.expert.list.model.HHExpertListModel;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

/**
 * Loads the expert catalogue through /expert/list and keeps the reply in mData, from which the
 * section rows, tags and banners are read. A type or department changed on screen goes into every
 * request made after the change.
 */
public class HHFindExpertDC extends HHDataController<HHExpertListModel> {
    public String mType;
    public HHExpertParam mParam;
    public ArrayList<HHSubDept> mTags = new ArrayList<>();
    private HHDeptModel mDept;
    /**
     * Fixed at construction from whether the intent carried a department, so hiddenSwitch keeps
     * its answer even after updateDeptList replaces mDept.
     */
    private final boolean deptChosen;

    public HHFindExpertDC(Context context, Intent intent) {
        super(context);
        mParam = (HHExpertParam) intent.getSerializableExtra("expert_param");
        mType = mParam != null ? mParam.type : intent.getStringExtra("P_type");
        // An HHExpertParam in the intent wins over "P_type". Without one, a new param is built
        // from the P_type value, so mParam is not null once the constructor returns.
        if (mParam == null) {
            mParam = new HHExpertParam(mType);
        }
        mDept = (HHDeptModel) intent.getSerializableExtra("dept");
        deptChosen = mDept != null;
    }

    /**
     * True until a department is known, either from the intent or from updateDeptList called with
     * a non-null model.
     */
    public boolean needLoadDeptList() {
        return mDept == null;
    }

    public boolean hiddenSwitch() {
        return deptChosen;
    }

    public boolean haveType() {
        return !TextUtils.isEmpty(mType);
    }

    /**
     * Puts the local "all" tag (id 0) before the server's tags.
     */
    public void addLocalTag() {
        // A fresh list is made on each call, so calling again after a new reply does not repeat
        // the "all" tag. Before any reply, the list holds only the "all" tag.
        mTags = new ArrayList<>();
        HHSubDept all = new HHSubDept();
        all.name = mContext.getString(R.string.hh_expert_tag_all);
        mTags.add(all);
        if (mData != null && mData.tags != null) {
            mTags.addAll(mData.tags);
        }
    }

    public ArrayList<HHExpertMultiEntity> getExpertSection(boolean expanded) {
        return HHExpertMultiEntity.build(mData == null ? null : mData.sections, expanded);
    }

    public HHBannerList getBannerList() {
        return mData == null ? null : mData.banner;
    }

    public void updateDeptList(HHDeptModel model) {
        mDept = model;
    }

    /**
     * Sets both the field and mParam, so later requests and anything that reads mParam see the
     * same type.
     */
    public void updateType(String type) {
        mType = type;
        mParam.type = type;
    }

    public int getTitleRes() {
        // A null type gives the generic title. An empty string falls to the default branch and
        // gets the normal title, even though haveType is false for it.
        if (mType == null) {
            return R.string.hh_find_expert_title;
        }
        switch (mType) {
            case "video":
                return R.string.hh_expert_title_video;
            case "feidao":
                return R.string.hh_expert_title_feidao;
            default:
                return R.string.hh_expert_title_normal;
        }
    }

    public void requestExpertList(HHDataControllerListener listener) {
        request(config(ImmutableMap.<String, Object>builder()), listener);
    }

    public void searchExpertByTag(long tagId, String tagName, HHDataControllerListener listener) {
        // tagId goes into the builder that config then extends, so a search by tag also keeps the
        // current type and department.
        request(config(ImmutableMap.<String, Object>builder().put("tagId", tagId)), listener);
    }

    /**
     * Guava's ImmutableMap builder throws on build when a key was put twice, so callers must not
     * put provideType or deptId themselves.
     */
    private HHConsRequestConfig config(ImmutableMap.Builder<String, Object> builder) {
        if (haveType()) {
            builder.put("provideType", mType);
        }
        // A department with an id of 0 or below adds no deptId to the request.
        if (mDept != null && mDept.id > 0) {
            builder.put("deptId", mDept.id);
        }
        return HHConsRequestConfig.post("/expert/list", new TypeToken<HHModel<HHExpertListModel>>() {
        }.getType(), builder.build(), null);
    }
}

/*
 * Searches experts by keyword. Intent extras: "keyword", "P_type", "expert_param" and, when
 * inviting, "orderId". Results come as one list; the search screen shows them in sections by
 * department and can narrow them to one department (position 0 is every department).
 */
package pacs.app.hhmedic.com.expert.search.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.expert.HHExpertParam;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertMultiEntity;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertSectionEntity;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.model.HHExpertListModel;

/**
 * The calls run in order: search fills mData, initSearchDepart then builds the department choices
 * once from that first result, and updateDepart picks one so the next search sends its id.
 */
public class HHSearchDataController extends HHDataController<ArrayList<HHExpertInfo>> {
    public HHExpertParam mParam;
    public String mType;
    private String keyword;
    private final String orderId;
    /** Departments of the first results, by id; null until initSearchDepart. */
    private ArrayList<Integer> departIds;
    private ArrayList<String> departNames;
    /**
     * Starts at 0, meaning every department.
     */
    private int selectDepart;

    public HHSearchDataController(Context context, Intent intent) {
        super(context);
        keyword = intent.getStringExtra("keyword");
        orderId = intent.getStringExtra("orderId");
        mParam = (HHExpertParam) intent.getSerializableExtra("expert_param");
        // Unlike the catalogue controller, this one creates no param when the intent has none, so
        // mParam may be null.
        mType = mParam != null ? mParam.type : intent.getStringExtra("P_type");
    }

    public String getSearchKey() {
        return keyword;
    }

    public void updateKey(String key) {
        keyword = key;
    }

    public void search(HHDataControllerListener listener) {
        search(false, listener);
    }

    /**
     * forInvite: search for the order of "orderId" (experts already on it cannot be picked).
     */
    public void search(boolean forInvite, HHDataControllerListener listener) {
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        // The keyword key is always sent, as an empty string when there is no keyword.
        builder.put("keyword", keyword == null ? "" : keyword);
        if (!TextUtils.isEmpty(mType)) {
            builder.put("provideType", mType);
        }
        // orderId is sent only when inviting and only when the intent carried one.
        if (forInvite && !TextUtils.isEmpty(orderId)) {
            builder.put("orderId", orderId);
        }
        // Position 0 is every department and sends no deptId. For example, departIds [0, 12, 7]
        // with selectDepart 2 sends deptId 7. Before initSearchDepart, no deptId is sent whatever
        // the position.
        if (departIds != null && selectDepart > 0) {
            builder.put("deptId", departIds.get(selectDepart));
        }
        request(HHConsRequestConfig.post("/expert/search", new TypeToken<HHModel<ArrayList<HHExpertInfo>>>() {
        }.getType(), builder.build(), null), listener);
    }

    public ArrayList<HHExpertSectionEntity> getExpertNoSection() {
        ArrayList<HHExpertSectionEntity> list = new ArrayList<>();
        if (mData != null) {
            for (HHExpertInfo info : mData) {
                // canSelect is set from enable on the mData items themselves, so the change
                // persists for anything else reading mData.
                info.canSelect = info.enable;
                list.add(new HHExpertSectionEntity(info));
            }
        }
        return list;
    }

    public ArrayList<HHExpertMultiEntity> getExpertSection(boolean expanded) {
        LinkedHashMap<String, HHExpertListModel.Section> sections = new LinkedHashMap<>();
        if (mData != null) {
            for (HHExpertInfo info : mData) {
                // Experts are grouped by department name in first-seen order. For example,
                // departments A, B, A give section A with 2 experts and B with 1. A null
                // department gathers under a single null key, which LinkedHashMap allows.
                HHExpertListModel.Section section = sections.get(info.department);
                if (section == null) {
                    section = new HHExpertListModel.Section();
                    section.title = info.department;
                    section.experts = new ArrayList<>();
                    sections.put(info.department, section);
                }
                section.experts.add(info);
            }
        }
        // build then cuts each section to SECTION_LIMIT experts unless expanded.
        return HHExpertMultiEntity.build(new ArrayList<>(sections.values()), expanded);
    }

    public void initSearchDepart() {
        // Runs only once, so later searches narrowed to one department do not shrink the choices.
        // It must follow a successful first search; otherwise only "all" is listed.
        if (departIds != null) {
            return;
        }
        departIds = new ArrayList<>();
        departNames = new ArrayList<>();
        departIds.add(0);
        departNames.add(mContext.getString(R.string.hh_all_depart));
        if (mData != null) {
            for (HHExpertInfo info : mData) {
                // Duplicate deptIds are skipped, and the name comes from the first expert with
                // that id. For example, ids 12, 7, 12 give [0, 12, 7].
                if (!departIds.contains(info.deptId)) {
                    departIds.add(info.deptId);
                    departNames.add(info.department);
                }
            }
        }
    }

    public ArrayList<String> getDepartNames() {
        return departNames == null ? new ArrayList<>() : departNames;
    }

    public void updateDepart(int position) {
        // The position is not checked against the list here; it is read by the next search and by
        // getSelectDepartName.
        selectDepart = position;
    }

    public String getSelectDepartName() {
        // Returns an empty string before initSearchDepart has run.
        return departNames == null ? "" : departNames.get(selectDepart);
    }
}

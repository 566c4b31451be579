/*
 * Loads an MDT group's detail. Intent extras: "expert" (the group as tapped in a list, groupId
 * set) and "expert_param" (HHExpertParam).
 */
package pacs.app.hhmedic.com.expert.list.dataController;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.expert.HHExpertParam;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.model.HHInfoItem;
import pacs.app.hhmedic.com.expert.list.model.HHMdtInfoModel;

/**
 * Loads one MDT group's detail by its groupId through /expert/mdt into mData, then flattens that
 * detail into rows for the detail list. getMdtInfo reads mData, so it belongs after mdtDetail has
 * succeeded.
 */
public class HHMdtInfoDataController extends HHDataController<HHMdtInfoModel> {
    public HHExpertParam mParam;
    private final String groupId;

    public HHMdtInfoDataController(Context context, Intent intent) {
        super(context);
        HHExpertInfo info = (HHExpertInfo) intent.getSerializableExtra("expert");
        // When the "expert" extra is missing, groupId stays null.
        groupId = info == null ? null : info.groupId;
        mParam = (HHExpertParam) intent.getSerializableExtra("expert_param");
    }

    /**
     * Both order ids come from the intent's param, and both are null when no param was passed.
     */
    public String getOrderId() {
        return mParam == null ? null : mParam.orderId;
    }

    public String getOldOrderId() {
        return mParam == null ? null : mParam.oldOrderId;
    }

    public void mdtDetail(HHDataControllerListener listener) {
        request(HHConsRequestConfig.post("/expert/mdt", new TypeToken<HHModel<HHMdtInfoModel>>() {
        }.getType(), ImmutableMap.of("groupId", String.valueOf(groupId)), null), listener);
    }

    public ArrayList<HHInfoItem> getMdtInfo() {
        // Rows come in this order: an introduction row when its text is not empty, then one row
        // per member; groupBase is not part of the list. For example, an introduction plus 3
        // members gives 4 rows, while no introduction and no members gives an empty list.
        ArrayList<HHInfoItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mData.introduction)) {
            list.add(new HHInfoItem(mContext.getString(R.string.hh_mdt_intro), mData.introduction));
        }
        if (mData.members != null) {
            for (HHExpertInfo member : mData.members) {
                list.add(new HHInfoItem(member));
            }
        }
        return list;
    }
}

/*
 * Loads one expert's detail. Intent extras: "expert" (the HHExpertInfo tapped), "expert_param"
 * (HHExpertParam, with the order ids when creating again) and "P_type" (a type chosen before).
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

/**
 * Reads its extras once in the constructor; expertDetail then fills mData, which getDetailList
 * needs.
 */
public class HHExpertDetailDataController extends HHDataController<HHExpertInfo> {
    public String mType;
    public HHExpertParam mParam;
    private final String expertId;

    public HHExpertDetailDataController(Context context, Intent intent) {
        super(context);
        HHExpertInfo info = (HHExpertInfo) intent.getSerializableExtra("expert");
        // A missing "expert" extra leaves expertId null; String.valueOf in expertDetail then keeps
        // the request map free of null values.
        expertId = info == null ? null : info.expertId;
        mParam = (HHExpertParam) intent.getSerializableExtra("expert_param");
        // A null or empty P_type means no type was chosen before, as haveSelectType reports.
        mType = intent.getStringExtra("P_type");
    }

    public boolean haveSelectType() {
        return !TextUtils.isEmpty(mType);
    }

    /**
     * Both order ids are null when no "expert_param" extra was passed.
     */
    public String getOrderId() {
        return mParam == null ? null : mParam.orderId;
    }

    public String getOldOrderId() {
        return mParam == null ? null : mParam.oldOrderId;
    }

    public void expertDetail(HHDataControllerListener listener) {
        request(HHConsRequestConfig.post("/expert/detail", new TypeToken<HHModel<HHExpertInfo>>() {
        }.getType(), ImmutableMap.of("expertId", String.valueOf(expertId)), null), listener);
    }

    /**
     * Must run only after a successful expertDetail, since mData is read without a null check.
     * Good-at comes first, then skill under the intro title; empty texts add no row, so the list
     * may be empty.
     */
    public ArrayList<HHInfoItem> getDetailList() {
        ArrayList<HHInfoItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mData.goodAt)) {
            list.add(new HHInfoItem(mContext.getString(R.string.hh_expert_good_at), mData.goodAt));
        }
        if (!TextUtils.isEmpty(mData.skill)) {
            list.add(new HHInfoItem(mContext.getString(R.string.hh_expert_intro), mData.skill));
        }
        return list;
    }
}

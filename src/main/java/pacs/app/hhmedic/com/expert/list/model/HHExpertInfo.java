/*
 * One expert (or, with groupId set, one MDT group) as the server sends it, plus what the screens
 * derive from it: the type badges, the tags and the prices. Prices are whole yuan.
 */
package pacs.app.hhmedic.com.expert.list.model;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHExpButtonItemModel;
import app.galmenix.com.hhsdk.model.HHSubDept;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;
import pacs.app.hhmedic.com.expert.list.view.HHPriceView;
import pacs.app.hhmedic.com.uikit.tagView.Tag;

/**
 * Serializable so it can travel in intents, as the "expert" extra does. mTagModels is transient
 * and is lost on that trip, so initTags must run again on the receiving side.
 */
public class HHExpertInfo implements Serializable {
    public String expertId;
    /** Set for an MDT group: its detail is the group screen. */
    public String groupId;
    public String name;
    public String skill;
    public String hospital;
    public String department;
    public String ratio;
    public String category;
    public String specialIconUrl;
    public String specialIcon;
    public String photoUrl;
    public String avatar;
    public String unableReason;
    public String unavailableText;
    public String consultTips;
    public String serviceName;
    public String goodAt;
    public String priceLabel;
    public String priceDescription;
    public String tips;
    public boolean enable = true;
    public boolean available = true;
    public boolean canSelect;
    public boolean canConsult = true;
    public boolean showService;
    public int subDeptId;
    public int deptId;
    public int freeMaxOrderCount;
    public int price;
    public int discountPrice;
    public int videoPrice;
    public int videoDiscountPrice;
    public int feidaoPrice;
    public int feidaoDiscountPrice;
    /** Provide types this expert offers: normal, video, feidao, chuzhen, gene_test, immuno, shuzhong_bingli. */
    public String[] provideTypes;
    public ArrayList<HHSubDept> tags;
    public List<HHExpButtonItemModel> buttonList;
    private transient List<Tag> mTagModels;

    public HHExpertInfo() {
    }

    /** A copy of another expert or group (all instance fields). */
    public HHExpertInfo(HHExpertInfo other) {
        // Copies by reflection every non-static field declared in this class, so new fields are
        // included without changing this constructor. The copy is shallow: arrays and lists,
        // including mTagModels, are the same objects in both instances.
        for (Field field : HHExpertInfo.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                // setAccessible runs first, so IllegalAccessException is not expected here; if it
                // does occur, it is rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Only identity and display fields are filled. The prices stay 0, and enable, available and
     * canConsult keep their default of true.
     */
    public HHExpertInfo(HHDoctorInfo doctor) {
        expertId = doctor.doctorid;
        name = doctor.name;
        hospital = doctor.hospital;
        department = doctor.department;
        photoUrl = doctor.photourl;
        // photoUrl and avatar both take the doctor's photo.
        avatar = doctor.photourl;
        skill = doctor.speciality;
    }

    public HHExpertTypeView.TypeViewModel getTypeViewmodel() {
        return new HHExpertTypeView.TypeViewModel(provideTypes);
    }

    public boolean hasExpertButtons() {
        return buttonList != null && !buttonList.isEmpty();
    }

    public HHPriceView.PriceModel getPriceViewModel() {
        // For example, price 300 with discountPrice 200 gives ("300", "200"). A discountPrice of 0
        // or 300 gives ("300", null), which HHPriceView shows as a plain price.
        return new HHPriceView.PriceModel(getShowPrice(), haveDiscount() ? String.valueOf(discountPrice) : null);
    }

    public String getShowPrice() {
        return String.valueOf(price);
    }

    public boolean haveDiscount() {
        // A discount counts only when it is positive and strictly below the price. The video and
        // feidao checks below apply the same rule to their own pair of prices.
        return discountPrice > 0 && discountPrice < price;
    }

    public boolean haveVideoDiscount() {
        return videoDiscountPrice > 0 && videoDiscountPrice < videoPrice;
    }

    public boolean haveFeidaoDiscount() {
        return feidaoDiscountPrice > 0 && feidaoDiscountPrice < feidaoPrice;
    }

    public void initTags(Context context) {
        mTagModels = new ArrayList<>();
        if (tags != null) {
            for (HHSubDept dept : tags) {
                // Tags without a name are skipped, and each Tag keeps the department id, so a
                // tapped tag can be mapped back to its department.
                if (!TextUtils.isEmpty(dept.name)) {
                    Tag tag = new Tag(dept.name);
                    tag.id = dept.id;
                    mTagModels.add(tag);
                }
            }
        }
    }

    public List<Tag> getmTagModels() {
        // Before initTags runs, each call returns a new empty list, so anything added to it is
        // lost.
        return mTagModels == null ? new ArrayList<>() : mTagModels;
    }
}

/*
 * Component of item type 17 that holds a list of case images and can set a caption on one of them
 * by image URL. It is always submittable and tracks no changes.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import android.text.TextUtils;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import java.util.ArrayList;

public class HHUrlEntity extends HHCreateEntity {
    /**
     * A raw list whose elements update casts to HHCaseImageModel; an element of any other type
     * would throw ClassCastException.
     */
    public ArrayList urls;

    public HHUrlEntity(int id, boolean _required) {
        super(id, _required);
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        return HHCreateErrorCode.unkown;
    }

    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public boolean valueChange() {
        return false;
    }

    @Override
    public void resumeValueChange() {

    }

    @Override
    public int getItemType() {
        return 17;
    }

    /**
     * Sets content on the first model whose imageurl equals imageUrl and returns true. Returns
     * false for a null or empty list or when nothing matches.
     */
    public boolean update(String imageUrl, String content) {
        if (urls == null || urls.isEmpty())
            return false;
        for (Object bean : urls) {
            HHCaseImageModel oBean = (HHCaseImageModel) bean;
            if (TextUtils.equals(oBean.imageurl, imageUrl)) {
                oBean.content = content;
                return true;
            }
        }
        return false;
    }
}

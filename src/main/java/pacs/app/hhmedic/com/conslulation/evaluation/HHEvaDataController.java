/*
 * Fetches the rating tags for a role, picks the tags offered for a star count, and posts a
 * finished rating. requestTagList passes its request to the base controller's request with no
 * listener, and getShowTaglist then filters whatever mData holds. submit skips the base controller
 * and calls HHNetFetch directly, reporting to its own listener either true or false with a
 * readable error message.
 */
package pacs.app.hhmedic.com.conslulation.evaluation;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

/**
 * The rating tags of a role, and the submission of a rating.
 */
public class HHEvaDataController extends HHDataController<ArrayList<HHEvaTagModel>> {

    public HHEvaDataController(Activity activity) {
        super(activity);
    }

    /**
     * A null role is sent as an empty string because ImmutableMap.of rejects null values.
     */
    public void requestTagList(String role) {
        request(HHConsRequestConfig.get("/evaluate/tags",
                new TypeToken<HHModel<ArrayList<HHEvaTagModel>>>() {}.getType(),
                ImmutableMap.of("role", role == null ? "" : role)), null);
    }

    /** The tags offered for a number of stars. */
    public ArrayList<HHEvaTagModel> getShowTaglist(int star) {
        // Always a new list, empty while mData is null, keeping mData's order; e.g. tags with
        // stars 1, 5, 5 and star 5 give the two star-5 tags.
        ArrayList<HHEvaTagModel> list = new ArrayList<>();
        if (mData != null) {
            for (HHEvaTagModel tag : mData) {
                if (tag.star == star) list.add(tag);
            }
        }
        return list;
    }

    public void submit(HashMap<String, Object> content, HHDataControllerListener listener) {
        // ImmutableMap.copyOf rejects null keys and values, so every entry of content must be
        // non-null. On success the response body is ignored and only true is reported.
        HHNetFetch.request(mContext, HHConsRequestConfig.post("/evaluate/submit",
                new TypeToken<HHModel<HHEmptyModel>>() {}.getType(), null, ImmutableMap.copyOf(content)),
                data -> listener.onResult(true, null),
                error -> listener.onResult(false, HHNetErrorHelper.getMessage(error)));
    }
}

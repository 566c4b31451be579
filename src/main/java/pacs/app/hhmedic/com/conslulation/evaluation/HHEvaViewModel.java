package pacs.app.hhmedic.com.conslulation.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rating of one order: its stars, and what is submitted ("orderId" and "isExpert" extras).
 */
public class HHEvaViewModel {
    public View.OnClickListener submitClickListener;
    public float rating;
    private final String orderId;
    private final boolean isExpert;

    public HHEvaViewModel(Activity activity, Intent intent) {
        orderId = intent == null ? null : intent.getStringExtra("orderId");
        isExpert = intent != null && intent.getBooleanExtra("isExpert", false);
    }

    public void onRating(float rating) {
        this.rating = rating;
    }

    public boolean haveRating() {
        return rating > 0;
    }

    /** Who rates: the expert rates the requester's case, the requester rates the answer. */
    public String getRole() {
        return isExpert ? "expert" : "doctor";
    }

    public HashMap<String, Object> getSubmitContnet(String remark, ArrayList<Integer> tagIds) {
        HashMap<String, Object> content = new HashMap<>();
        content.put("orderId", orderId == null ? "" : orderId);
        content.put("star", rating);
        content.put("role", getRole());
        content.put("remark", remark == null ? "" : remark);
        content.put("tags", tagIds == null ? new ArrayList<Integer>() : tagIds);
        return content;
    }
}

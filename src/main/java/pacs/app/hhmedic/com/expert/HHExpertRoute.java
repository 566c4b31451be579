/*
 * Opens the expert screens. Every screen is started for a result on the calling activity, which
 * passes a RESULT_OK on. Request codes: 20 invite, 1000 search, 1001 create, 1002 expert detail,
 * 1003 search result, 100 find experts.
 */
package pacs.app.hhmedic.com.expert;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct;
import pacs.app.hhmedic.com.expert.invite.HHInviteExpertAct;
import pacs.app.hhmedic.com.expert.list.HHExpertDetailAct;
import pacs.app.hhmedic.com.expert.list.HHFindExpertAct;
import pacs.app.hhmedic.com.expert.list.HHMdtDetailAct;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.search.HHSearchAct;
import pacs.app.hhmedic.com.expert.search.HHSearchResultAct;
import pacs.app.hhmedic.com.expert.select.HHSelectExpertAct;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

public class HHExpertRoute {
    /** The experts of one provide type (null: every type), optionally of one department. */
    public static void findExpert(Activity activity, String type, HHDeptModel dept) {
        Intent intent = new Intent(activity, HHFindExpertAct.class);
        intent.putExtra("P_type", type);
        intent.putExtra("dept", dept);
        activity.startActivityForResult(intent, 100);
    }

    /** Pick a past expert (or one by department) for a new order of the given type. */
    public static void selectExpert(Activity activity, String type) {
        Intent intent = new Intent(activity, HHSelectExpertAct.class);
        intent.putExtra("P_type", type);
        activity.startActivityForResult(intent, 100);
    }

    /** An expert's detail, or an MDT group's when the info is a group. */
    public static void expertDetail(Activity activity, HHExpertInfo info, HHExpertParam param, String type) {
        Class<?> screen = TextUtils.isEmpty(info.groupId) ? HHExpertDetailAct.class : HHMdtDetailAct.class;
        Intent intent = new Intent(activity, screen);
        intent.putExtra("expert", info);
        intent.putExtra("expert_param", param);
        intent.putExtra("P_type", type);
        activity.startActivityForResult(intent, 1002);
    }

    public static void inviteList(Activity activity, String keyword, String orderId) {
        Intent intent = new Intent(activity, HHInviteExpertAct.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 20);
    }

    /** The create form for the checked expert: extras "model" and "P_type" (the chosen provide type). */
    public static void forward2Create(Activity activity, HHCheckExpertModel model, String type) {
        Intent intent = new Intent(activity, HHQuickCreateAct.class);
        intent.putExtra("model", model);
        intent.putExtra("P_type", type);
        activity.startActivityForResult(intent, 1001);
    }

    public static void search(Activity activity, HHExpertParam param, String type) {
        Intent intent = new Intent(activity, HHSearchAct.class);
        intent.putExtra("P_type", type);
        intent.putExtra("expert_param", param);
        activity.startActivityForResult(intent, 1000);
    }

    public static void searchResult(Activity activity, String keyword, HHExpertParam param, String type) {
        Intent intent = new Intent(activity, HHSearchResultAct.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("P_type", type);
        intent.putExtra("expert_param", param);
        activity.startActivityForResult(intent, 1003);
        activity.overridePendingTransition(0, 0);
    }
}

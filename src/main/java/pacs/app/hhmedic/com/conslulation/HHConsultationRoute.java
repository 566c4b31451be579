package pacs.app.hhmedic.com.conslulation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;
import app.galmenix.com.hhsdk.model.HHCaseImageModel;
import app.galmenix.com.hhsdk.net.HHRequestType;
import app.galmenix.com.hhsdk.net.HHUrl;

import com.google.gson.Gson;

import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.conslulation.constants.HHGroup;
import pacs.app.hhmedic.com.conslulation.evaluation.HHEvaluationAct;
import pacs.app.hhmedic.com.conslulation.history.HHistoryAct;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationListModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.seach.HHSearchConsultationAct;
import pacs.app.hhmedic.com.dicom.HHDicomRoute;
import pacs.app.hhmedic.com.dicom.request.HHDicomRequestParam;
import pacs.app.hhmedic.com.expert.invite.HHInviteHomeAct;
import pacs.app.hhmedic.com.insurance.HHInsuranceAct;
import pacs.app.hhmedic.com.item.data.ProjectInfoResult;
import pacs.app.hhmedic.com.media.image.HHImageBrowser;
import pacs.app.hhmedic.com.media.image.ImageDataHolder;

import java.util.ArrayList;

/**
 * Starts the consultation screens.
 */
public class HHConsultationRoute {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an order's detail. From an activity it is started for a result, so a screen that
     * listens (the history) hears when the detail finished with RESULT_OK.
     */
    public static void forward2Detail(Context context, String orderId, String detailParam, boolean history) {
        Intent intent = new Intent(context, HHConsulationDetailAct.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("detailParam", detailParam);
        intent.putExtra("history", history);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 17);
        } else {
            start(context, intent);
        }
    }

    /**
     * Opens a draft (or an order to change) in the create form. From the order's detail it is
     * started for a result: once signed, the form goes back to that detail, which reloads (16).
     */
    public static void forwardEditConsultation(Context context, HHConsulationModel order) {
        Intent intent = new Intent();
        intent.setClassName(context, "pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct");
        intent.putExtra("model", order);
        if (context instanceof HHConsulationDetailAct) {
            ((Activity) context).startActivityForResult(intent, 16);
        } else {
            start(context, intent);
        }
    }

    /**
     * A WLD project order: the create form, told whether the project has several orders. The
     * detail reloads (16) when the form signs.
     */
    public static void editWldOrder(Activity activity, HHConsulationModel order, ProjectInfoResult info) {
        Intent intent = new Intent();
        intent.setClassName(activity, "pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct");
        intent.putExtra("model", order);
        intent.putExtra("wldMany", info != null && info.isMany());
        activity.startActivityForResult(intent, 16);
    }

    public static void forwardSearch(Context context, HHConsulationListModel model) {
        Intent intent = new Intent(context, HHSearchConsultationAct.class);
        intent.putExtra("model", model);
        start(context, intent);
    }

    /**
     * The history tabs, opened at the group's tab.
     */
    public static void history(Context context, HHGroup group, boolean bingliben) {
        Intent intent = new Intent(context, HHistoryAct.class);
        intent.putExtra("bingliben", bingliben);
        intent.putExtra("index", HHGroup.historyTypes(bingliben).indexOf(group));
        start(context, intent);
    }

    /**
     * The native viewer of an order's studies.
     */
    public static void forward2Dicom(Activity activity, String orderId) {
        HHDicomRoute.forward2Detail(activity, new HHDicomRequestParam(null, orderId));
    }

    /**
     * The payment page of an order; its result comes back with requestCode.
     */
    public static void pay(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, "pacs.app.hhmedic.com.pay.HHWebPayAct");
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Pays an order from its detail: a 飞刀 order first goes to the insurance form, which reads the
     * order from "hh_order_model" and then opens the payment page itself; others pay directly.
     */
    public static void pay(Activity activity, HHConsulationModel order, int requestCode) {
        if (!"feidao".equals(order.provideType)) {
            pay(activity, order.orderid, requestCode);
            return;
        }
        HHSharedPreferences.putString("hh_order_model", new Gson().toJson(order));
        activity.startActivityForResult(new Intent(activity, HHInsuranceAct.class), requestCode);
    }

    public static void forwardFeedback(Activity activity, String orderId) {
        HHBrowser.web(activity, HHUrl.getBaseUrl(HHRequestType.order) + "/h5/feedback?orderId=" + orderId);
    }

    public static void forwardPathology(Activity activity, String orderId, String hospitalId) {
        HHBrowser.web(activity, HHUrl.getBaseUrl(HHRequestType.order) + "/h5/pathology?orderId=" + orderId
                + "&hospitalId=" + hospitalId);
    }

    /**
     * Rates the order; the star comes back with request 13.
     */
    public static void evaluation(Activity activity, String orderId, boolean isExpert) {
        Intent intent = new Intent(activity, HHEvaluationAct.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isExpert", isExpert);
        activity.startActivityForResult(intent, 13);
    }

    /**
     * Invites an expert to the order; request 20 reloads the detail.
     */
    public static void invite(Activity activity, String orderId) {
        Intent intent = new Intent(activity, HHInviteHomeAct.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 20);
    }

    /**
     * Browses case images (or videos, PDFs) from the position; the list goes through ImageDataHolder.
     */
    public static void forwardImageBrowser(Context context, ArrayList<HHCaseImageModel> images, int position) {
        ImageDataHolder.getInstance().setData(images);
        Intent intent = new Intent(context, HHImageBrowser.class);
        intent.putExtra("hh_images_browser_index", position);
        start(context, intent);
    }

    /**
     * A project (WLD) order's data: the order's detail screen.
     */
    public static void forward2ItemDataDetail(Activity activity, String orderId, String detailParam) {
        forward2Detail(activity, orderId, detailParam, false);
    }

    /**
     * Back to the main screen, closing the screens above it.
     */
    public static void backMain(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "pacs.app.hhmedic.com.main.HHMainAct");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}

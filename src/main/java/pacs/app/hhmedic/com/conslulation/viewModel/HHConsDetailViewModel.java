/*
 * Wraps one order's detail data for the detail screen. It turns that data into header rows,
 * message rows, the bottom menu, keyboard functions and notices, and runs the screen's actions.
 * Every choice depends on the order's state, payment and the doctor's role, where any role other
 * than "response" counts as the requester. The constructor fills in missing order parts first, so
 * that the methods after it can read them without null checks. Calls such as paySuccess or
 * inviteSuccess change the shared detail model and rebuild the menu, so later getBottomMenus calls
 * see the change.
 */
package pacs.app.hhmedic.com.conslulation.viewModel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.net.HHRequestType;
import app.galmenix.com.hhsdk.net.HHUrl;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.conslulation.constants.HHConsulationState;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.conslulation.detail.HHConsDetailMenuControl;
import pacs.app.hhmedic.com.conslulation.detail.model.HHConsHeaderMultiEntity;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuViewModel;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.event.HHListEvent;
import pacs.app.hhmedic.com.conslulation.event.HHListEventType;
import pacs.app.hhmedic.com.conslulation.mdt.HHDiscussAct;
import pacs.app.hhmedic.com.conslulation.meter.HHMeterBrowserAct;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationDetailModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.model.HHFileModel;
import pacs.app.hhmedic.com.conslulation.model.HHOrderServiceModel;
import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;
import pacs.app.hhmedic.com.message.HHMessageMultiEntity;
import pacs.app.hhmedic.com.message.HHMessageUtils;
import pacs.app.hhmedic.com.message.HHMessageViewModel;
import pacs.app.hhmedic.com.message.widget.funcView.HHFuncViewModel;
import pacs.app.hhmedic.com.uikit.widget.HHNotifyView;

/**
 * What the detail screen shows of one order and what its actions do, by the order's state and
 * the doctor's side of it (requester or expert).
 */
public class HHConsDetailViewModel {
    /**
     * Used for dialogs, toasts, browsers and starting other screens.
     */
    protected final Activity mActivity;
    /**
     * Kept as given and changed in place by the success methods, so getDetailData returns the
     * current values.
     */
    private final HHConsulationDetailModel mDetail;
    /**
     * Message rows converted once in the constructor. Item positions in the click methods index
     * into this list.
     */
    private final ArrayList<HHMessageMultiEntity> mMessages;
    /** The keyboard is open for a reply (the menu is hidden). */
    public boolean inReplyMode;
    /**
     * Built once in the constructor, so later changes to the detail model do not update it.
     */
    public ArrayList<HHConsHeaderMultiEntity> detailModel;
    /**
     * Replaced by rebuildMenu whenever state, payment or service type changes.
     */
    protected HHConsDetailMenuControl detailMenu;

    public HHConsDetailViewModel(Activity activity, HHConsulationDetailModel model) {
        mActivity = activity;
        mDetail = model;
        // Missing order, service and message parts are replaced with empty ones. This is why later
        // methods, for example needShowInvitedMsg and getBottomMenus, can dereference them
        // directly.
        if (mDetail.order == null) mDetail.order = new HHConsulationModel();
        if (mDetail.order.orderService == null) mDetail.order.orderService = new HHOrderServiceModel();
        if (mDetail.order.orderMessage == null) mDetail.order.orderMessage = new pacs.app.hhmedic.com.conslulation.model.HHOrderMessageModel();
        mMessages = HHMessageUtils.convertList(mDetail.messages);
        // The evaluation row is added only when the order is evaluated and haveEvaInList finds
        // none in the server's messages, so it is never shown twice.
        if (mDetail.evaluated && !haveEvaInList()) {
            mMessages.add(HHMessageUtils.createEvaluate(mDetail.star));
        }
        // The menu is built from the constructor, so an overriding createMenuControl runs before a
        // subclass's own fields are set.
        detailMenu = createMenuControl();
        detailModel = createHeader();
    }

    /**
     * Rows are added in a fixed order: the order facts, the server's header items, the DICOM and
     * meter counts, one row per group, then one row per history record. The last three kinds carry
     * an event type and an index that the click handlers use.
     */
    private ArrayList<HHConsHeaderMultiEntity> createHeader() {
        ArrayList<HHConsHeaderMultiEntity> items = new ArrayList<>();
        HHConsulationModel order = mDetail.order;
        // With the hook's default of true, the id, state, patient and expert rows come first. The
        // patient and expert rows are skipped when those parts are null.
        if (shouldShowOrderInfo()) {
            items.add(new HHConsHeaderMultiEntity("订单号", order.orderid));
            items.add(new HHConsHeaderMultiEntity("状态", order.stateText));
            if (order.patient != null) {
                items.add(new HHConsHeaderMultiEntity("患者", order.patient.name));
            }
            if (order.expert != null) {
                items.add(new HHConsHeaderMultiEntity("专家", order.expert.name));
            }
        }
        if (mDetail.header != null) {
            for (HHConsulationDetailModel.HHHeaderItem item : mDetail.header) {
                items.add(new HHConsHeaderMultiEntity(item.name, item.value));
            }
        }
        if (mDetail.dicomCount > 0) {
            // Added only for a positive count, so a count of 0 adds no DICOM row. A count of 2
            // shows "2" followed by the unit.
            items.add(new HHConsHeaderMultiEntity("DICOM影像", mDetail.dicomCount + "组", HHCEventType.Dicom, 0));
        }
        if (mDetail.meters != null && !mDetail.meters.isEmpty()) {
            items.add(new HHConsHeaderMultiEntity("测量", mDetail.meters.size() + "个链接", HHCEventType.Meter, 0));
        }
        if (mDetail.groups != null) {
            for (int i = 0; i < mDetail.groups.size(); i++) {
                // Index i is the same index that clickGroup later uses to pick the group's text.
                items.add(new HHConsHeaderMultiEntity("会诊组", mDetail.groups.get(i), HHCEventType.Group, i));
            }
        }
        if (mDetail.hisInfos != null) {
            for (int i = 0; i < mDetail.hisInfos.size(); i++) {
                // Labels count from 1 while the index starts at 0: the first record shows label 1
                // and opens hisInfos.get(0) in hisBrowser.
                items.add(new HHConsHeaderMultiEntity("历史资料", "资料" + (i + 1), HHCEventType.HisInfo, i));
            }
        }
        return items;
    }

    /**
     * Called after a change to state, payment or service, so the next menu read shows it.
     */
    private void rebuildMenu() {
        detailMenu = createMenuControl();
    }

    /** The menu for the order's current state; a video order gets the video menu (subclasses give their own). */
    protected HHConsDetailMenuControl createMenuControl() {
        // A video order's menu depends only on its state and whether the video has started. Any
        // other order uses its state and whether this doctor is the requester. In both cases
        // unpaid is set afterwards from paid.
        HHConsDetailMenuControl control = TextUtils.equals(mDetail.order.orderType, "video")
                ? HHConsDetailMenuControl.video(mDetail.order.state, mDetail.order.videoStarted)
                : new HHConsDetailMenuControl(mDetail.order.state, isRequest());
        control.unpaid = !mDetail.order.paid;
        return control;
    }

    private HHMessageViewModel messageAt(int position) {
        // Positions outside the list give null, so the click handlers return without doing
        // anything.
        if (position < 0 || position >= mMessages.size()) return null;
        return mMessages.get(position).getModel();
    }

    public void clickMessageImage(int position) {
        HHMessageViewModel message = messageAt(position);
        if (message == null || message.images == null || message.images.isEmpty()) return;
        ArrayList<HHCaseImageModel> images = new ArrayList<>();
        // Every link opens in the image browser, starting at the first one. The whole message is
        // marked as video when message.isVideo() is true.
        for (String url : message.images) {
            HHCaseImageModel image = new HHCaseImageModel(url);
            if (message.isVideo()) image.type = "video";
            images.add(image);
        }
        HHConsultationRoute.forwardImageBrowser(mActivity, images, 0);
    }

    public void clickPdfFile(int position) {
        HHMessageViewModel message = messageAt(position);
        if (message == null || TextUtils.isEmpty(message.content)) return;
        HHFileModel file;
        try {
            // The message content is the file's JSON. Content that cannot be parsed, or a file
            // with no url, is ignored silently.
            file = new Gson().fromJson(message.content, HHFileModel.class);
        } catch (Exception e) {
            return;
        }
        if (file == null || TextUtils.isEmpty(file.url)) return;
        HHCaseImageModel pdf = new HHCaseImageModel(file.url);
        pdf.type = "pdf";
        ArrayList<HHCaseImageModel> list = new ArrayList<>();
        list.add(pdf);
        HHConsultationRoute.forwardImageBrowser(mActivity, list, 0);
    }

    public void copyText(int position) {
        HHMessageViewModel message = messageAt(position);
        if (message == null || TextUtils.isEmpty(message.content)) return;
        // Empty or null text is never copied, and a toast confirms each copy that is made.
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.content));
        Toast.makeText(mActivity, R.string.hh_copy_success, Toast.LENGTH_SHORT).show();
    }

    /** The adapter position of the last message (the header view comes first). */
    public int scrollPosition() {
        // With 3 messages and the header at position 0, the messages take positions 1 to 3, so 3
        // is returned.
        return mMessages.size();
    }

    public HHConsulationDetailModel getDetailData() {
        return mDetail;
    }

    /** A same-department reply answers the order: it is finished. */
    public void sameDeptRepySuccess() {
        inReplyMode = false;
        // Marking the order finished and rebuilding the menu makes it switch to the finished state
        // at once, with no reload.
        mDetail.order.state = HHConsulationState.FINISHED.getCode();
        rebuildMenu();
    }

    public ArrayList<HHDetailMenuViewModel> getBottomMenus() {
        // The order's status message goes along, so the menu can use its text and colour.
        return detailMenu.getBottomMenus(mDetail.order.orderMessage);
    }

    public boolean haveEvaInList() {
        for (HHMessageMultiEntity entity : mMessages) {
            // Any row of item type 11 counts.
            if (entity.getItemType() == 11) return true;
        }
        return false;
    }

    public boolean needMessageKeyboard() {
        // The keyboard shows while a reply is being typed, or when the menu for the current state
        // asks for it.
        return inReplyMode || detailMenu.showKeyBoard();
    }

    /** The keyboard's functions: media for everyone, then the side's order actions. */
    public ArrayList<HHFuncViewModel> getKeyboardFuncs() {
        // Everyone gets photo, camera and video. A requester then gets DICOM, print, invoice
        // unless the price is hidden, and resubmit, making 7 in all with a shown price. An expert
        // gets invite, plus close while the order is open, so a finished order gives the expert 4.
        ArrayList<HHFuncViewModel> funcs = new ArrayList<>();
        funcs.add(new HHFuncViewModel("photo", R.string.hh_func_photo, R.drawable.hh_func_photo));
        funcs.add(new HHFuncViewModel("carmer", R.string.hh_func_camera, R.drawable.hh_func_camera));
        funcs.add(new HHFuncViewModel("video", R.string.hh_func_video, R.drawable.hh_func_video));
        if (isRequest()) {
            funcs.add(new HHFuncViewModel("dicom", R.string.hh_func_dicom, R.drawable.hh_func_dicom));
            funcs.add(new HHFuncViewModel("print", R.string.hh_func_print, R.drawable.hh_func_print));
            if (!mDetail.order.hidePrice) {
                funcs.add(new HHFuncViewModel("fapiao", R.string.hh_func_fapiao, R.drawable.hh_func_fapiao));
            }
            funcs.add(new HHFuncViewModel("resubmit", R.string.hh_func_resubmit, R.drawable.hh_func_resubmit));
        } else {
            funcs.add(new HHFuncViewModel("invit", R.string.hh_func_invite, R.drawable.hh_func_invite));
            if (!isFinished()) {
                funcs.add(new HHFuncViewModel("close", R.string.hh_func_close, R.drawable.hh_func_close));
            }
        }
        return funcs;
    }

    private String pageUrl(String page) {
        // The order id is added as a query parameter: order "A1" and page "print" give the order
        // base URL followed by /h5/print?orderId=A1.
        return HHUrl.getBaseUrl(HHRequestType.order) + "/h5/" + page + "?orderId=" + getOrderId();
    }

    public void printOrder() {
        HHBrowser.web(mActivity, pageUrl("print"));
    }

    public void receipt() {
        HHBrowser.web(mActivity, pageUrl("receipt"));
    }

    /**
     * Asks first, and the action runs only in the given listener when the user confirms.
     */
    public void closeAsk(DialogInterface.OnClickListener confirm) {
        confirm(R.string.hh_close_ask_confirm, confirm);
    }

    public void addDicom(DialogInterface.OnClickListener confirm) {
        confirm(R.string.hh_add_dicom_confirm, confirm);
    }

    private void confirm(int message, DialogInterface.OnClickListener confirm) {
        // Cancel only closes the dialog; OK runs the caller's listener.
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setNegativeButton(R.string.hh_cancel, null)
                .setPositiveButton(R.string.hh_ok, confirm)
                .show();
    }

    public String getOrderId() {
        return mDetail.order.orderid;
    }

    /** The requester adds records; the expert replies. */
    public HHReplyType getReplyType() {
        // A requester's replies are sent as supplements (DSupp), and an expert's as Total replies.
        return isRequest() ? HHReplyType.DSupp : HHReplyType.Total;
    }

    public ArrayList<HHMessageMultiEntity> getmMessageList() {
        return mMessages;
    }

    public boolean normalMDT() {
        return mDetail.mdt;
    }

    /** The requester can remind a nurse to upload the order's DICOM. */
    public boolean needNurse() {
        // Hidden for an expert or once the order is closed, even when the server asks for a nurse.
        return mDetail.dicomNeedNurse && isRequest() && !isFinished();
    }

    public HHNotifyView.HHNotifyViewModel getNotifyDicom() {
        // The nurse notice wins over the DICOM count. With neither, a notice with empty text is
        // returned instead of null.
        if (needNurse()) {
            return new HHNotifyView.HHNotifyViewModel(mActivity.getString(R.string.hh_notify_dicom_nurse));
        }
        if (mDetail.dicomCount > 0) {
            return new HHNotifyView.HHNotifyViewModel(mActivity.getString(R.string.hh_notify_dicom_count, mDetail.dicomCount));
        }
        return new HHNotifyView.HHNotifyViewModel("");
    }

    public HHNotifyView.HHNotifyViewModel getNotifyBingli() {
        return new HHNotifyView.HHNotifyViewModel(mDetail.bingliTips);
    }

    public HHNotifyView.HHNotifyViewModel getInvitedMsg() {
        return new HHNotifyView.HHNotifyViewModel(mDetail.order.orderService.invitedMsg);
    }

    /** An invited order shows its invitation until the order's news are read. */
    public boolean needShowInvitedMsg() {
        // Needs all of these: an invite order, a non-empty invitation text, and a non-empty status
        // colour.
        return mDetail.order.orderService.isInvite() && !TextUtils.isEmpty(mDetail.order.orderService.invitedMsg)
                && !TextUtils.isEmpty(mDetail.order.orderMessage.color);
    }

    public void clickGroup(int index) {
        // Out-of-range or missing groups are ignored. Otherwise the group's full text is shown in
        // a dialog.
        if (mDetail.groups == null || index < 0 || index >= mDetail.groups.size()) return;
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.hh_detail_group)
                .setMessage(mDetail.groups.get(index))
                .setPositiveButton(R.string.hh_ok, null)
                .show();
    }

    public void meterBrowser() {
        Intent intent = new Intent(mActivity, HHMeterBrowserAct.class);
        // An empty list is passed when there are no meters, so the meter screen always gets an
        // extra.
        intent.putExtra("meters", mDetail.meters == null ? new ArrayList<HHCaseImageModel>() : mDetail.meters);
        mActivity.startActivity(intent);
    }

    /** Another expert: the invite screen (request 20). */
    public void changeExpert() {
        HHConsultationRoute.invite(mActivity, getOrderId());
    }

    /** Opening the discussion reads the order's news, so the list row is updated first. */
    public boolean needRefreshWhenDiscuss() {
        return !TextUtils.isEmpty(mDetail.order.orderMessage.color);
    }

    public void discuss() {
        Intent intent = new Intent(mActivity, HHDiscussAct.class);
        intent.putExtra("orderId", getOrderId());
        intent.putExtra("tips", mDetail.order.orderStatusTips);
        // The discussion screen gets the order id and status tips, and its result returns with
        // request code 25.
        mActivity.startActivityForResult(intent, 25);
    }

    /** An expert of an order that has no invited expert may pass it on instead of refusing. */
    public boolean needAlertRefuse() {
        // True only for an expert whose order is not an invite order.
        return isExpert() && !mDetail.order.orderService.isInvite();
    }

    public void hisBrowser(int index) {
        // Indexes match the ones set on the history header rows.
        if (mDetail.hisInfos == null || index < 0 || index >= mDetail.hisInfos.size()) return;
        HHBrowser.web(mActivity, mDetail.hisInfos.get(index));
    }

    /** The scan on the PC carries the order id. */
    public String getPCReplyParam() {
        return getOrderId();
    }

    public boolean isFinished() {
        // HHConsulationState maps the numeric state code to its state, and that state decides what
        // counts as closed.
        return HHConsulationState.of(mDetail.order.state).isClosed();
    }

    public boolean needQRScan() {
        // Offered only to an expert on an open order, and only when the server enables it.
        return mDetail.qrScan && isExpert() && !isFinished();
    }

    public boolean isEva() {
        return mDetail.evaluated;
    }

    public boolean isExpert() {
        return !isRequest();
    }

    /** Sends the order again, as the given provide type; the lists reload. */
    public void reSubmit(String type) {
        // Posts the order id and provide type. On success, a Reload event goes out on EventBus
        // before this screen finishes, so the list screens reload. A failure only shows the error
        // text.
        HHNetFetch.request(mActivity, HHConsRequestConfig.post("/order/resubmit",
                new TypeToken<HHModel<HHEmptyModel>>() {}.getType(),
                ImmutableMap.of("orderId", getOrderId(), "provideType", type), null),
                data -> {
                    Toast.makeText(mActivity, R.string.hh_resubmit_success, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new HHListEvent(HHListEventType.Reload, null));
                    mActivity.finish();
                },
                error -> Toast.makeText(mActivity, HHNetErrorHelper.getMessage(error), Toast.LENGTH_SHORT).show());
    }

    public void updateStar(float star) {
        // Only the stored values change here: the evaluation row is added to the messages only in
        // the constructor.
        mDetail.star = star;
        mDetail.evaluated = true;
    }

    public void inviteSuccess() {
        // The service type becomes invite and the menu is rebuilt, so needAlertRefuse and
        // needShowInvitedMsg now treat the order as invited.
        mDetail.order.orderService.serviceType = "invite";
        rebuildMenu();
    }

    public void paySuccess() {
        mDetail.order.paid = true;
        rebuildMenu();
    }

    public boolean isReject() {
        return mDetail.order.state == HHConsulationState.REJECTED.getCode();
    }

    public boolean isRequest() {
        // Any role other than exactly "response" means the requester, including a null role, and
        // isExpert is its negation.
        return !"response".equals(mDetail.role);
    }

    /**
     * An overridable hook for whether the order-fact rows lead the header; here it is always true.
     */
    protected boolean shouldShowOrderInfo() {
        return true;
    }

    public boolean isExpertMdt() {
        return mDetail.mdt && isExpert();
    }
}

/*
 * Shows one consultation order as a scrolling message thread, with a detail header, two notify
 * banners and a bottom area that holds either an order-action menu or a message keyboard. The
 * controller's requestDetail feeds bindDetailData, which builds a new view model and message
 * factory, fills the adapter and chooses the bottom bar. Most other methods read viewModel and
 * messageFactory, so they only work after the first successful load. User actions arrive as
 * EventBus events in handleEvent, keyboard function items, bottom-sheet dialogs and activity
 * results. Order changes are broadcast to list screens as HHListEvent posts, and media capture is
 * gated by runtime permission checks.
 */
package pacs.app.hhmedic.com.conslulation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.utils.HHFileUtils;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.common.collect.Lists;
import com.galmenix.matisse.Matisse;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.logger.Logger;
import com.picker.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.application.HHProvideType;
import pacs.app.hhmedic.com.avchat.trtc.TrtcChatAct;
import pacs.app.hhmedic.com.conslulation.constants.HHConsulationState;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomViewModel;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsulationDetailController;
import pacs.app.hhmedic.com.conslulation.detail.adapter.HHCancelDialogAdapter;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHConsultationDetailView;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuLayout;
import pacs.app.hhmedic.com.conslulation.event.HHConsulationEvent;
import pacs.app.hhmedic.com.conslulation.event.HHListEvent;
import pacs.app.hhmedic.com.conslulation.event.HHListEventType;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationDetailModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHAddDicom;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHMessageContent;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHMessageFactory;
import pacs.app.hhmedic.com.conslulation.video.data.HHVideoDataController;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsDetailViewModel;
import pacs.app.hhmedic.com.item.data.GetProjectInfo;
import pacs.app.hhmedic.com.item.data.ProjectInfoResult;
import pacs.app.hhmedic.com.media.voice.HHAudioPlayer;
import pacs.app.hhmedic.com.media.voice.HHAudioRecorder;
import pacs.app.hhmedic.com.message.HHMessageAdapter;
import pacs.app.hhmedic.com.message.HHMessageBindActListener;
import pacs.app.hhmedic.com.message.HHMessageMultiEntity;
import pacs.app.hhmedic.com.message.HHMessageUtils;
import pacs.app.hhmedic.com.message.widget.HHMessageKeyboard;
import pacs.app.hhmedic.com.message.widget.funcView.HHFuncViewModel;
import pacs.app.hhmedic.com.qr.HHQrUtils;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;
import pacs.app.hhmedic.com.uikit.adapter.HHBottomSheetAdapter;
import pacs.app.hhmedic.com.uikit.widget.HHNotifyView;
import pacs.app.hhmedic.com.uikit.widget.OnPermissionListener;
import pacs.app.hhmedic.com.uikit.widget.PermissionPresent;

import sj.keyboard.widget.FuncLayout;

/**
 * Subclasses change behaviour through the protected hooks: createViewModel, getEventSource,
 * onAddVideoClick, onESuppSent, handleSameDeptReply, updateBottomBar and bindNotifyViews. They
 * reuse the load, reply and media flow defined here.
 */
public class HHConsulationDetailAct<V extends HHConsDetailViewModel> extends HHRecyclerAct<HHMessageAdapter, HHConsulationDetailController>
        implements HHMessageBindActListener {
    /**
     * Permission request launchers, created in registerPermissionLaunchers. Each callback
     * re-checks the same permission list it asked for and continues to capture or pick only when
     * every entry is granted.
     */
    private ActivityResultLauncher cameraLauncher;
    private ActivityResultLauncher storageLauncher;
    private ActivityResultLauncher videoLauncher;
    @BindView(R.id.notify_bingli)
    HHNotifyView mNotifyBingli;
    @BindView(R.id.notify_view)
    HHNotifyView mNotifyView;
    @BindView(R.id.keyboard_bar)
    protected HHMessageKeyboard mKeyBoard;
    @BindView(R.id.menu)
    protected HHDetailMenuLayout mDetailMenu;
    /**
     * Rebuilt on every bindDetailData and retyped by setReplyType. Its current message type
     * decides what onSendSuccess does after a message has been sent.
     */
    protected HHMessageFactory messageFactory;
    private HHConsultationDetailView mHeader;
    /**
     * Null until the first successful detail load. scrollToBottom, restoreMenu, onMdtNewMessage
     * and clearOrderTips return early while it is null; most other methods assume it already
     * exists.
     */
    protected HHConsDetailViewModel viewModel;
    /**
     * Set from the "history" intent extra. When true, postOrderUpdateEvent never posts and the QR
     * scan menu item is not inflated.
     */
    protected boolean isHistory;
    /**
     * Output path returned by HHAppUtils when photo capture starts. onActivityResult reads it back
     * for request code 101, because that branch does not use the result intent.
     */
    private String imgPath;
    /**
     * Output path returned when video capture starts, read back by onActivityResult for request
     * code 102.
     */
    private String videoPath;
    /**
     * Set from the "isOnlyCollectionData" intent extra. When true, updateBottomBar always shows
     * the keyboard, and the options menu offers the edit item instead of QR scan.
     */
    private boolean isOnlyCollectionData = false ;//控制是否只展示病例数据
    /**
     * Starts true and changes only in loadWldProjectInfo, so it stays true for orders whose type
     * is not "WLD". In collection-only mode the edit menu item is inflated only while this is
     * true.
     */
    private boolean mIsCanEdit = true ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhconsulation_detail;
    }

    @Override
    protected HHConsulationDetailController createDataController() {
        // The order id comes from the "orderId" intent extra. The controller holds the loaded
        // detail in dataController.mData, which createViewModel and the more menu read.
        return new HHConsulationDetailController(getIntent().getStringExtra("orderId"),this);
    }

    /**
     * Waits 10 ms so that rows just added to the adapter are laid out before scrolling. The target
     * comes from viewModel.scrollPosition and is not necessarily the last row.
     */
    protected void scrollToBottom() {
        if (viewModel == null || mRecyclerView == null) {
            return;
        }
        mRecyclerView.postDelayed(this::scrollToCurrentPosition, 10);
    }

    @Override
    protected void onItemClick(int position) {
    }

    @Override
    protected void initViews() {
        // registerForActivityResult must run before the activity reaches the started state, so the
        // launchers are created at the start of view setup, ahead of the base class's own setup.
        registerPermissionLaunchers();
        super.initViews();
        setupKeyboard();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state closes the keyboard and, in reply mode, brings the
                // menu back.
                resetKeyboard();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                try{
                    super.onScrolled(recyclerView, dx, dy);
                    // Pull-to-refresh is enabled only while the first attached child sits exactly
                    // at the top. When the list has no children, getChildAt(0) is null; the
                    // resulting exception is logged rather than crashing the scroll callback.
                    boolean enable = recyclerView.getChildAt(0).getTop() == 0;
                    mSwipeRefreshLayout.setEnabled(enable);
                }catch (Exception e){
                    Logger.e(e.toString());
                }

            }
        });
    }

    /**
     * Evaluation and link-notice clicks return without touching the keyboard. Image, PDF and
     * add-video clicks, and any other child id, fall through to resetKeyboard.
     */
    protected void onItemChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.evaluation_layout:
                evaluate();
                return;
            case R.id.h_chat_link_notice:
                showMobileUnsupported();
                return;
            case R.id.h_chat_image:
                viewModel.clickMessageImage(position);
                break;
            case R.id.pdf_container:
                viewModel.clickPdfFile(position);
                break;
            case R.id.hh_add_video:
                onAddVideoClick();
                break;
        }
        resetKeyboard();
    }

    /**
     * Empty here. Subclasses override it to react to the add-video item in the thread.
     */
    protected void onAddVideoClick() {
    }

    private void onRetryClick(View v) {
        resetKeyboard();
    }

    private void showMobileUnsupported(){
        showToast("手机端暂未支持");
    }

    /**
     * Only text bubbles react to a long-press, which copies their text. The listener in
     * setupAdapter still reports every long-press as handled.
     */
    protected void onItemChildLongClick(View view, int position) {
        if (R.id.h_chat_text == view.getId()) {
            viewModel.copyText(position);
        }
    }

    private void scrollToCurrentPosition() {
        mRecyclerView.scrollToPosition(viewModel.scrollPosition());
    }

    protected HHListEvent.Source getEventSource() {
        return HHListEvent.Source.normal;
    }

    @Override
    public void onRefresh() {
        // On success the whole screen is rebound from the fresh detail; on failure the error view
        // replaces the content. The refresh spinner is stopped in both cases.
        dataController.requestDetail((success, message) -> {
            if (success) {
                bindDetailData();
            } else {
                showErrorView(message);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    private void alertDicomRequest() {
        // Blocking progress is shown while the controller's alertDicom runs. The request is
        // reached only from the clickable dicom banner, via onNurseNotifyClick.
        showProgress(null);
        dataController.alertDicom((success, des) -> {
            hideLoading();
            if (success) {
                showCenterToast(getString(R.string.hh_alert_dicom_success));
            } else {
                showToast(des);
            }
        });
    }

    /**
     * Runs after a Total reply is sent. For same-department orders the view model records the
     * reply and the bottom menu is rebuilt. Otherwise reply mode ends and an evaluation row with
     * zero stars is appended, unless the list already has one or the order service is an invite.
     */
    protected void handleSameDeptReply() {
        if (viewModel.getDetailData().order.isSameDept()) {
            viewModel.sameDeptRepySuccess();
            mDetailMenu.bindViewModel(viewModel.getBottomMenus());
        } else {
            viewModel.inReplyMode = false;
            if (!viewModel.haveEvaInList() && !viewModel.getDetailData().order.orderService.isInvite()) {
                adapter.addData(HHMessageUtils.createEvaluate(0));
                scrollToBottom();
            }
        }
    }

    protected void updateBottomBar() {
        // The menu and the keyboard are mutually exclusive, so exactly one is visible. For
        // example, if needMessageKeyboard is false and the screen is not collection-only, the menu
        // shows, the keyboard is hidden and the menu is bound to getBottomMenus.
        boolean haveKeyboard = viewModel.needMessageKeyboard();
       if(isOnlyCollectionData){
           haveKeyboard = true;
       }
        mDetailMenu.setVisibility(haveKeyboard ? View.GONE : View.VISIBLE);
        mKeyBoard.hiddenKeyboard(haveKeyboard ? View.VISIBLE : View.GONE);
        if (!haveKeyboard) {
            mDetailMenu.bindViewModel(viewModel.getBottomMenus());
        } else {
            mKeyBoard.updateFuncsItem(viewModel.getKeyboardFuncs(), this::onKeyboardFuncClick);
        }
    }

    private void onKeyboardFuncClick(HHFuncViewModel model) {
        // Keys are matched as exact strings from the items returned by viewModel.getKeyboardFuncs;
        // an unknown key does nothing. "close" and "dicom" first ask the view model to confirm,
        // and send their request only from the callback they pass to it.
        switch (model.key) {
            case "invit":
                onInvite();
                break;
            case "print":
                viewModel.printOrder();
                break;
            case "fapiao":
                viewModel.receipt();
                break;
            case "resubmit":
                showProvideTypeMenu();
                break;
            case "close":
                viewModel.closeAsk((dialog, which) -> closeAskRequest());
                break;
            case "photo":
                pickPhoto();
                break;
            case "carmer":
                checkCameraPermission();
                break;
            case "video":
                recordVideo();
                break;
            case "dicom":
                viewModel.addDicom((dialog, which) -> sendDicomRequest());
                break;
        }
    }

    private void closeAskRequest() {
        // Blocking progress is shown while the controller closes the question. The result is only
        // shown as a toast, and nothing on screen is rebound here.
        showProgress(null);
        dataController.closeAsk((success, message) -> {
            hideLoading();
            if (success) {
                showCenterToast(getString(R.string.hh_close_ask_success));
            } else {
                showToast(message);
            }
        });
    }

    /**
     * Broadcasts the current order model so list screens can update that row; history views never
     * post. A null tips leaves orderStatusTips unchanged, while "" overwrites it with an empty
     * string. The event source comes from getEventSource, which subclasses may override.
     */
    protected void postOrderUpdateEvent(String tips) {
        if (isHistory) {
            return;
        }
        HHConsulationModel model = viewModel.getDetailData().order;
        if (tips != null) {
            model.orderStatusTips = tips;
        }
        HHListEvent event = new HHListEvent(HHListEventType.Update, model);
        event.mEventSource = getEventSource();
        EventBus.getDefault().post(event);
    }

    private void sendDicomRequest() {
        // Sends a DAsk-type reply carrying HHDicomViewModel.selfDicomJson, with the current
        // account's doctor id as sender. On success a local notify row is appended instead of
        // reloading the detail.
        showProgress(null);
        HHAddDicom work = new HHAddDicom(this, viewModel.getOrderId(),
                HHAccount.getInstance(this).getmDoctorInfo().doctorid);
        work.replyType = HHReplyType.DAsk;
        work.dicomJson = HHDicomViewModel.selfDicomJson();
        work.send((success, message) -> {
            hideLoading();
            if (success) {
                addDicomAfterSendNotify();
            } else {
                showToast(message);
            }
        });
    }

    private void addDicomAfterSendNotify() {
        adapter.addData(HHMessageUtils.createNotify(getString(R.string.hh_notify_add_dicom_after_send)));
        scrollToBottom();
    }

    /**
     * Hook called by onSendSuccess after an ESupp message has been sent. It does nothing here.
     */
    protected void onESuppSent() {
        // 供子类覆盖
    }

    private void pickPhoto() {
        // getStoragePermissions always returns two entries, so in practice the choice rests on
        // hasPermissions. When permissions are missing, an explanatory dialog comes first, and the
        // system request starts only from its onNext.
        String[] permissions = getStoragePermissions();
        if (permissions.length == 0 || hasPermissions(permissions)) {
            PhotoPicker.forImageAndVideo(this);
        } else {
            PermissionPresent.Companion.show(this, false, false, false, true, new OnPermissionListener() {
                @Override
                public void onNext() {
                    storageLauncher.launch(permissions);
                }
            });
        }
    }

    private String[] getStoragePermissions() {
        // From Android 13 (TIRAMISU), media reads need READ_MEDIA_IMAGES and READ_MEDIA_VIDEO;
        // earlier versions use external storage. The same list is used for the pre-check and for
        // checking the launcher result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
    }

    /**
     * With all camera permissions granted, capture starts at once. Otherwise the explanatory
     * dialog leads to cameraLauncher, whose callback calls takePhoto only if every permission was
     * granted.
     */
    private void checkCameraPermission() {
        String[] permissions = getCameraPermissions();
        if (hasPermissions(permissions)) {
            takePhoto();
        } else {
            PermissionPresent.Companion.show(this, true, false, false, true, new OnPermissionListener() {
                @Override
                public void onNext() {
                    cameraLauncher.launch(permissions);
                }
            });
        }
    }

    private String[] getCameraPermissions() {
        // Before Android 13, camera capture also asks for external storage read and write access;
        // from 13 on, only CAMERA is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.CAMERA,
            };
        } else {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
    }

    /**
     * Works like checkCameraPermission, but uses the video permission set and goes to takeVideo.
     */
    private void recordVideo() {
        String[] permissions = getVideoPermissions();
        if (hasPermissions(permissions)) {
            takeVideo();
        } else {
            PermissionPresent.Companion.show(this, true, true, false, true, new OnPermissionListener() {
                @Override
                public void onNext() {
                    videoLauncher.launch(permissions);
                }
            });
        }
    }

    private String[] getVideoPermissions() {
        // Recording video always needs camera and microphone; before Android 13 it also needs
        // write access to external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            };
        } else {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
    }

    /**
     * Returns false at the first permission that is not granted. An empty array returns true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void refreshOrderStatus() {
        // Used when a discussion message has been sent: the detail is not reloaded, only the order
        // tips are cleared and broadcast.
        clearOrderTips();
    }

    /**
     * Subclass hook, called on every bindDetailData, so each refresh gets a new view model built
     * from the controller's current detail data.
     */
    protected HHConsDetailViewModel createViewModel() {
        return new HHConsDetailViewModel(this, dataController.mData);
    }

    /**
     * Used only when the adapter is empty. Later loads replace the rows with setNewInstance, so
     * the header and footer are added only once. Child clicks and long-presses are routed to the
     * overridable onItemChildClick and onItemChildLongClick.
     */
    private void setupAdapter(ArrayList<HHMessageMultiEntity> messages) {
        HHMessageAdapter adapter = new HHMessageAdapter(this, messages);
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
        adapter.messageClickListener = this::onRetryClick;
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                HHConsulationDetailAct.this.onItemChildClick(view, position);
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                HHConsulationDetailAct.this.onItemChildLongClick(view, position);
                return true;
            }
        });
        bindAdapter(adapter);
    }

    private View createHeaderView() {
        // Inflated against the RecyclerView's parent without attaching it, so its layout params
        // resolve correctly. The detail view inside is kept in mHeader and rebound on every load.
        View header = LayoutInflater.from(this).inflate(R.layout.hh_consulation_detail_header, (ViewGroup) mRecyclerView.getParent(), false);
        mHeader = header.findViewById(R.id.detail);
        return header;
    }

    private View createFooterView() {
        View footer = LayoutInflater.from(this).inflate(R.layout.hh_empty_footer, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty footer below the messages closes the keyboard and restores the menu.
        footer.setOnClickListener(this::onEmptyFooterClick);
        return footer;
    }

    private void onEmptyFooterClick(View v) {
        mKeyBoard.reset();
        restoreMenu();
    }

    /**
     * Stops audio first, so a clip from the previous thread does not keep playing. The view model
     * and message factory must be replaced before the adapter, header, banners and bottom bar,
     * which all read them. The factory starts with the view model's reply type. The list, hidden
     * in onCreate, is shown 10 ms later. Unread MDT messages are checked only when the menu has a
     * badge view, and WLD project info is fetched last.
     */
    private void bindDetailData() {
        invalidateOptionsMenu();
        HHAudioPlayer.getInstance(this).stop();
        viewModel = createViewModel();
        messageFactory = new HHMessageFactory(this, viewModel.getOrderId());
        messageFactory.updateMessageType(viewModel.getReplyType());
        ArrayList<HHMessageMultiEntity> messages = viewModel.getmMessageList();
        if (isAdapterEmpty()) {
            setupAdapter(messages);
        } else {
            adapter.setNewInstance(messages);
        }
        mHeader.bindData(viewModel.detailModel, viewModel.normalMDT());
        bindNotifyViews();
        updateBottomBar();
        scrollToBottom();
        postOrderUpdateEvent(null);
        mRecyclerView.postDelayed(this::showRecyclerView, 10);
        if(mDetailMenu.haveBageView()) {//控制底部消息的,圆点小红点的显示
            dataController.getMdtUnReadMsg(mdtUnReadListener);
        }
        showContentView();
        loadWldProjectInfo();
    }

    private void showRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showVideoMoreMenu() {
        // Entries come from hh_video_order_detail_more; onReplyMenuClick maps the selected
        // position to an action.
        HHBottomSheetAdapter adapter = new HHBottomSheetAdapter(this, getResources().getStringArray(R.array.hh_video_order_detail_more));
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setExpanded(false)
                .setAdapter(adapter)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener(this::onVideoMoreSelected)
                .create()
                .show();
    }

    private void onVideoMoreSelected(DialogPlus dialog, Object item, View view, int position) {
        // Dismisses the dialog and runs the action 320 ms later, letting the sheet close before a
        // keyboard or new screen opens.
        dialog.dismiss();
        mView.postDelayed(() -> onReplyMenuClick(position), 320);
    }

    private void onReplyMenuClick(int position) {
        // Positions follow the order of the string array: 0 starts a Total reply, 1 opens the
        // invite screen, and any other position is ignored.
        switch (position) {
            case 0:
                setReplyType(HHReplyType.Total);
                break;
            case 1:
                onInvite();
                break;
        }
    }

    protected void bindNotifyViews() {
        // The dicom banner becomes clickable, sending the nurse alert, only when needNurse is
        // true. When the invited message must show, it is bound to the same mNotifyView
        // afterwards, replacing the dicom model.
        HHNotifyView.HHNotifyViewModel dicom = viewModel.getNotifyDicom();
        if (viewModel.needNurse()) {
            dicom.clickListener = this::onNurseNotifyClick;
        }
        mNotifyView.bindModel(dicom);
        mNotifyBingli.bindModel(viewModel.getNotifyBingli());
        if (viewModel.needShowInvitedMsg()) {
            mNotifyView.bindModel(viewModel.getInvitedMsg());
        }
    }

    private void onNurseNotifyClick(View v) {
        alertDicomRequest();
    }

    @Override
    public void finish() {
        // Stops playback before the activity closes, whichever path calls finish.
        HHAudioPlayer.getInstance(this).stop();
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HHConsulationEvent event) {
        switch (event.type) {
            case Reply:
                setReplyType(HHReplyType.Total);
                break;
            case MDT_REPLY:
                setReplyType(HHReplyType.Single);
                break;
            case MDT_REPLY_ASK:
                setReplyType(HHReplyType.ReplyAsk);
                break;
            case Edit:
                editOrder();
                break;
            case Group:
                viewModel.clickGroup(event.data);
                break;
            case Dicom:
                HHConsultationRoute.forward2Dicom(this, viewModel.getOrderId());
                break;
            case Meter:
                viewModel.meterBrowser();
                break;
            case Cancel:
                showCancelDialog();
                break;
            case Change:
                viewModel.changeExpert();
                break;
            case Discuss:
                if (viewModel.needRefreshWhenDiscuss()) {
                    postOrderUpdateEvent("");
                }
                viewModel.discuss();
                break;
            case AddSup:
                setReplyType(HHReplyType.DSupp);
                break;
            case EAddSup:
                setReplyType(HHReplyType.ESupp);
                break;
            case Refuse:
                if (viewModel.needAlertRefuse()) {
                    showRefuseDialog();
                } else {
                    setReplyType(HHReplyType.Reject);
                }
                break;
            case Print:
                viewModel.printOrder();
                break;
            case Fapiao:
                viewModel.receipt();
                break;
            case Resubmit:
                showProvideTypeMenu();
                break;
            case AutoRefresh:
                refreshData();
                break;
            case Invite:
                onInvite();
                break;
            case DiscussSendSuccess:
                refreshOrderStatus();
                break;
            case Pay:
                HHConsultationRoute.pay(this, viewModel.getDetailData().order, 21);
                break;
            case MdtNewMessage:
                onMdtNewMessage(event.orderId);
                break;
            case Feedback:
                HHConsultationRoute.forwardFeedback(this, viewModel.getOrderId());
                break;
            case Pathology:
                HHConsultationRoute.forwardPathology(this, viewModel.getOrderId(),
                    viewModel.getDetailData().order.doctor.hospitalid);
                break;
            case More:
                showMoreMenu();
                break;
            case VideoMore:
                showVideoMoreMenu();
                break;
            case StartVideo:
                startVideo();
                break;
            case DoctorAsk:
                setReplyType(HHReplyType.DAsk);
                break;
            case HisInfo:
                viewModel.hisBrowser(event.data);
                break;
        }
    }


    /**
     * Ignores events that arrive before the first load or that carry another order's id. Only a
     * match for this order lights the menu badge.
     */
    private void onMdtNewMessage(String id) {
        if (viewModel == null || mDetailMenu == null) {
            return;
        }
        if (!TextUtils.equals(id, viewModel.getOrderId())) {
            return;
        }
        mDetailMenu.notifyBadge();
    }

    private void showMoreMenu() {
        // When prices are hidden, the string array has no receipt entry, so positions map
        // differently in onMoreMenuSelected. For example, position 1 means resubmit when prices
        // are hidden, but receipt otherwise. Both methods read the same hidePrice flag, which
        // keeps them in step.
        HHConsulationDetailModel data = dataController.mData;
        int resId = data.order.hidePrice ? R.array.hh_order_detail_more_hide_price : R.array.hh_order_detail_more;
        String[] menu = getResources().getStringArray(resId);
        HHBottomSheetAdapter adapter = new HHBottomSheetAdapter(this, menu);
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setExpanded(false)
                .setAdapter(adapter)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener(this::onMoreMenuItemClick)
                .create()
                .show();
    }

    private void onMoreMenuItemClick(DialogPlus dialog, Object item, View view, int position) {
        dialog.dismiss();
        // The same 320 ms delay after dismissing as in the video menu.
        mView.postDelayed(() -> onMoreMenuSelected(position), 320);
    }

    private void onMoreMenuSelected(int position) {
        HHConsulationDetailModel data = dataController.mData;
        if (data.order.hidePrice) {
            switch (position) {
                case 0:
                    viewModel.printOrder();
                    break;
                case 1:
                    showProvideTypeMenu();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    viewModel.printOrder();
                    break;
                case 1:
                    viewModel.receipt();
                    break;
                case 2:
                    showProvideTypeMenu();
                    break;
            }
        }
    }

    /**
     * Asks list screens to reload completely instead of updating one row, so no model is attached.
     */
    protected void postReloadEvent() {
        HHListEvent event = new HHListEvent(HHListEventType.Reload, null);
        event.mEventSource = getEventSource();
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK is ignored, including cancelled captures, so a
        // saved capture path is never sent on cancel.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 12:
            case 16:
                // Request codes 12 and 16 both reload the detail from the server.
                refreshData();
                break;
            case 13:
                // A missing "star" extra is read as a rating of 0.
                float score = data.getFloatExtra("star", 0f);
                onStarRated(score);
                break;
            case 17:
                // Passes RESULT_OK on to this screen's caller before closing.
                setResult(RESULT_OK);
                finish();
                break;
            case 15:
                addDicomAfterSendNotify();
                break;
            case 20:
                // After an invite: list screens reload, the view model records the invite, the
                // bottom bar is rebuilt at once, and the detail is then fetched again.
                postReloadEvent();
                viewModel.inviteSuccess();
                updateBottomBar();
                refreshData();
                break;
            case 21:
                // Request code 21 matches the code passed to HHConsultationRoute.pay in
                // handleEvent. The bar and the list row are updated locally, without reloading.
                viewModel.paySuccess();
                updateBottomBar();
                postOrderUpdateEvent("");
                break;
            case 25:
                mDetailMenu.hiddenBadge();
                break;
            case 368://相机拍照 返回
                // Compression is requested only when the result did not come from the picker.
                boolean fromPicker = data.getBooleanExtra("picker", false);
                ArrayList<String> list = data.getStringArrayListExtra("io.memfis19.annca.camera_video_file_path");
                sendImageMessages(list, !fromPicker);
                break;
            case 10001:
                // Gallery picks arrive as Uris. They are copied to file paths by HHFileUtils
                // before sending, and are never compressed.
                List<Uri> uris = Matisse.obtainResult(data);
                ArrayList<Uri> arr = new ArrayList<>(uris);
                List<String> paths = HHFileUtils.copyFiles(this, arr);
                sendImageMessages(new ArrayList<>(paths), false);
                break;
            case 101:
                // Codes 101 and 102 rely on the paths stored when capture began; an empty path
                // sends nothing. Recorded video also goes through sendImageMessages.
                if (!TextUtils.isEmpty(imgPath)) {
                    sendImageMessages(Lists.newArrayList(imgPath), false);
                }
                break;
            case 102:
                if (!TextUtils.isEmpty(videoPath)) {
                    sendImageMessages(Lists.newArrayList(videoPath), false);
                }
        }
    }

    /**
     * Uses the factory's content for the current message type. HHMessageContent prepares the files
     * and calls back: success adds the local row, and an error shows a toast with nothing added.
     */
    private void sendImageMessages(ArrayList<String> images, boolean isCompress) {
        final HHMessageContent content = messageFactory.getMessageContent();
        content.setImagePaths(images, isCompress, new HHMessageContent.OnMessageContent() {
            @Override
            public void onError(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess() {
                addLocalMessage(content);
            }
        });
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake while this screen is shown. The EventBus
     * registration lasts until onDestroy. The list stays hidden until bindDetailData shows it. The
     * history and collection flags are read from the intent and default to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        mRecyclerView.setVisibility(View.GONE);
        refreshData();
        isHistory = getIntent().getBooleanExtra("history", false);
        isOnlyCollectionData = getIntent().getBooleanExtra("isOnlyCollectionData", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate. Without it the bus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        HHMessageUtils.unRegister();
        HHAudioPlayer.getInstance(this).clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items exist only after onPrepareOptionsMenu has inflated them, which needs a loaded
        // view model. QR scan opens with the view model's PC reply parameter.
        if (item.getItemId() == R.id.action_scan) {
            String param = viewModel.getPCReplyParam();
            HHQrUtils.openQr(this, param);
            return true;
        } else if (item.getItemId() == R.id.action_edit) {
            editOrder();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback and recording stop when the screen leaves the foreground. The bind listener is
        // registered only between onResume and onPause.
        HHAudioPlayer.getInstance(this).stop();
        HHAudioRecorder.createRecorder(this).stopRecord();
        HHMessageUtils.unRegister();
    }


    @Override
    protected void onResume() {
        super.onResume();
        HHMessageUtils.registeBindListener(this);
    }

    @Override
    public void onSendSuccess() {
        clearOrderTips();
        if (messageFactory == null || messageFactory.getmMessageType() == null) {
            return;
        }
        switch (messageFactory.getmMessageType()){
            case Total:
                handleSameDeptReply();
                break;
            case Reject:
                showCenterToast(getString(R.string.hh_refuse_success));
                postReloadEvent();
                finish();
                break;
            case ESupp:
                onESuppSent();
                break;
        }
    }

    private void clearOrderTips() {
            // Returns early before the first load. Otherwise it empties the order message colour,
            // rebinds the banners for invite orders, and broadcasts the order with empty tips.
            if (viewModel == null || viewModel.getDetailData() == null) {
                return;
            }
            viewModel.getDetailData().order.orderMessage.color = "";
            if (viewModel.getDetailData().order.orderService.isInvite()) {
                bindNotifyViews();
            }
            postOrderUpdateEvent("");
    }

    private void takePhoto() {
        // HHAppUtils starts the capture and returns the output path, which is kept for request
        // code 101.
        imgPath = HHAppUtils.onTakePhoto(this);
    }

    private void takeVideo() {
        // The returned video path is kept for request code 102.
        videoPath = HHAppUtils.onTakeVideo(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated each time the menu is invalidated, for example in bindDetailData and after
        // the WLD project info arrives. Nothing is inflated before the first load. In
        // collection-only mode the edit item needs an unfinished order and mIsCanEdit true.
        // Otherwise the QR item needs needQRScan and a screen that is not history. The menu is
        // cleared first so that each call inflates its items once.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if (isOnlyCollectionData) {
            if (viewModel != null && !viewModel.isFinished() && mIsCanEdit) {
                inflater.inflate(R.menu.hh_detail_edit, menu); //右上角菜单
            }
        } else {
            if (viewModel != null && viewModel.needQRScan() && !isHistory) {
                inflater.inflate(R.menu.hh_qr_scan_menu, menu); //右上角菜单
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void showProvideTypeMenu() {
        // Entries come from hh_provideType_group. onResubmitTypeSelected turns the chosen position
        // into a provide type.
        String[] strings = getResources().getStringArray(R.array.hh_provideType_group);
        HHBottomSheetAdapter adapter = new HHBottomSheetAdapter(this, strings);
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setExpanded(false)
                .setAdapter(adapter)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener(this::onResubmitTypeSelected)
                .create()
                .show();
    }

    private void sendTextMessage(String str) {
        // The text is sent exactly as typed. Its message type is whatever the factory currently
        // holds.
        HHMessageContent content = messageFactory.getMessageContent();
        content.setmText(str);
        addLocalMessage(content);
    }

    /**
     * Every outgoing kind ends here. The local row, built from the content's local view model, is
     * appended, the list scrolls down, and editing resumes in the input.
     */
    private void addLocalMessage(HHMessageContent content) {
        adapter.addLocalEntity(HHMessageUtils.convertEntity(content.creatLocalViewModel()));
        scrollToBottom();
        mKeyBoard.resumeEdit();
    }

    /**
     * Installed as the keyboard's soundListener, so the URL it reports becomes the message.
     */
    private void sendUrlMessage(String url) {
        HHMessageContent content = messageFactory.getMessageContent();
        content.setmSundUrl(url);
        addLocalMessage(content);
    }

    private void evaluate() {
        // Does nothing if the order has already been evaluated; otherwise it opens the evaluation
        // screen, passing whether the user is an expert.
        if (viewModel.isEva()) {
            return;
        }
        HHConsultationRoute.evaluation(this, viewModel.getOrderId(), viewModel.isExpert());
    }

    private void onResubmitTypeSelected(DialogPlus dialog, Object item, View view, int position) {
        dialog.dismiss();
        // HHProvideType maps the position to a type. An empty type means nothing is resubmitted.
        String type = HHProvideType.getTypeByPosition(position);
        if (!TextUtils.isEmpty(type)) {
            viewModel.reSubmit(type);
        }
    }

    /**
     * The view model stores the rating first. If the last row has item type 11, its star is
     * updated in place; otherwise a new evaluation row is appended. For example, a thread ending
     * in a type-11 row rated 4.0 gets that row set to 4.0 and redraws only that row.
     */
    private void onStarRated(float rate) {
        viewModel.updateStar(rate);
        ArrayList<HHMessageMultiEntity> datas = (ArrayList<HHMessageMultiEntity>) adapter.getData();
        HHMessageMultiEntity entity = datas.isEmpty() ? null : datas.get(datas.size() - 1);
        if (entity != null && entity.getItemType() == 11) {
            entity.star = rate;
            adapter.setData(datas.size() - 1, entity);
        } else {
            adapter.addData(HHMessageUtils.createEvaluate(rate));
        }
    }

    private void showCancelDialog() {
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setExpanded(false)
                .setHeader(R.layout.hh_detail_cancel_header)
                .setAdapter(new HHCancelDialogAdapter(this))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener(this::onCancelMenuSelected)
                .create()
                .show();
    }

    private void onCancelMenuSelected(DialogPlus dialog, Object item, View view, int position) {
        dialog.dismiss();
        // Positions follow HHCancelDialogAdapter: 0 changes the expert, 1 cancels the order, and
        // any other position is ignored.
        switch (position) {
            case 0:
                viewModel.changeExpert();
                break;
            case 1:
                cancelOrderRequest();
                break;
        }
    }

    private void cancelOrderRequest() {
        // Blocking progress is shown during the cancel request. On success the order is treated as
        // given up and the screen closes; on failure a toast shows the server message.
        showProgress(null);
        dataController.cancelOrder((success, message) -> {
            hideLoading();
            if (success) {
                onOrderGiveUp();
            } else {
                showToast(message);
            }
        });
    }

    /**
     * Always resets the keyboard, then hands the bottom area back to the menu when in reply mode.
     */
    private void resetKeyboard() {
        mKeyBoard.reset();
        restoreMenu();
    }

    private void restoreMenu() {
        // Also installed as the keyboard's hideListener. Only in reply mode does it swap the
        // keyboard for the menu; outside reply mode the current layout stays as it is.
        if (viewModel == null) {
            return;
        }
        if (viewModel.inReplyMode) {
            mDetailMenu.setVisibility(View.VISIBLE);
            mKeyBoard.hiddenKeyboard(View.GONE);
            mKeyBoard.reset();
        }
    }

    private void onOrderGiveUp() {
        // The state is set to GIVEUP locally before posting, so list screens receive the cancelled
        // state together with the cancel tip; the screen then closes.
        viewModel.getDetailData().order.state = HHConsulationState.GIVEUP.getCode();
        postOrderUpdateEvent(getString(R.string.hh_cancel_order_tips));
        showCenterToast(getString(R.string.hh_cancel_order_success));
        finish();
    }

    private void showRefuseDialog() {
        // Entries come from hh_detail_refuse with its own header. onRefuseMenuSelected maps
        // position 0 to invite and 1 to a Reject reply.
        String[] strings = getResources().getStringArray(R.array.hh_detail_refuse);
        HHBottomSheetAdapter adapter = new HHBottomSheetAdapter(this, strings);
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setExpanded(false)
                .setHeader(R.layout.hh_detail_refuse_header)
                .setAdapter(adapter)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener(this::onRefuseMenuSelected)
                .create()
                .show();
    }

    private void onRefuseMenuSelected(DialogPlus dialog, Object item, View view, int position) {
        dialog.dismiss();
        switch (position) {
            case 0:
                onInvite();
                break;
            case 1:
                setReplyType(HHReplyType.Reject);
                break;
        }
    }

    private void onInvite(){
        HHConsultationRoute.invite(this, viewModel.getOrderId());
    }

    /**
     * Needs a loaded view model and message factory. The type is set before the keyboard opens, so
     * the next message sent carries it. The keyboard functions are fetched again after inReplyMode
     * becomes true.
     */
    private void setReplyType(HHReplyType type) {
        messageFactory.updateMessageType(type);
        mDetailMenu.setVisibility(View.GONE);
        mKeyBoard.hiddenKeyboard(View.VISIBLE);
        mKeyBoard.openSoftKeyboard();
        viewModel.inReplyMode = true;
        mKeyBoard.updateFuncsItem(viewModel.getKeyboardFuncs(), this::onKeyboardFuncClick);
    }

    /**
     * Growth of the text box and the opening of the function panel both scroll down, keeping the
     * newest message visible above the input. Hiding the keyboard restores the menu, and recorded
     * sound URLs are sent as messages.
     */
    private void setupKeyboard() {
        mKeyBoard.bindActivity(this);
        mKeyBoard.getEtChat().setOnSizeChangedListener(this::onEditTextSizeChanged);
        mKeyBoard.getBtnSend().setOnClickListener(this::onSendClick);
        mKeyBoard.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                scrollToBottom();
            }

            @Override
            public void OnFuncClose() {

            }
        });
        mKeyBoard.hideListener = this::restoreMenu;
        mKeyBoard.soundListener = HHConsulationDetailAct.this::sendUrlMessage;
    }

    private void onEditTextSizeChanged(int x, int y, int oldX, int oldY) {
        scrollToBottom();
    }

    private void onSendClick(View v) {
        // Reads the current input text and sends it through the factory.
        String str = mKeyBoard.getEtChat().getText().toString();
        sendTextMessage(str);
    }
    /**
     * Passed to the controller's getMdtUnReadMsg from bindDetailData, and only when the menu has a
     * badge view. The callback shows or hides the menu badge.
     */
    private final HHConsulationDetailController.HHMsgUnReadListener mdtUnReadListener = new HHConsulationDetailController.HHMsgUnReadListener() {
        @Override
        public void onMdtMsgCallback(boolean isShowBadge) {
            if(isShowBadge){
                mDetailMenu.notifyBadge();
            } else {
                mDetailMenu.hiddenBadge();
            }
        }
    };

    private void loadWldProjectInfo(){
        final HHConsulationModel order = viewModel.getDetailData().order ;
        // Runs only when orderType is "WLD". canEdit is false when the response reports isMany;
        // otherwise it follows viewModel.isReject, and a wldStatus of 2 forces it true. For
        // example, isMany true with wldStatus 2 gives true. A network error also enables editing.
        // The menu is invalidated afterwards, so onPrepareOptionsMenu sees the new value.
        if(TextUtils.equals(order.orderType,"WLD")){
            showLoading();
            HHNetFetch.request(HHConsulationDetailAct.this, new GetProjectInfo(order.orderid), new Response.Listener<ProjectInfoResult>() {
                @Override
                public void onResponse(ProjectInfoResult response) {
                    hideLoading();
                    boolean canEdit = response.isMany() ? false : viewModel.isReject();
                    if (response.getWldStatus() == 2) {
                        canEdit = true;
                    }
                    setEditEnabled(canEdit);
                    invalidateOptionsMenu();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    showToast(HHNetErrorHelper.getMessage(error));
                    setEditEnabled(true);
                    invalidateOptionsMenu();
                }
            });
        }
    }
    /**
     * 开始视频: asks for the order's call room, then opens the call screen calling the other side.
     */
    private void startVideo() {
        final HHConsulationModel order = viewModel.getDetailData().order;
        new HHVideoDataController(this, order.orderid).getRoomId(
                room -> TrtcChatAct.Companion.call(this, order, room.getRoomId()),
                error -> showToast(HHNetErrorHelper.getMessage(error)));
    }
    private void setEditEnabled(boolean isCan){
        mIsCanEdit = isCan ;
    }
    /**
     * WLD orders fetch project info fresh and pass it to the WLD edit screen; on failure only a
     * toast is shown. Other orders open the ordinary edit screen at once.
     */
    private void editOrder(){
        final HHConsulationModel order = viewModel.getDetailData().order ;
        if(TextUtils.equals(order.orderType,"WLD")){
            showLoading();
            HHNetFetch.request(HHConsulationDetailAct.this, new GetProjectInfo(order.orderid), new Response.Listener<ProjectInfoResult>() {
                @Override
                public void onResponse(ProjectInfoResult response) {
                    hideLoading();
                    HHConsultationRoute.editWldOrder(HHConsulationDetailAct.this, order, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    showToast(HHNetErrorHelper.getMessage(error));
                }
            });
        }else{
            HHConsultationRoute.forwardEditConsultation(this, order);
        }
    }

    /**
     * Each callback checks the same list that was requested. A key missing from the result counts
     * as denied through getOrDefault(key, false). The first denial shows an alert and stops, so
     * capture or picking starts only when all permissions are granted. Video denial reuses the
     * camera permission text.
     */
    private void registerPermissionLaunchers() {
        cameraLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    for (String key : getCameraPermissions()) {
                        if (Boolean.FALSE.equals(result.getOrDefault(key, false))) {
                            HHAppUtils.Permission.alert(this, R.string.hh_permission_camera);
                            return;
                        }
                    }
                    takePhoto();
                });
        storageLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    for (String key : getStoragePermissions()) {
                        if (Boolean.FALSE.equals(result.getOrDefault(key, false))) {
                            HHAppUtils.Permission.alert(this, R.string.hh_permission_read_storage);
                            return;
                        }
                    }
                    PhotoPicker.forImageAndVideo(this);
                });
        videoLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    for (String key : getVideoPermissions()) {
                        if (Boolean.FALSE.equals(result.getOrDefault(key, false))) {
                            HHAppUtils.Permission.alert(this, R.string.hh_permission_camera);
                            return;
                        }
                    }
                    takeVideo();
                });
    }
}

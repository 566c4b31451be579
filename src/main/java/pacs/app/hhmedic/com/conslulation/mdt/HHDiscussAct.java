/*
 * Runs a case-discussion chat screen for one order. initData reads the order id and tips from the
 * intent and builds a discussion-mode message factory and data controller. onRefresh fetches the
 * talk, and onMdtTalkResult rebuilds HHDiscussViewModel from the fetched data, then either creates
 * the adapter on the first load or swaps its list. Text, voice and image input each take content
 * from the factory and append it as a local entry. The screen listens on EventBus between
 * initViews and onDestroy and refreshes when a new message arrives for its own order.
 */
package pacs.app.hhmedic.com.conslulation.mdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHMessageAct;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.event.HHConsulationEvent;
import pacs.app.hhmedic.com.conslulation.mdt.data.HHDiscussDataController;
import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHMessageContent;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHMessageFactory;
import pacs.app.hhmedic.com.conslulation.utils.HHConsulationUtils;
import pacs.app.hhmedic.com.media.voice.HHAudioPlayer;
import pacs.app.hhmedic.com.message.HHMessageAdapter;
import pacs.app.hhmedic.com.message.HHMessageUtils;

/**
 * 复杂病例讨论
 */

public class HHDiscussAct extends HHMessageAct {

    /**
     * Rebuilt on every successful refresh. It is null until the first load finishes, which
     * getLastPosition guards against.
     */
    private HHDiscussViewModel viewModel;
    private String orderId;
    private String tips;
    protected HHDiscussDataController discussDataController;
    /**
     * Delivered on the main thread. Only MdtNewMessage events are acted on, and only for this
     * screen's order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HHConsulationEvent event) {
        if (event.type == HHCEventType.MdtNewMessage) {
            onOrderMessageReceived(event.orderId);
        }
    }

    private void onOrderMessageReceived(String orderId) {
        if (TextUtils.equals(orderId, this.orderId)) {
            onRefresh();
        }
    }

    protected void bindItemListeners(HHMessageAdapter adapter) {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                HHDiscussAct.this.onChildClick(view, position);
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                HHDiscussAct.this.onChildLongClick(view, position);
                // Returning true consumes the long press, so the child view does not also report a
                // plain click.
                return true;
            }
        });

    }


    protected void onChildLongClick(View view, int position) {
        viewModel.onItemLongClick(position);
    }

    /**
     * Only taps on a chat image open anything, but every child tap resets the input area.
     */
    protected void onChildClick(View view, int position) {
        if (view.getId() == R.id.h_chat_image) {
            viewModel.onImageClick(position);
        }
        resetInput();
    }

    @Override
    protected void onItemClick(int position) {
    }

    @Override
    protected void closeFuncLayout() {

    }

    @Override
    protected int getLastPosition() {
        // Before the first talk load there is no view model, so the list is treated as ending at
        // position 0.
        if (viewModel != null) {
            return viewModel.getLastPosition();
        }
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
        messageFactory = new HHMessageFactory(this, orderId);
        messageFactory.updateMessageType(HHReplyType.Discuss);
        // The cast holds because createDataController always returns an HHDiscussDataController,
        // built from the same "orderId" extra read above.
        discussDataController = (HHDiscussDataController) createDataController();
        tips = getIntent().getStringExtra("tips");
        refreshData();
    }

    @Override
    protected void sendMedia(ArrayList list, boolean isCompress) {
        HHMessageContent messageContentForSend = messageFactory.getMessageContent();
        // Image paths are prepared through a callback. Only on success is the message added to the
        // list; an error is shown as a toast.
        messageContentForSend.setImagePaths(list, isCompress, new HHMessageContent.OnMessageContent() {
            @Override
            public void onError(String error) {
                showToast(error);
            }

            @Override
            public void onSuccess() {
                sendLocalMessage(messageContentForSend);
            }
        });
    }

    /**
     * Every send path ends here. It appends the content as a local list entry, scrolls to it after
     * a delay and returns the keyboard to edit mode.
     */
    private void addLocalMessage(HHMessageContent messageContentForSend) {
        adapter.addLocalEntity(HHMessageUtils.convertEntity(messageContentForSend.creatLocalViewModel()));
        scrollToBottomDelayed();
        mKeyBoard.resumeEdit();

    }

    @Override
    protected HHDataController createDataController() {
        return new HHDiscussDataController(this, getIntent().getStringExtra("orderId"));
    }

    @Override
    protected void sendText(String text) {
        HHMessageContent messageContentForSend = messageFactory.getMessageContent();
        messageContentForSend.setmText(text);
        addLocalMessage(messageContentForSend);
    }

    @Override
    protected void onVoiceInput(String url) {
        HHMessageContent messageContentForSend = messageFactory.getMessageContent();
        messageContentForSend.setmSundUrl(url);
        addLocalMessage(messageContentForSend);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mDetailMenu.setVisibility(View.GONE);
        mKeyBoard.hiddenKeyboard(View.VISIBLE);
        mKeyBoard.updateFuncsItem(HHConsulationUtils.getCommonList(), model -> onFuncItemClick(model));
        // Registered here and unregistered in onDestroy, so handleEvent runs only while the screen
        // exists.
        EventBus.getDefault().register(this);
    }

    private void sendLocalMessage(HHMessageContent sendContent) {
        addLocalMessage(sendContent);
    }


    private void refreshMessageList() {
        // A new view model is built from the controller's latest mData on each successful refresh,
        // replacing the previous one along with the tips.
        viewModel = new HHDiscussViewModel(this, discussDataController.mData, tips);
        // The first load creates the adapter with its footer and listeners. Later loads only
        // replace the adapter's list, so those bindings are kept.
        if (isAdapterEmpty()) {
            setupAdapter();
            scrollToBottomDelayed();
        } else {
            adapter.setNewInstance(viewModel.getMessageList());
        }
    }

    private View createEmptyFooter() {
        View footer = LayoutInflater.from(this).inflate(R.layout.hh_empty_footer, (ViewGroup) mRecyclerView.getParent(), false);
        footer.setOnClickListener(v -> onFooterClick(v));
        return footer;
    }

    private void setupAdapter() {
        HHMessageAdapter cAdapter = new HHMessageAdapter(HHDiscussAct.this, viewModel.getMessageList());
        cAdapter.addFooterView(createEmptyFooter());
        // Taps on the empty message area and on the footer both just reset the input.
        cAdapter.messageClickListener = v -> onEmptyClick(v);
        bindItemListeners(cAdapter);
        bindAdapter(cAdapter);
    }

    private void onFooterClick(View v) {
        resetInput();
    }

    private void onEmptyClick(View v) {
        resetInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HHAudioPlayer.getInstance(this).clear();
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK to the caller, whichever way the screen is closed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onRefresh() {
        discussDataController.getMdtTalk((success, msg) -> onMdtTalkResult(success, msg));
    }

    @Override
    public void onSendSuccess() {
        // Broadcasts DiscussSendSuccess on EventBus so other listeners can react to a sent
        // discussion message.
        HHConsulationEvent event = new HHConsulationEvent(HHCEventType.DiscussSendSuccess, 0);
        EventBus.getDefault().post(event);
    }

    private void onMdtTalkResult(boolean success, String msg) {
        // The refresh spinner stops whether or not the fetch worked. On failure the current list
        // stays and msg is shown.
        mSwipeRefreshLayout.setRefreshing(false);
        if (success) {
            refreshMessageList();
        } else {
            showToast(msg);
        }
    }
}

/*
 * Connects TrtcChatAct's layout to its fields and click handlers. The constructor looks up each
 * required view by id, casts it where a typed field needs it, and attaches debounced listeners
 * that forward clicks to the activity's methods. Views given listeners are also kept here so
 * unbind can detach them. unbind nulls every bound field on the activity, removes the listeners,
 * and throws if it is called a second time.
 */
package pacs.app.hhmedic.com.avchat.trtc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrodex.drawer.SwipeDrawer;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.avchat.trtc.widget.FrameVideoContainer;
import pacs.app.hhmedic.com.avchat.wiget.HHBottomDrawerView;

public final class TrtcChatAct_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private TrtcChatAct target;

    /**
     * Views that received click listeners, held so unbind can remove them. Hand-up, info,
     * update-tip, refuse and accept exist only here, because the activity has no fields for them.
     */
    private View cancelView;
    private View voiceView;
    private View cameraView;
    private View sendMessageView;
    private View sendTestView;
    private View handUpView;
    private View infoView;
    private View updateTipClickView;
    private View refuseView;
    private View acceptView;

    @UiThread
    public TrtcChatAct_ViewBinding(TrtcChatAct target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before binding, or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrtcChatAct_ViewBinding(final TrtcChatAct target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the view while the field is assigned, the view
        // is remembered, and the listener is attached.
        View view;
        // findRequiredView throws when the id is absent from the layout; the quoted text names the
        // field in that error.
        target.mIncoming = Utils.findRequiredView(source, R.id.incoming_layout, "field 'mIncoming'");
        target.mChating = Utils.findRequiredView(source, R.id.chating_layout, "field 'mChating'");
        target.mChatingMenu = Utils.findRequiredView(source, R.id.bottom_control, "field 'mChatingMenu'");
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onCancel'");
        // castView throws if the view found is not a Button, so changing the widget type in the
        // layout needs a matching change here.
        target.mCancelBtn = Utils.castView(view, R.id.cancel, "field 'mCancelBtn'", Button.class);
        cancelView = view;
        // The debouncing listener ignores clicks that follow too closely, so a quick double tap
        // reaches onCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel(v);
            }
        });
        target.mCallingBottom = Utils.findRequiredView(source, R.id.calling_bottom, "field 'mCallingBottom'");
        // The voice button is both a field and a click target, hence the combined description
        // passed to the lookup.
        view = Utils.findRequiredView(source, R.id.voice, "field 'mSwitchbtn' and method 'onSwitchAudio'");
        target.mSwitchbtn = Utils.castView(view, R.id.voice, "field 'mSwitchbtn'", Button.class);
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchAudio(v);
            }
        });
        // The camera-switch button is bound the same way, forwarding to onSwitchCamera.
        view = Utils.findRequiredView(source, R.id.change, "field 'mSwitchCamera' and method 'onSwitchCamera'");
        target.mSwitchCamera = Utils.castView(view, R.id.change, "field 'mSwitchCamera'", Button.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchCamera(v);
            }
        });
        target.mAudioUI = Utils.findRequiredView(source, R.id.audio_layout, "field 'mAudioUI'");
        // findRequiredViewAsType does the lookup and the cast in one step, for fields that need no
        // click listener.
        target.mAudioName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'mAudioName'", TextView.class);
        target.mAudioIcon = Utils.findRequiredViewAsType(source, R.id.doctor_icon, "field 'mAudioIcon'", ImageView.class);
        target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mTimeLabel'", TextView.class);
        target.mWaitTips = Utils.findRequiredViewAsType(source, R.id.hh_tips, "field 'mWaitTips'", TextView.class);
        // Three separate video containers, each bound to its own layout id, fill the three preview
        // fields.
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'mPreviewLayout'", FrameVideoContainer.class);
        target.mPreviewLayout2 = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout_1, "field 'mPreviewLayout2'", FrameVideoContainer.class);
        target.mPreviewLayout3 = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout_2, "field 'mPreviewLayout3'", FrameVideoContainer.class);
        // The send-message button forwards its clicks to onSendMessageClick.
        view = Utils.findRequiredView(source, R.id.hh_send_message_btn, "field 'mSendMessageBtn' and method 'onSendMessageClick'");
        target.mSendMessageBtn = Utils.castView(view, R.id.hh_send_message_btn, "field 'mSendMessageBtn'", Button.class);
        sendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendMessageClick(v);
            }
        });
        // The waiting-call info block is kept as a plain View; its icon and name children are
        // bound with their own types.
        target.mCallWaitInfo = Utils.findRequiredView(source, R.id.hh_wait_call_info_layout, "field 'mCallWaitInfo'");
        target.mCallDoctorIcon = Utils.findRequiredViewAsType(source, R.id.hh_call_doctor_icon, "field 'mCallDoctorIcon'", ImageView.class);
        target.mCallDoctorName = Utils.findRequiredViewAsType(source, R.id.hh_call_doctor_name, "field 'mCallDoctorName'", TextView.class);
        target.mDefaultPreviewIcon = Utils.findRequiredView(source, R.id.hh_default_preview_icon, "field 'mDefaultPreviewIcon'");
        // The test button forwards to onSendTestClick.
        view = Utils.findRequiredView(source, R.id.hh_send_test, "field 'mSendTestBtn' and method 'onSendTestClick'");
        target.mSendTestBtn = Utils.castView(view, R.id.hh_send_test, "field 'mSendTestBtn'", Button.class);
        sendTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendTestClick(v);
            }
        });
        // The bottom drawer, swipe drawer and info views are typed to their custom and layout
        // classes; a different class in the layout throws here.
        target.bottomDrawer = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomDrawer'", HHBottomDrawerView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.video_drawer, "field 'drawer'", SwipeDrawer.class);
        target.infoContainer = Utils.findRequiredViewAsType(source, R.id.bingli_container, "field 'infoContainer'", RelativeLayout.class);
        target.infoNew = Utils.findRequiredViewAsType(source, R.id.bingli_new, "field 'infoNew'", TextView.class);
        target.updateTipView = Utils.findRequiredViewAsType(source, R.id.tv_av_hint, "field 'updateTipView'", LinearLayout.class);
        // Only the click matters for hand-up, so its view is looked up without a field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.hand_up, "method 'onHandUp'");
        handUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandUp(v);
            }
        });
        // The info entry forwards to onInfoClick; the info container and badge fields are bound
        // separately above.
        view = Utils.findRequiredView(source, R.id.bingli, "method 'onInfoClick'");
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfoClick(v);
            }
        });
        // The update-hint tap target is a separate id from the tip layout stored in updateTipView.
        view = Utils.findRequiredView(source, R.id.update_hint_click, "method 'onUpdateTipClick'");
        updateTipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateTipClick(v);
            }
        });
        // The refuse and accept buttons of the incoming-call screen follow.
        view = Utils.findRequiredView(source, R.id.refuse, "method 'onRefuseClick'");
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefuseClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.accept, "method 'onAcceptClick'");
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAcceptClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TrtcChatAct target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even a partly finished unbind counts as done.
        this.target = null;

        // Every field assigned in the constructor is nulled, so the activity no longer refers to
        // its views after unbind.
        target.mIncoming = null;
        target.mChating = null;
        target.mChatingMenu = null;
        target.mCancelBtn = null;
        target.mCallingBottom = null;
        target.mSwitchbtn = null;
        target.mSwitchCamera = null;
        target.mAudioUI = null;
        target.mAudioName = null;
        target.mAudioIcon = null;
        target.mTimeLabel = null;
        target.mWaitTips = null;
        target.mPreviewLayout = null;
        target.mPreviewLayout2 = null;
        target.mPreviewLayout3 = null;
        target.mSendMessageBtn = null;
        target.mCallWaitInfo = null;
        target.mCallDoctorIcon = null;
        target.mCallDoctorName = null;
        target.mDefaultPreviewIcon = null;
        target.mSendTestBtn = null;
        target.bottomDrawer = null;
        target.drawer = null;
        target.infoContainer = null;
        target.infoNew = null;
        target.updateTipView = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding no longer calls into the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
        sendTestView.setOnClickListener(null);
        sendTestView = null;
        handUpView.setOnClickListener(null);
        handUpView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        updateTipClickView.setOnClickListener(null);
        updateTipClickView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
    }
}

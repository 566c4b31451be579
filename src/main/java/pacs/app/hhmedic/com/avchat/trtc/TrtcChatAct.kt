/*
 * The video call screen of an order. Opened by wait() for an incoming call: it rings and shows the
 * caller with accept and refuse. Accepting joins the order's room; once the other party is in, the
 * remote video fills the screen, the local preview sits in the small box and the call timer runs.
 * Opened by call() for an outgoing call: it calls the order's other doctor, joins the room and
 * rings with their name and a cancel button until the other party joins.
 * Hang up, switch to audio, switch camera, the order's messages and the record drawer (the
 * patient's recent images) are offered during the call. Commands from the other party (cancel,
 * refuse, switch to audio or video, new upload) arrive through the Rtc. The screen holds
 * HHChatLock while it is open.
 */
package pacs.app.hhmedic.com.avchat.trtc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.galmenix.com.hhsdk.config.HHConfig
import butterknife.ButterKnife
import butterknife.Unbinder
import cn.calrodex.drawer.SwipeDrawer
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.avchat.HHChatLock
import pacs.app.hhmedic.com.avchat.data.HHAvChatDataController
import pacs.app.hhmedic.com.avchat.trtc.base.Rtc
import pacs.app.hhmedic.com.avchat.trtc.tim.TCommand
import pacs.app.hhmedic.com.avchat.trtc.viewmodel.TRtc
import pacs.app.hhmedic.com.avchat.trtc.widget.FrameVideoContainer
import pacs.app.hhmedic.com.avchat.wiget.HHBottomDrawerView
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel

/**
 * Implements TRtc.Listener, so room events and the other party's commands from TRtc call back into
 * this activity.
 */
class TrtcChatAct : AppCompatActivity(), TRtc.Listener {
    /**
     * These views are bound by ButterKnife in onCreate; reading one before that bind throws,
     * because the fields are lateinit.
     */
    lateinit var mIncoming: View
    lateinit var mChating: View
    lateinit var mChatingMenu: View
    lateinit var mCancelBtn: Button
    lateinit var mCallingBottom: View
    lateinit var mSwitchbtn: Button
    lateinit var mSwitchCamera: Button
    lateinit var mAudioUI: View
    lateinit var mAudioName: TextView
    lateinit var mAudioIcon: ImageView
    lateinit var mTimeLabel: TextView
    lateinit var mWaitTips: TextView
    lateinit var mPreviewLayout: FrameVideoContainer
    lateinit var mPreviewLayout2: FrameVideoContainer
    lateinit var mPreviewLayout3: FrameVideoContainer
    lateinit var mSendMessageBtn: Button
    lateinit var mCallWaitInfo: View
    lateinit var mCallDoctorIcon: ImageView
    lateinit var mCallDoctorName: TextView
    lateinit var mDefaultPreviewIcon: View
    lateinit var mSendTestBtn: Button
    lateinit var bottomDrawer: HHBottomDrawerView
    lateinit var drawer: SwipeDrawer
    lateinit var infoContainer: RelativeLayout
    lateinit var infoNew: TextView
    lateinit var updateTipView: LinearLayout

    /**
     * Set to a TRtc in onCreate; callee and cancel are only on TRtc, so several handlers cast it
     * back.
     */
    lateinit var rtc: Rtc
    private var unbinder: Unbinder? = null
    private var order: HHConsulationModel? = null
    private var roomId: String? = null
    /**
     * True when call() opened the screen and false for wait(). onCreate reads it once to choose
     * between the calling and the incoming layout.
     */
    private var calling = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Seconds since the other party last entered the room. tick shows it, and the hang-up log
     * reports it.
     */
    private var seconds = 0
    /**
     * Set when this side accepts or when the remote party first enters. onRemoteEnter checks it so
     * that the switch to the chat layout runs only once.
     */
    var chatting = false
        private set
    var audioOnly = false
        private set
    /**
     * Runs on the main looper once a second and reposts itself, so it runs until it is removed (in
     * onRemoteEnter or onDestroy). For example, seconds = 75 shows "01:15".
     */
    private val tick = object : Runnable {
        override fun run() {
            seconds++
            mTimeLabel.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            handler.postDelayed(this, 1000)
        }
    }

    private val orderId: String?
        get() = order?.orderid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lock is taken before any setup, so an incoming call that arrives while this screen
        // is building is turned away. onDestroy releases it.
        HHChatLock.lock()
        setContentView(R.layout.activity_trtc_chat)
        unbinder = ButterKnife.bind(this)
        // as? gives null when the extra is missing or has another type; orderId is then null too.
        order = intent.getSerializableExtra(EXTRA_ORDER) as? HHConsulationModel
        roomId = intent.getStringExtra(EXTRA_ROOM)
        calling = intent.getBooleanExtra(EXTRA_CALLING, false)
        mSendTestBtn.visibility = if (HHConfig.debug) View.VISIBLE else View.GONE
        // The TRtc constructor registers it as the listener of NewMessage and of the TRTC cloud,
        // so commands can reach onCommand from this point on.
        rtc = TRtc(this, orderId, this)
        // Must come before startCall or accept, because the room number is read when entering the
        // room and sending commands. A non-numeric room id becomes 0.
        rtc.bindRoomId(roomId)
        // The render gets its containers before any local or remote video starts.
        rtc.getRender().initRender(mPreviewLayout, findViewById<FrameLayout>(R.id.remote_video)!!, mPreviewLayout2, mPreviewLayout3)
        val o = order
        // If this user is the order's doctor, the other party is the expert; otherwise it is the
        // doctor. With no order, both name labels stay blank.
        val other = if (rtc.isSelf(o?.doctor?.doctorid)) o?.expert else o?.doctor
        mCallDoctorName.text = other?.name ?: ""
        mAudioName.text = other?.name ?: ""
        if (calling) {
            showCalling()
            (rtc as TRtc).callee = other?.doctorid
            rtc.startCall()
            log("发起视频呼叫 room:$roomId")
            // The return keeps the incoming layout and its ringing from running on an outgoing
            // call.
            return
        }
        showIncoming()
        // An incoming call only rings here; the room is joined later, in accept.
        rtc.playCallingSound()
        log("收到视频呼叫 room:$roomId")
    }

    private fun showIncoming() {
        mIncoming.visibility = View.VISIBLE
        mCallWaitInfo.visibility = View.VISIBLE
        mCallingBottom.visibility = View.GONE
        mChating.visibility = View.GONE
        mChatingMenu.visibility = View.GONE
        mAudioUI.visibility = View.GONE
        infoContainer.visibility = View.GONE
    }

    /**
     * The audio panel shows only in audio-only mode. The wait tip stays visible until
     * onRemoteEnter hides it.
     */
    private fun showChatting() {
        mIncoming.visibility = View.GONE
        mCallWaitInfo.visibility = View.GONE
        mCallingBottom.visibility = View.GONE
        mChating.visibility = View.VISIBLE
        mChatingMenu.visibility = View.VISIBLE
        mAudioUI.visibility = if (audioOnly) View.VISIBLE else View.GONE
        infoContainer.visibility = View.VISIBLE
        mWaitTips.setText(R.string.hh_video_wait_join)
        mWaitTips.visibility = View.VISIBLE
    }

    /**
     * Starts from the chat layout, then hides the menu and the info area and shows the panel with
     * the callee's name and the cancel bar.
     */
    private fun showCalling() {
        showChatting()
        mChatingMenu.visibility = View.GONE
        infoContainer.visibility = View.GONE
        mAudioUI.visibility = View.VISIBLE
        mCallingBottom.visibility = View.VISIBLE
    }

    /**
     * Nothing here sets audioOnly back to false. Both switch buttons are disabled, so audio cannot
     * be chosen again and the camera cannot be flipped.
     */
    private fun showAudio() {
        audioOnly = true
        mAudioUI.visibility = View.VISIBLE
        mPreviewLayout.visibility = View.GONE
        mDefaultPreviewIcon.visibility = View.VISIBLE
        mSwitchbtn.isEnabled = false
        mSwitchCamera.isEnabled = false
    }

    private fun log(text: String) {
        HHAvChatDataController.getInstance(this).sendCommonLog(orderId, text)
    }

    /**
     * toast is a string resource id, or null to close without a message.
     */
    private fun close(toast: Int?) {
        if (toast != null) Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Only the layout changes here. The timer waits for onRemoteEnter, when the other party is
     * really in the room.
     */
    fun onAcceptClick(v: View?) {
        chatting = true
        showChatting()
        rtc.accept()
        log("接听")
    }

    /**
     * No room has been joined on an incoming call yet, so only the REJECT command is sent before
     * closing.
     */
    fun onRefuseClick(v: View?) {
        rtc.refuse()
        log("拒接")
        close(null)
    }

    /**
     * TRtc.cancel sends only the command, so the ringing is stopped here and the room that
     * startCall entered is left.
     */
    fun onCancel(v: View?) {
        (rtc as TRtc).cancel()
        rtc.stopCallingSound()
        rtc.exitRoom()
        log("取消")
        close(null)
    }

    /**
     * The reported duration is the timer's current value; it is 0 if the other party never
     * entered.
     */
    fun onHandUp(v: View?) {
        (rtc as TRtc).cancel()
        rtc.exitRoom()
        log("挂断 时长:$seconds")
        close(null)
    }

    /**
     * Passing true tells the other party, unlike the path in onCommand, where the other party
     * started the switch.
     */
    fun onSwitchAudio(v: View?) {
        rtc.switch2Audio(true)
        showAudio()
        log("切换语音")
    }

    fun onSwitchCamera(v: View?) {
        rtc.switchCamera()
    }

    /**
     * Opens the order's detail screen on top of this one; the call keeps running.
     */
    fun onSendMessageClick(v: View?) {
        HHConsultationRoute.forward2Detail(this, orderId, null, false)
    }

    /**
     * A debug-only button that runs the new-upload command through onCommand as if it had come
     * from the other party.
     */
    fun onSendTestClick(v: View?) {
        onCommand(TCommand.USER_NEW_UPLOAD.getCommand())
    }

    /**
     * A second tap hides the drawer. The new-upload badge is cleared either way. The images are
     * loaded again on each opening.
     */
    fun onInfoClick(v: View?) {
        infoNew.visibility = View.GONE
        if (bottomDrawer.visibility == View.VISIBLE) {
            bottomDrawer.visibility = View.GONE
            return
        }
        bottomDrawer.visibility = View.VISIBLE
        // With no order id, the drawer opens with whatever it already holds and sends no request.
        // Both callbacks check isFinishing, because the answer can arrive after the screen has
        // closed.
        val id = orderId ?: return
        HHAvChatDataController.getInstance(this).requestNearlyImages(id, { list ->
            if (!isFinishing) bottomDrawer.setImages(list)
        }, { _ -> if (!isFinishing) bottomDrawer.setImages(null) })
    }

    fun onUpdateTipClick(v: View?) {
        updateTipView.visibility = View.GONE
    }

    /**
     * For an outgoing call, the first entry stops the ringing and shows the chat layout. Each
     * entry resets the timer to 0. The old tick is removed first, so two ticks never run together.
     */
    override fun onRemoteEnter(userId: String) {
        if (!chatting) {
            chatting = true
            rtc.stopCallingSound()
            showChatting()
        }
        mWaitTips.visibility = View.GONE
        mDefaultPreviewIcon.visibility = if (audioOnly) View.VISIBLE else View.GONE
        seconds = 0
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    /**
     * Any remote user leaving ends the call: this side leaves the room and closes with a message.
     */
    override fun onRemoteLeave(userId: String) {
        rtc.exitRoom()
        log("对方离开 时长:$seconds")
        close(R.string.hh_video_other_left)
    }

    /**
     * Cancel and both reject forms close the screen with the same message; a command not listed
     * here is ignored.
     */
    override fun onCommand(command: String) {
        when (command) {
            TCommand.CANCEL.getCommand(), TCommand.REJECT.getCommand(), TCommand.REJECT_wmp.getCommand() -> {
                rtc.exitRoom()
                close(R.string.hh_video_other_cancel)
            }
            TCommand.BUSY.getCommand(), TCommand.INTERRUPT.getCommand() -> {
                rtc.exitRoom()
                close(R.string.hh_video_other_busy)
            }
            TCommand.SWITCH_TO_AUDIO.getCommand(), TCommand.SWITCH_TO_AUDIO_WMP.getCommand(), TCommand.SWITCH_TO_AUDIO_AGORA.getCommand() -> {
                rtc.switch2Audio(false)
                showAudio()
            }
            TCommand.USER_NEW_UPLOAD.getCommand() -> infoNew.visibility = View.VISIBLE
        }
    }

    /**
     * An error only shows a toast; the screen and the call stay open.
     */
    override fun onRtcError(msg: String?) {
        Toast.makeText(this, msg ?: getString(R.string.hh_video_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * The timer is stopped before release so that tick does not touch views afterwards. The lock
     * is freed last, so a new incoming call is accepted only after teardown.
     */
    override fun onDestroy() {
        handler.removeCallbacks(tick)
        rtc.release()
        unbinder?.unbind()
        HHChatLock.unlock()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ORDER = "order"
        private const val EXTRA_ROOM = "roomId"
        private const val EXTRA_CALLING = "calling"

        /** Opens the screen ringing for an incoming call of this order in this room. */
        fun wait(context: Context, order: HHConsulationModel?, roomId: String) = start(context, order, roomId, false)

        /** Opens the screen calling the other side of this order in this room. */
        fun call(context: Context, order: HHConsulationModel?, roomId: String) = start(context, order, roomId, true)

        /**
         * A context that is not an activity, such as a receiver or the application, needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        private fun start(context: Context, order: HHConsulationModel?, roomId: String, calling: Boolean) {
            val intent = Intent(context, TrtcChatAct::class.java)
            intent.putExtra(EXTRA_ORDER, order)
            intent.putExtra(EXTRA_ROOM, roomId)
            intent.putExtra(EXTRA_CALLING, calling)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

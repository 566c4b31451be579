/*
 * The call engine behind the call screen: joins the order's TRTC room, renders through TRender,
 * rings through CallingSound and exchanges call commands (accept, refuse, cancel, switch to audio
 * or video) with the other party as IM custom messages through NewMessage. Room and command events
 * go to the listener on the main thread.
 */
package pacs.app.hhmedic.com.avchat.trtc.viewmodel

import android.content.Context
import app.galmenix.com.hhsdk.account.HHAccountCache
import com.orhanobut.logger.Logger
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import pacs.app.hhmedic.com.avchat.trtc.CallingSound
import pacs.app.hhmedic.com.avchat.trtc.base.Render
import pacs.app.hhmedic.com.avchat.trtc.base.Rtc
import pacs.app.hhmedic.com.avchat.trtc.tim.Body
import pacs.app.hhmedic.com.avchat.trtc.tim.NewMessage
import pacs.app.hhmedic.com.avchat.trtc.tim.TCommand

/**
 * The call screen makes one per call in onCreate and calls release in onDestroy.
 */
class TRtc(private val context: Context, private val orderId: String?, private val listener: Listener) :
        TRTCCloudListener(), Rtc, NewMessage.CommandListener {

    interface Listener {
        fun onRemoteEnter(userId: String)
        fun onRemoteLeave(userId: String)
        fun onCommand(command: String)
        fun onRtcError(msg: String?)
    }

    /**
     * TRTCCloud.sharedInstance is process-wide, and setListener in init replaces any earlier
     * listener.
     */
    private val cloud = TRTCCloud.sharedInstance(context)
    private val render = TRender(context)
    private val sound = CallingSound(context)
    /**
     * Stays 0 until bindRoomId parses a numeric id.
     */
    private var roomId: Int = 0
    /** The IM user an outgoing call goes to; an incoming call answers its caller. */
    var callee: String? = null
    /**
     * An outgoing call uses callee. An incoming call uses the user NewMessage recorded as the
     * sender of this order's CALL. When both are null, NewMessage.send drops the command.
     */
    private val remote: String?
        get() = callee ?: NewMessage.getInstance(context).callerOf(orderId)

    init {
        cloud.setListener(this)
        // The most recently built TRtc takes over the command listener; release clears it only if
        // it still points to this one.
        NewMessage.getInstance(context).listener = this
    }

    /**
     * The room goes out as its decimal string: roomId 1234 is sent as "1234", and an unparsed id
     * as "0".
     */
    private fun send(command: TCommand) {
        NewMessage.send(remote, Body(command.getCommand(), orderId, roomId.toString()))
    }

    /**
     * Rings, sends CALL, then enters the room, so the caller already waits in the room when the
     * other party accepts.
     */
    override fun startCall() {
        playCallingSound()
        send(TCommand.CALL)
        startMix()
    }

    override fun startMix() {
        val params = TRTCCloudDef.TRTCParams()
        params.roomId = roomId
        // The room user id is the cached account UUID as a string.
        params.userId = HHAccountCache.getCacheUUID().toString()
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        cloud.startLocalAudio()
        render.startLocal()
    }

    /**
     * The ringing stops before ACCEPT is sent and the room is entered.
     */
    override fun accept() {
        stopCallingSound()
        send(TCommand.ACCEPT)
        startMix()
    }

    override fun switch2Video(sendCmd: Boolean) {
        cloud.muteLocalVideo(false)
        render.showLocal()
        if (sendCmd) send(TCommand.SWITCH_TO_VIDEO)
    }

    /**
     * sendCmd is false when reacting to the other party's switch, so the command is not echoed
     * back.
     */
    override fun switch2Audio(sendCmd: Boolean) {
        cloud.muteLocalVideo(true)
        render.stopLocal()
        if (sendCmd) send(TCommand.SWITCH_TO_AUDIO)
    }

    /**
     * Audio and the local preview stop before the room is left.
     */
    override fun exitRoom() {
        cloud.stopLocalAudio()
        render.stopLocal()
        cloud.exitRoom()
    }

    override fun bindRoomId(roomId: String?) {
        // Both null and non-numeric text, such as "abc", give room 0.
        this.roomId = roomId?.toIntOrNull() ?: 0
    }

    /**
     * Does not leave the room; each closing path in the call screen calls exitRoom itself.
     */
    override fun release() {
        stopCallingSound()
        cloud.setListener(null)
        if (NewMessage.getInstance(context).listener === this) NewMessage.getInstance(context).listener = null
    }

    override fun playCallingSound() {
        sound.start()
    }

    override fun stopCallingSound() {
        sound.stop()
    }

    override fun switchCamera() {
        cloud.switchCamera()
    }

    override fun getRender(): Render = render

    override fun refuse() {
        stopCallingSound()
        send(TCommand.REJECT)
    }

    /** Tells the caller that this side hangs up or cancels. */
    fun cancel() {
        send(TCommand.CANCEL)
    }

    override fun onRemoteUserEnterRoom(userId: String) {
        // This user's own entry is filtered out, so only the other party starts the chat layout
        // and timer.
        if (!isSelf(userId)) listener.onRemoteEnter(userId)
    }

    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        listener.onRemoteLeave(userId)
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        // The remote video is drawn into the render's remote view while the user's video is
        // available, and taken down when it goes away.
        if (available) render.startRemoteRender(userId, render.remoteRender) else render.stopRemoteRender(userId)
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: android.os.Bundle?) {
        Logger.e("trtc error $errCode:$errMsg")
        listener.onRtcError(errMsg)
    }

    override fun onCommand(userId: String?, body: Body) {
        // Drops a command that names a different order; when either order id is null, the command
        // is passed through.
        if (body.orderId != null && orderId != null && body.orderId != orderId) return
        listener.onCommand(body.command)
    }
}

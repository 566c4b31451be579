/*
 * Builds the video views for a call and starts or stops their video through the shared TRTCCloud
 * instance. initRender must run first: it creates four TXCloudVideoView surfaces and adds one to
 * each container, and until then showLocal has no view and returns without doing anything. The
 * caller passes the remote view to startRemoteRender, so it decides which of the three remote
 * surfaces shows which user. Start calls take the SDK instance from the view's context, while stop
 * calls use the context this class was built with.
 */
package pacs.app.hhmedic.com.avchat.trtc.viewmodel

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

import pacs.app.hhmedic.com.avchat.trtc.base.Render
import pacs.app.hhmedic.com.avchat.trtc.widget.FrameVideoContainer

class TRender(override var context: Context) : Render {
    override var localRender: View? = null
        private set
    override var remoteRender: TXCloudVideoView? = null
        private set
    override var remoteRender2: TXCloudVideoView? = null
        private set
    override var remoteRender3: TXCloudVideoView? = null
        private set

    override fun initRender(localFrame: FrameVideoContainer, remoteFrame: FrameLayout, remote2Frame: FrameVideoContainer,  remote3Frame: FrameVideoContainer) {
        localRender = TXCloudVideoView(context)
        localFrame.videoFrame.addView(localRender, matchParentParams())
        remoteRender = TXCloudVideoView(context)
        remoteFrame.addView(remoteRender, matchParentParams())
        remoteRender2 = TXCloudVideoView(context)
        remote2Frame.videoFrame.addView(remoteRender2, matchParentParams())
        remoteRender3 = TXCloudVideoView(context)
        remote3Frame.videoFrame.addView(remoteRender3, matchParentParams())
    }

    /**
     * Only calls the Render default; every surface added in initRender uses these params to fill
     * its container.
     */
    override fun matchParentParams(): RelativeLayout.LayoutParams {
        return super.matchParentParams()
    }

    override fun showLocal() {
        // Errors thrown by the SDK are printed and then dropped, so a preview that fails to start
        // does not crash the call screen.
        try {
            // localRender is declared as a plain View, so it is cast here; a missing or other kind
            // of view makes this method return quietly.
            val renderView = localRender as? TXCloudVideoView ?: return
            val mTRTCParams = TRTCCloudDef.TRTCRenderParams()
            mTRTCParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
            // The render params are applied before the preview starts, so the first frame already
            // uses this fill mode.
            TRTCCloud.sharedInstance(renderView.context).setLocalRenderParams(mTRTCParams)
            TRTCCloud.sharedInstance(renderView.context).startLocalPreview(true, renderView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun startLocal() {
        showLocal()
    }

    override fun startRemoteRender(userId: String, remote: View?) {
        // A null view, or one that is not a TXCloudVideoView, ends the call here without touching
        // the SDK.
        val renderView = remote as? TXCloudVideoView ?: return
        renderView.visibility = View.VISIBLE
        val mTRTCParams = TRTCCloudDef.TRTCRenderParams()
        mTRTCParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL //视频画面填充方式[fill]
        // The params are set for this userId and the BIG stream before its view starts;
        // stopRemoteRender stops the same BIG stream, so the two stream types must stay in step.
        TRTCCloud.sharedInstance(renderView.context).setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mTRTCParams)
        TRTCCloud.sharedInstance(renderView.context).startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, renderView)
    }

    override fun stopLocal() {
        TRTCCloud.sharedInstance(context).stopLocalPreview()
    }

    override fun stopRemoteRender(userId:String?) {
        // userId is passed through even when it is null.
        TRTCCloud.sharedInstance(context).stopRemoteView(userId,TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
    }
}

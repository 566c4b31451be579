/*
 * Defines how video views are placed into layouts. initRender supplies one local container and
 * three remote ones. The start and stop methods attach or detach a view, keyed by user ID for
 * remote ones. The getters return the views currently bound.
 */
package pacs.app.hhmedic.com.avchat.trtc.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import pacs.app.hhmedic.com.avchat.trtc.widget.FrameVideoContainer

interface Render {
    fun initRender(localFrame: FrameVideoContainer, remoteFrame: FrameLayout, remote2Frame: FrameVideoContainer, remote3Frame: FrameVideoContainer)

    fun startLocal()

    fun startRemoteRender(userId: String, remote: View?)

    fun stopLocal()

    fun stopRemoteRender(userId: String?)

    fun showLocal()

    /**
     * Shared default that makes a rendered view fill its container in both directions.
     */
    fun matchParentParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
    }

    var context: Context

    val localRender: View?

    val remoteRender: View?

    val remoteRender2: View?

    val remoteRender3: View?
}

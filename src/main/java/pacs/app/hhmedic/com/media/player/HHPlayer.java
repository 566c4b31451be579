/*
 * Full-screen video player screen. forward2Play puts a URL and a title into an Intent. initData
 * reads them back, sets the title, installs an ExoPlayer-backed factory in VideoViewManager and
 * starts playback. initViews attaches a StandardVideoController with a progress bar and a
 * completion overlay, and shows the error tip only while the player reports an error. The
 * lifecycle callbacks pause the VideoView in onPause, resume it in onResume and release it in
 * onDestroy, so the player follows the screen.
 */
package pacs.app.hhmedic.com.media.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHActivity;

public class HHPlayer extends HHActivity {

    /**
     * Filled by HHPlayer_ViewBinding from R.id.player_view and set back to null by unbind.
     */
    @BindView(R.id.player_view)
    VideoView mPlayer;
    @BindView(R.id.error_tips)
    TextView mErrorTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhplayer;
    }

    @Override
    protected void initData() {
        super.initData();
        // The "title" and "URL" keys must match the ones forward2Play writes, or both reads return
        // null.
        setTitle(getIntent().getStringExtra("title"));
        // The config is global to VideoViewManager, so every VideoView created after this call
        // uses the ExoPlayer factory, not only this one.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());
        playUrl(getIntent().getStringExtra("URL"));
    }

    private void playUrl(String url) {
        // With a null or empty URL nothing is set or started, so the view just stays idle.
        if (TextUtils.isEmpty(url)) return;
        mPlayer.setUrl(url);
        mPlayer.start();
    }

    /**
     * The only writer of the "URL" and "title" extras that initData reads.
     */
    public static void forward2Play(Context context, String url, String title) {
        Intent i = new Intent(context, HHPlayer.class);
        i.putExtra("URL", url);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    /**
     * Built once in initViews and owned by mPlayer after setVideoController.
     */
    private StandardVideoController controller;

    @Override
    protected void initViews() {
        // Makes the status bar translucent, so the video can draw beneath it.
        QMUIStatusBarHelper.translucent(this);
        controller = new StandardVideoController(this);
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new CompleteView(this));
        mPlayer.setVideoController(controller);
        mPlayer.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Any other state hides the tip again, so it always reflects only the latest play
                // state.
                mErrorTips.setVisibility((playState == VideoView.STATE_ERROR) ?
                        View.VISIBLE : View.GONE);
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });
        mPlayer.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // The VideoView gets the first chance to consume Back. Only when it returns false does the
        // activity close.
        if (!mPlayer.onBackPressed()){
            super.onBackPressed();
        }
    }

    @OnClick(R.id.close)
    protected void onClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing after super.onDestroy frees the player's decoder and surface once the screen
        // is gone.
        mPlayer.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only replaces the stored intent so later getIntent calls see the new extras.
        // Playback is not restarted here.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.pause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from a cancelled request, counts as a denial. Only the first
        // result is checked before the toast is shown and the screen closes.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToast("没有播放权限");
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayer.resume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}

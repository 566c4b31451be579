/*
 * Hosts the study viewer screen. It loads a study's details through HHDetailDataController and
 * fills the study list. Then it either hands a window view model to HHDicomWindowManager, which
 * drives the two HHDicomWindowView panes, or, when the model's downloadEnabled flag is set, plays
 * the series' URLs through a lazily created HHDsaControl. Menu buttons, options items and the back
 * key all go through windowManager, and the on/off states it returns decide labels, colours and
 * which bars are visible. dataController is created only in initData and windowManager only in
 * initViews, so both must exist before any click, menu or lifecycle method below touches them.
 */
package pacs.app.hhmedic.com.dicom;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.adapter.HHDicomStudyAdapter;
import pacs.app.hhmedic.com.dicom.datacontroller.HHDetailDataController;
import pacs.app.hhmedic.com.dicom.dsa.HHDsaControl;
import pacs.app.hhmedic.com.dicom.localizer.HHDicomlocalizersView;
import pacs.app.hhmedic.com.dicom.multiwindow.HHDicomWindowManager;
import pacs.app.hhmedic.com.dicom.request.HHDicomRequestParam;
import pacs.app.hhmedic.com.dicom.service.download.HHDicomFileDownloader;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;
import pacs.app.hhmedic.com.dicom.widget.window.HHDicomWindowView;
import pacs.app.hhmedic.com.dicom.widget.window.HHDicomWindowViewListener;
import pacs.app.hhmedic.com.media.player.IjkVideoView;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.uikit.widget.nickSpinner.NiceSpinner;

public class HHDicomDetailAct extends HHActivity {
    @BindView(R.id.localizer_view)
    HHDicomlocalizersView mLocalizersView;
    @BindView(R.id.body_spinner)
    NiceSpinner mSpinner;
    @BindView(R.id.expand_btn)
    ImageButton mExpandBtn;
    @BindView(R.id.bottom_menu_layout)
    View mBottomView;
    @BindView(R.id.sync_view)
    TextView mSyncView;
    @BindView(R.id.space_view)
    TextView mSpaceView;
    @BindView(R.id.auto_play)
    Button mAutoPlay;
    @BindView(R.id.dicom_window_layout)
    View mDicomWindow;
    @BindView(R.id.player_view)
    IjkVideoView mVideoView;
    @BindView(R.id.roi)
    Button mROIButton;
    @BindView(R.id.study_list)
    RecyclerView mStudyList;
    @BindView(R.id.window_top)
    HHDicomWindowView mWindowTop;
    @BindView(R.id.window_bottom)
    HHDicomWindowView mWindowBottom;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created on first use by getDsaControl; showWindowLayout reads the field directly and checks
     * it for null, so hiding the player never creates one.
     */
    private HHDsaControl dsaControl;
    /**
     * Set in initData; its showDsa flag records whether the DSA player or the image windows are
     * on screen, and the options menu ignores its two actions while it is true.
     */
    private HHDetailDataController dataController;
    private HHDicomWindowManager windowManager;

    public HHDicomDetailAct() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhdicom_detail;
    }

    /**
     * Both window views are given to the manager as listeners, top first and bottom second, and
     * the localizer view is handed over too so the manager can sync it. The expand button starts
     * selected; after that, toggleStudyList sets it from the list's visibility.
     */
    protected void initViews() {
        setupToolbar(this.mToolbar);
        this.mStudyList.setLayoutManager(new LinearLayoutManager(this));
        this.setTitle("");
        String[] bodyTypes = this.getResources().getStringArray(R.array.dicom_body_type);
        this.mSpinner.attachDataSource(Arrays.asList(bodyTypes));
        // Spinner positions index the dicom_body_type string array, and the same position is
        // passed unchanged to HHDicomConstants.configForBodyType through applyDicomConfig.
        this.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectBodyType(HHDicomDetailAct.this, position);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        List<HHDicomWindowViewListener> listeners = new ArrayList<>();
        listeners.add(this.mWindowTop);
        listeners.add(this.mWindowBottom);
        this.windowManager = new HHDicomWindowManager(listeners);
        this.windowManager.localizersView = this.mLocalizersView;
        this.mExpandBtn.setSelected(true);
    }

    /**
     * Forwards the spinner position from the anonymous listener to the private applyDicomConfig.
     */
    static void selectBodyType(HHDicomDetailAct act, int index) {
        act.applyDicomConfig(index);
    }

    /**
     * Delivered on the main thread, so views are touched directly. A draw-success event re-enables
     * the ROI button that the roi click disabled. An auto-stop event restores the play button's
     * idle label and icon; it is guarded because the binding's unbind sets mAutoPlay to null.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void handleEvent(HHDicomEvent event) {
        switch (event.type) {
            case dicomDrawSuccess:
                this.mROIButton.setEnabled(true);
                break;
            case dicomAutoStopPlay:
                if (this.mAutoPlay != null) {
                    this.resetAutoPlayButton();
                }
        }

    }

    @OnClick({R.id.expand_btn, R.id.sync_view, R.id.space_view, R.id.auto_play, R.id.edit_wc, R.id.roi, R.id.dicom_menu_clear, R.id.dicom_menu_tag})
    protected void onClick(View v) {
        // autoPlayClick toggles playback and returns the new state: true switches the button to
        // the stop label and pause icon, false restores play. The roi case disables its button
        // until a dicomDrawSuccess event arrives, so it cannot be pressed again in between.
        // Unlisted ids fall to the default and do nothing.
        switch (v.getId()) {
            case R.id.auto_play:
                boolean autoPlay = this.windowManager.autoPlayClick();
                if (autoPlay) {
                    this.mAutoPlay.setText(R.string.dicom_menu_stop_play);
                    this.mAutoPlay.setCompoundDrawables(null, getScaledDrawable(R.drawable.hh_dicom_menu_icon_pause), null, null);
                } else {
                    this.resetAutoPlayButton();
                }
                break;
            case R.id.dicom_menu_clear:
                this.windowManager.clearDraw();
                break;
            case R.id.dicom_menu_tag:
                this.openDicomTag();
                break;
            case R.id.edit_wc:
                this.editWindowCenter();
                break;
            case R.id.expand_btn:
                this.toggleStudyList();
                break;
            case R.id.roi:
                this.mROIButton.setEnabled(false);
                this.windowManager.clickRoi();
                break;
            case R.id.space_view:
                this.toggleSpaceView();
                break;
            case R.id.sync_view:
                this.refreshSyncLabel();
                break;
            default:
                return;
        }
    }

    private void resetAutoPlayButton() {
        this.mAutoPlay.setText(R.string.dicom_menu_auto_play);
        this.mAutoPlay.setCompoundDrawables(null, this.getScaledDrawable(R.drawable.hh_dicom_menu_icon_play), null, null);
    }

    private void toggleStudyList() {
        // checked is true when the list is currently hidden, so one click flips the list's
        // visibility and the expand button's selected state together.
        boolean checked = this.mStudyList.getVisibility() == View.GONE;
        this.mStudyList.setVisibility(checked ? View.VISIBLE : View.GONE);
        this.mExpandBtn.setSelected(checked);
    }

    private void loadLocalizers(String url) {
        // onLocalizersLoaded calls hideLoading first on both success and failure, so the progress
        // shown here is always closed.
        this.showProgress(null);
        this.dataController.requestLocalizers(url, this, (success, msg) -> {
            this.onLocalizersLoaded(success, msg);
        });
    }

    private void applyLocalizerData() {
        // Missing data only raises a toast: the controller's localizer data is still assigned to
        // the view below, and the manager auto-syncs only when the view reports canSyncLine.
        if (!this.dataController.haveLocalizerData()) {
            this.showToast("没有定位线数据");
        }

        this.mLocalizersView.localizerDatas = this.dataController.mLocalizerDatas;
        if (this.mLocalizersView.canSyncLine()) {
            this.windowManager.autoSyncLocalizer();
        }

    }

    private void showLocalizer() {
        // The localizer name serves both as the emptiness check and as the key for the request,
        // while the image comes from getLocalizerUrl. localizersClick returns the new mode, which
        // sets the bars. The sync label is hidden afterwards, so it stays gone even though
        // updateBarsVisibility shows it in localizer mode.
        String url = this.windowManager.getLocalizerName();
        if (!TextUtils.isEmpty(url)) {
            this.mLocalizersView.setVisibility(View.VISIBLE);
            this.mLocalizersView.setLocalizerImageUrl(this.windowManager.getLocalizerUrl());
            this.updateBarsVisibility(this.windowManager.localizersClick());
            this.mSyncView.setVisibility(View.GONE);
            this.loadLocalizers(url);
        } else {
            this.showToast("此序列无定位线");
        }

    }

    /**
     * Shared by localizer mode and multi-window mode. With true, the sync label appears, the space
     * label appears only if the manager has space info, and the bottom menu and action bar hide.
     * False reverses these, and the space label is hidden either way.
     */
    private void updateBarsVisibility(boolean isLocalizers) {
        int visibility = isLocalizers ? View.VISIBLE : View.GONE;
        this.mSyncView.setVisibility(visibility);
        if (this.windowManager.haveSpaceInfo()) {
            this.mSpaceView.setVisibility(visibility);
        } else {
            this.mSpaceView.setVisibility(View.GONE);
        }

        this.mBottomView.setVisibility(isLocalizers ? View.GONE : View.VISIBLE);
        if (isLocalizers) {
            this.getSupportActionBar().hide();
        } else {
            this.getSupportActionBar().show();
        }

    }

    private void toggleSpaceView() {
        // space() toggles the manager's spacing option and returns its new state; true paints the
        // label blue, false makes it transparent.
        int color = this.windowManager.space() ? R.color.hh_blue : android.R.color.transparent;
        this.mSpaceView.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    private void refreshSyncLabel() {
        // lock() toggles the manager's lock and returns the new state, which picks the sync or
        // unsync title.
        boolean locked = this.windowManager.lock();
        this.mSyncView.setText(locked ? R.string.dicom_multi_sync_title : R.string.dicom_multi_unsync_title);
    }

    private void showDsaPlayer() {
        // Switches the screen to video: the player gets the IjkVideoView, and the image windows,
        // bottom menu and body-type spinner are hidden. Setting showDsa makes the multi-window and
        // localizer menu items do nothing.
        this.getDsaControl().setVideoView(this.mVideoView);
        this.getDsaControl().setVisible(true);
        this.getSupportActionBar().show();
        this.mDicomWindow.setVisibility(View.GONE);
        this.mBottomView.setVisibility(View.GONE);
        this.mSpinner.setVisibility(View.GONE);
        this.dataController.showDsa = true;
    }

    private void showWindowLayout() {
        // Reverse of showDsaPlayer. The bottom menu stays hidden while multi-window mode is on,
        // and the DSA control is hidden only if it already exists.
        this.mDicomWindow.setVisibility(View.VISIBLE);
        this.mBottomView.setVisibility(this.windowManager.isShowMultiWindow() ? View.GONE : View.VISIBLE);
        this.mSpinner.setVisibility(View.VISIBLE);
        this.dataController.showDsa = false;
        if (this.dsaControl != null) {
            this.getDsaControl().setVisible(false);
        }

    }

    private void onWindowSelected(int studyPos, int windowPos) {
        this.loadWindowAt(studyPos, windowPos);
    }

    private void loadWindowAt(int studyPos, int windowPos) {
        // A view model with downloadEnabled set is played as DSA: earlier playback is released
        // before this study and window's URLs start. Any other model goes to the window manager.
        HHDicomWindowViewModel viewModel = this.dataController.getDicomWindowVMByIndex(studyPos, windowPos, this.getApplicationContext());
        if (viewModel.downloadEnabled) {
            this.showDsaPlayer();
            this.getDsaControl().release();
            this.getDsaControl().play(this.dataController.getAllDsaUrl(studyPos, windowPos));
        } else {
            this.showWindowLayout();
            this.windowManager.setDicomWindowModel(viewModel);
        }

    }

    private void openDicomTag() {
        // Opens the tag screen with the image from the top window only.
        HHDicomRoute.dicomTag(this, this.mWindowTop.getDicomImage());
    }

    private Drawable getScaledDrawable(int id) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size; a drawable with empty bounds would not appear.
        Drawable d = ContextCompat.getDrawable(this, id);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    private void applyDicomConfig(int pos) {
        // pos is the spinner position; HHDicomConstants maps it to a config, which the manager
        // then applies.
        this.windowManager.updateDicomConfig(HHDicomConstants.configForBodyType(pos));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.hh_dicom_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Both DICOM actions are consumed but ignored while the DSA player is showing.
        // multiWindowClick toggles multi-window mode, and its result drives the same bar layout as
        // localizer mode.
        switch (item.getItemId()) {
            case R.id.action_dicom_multiwindow:
                if (this.dataController.showDsa) {
                    return true;
                }

                this.updateBarsVisibility(this.windowManager.multiWindowClick());
                return true;
            case R.id.action_dicom_position:
                if (this.dataController.showDsa) {
                    return true;
                }

                this.showLocalizer();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void editWindowCenter() {
        this.windowManager.editWC(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK goes to handleBackPress; every other key returns false.
        return keyCode == KeyEvent.KEYCODE_BACK ? this.handleBackPress() : false;
    }

    private boolean handleBackPress() {
        // In multi-window mode the key leaves that mode, restores the bars, hides the localizer
        // view and returns false; otherwise the activity finishes and returns true.
        if (this.windowManager.isShowMultiWindow()) {
            this.updateBarsVisibility(this.windowManager.multiWindowClick());
            this.mLocalizersView.setVisibility(View.GONE);
            return false;
        } else {
            this.finish();
            return true;
        }
    }

    protected void initData() {
        // The request parameters come from the serializable "model_path" extra. The loading shown
        // here is hidden in onDetailLoaded on both outcomes.
        HHDicomRequestParam requestParam = (HHDicomRequestParam) this.getIntent().getSerializableExtra("model_path");
        this.dataController = new HHDetailDataController(this, requestParam);
        this.showLoading();
        this.dataController.requestDetail((success, message) -> {
            this.onDetailLoaded(success, message);
        });
    }

    private void onLocalizersLoaded(boolean success, String message) {
        this.hideLoading();
        if (success) {
            this.applyLocalizerData();
        } else {
            this.showToast(message);
        }

    }

    private void onDetailLoaded(boolean success, String message) {
        // bindData must run before bindStudyAndWindows, which reads the study view model and the
        // default window model from the controller.
        this.hideLoading();
        if (success) {
            this.dataController.bindData();
            this.bindStudyAndWindows();
        } else {
            this.showToast(message);
        }

    }

    private void bindStudyAndWindows() {
        // The adapter reports a tap as a study position and a window position, and loadWindowAt
        // resolves them through the controller. The initial model either starts DSA playback of
        // the default series' URLs or goes straight into the top window view, not through the
        // window manager as later selections do.
        this.mStudyList.setAdapter(new HHDicomStudyAdapter(this.dataController.getStudyViewModel(), (sPos, wPos) -> {
            this.onWindowSelected(sPos, wPos);
        }));
        HHDicomWindowViewModel detailModel = this.dataController.getDicomWindowViewModel(this.getApplicationContext());
        if (detailModel.downloadEnabled) {
            this.showDsaPlayer();
            this.getDsaControl().play(this.dataController.getAllDsaUrl(this.dataController.getDefaultLoadSid()));
        } else {
            this.mWindowTop.setViewModel(detailModel);
        }

    }

    protected void onPause() {
        // getDsaControl creates the control on its first call, so these pause and resume calls
        // create it even when no DSA series has been opened.
        this.getDsaControl().pause();
        super.onPause();
    }

    protected void onResume() {
        this.getDsaControl().resume();
        super.onResume();
    }

    private HHDsaControl getDsaControl() {
        if (this.dsaControl == null) {
            this.dsaControl = new HHDsaControl(this);
        }

        return this.dsaControl;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.onPrepare();
    }

    protected void onDestroy() {
        // Tears down the shared downloader singleton, the window manager and the DSA player;
        // windowManager must already have been created by initViews.
        EventBus.getDefault().unregister(this);
        HHDicomFileDownloader.getInstance(this.getApplicationContext()).destory();
        this.windowManager.destroy();
        this.getDsaControl().release();
        super.onDestroy();
    }

    static {
        // Loads the native image processing library once, when the class is first loaded and
        // before any instance exists; a build without it (the filters' stand-in) goes on.
        try {
            System.loadLibrary("NativeImageProcessor");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }
}

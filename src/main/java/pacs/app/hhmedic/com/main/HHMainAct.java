/*
 * Hosts the app's four main pages in a ViewPager2 with a QMUI tab bar and ties them to account and
 * message state. initViews builds the adapter and the tabs. initData registers for EventBus,
 * creates the HHMainHelp helper, may start an automatic login and listens for auth responses. Tab
 * index 2 carries the unread badge, and it is selected for doctors who are not normal doctors and
 * when the activity is brought forward again. Back must be pressed twice within two seconds to
 * exit, and both finish and onDestroy call HHPacsConfig.exit.
 */
package pacs.app.hhmedic.com.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.config.HHConfig;
import app.galmenix.com.hhsdk.net.HHNetApplicationConfig;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.application.HHPacsConfig;
import pacs.app.hhmedic.com.avchat.trtc.tim.Tim;
import pacs.app.hhmedic.com.privacy.dialog.HHConfirmPrivacyDialog;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.utils.ViewPager2Utils;

public class HHMainAct extends HHActivity implements QMUIBasicTabSegment.OnTabClickListener {
    private long lastBackPressTime = 0; // 记录上次按下返回键的时间戳
    private final HHNetApplicationConfig.Observer authObserver = this::handleAuthResponse;
    @BindView(R.id.hh_viewpager)
    ViewPager2 mViewPager;
    @BindView(R.id.hh_tab)
    QMUITabSegment2 mTab;
    HHMainAdapter adapter;
    HHMainHelp helper;

    /**
     * Builds one tab from the adapter's title and icons for that page, with separate unselected
     * and selected text colors, 11dp text in both states and a 4dp gap between icon and text.
     */
    private QMUITab createTab(int page) {
        return mTab.tabBuilder().setText(adapter.getPageTitle(page)).
                setColor(ContextCompat.getColor(this, R.color.cons_list_patient_color), ContextCompat.getColor(this, R.color.colorAccent)).
                setNormalDrawable(adapter.getNormalDrawable(page, this)).setSelectedDrawable(adapter.getSelectedDrawable(page, this)).
                setTextSize(QMUIDisplayHelper.dp2px(this, 11), QMUIDisplayHelper.dp2px(this, 11)).
                setIconTextGap(QMUIDisplayHelper.dp2px(this, 4)).build(this);
    }

    private void exitApp() {
        HHAppUtils.exitApp(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and handleBackPress decides whether the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPress();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On a new intent the pager switches to tab 2 unless it is already showing. The 10 ms
        // delay posts the switch to the pager's queue instead of running it inside onNewIntent.
        if (mViewPager != null && mViewPager.getCurrentItem() != 2) {
            mViewPager.postDelayed(this::selectConsultationTab, 10);
        }
        HHAppUtils.setMainTaskLaunching(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread flag is refreshed every time the page becomes visible. The result comes back
        // through the listener registered in initHelper.
        helper.getUnReadFlag();

        Tim.Companion.checkLoginState(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhmain;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        initHelper();
        // Only callers that put need_auto_update as true trigger an automatic login, because the
        // default is false.
        boolean mUpdate = getIntent().getBooleanExtra("need_auto_update", false);
        if (mUpdate) {
            HHAccount.getInstance(this).autoLogin();
        }
        // Every code reported to this observer goes to handleAuthResponse, which acts only on 401.
        // onDestroy removes it again.
        HHNetApplicationConfig.addObserver(authObserver);
        //初始化的时候，如果不是普通医生，
        //默认打开会诊页面
        selectTabForRole();
        // First run: the privacy consent; declining it leaves the app.
        HHConfirmPrivacyDialog.Companion.showDialog(this, null, HHConfig.PID,
                getString(R.string.hh_privacy_content), agree -> { if (!agree) exitApp(); });
    }

    private void selectTabForRole() {
        if (!helper.normalDoctor()) {
            mTab.selectTab(2);
        }
    }

    private void reLogin() {
        HHAppUtils.reLogin(this);
    }

    private void initHelper() {
        helper = new HHMainHelp(this);
        helper.initData();
        // The helper reports unread changes through onUnReadFlagChanged, which shows or clears the
        // badge on tab 2.
        helper.registerUnRead(this::onUnReadFlagChanged);
    }

    @Override
    protected void initViews() {
        adapter = new HHMainAdapter(this, this);
        // Binding the segment to the pager keeps the tab and page selection in step. The tabs
        // themselves are added afterwards in addTabs.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(adapter);
        mTab.setOnTabClickListener(this);
        onPrepare();
        HHAppUtils.setMainTaskLaunching(false);
        // Adds one tab for each index from 0 to 3, the indices that HHMainAdapter.createFragment
        // maps to its four fragments.
        addTabs();
        ViewPager2Utils.Companion.reduceDragSensitivity(mViewPager, 4);
    }

    private void addTabs() {
        mTab.addTab(createTab(0));
        mTab.addTab(createTab(1));
        mTab.addTab(createTab(2));
        mTab.addTab(createTab(3));
    }

    @Override
    public void finish() {
        // HHPacsConfig.exit runs here and again in onDestroy, so it is reached both on an explicit
        // finish and on destruction.
        HHPacsConfig.exit();
        super.finish();
    }

    private void handleAuthResponse(int code, String desc) {
        // 401 is the HTTP unauthorized status, so the user is sent to log in again. Every other
        // code is ignored.
        if (401 == code) {
            reLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HHMainEvent event) {
        // Any non-null HHMainEvent posted on EventBus triggers an unread refresh on the main
        // thread.
        if (event != null) {
            helper.getUnReadFlag();
        }
    }

    private void onUnReadFlagChanged(boolean unRead) {
        // Badge updates are skipped until initViews has created the adapter and the tabs.
        if (adapter != null) {
            setUnReadBadgeVisible(unRead);
            // Requesting layout and then invalidating makes the tab bar re-measure and redraw
            // after the badge change.
            mTab.requestLayout();
            mTab.invalidate();
        }
    }

    private void selectConsultationTab() {
        mTab.selectTab(2);
    }

    @Override
    public boolean onTabClick(QMUITabView tabView, int index) {
        return false;
    }

    private boolean handleBackPress() {
        // The first press, or a press more than 2000 ms after the last one, only records the time
        // and shows the exit toast. For example, presses at t=10000 and t=11500 exit, while
        // presses at t=10000 and t=12500 just show the toast again.
        if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.hh_exit_app, Toast.LENGTH_SHORT).show();
            return true;
        }
        // A second press within two seconds exits the app and returns false, so the key is not
        // reported as consumed.
        exitApp();
        return false;
    }

    private void setUnReadBadgeVisible(boolean unRead) {
        if (unRead) {
            // Shows the badge on tab 2 with count -1, and it is cleared again when nothing is
            // unread.
            mTab.showSignCountView(this, 2, -1);
        } else {
            mTab.clearSignCountView(2);
        }
    }

    @Override
    public void onDestroy() {
        HHNetApplicationConfig.removeObserver(authObserver);
        HHPacsConfig.exit();
        super.onDestroy();
        // Unregistering from EventBus pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}

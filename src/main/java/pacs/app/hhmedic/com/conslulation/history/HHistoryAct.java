/*
 * Shows the consultation history as swipeable tabbed pages, one HHistoryFragment per HHGroup that
 * HHGroup.historyTypes returns for the "bingliben" intent flag. initViews first sets up the
 * toolbar and pager, then links the tabs to the pager so that each tab title comes from the
 * adapter's page title. The "index" extra picks the page shown first. Whenever any screen started
 * from here returns RESULT_OK, this screen closes too.
 */
package pacs.app.hhmedic.com.conslulation.history;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.constants.HHGroup;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.uikit.adapter.HHFragmentAdapter;

public class HHistoryAct extends HHActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    ViewPager2 mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhistory;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        setupPager(mViewPager);
        // The mediator is attached only after setupPager has set the adapter, because
        // TabLayoutMediator.attach fails when the ViewPager2 has no adapter yet.
        TabLayoutMediator mediator = new TabLayoutMediator(mTabLayout, mViewPager,
                (tab, position) -> setTabTitle(tab, position));
        mediator.attach();

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        onPrepare();
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        // The cast relies on setupPager always installing an HHFragmentAdapter.
        HHFragmentAdapter hhFragmentAdapter = (HHFragmentAdapter) mViewPager.getAdapter();
        CharSequence title = hhFragmentAdapter.getPageTitle(position);
        tab.setText(title);
    }

    protected void setupPager(ViewPager2 viewPager) {
        HHFragmentAdapter adapter = new HHFragmentAdapter(this);
        // The "bingliben" extra defaults to false when absent, and it decides which list of
        // groups, and so which tabs, appear.
        List<HHGroup> groups = HHGroup.historyTypes(getIntent().getBooleanExtra("bingliben", false));
        for (HHGroup group : groups) {
            // Each fragment receives its group, and the group's title becomes the page title that
            // setTabTitle later reads back by position.
            adapter.addFragment(HHistoryFragment.newInstance(group), group.getGroupTitle());
        }
        viewPager.setAdapter(adapter);
        // With no "index" extra the first page is shown. For example, index 2 opens the third
        // group's tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen that reports RESULT_OK also closes
        // this history list.
        if (resultCode == RESULT_OK) finish();
    }
}

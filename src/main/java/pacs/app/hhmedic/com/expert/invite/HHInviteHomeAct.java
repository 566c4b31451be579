/*
 * Entry screen for inviting an expert to an order. Typing in the search bar opens the invite list
 * with that keyword, and each previously invited name is listed as history that reopens the list
 * with that name. When the list returns RESULT_OK with data, this screen passes the same result to
 * its own caller and closes, so a successful invite leaves both screens.
 */
package pacs.app.hhmedic.com.expert.invite;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.invite.data.HHInviteCache;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.uikit.widget.HHSearchBar;
import pacs.app.hhmedic.com.utils.HHNoScrollLayoutManager;

public class HHInviteHomeAct extends HHActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_bar)
    HHSearchBar mSearchBar;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.history_text)
    TextView mHistoryTitle;

    /**
     * Read from the "orderId" extra in initViews and passed to every invite list opened from here.
     */
    private String orderId;

    private void openInviteList(String keyword) {
        HHExpertRoute.inviteList(this, keyword, orderId);
    }

    private void openCachedInvite(int position) {
        ArrayList<String> caches = HHInviteCache.getCacheList();
        // Positions past the current cache size are ignored instead of throwing.
        if (caches.size() > position) {
            String key = caches.get(position);
            HHExpertRoute.inviteList(this, key, orderId);
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);

        orderId = getIntent().getStringExtra("orderId");

        mSearchBar.searchListener = keyword -> openInviteList(keyword);
        HHNoScrollLayoutManager layoutManager = new HHNoScrollLayoutManager(this);
        // Scrolling is turned off so the history list does not scroll by itself.
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or data-less return leaves this screen open for another search.
        if(resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_home;
    }

    @Override
    protected void initData() {
        super.initData();

        ArrayList<String> caches = HHInviteCache.getCacheList();

        // The history list and its title appear only when at least one name is cached; otherwise
        // the title keeps its layout visibility.
        if (!caches.isEmpty()) {
            HHInviteCacheAdapter adapter = new HHInviteCacheAdapter(caches);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                    openCachedInvite(position);
                }
            });

            mRecyclerView.setAdapter(adapter);
            mHistoryTitle.setVisibility(View.VISIBLE);
        }
    }
}

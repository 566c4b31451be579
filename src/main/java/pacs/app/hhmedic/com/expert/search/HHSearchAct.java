/*
 * Lets the user type or pick a search keyword for experts, hands it to HHExpertRoute.searchResult
 * and records it in the search history. initViews sets up the toolbar, the editor's search action
 * and the list, and opens the keyboard. initData then reads the search type and optional
 * HHExpertParam from the intent and fills the list from HHSearchHistoryDao. The editor action and
 * a tap on a history row both lead into doSearch. An OK result from a screen opened here is passed
 * straight back to this screen's caller.
 */
package pacs.app.hhmedic.com.expert.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.db.dao.HHSearchHistoryDao;
import pacs.app.hhmedic.com.db.table.HHSearchHistory;
import pacs.app.hhmedic.com.expert.HHExpertParam;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.search.adapter.HHistoryAdapter;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

public class HHSearchAct extends HHActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Only assigned when stored history is non-empty; otherwise it stays null, and no header with
     * the delete button is added, so clearHistory cannot be reached.
     */
    HHistoryAdapter historyAdapter;
    HHSearchHistoryDao historyDao;
    private String searchType;
    private HHExpertParam expertParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhsearch;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(mToolbar);
        setTitle("");
        mEdit.setOnEditorActionListener(this::onEditorAction);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
        HHCommonUI.openSoftKeyboard(mEdit);
    }

    @Override
    protected void initData() {
        super.initData();
        searchType = getIntent().getStringExtra("P_type");
        Serializable param = getIntent().getSerializableExtra("expert_param");
        // A present "expert_param" extra wins: its type overrides the "P_type" value read just
        // above.
        if(param != null) {
            expertParam = (HHExpertParam) param;
            searchType = expertParam.type;
        }
        historyDao = new HHSearchHistoryDao(this);
        List<HHSearchHistory> histories = historyDao.getAll();
        // With no history the RecyclerView is left without an adapter, so the list area stays
        // blank.
        if (!histories.isEmpty()) {
            HHistoryAdapter adapter = new HHistoryAdapter(histories);
            adapter.addHeaderView(createHistoryHeader());
            mRecyclerView.setAdapter(adapter);
            historyAdapter = adapter;
            adapter.setOnItemClickListener(this::onHistoryItemClick);
        }
    }

    @OnClick(R.id.cancel)
    protected void cancel() {
        finish();
    }

    /**
     * Only an empty string is rejected; a keyword made of spaces passes.
     */
    private boolean isKeywordValid() {
        String keyword = mEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.hh_empty_search_text));
            return false;
        }
        return true;
    }

    /**
     * Empties the list on screen, then deletes all stored rows through the DAO.
     */
    private void clearHistory() {
        historyAdapter.setList(null);
        historyAdapter.notifyDataSetChanged();
        historyDao.clearAll();
    }

    private View createHistoryHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.hh_expert_search_history_header, (ViewGroup) mRecyclerView.getParent(), false);
        view.findViewById(R.id.delete_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAlert();
            }
        });
        return view;
    }

    private void onDeleteHistoryConfirmed(DialogInterface dialog, int which) {
        clearHistory();
    }

    public void delAlert() {
        new AlertDialog.Builder(this).setTitle(R.string.hh_alert_tips).setMessage(R.string.hh_tip_delete_search_history)
                .setNegativeButton(R.string.hh_cancel, null)
                .setPositiveButton(R.string.hh_ok, this::onDeleteHistoryConfirmed)
                .show();
    }

    /**
     * Reads the keyword from the adapter attached to the list at click time and runs it as a new
     * search.
     */
    private void onHistoryItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        HHistoryAdapter adapter = (HHistoryAdapter) mRecyclerView.getAdapter();
        String keyword = adapter.getItem(position).getKey();
        doSearch(keyword);
    }

    /**
     * Reacts only to the keyboard's search action. Returns true, consuming the action, when the
     * keyword is empty and the toast was shown; after a valid search it returns false, so the
     * event is not consumed.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            boolean isValid = isKeywordValid();
            if (isValid) {
                String keyword = mEdit.getText().toString();
                doSearch(keyword);
            }
            return !isValid;
        }
        return false;
    }

    private void showKeyboard() {
        HHCommonUI.openSoftKeyboard(mEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is forwarded with its data and this screen closes, so a selection made
        // further down returns to whoever opened the search.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finishNoAnimation();
        } else if (requestCode == 1003) {
            mEdit.postDelayed(this::showKeyboard, 50);
        }
    }

    /**
     * Navigation starts before the keyword is stored; every search, including one repeated from
     * history, calls historyDao.add with a fresh HHSearchHistory.
     */
    private void doSearch(String keyword) {
        HHExpertRoute.searchResult(this, keyword, expertParam, searchType);
        HHSearchHistory history = new HHSearchHistory();
        history.setKey(keyword);
        historyDao.add(history);
    }
}

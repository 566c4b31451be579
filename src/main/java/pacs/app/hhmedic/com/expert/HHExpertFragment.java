/*
 * The experts tab: the ways to find an expert. Every type at once, one provide type, or a past
 * expert; each opens its screen through HHExpertRoute.
 */
package pacs.app.hhmedic.com.expert;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHProvideType;
import pacs.app.hhmedic.com.uikit.HHRecyclerFragment;

public class HHExpertFragment extends HHRecyclerFragment<BaseQuickAdapter> {

    public static HHExpertFragment newInstance() {
        return new HHExpertFragment();
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mSwipeRefreshLayout.setEnabled(false);
        setCenterTitle(getString(R.string.hh_expert_tab_title));
        ArrayList<String> entries = new ArrayList<>();
        entries.add(getString(R.string.hh_find_expert_title));
        entries.addAll(Arrays.asList(getResources().getStringArray(R.array.hh_provideType_group_only)));
        entries.add(getString(R.string.hh_select_history_expert));
        setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, entries) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        });
    }

    /**
     * Row 0 is every type, the rows after it the provide types in HHProvideType's order, the last
     * one a past expert.
     */
    @Override
    protected void onItemClick(int pos) {
        if (getActivity() == null) {
            return;
        }
        if (pos == adapter.getItemCount() - 1) {
            HHExpertRoute.selectExpert(getActivity(), "normal");
        } else {
            HHExpertRoute.findExpert(getActivity(), pos == 0 ? null : HHProvideType.getTypeByPosition(pos - 1), null);
        }
    }
}

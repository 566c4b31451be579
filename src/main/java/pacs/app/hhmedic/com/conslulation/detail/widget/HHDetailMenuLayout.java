/*
 * Lays out a strip of menu buttons from a list of HHDetailMenuViewModel. Each button is inflated
 * from a shared item layout and sized to an equal share of the screen width. A click first hides
 * the badge and then hands the event to the item itself. One badge view, taken from an item that
 * asks for it, is remembered so that callers can show or hide it later through notifyBadge and
 * hiddenBadge.
 */
package pacs.app.hhmedic.com.conslulation.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;

public class HHDetailMenuLayout extends FrameLayout {

    @BindView(R.id.menu_layout)
    GridLayout mMenuLayout;

    private Context context;
    private View badgeView;

    public HHDetailMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.hh_consulation_detail_menu, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    public void bindViewModel(ArrayList<HHDetailMenuViewModel> items) {
        // A null or empty list hides the whole layout and leaves any earlier buttons and badge in
        // place; callers show the layout again. A later list gets new buttons and no old badge.
        if (items == null || items.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        mMenuLayout.removeAllViews();
        badgeView = null;
        // Each button gets the screen width divided by the item count, truncated. For example,
        // 1080 px over 4 items gives 270 px each, while 1080 px over 7 items gives 154 px each
        // with 2 px left over.
        final int width = getResources().getDisplayMetrics().widthPixels / items.size();
        final int height = (int) getResources().getDimension(R.dimen.hh_consulation_detail_menu);
        for (HHDetailMenuViewModel item : items) {
            View itemView = getMenuItem();
            GridLayout.LayoutParams gridLp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 0f));
            gridLp.height = height;
            gridLp.width = width;
            itemView.setLayoutParams(gridLp);
            mMenuLayout.addView(itemView);
            TextView menuItemView = itemView.findViewById(R.id.menu_item);
            menuItemView.setText(context.getString(item.titleRes));
            menuItemView.setTextColor(ContextCompat.getColor(context, item.colorRes()));
            itemView.setOnClickListener(v -> onMenuItemClick(item, v));
            if (item.needBadge()) {
                // If several items need a badge, the last one wins.
                badgeView = itemView.findViewById(R.id.badge);
            }
        }
    }

    private void onMenuItemClick(HHDetailMenuViewModel item, View v) {
        hiddenBadge();
        item.click();
    }

    private View getMenuItem() {
        // The item is inflated without a parent, so the layout params set in bindViewModel are the
        // ones that apply.
        return LayoutInflater.from(context).inflate(R.layout.hh_consulation_detail_menu_item, null);
    }

    public boolean haveBageView() {
        return badgeView != null;
    }

    public void hiddenBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    public void notifyBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }
}

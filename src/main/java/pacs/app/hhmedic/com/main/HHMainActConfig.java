/*
 * Titles and tab icons of the four main pages: 0 find, 1 experts, 2 consultations, 3 me.
 */
package pacs.app.hhmedic.com.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import pacs.app.hhmedic.com.R;

class HHMainActConfig {
    static int pageCount = 4;

    private static final int[] TITLES = {R.string.hh_main_tab_find, R.string.hh_main_tab_expert,
            R.string.hh_main_tab_consultation, R.string.hh_main_tab_me};
    private static final int[] NORMAL_ICONS = {R.drawable.hh_tab_find_normal, R.drawable.hh_tab_expert_normal,
            R.drawable.hh_tab_consultation_normal, R.drawable.hh_tab_me_normal};
    private static final int[] SELECTED_ICONS = {R.drawable.hh_tab_find_selected, R.drawable.hh_tab_expert_selected,
            R.drawable.hh_tab_consultation_selected, R.drawable.hh_tab_me_selected};

    private final Context context;

    HHMainActConfig(Context context) {
        this.context = context;
    }

    CharSequence getTitle(int position) {
        return context.getString(TITLES[position]);
    }

    Drawable getNormalDrawable(int position, Context context) {
        return ContextCompat.getDrawable(context, NORMAL_ICONS[position]);
    }

    Drawable getSelectedDrawable(int position, Context context) {
        return ContextCompat.getDrawable(context, SELECTED_ICONS[position]);
    }
}

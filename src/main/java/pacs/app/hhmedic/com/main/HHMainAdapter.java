/*
 * Supplies HHMainAct's pager with its page fragments and the tab bar with titles and icons.
 * createFragment maps position 0 to FindFragment, 1 to HHExpertFragment, 2 to
 * HHConsulationFragment and every other position to HHUserFragment. Titles and the normal and
 * selected drawables are delegated to an HHMainActConfig built from the given context.
 */
package pacs.app.hhmedic.com.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.orhanobut.logger.Logger;

import pacs.app.hhmedic.com.conslulation.HHConsulationFragment;
import pacs.app.hhmedic.com.expert.HHExpertFragment;
import pacs.app.hhmedic.com.find.FindFragment;
import pacs.app.hhmedic.com.user.HHUserFragment;

class HHMainAdapter extends FragmentStateAdapter {
    private final HHMainActConfig config;

    HHMainAdapter(@NonNull FragmentActivity activity, Context context) {
        super(activity);
        config = new HHMainActConfig(context);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Logger.e("getItem "+ position);
        switch (position) {
            case 0: {
                return FindFragment.Companion.create();
            }
            case 1:
                return HHExpertFragment.newInstance();
            case 2:
                return HHConsulationFragment.newInstance();
            // Every position from 3 up falls through to the user page, so the count from
            // HHMainActConfig.pageCount alone decides how many pages exist.
            default:
                return HHUserFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return HHMainActConfig.pageCount;
    }

    public CharSequence getPageTitle(int position) {
        return config.getTitle(position);
    }

    public Drawable getNormalDrawable(int position, Context context) {
        return config.getNormalDrawable(position, context);
    }

    public Drawable getSelectedDrawable(int position, Context context) {
        return config.getSelectedDrawable(position, context);
    }
}

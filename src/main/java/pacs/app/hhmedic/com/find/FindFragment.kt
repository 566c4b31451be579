/*
 * Home screen of the find section: a toolbar whose menu opens CreateAct, and a two-tab segment
 * linked to a ViewPager2 that pages two FindListFragments. initViews sets up the toolbar first,
 * then the tabs when tab_layout exists, then the pages. Tab order and page order must match: the
 * data tab shows WLD and the recruit tab shows RECRUIT.
 */
package pacs.app.hhmedic.com.find

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.find.data.ModuleType
import pacs.app.hhmedic.com.uikit.HHFragment

class  FindFragment : HHFragment() {
    companion object {
        fun create(): FindFragment {
            return FindFragment()
        }
    }

    private fun openCreate() {
        context?.apply {
            CreateAct.create(this)
        }
    }

    /**
     * createFragment returns these instances directly, so indexes follow the order they are added
     * in initPages.
     */
    private val fragments = arrayListOf<Fragment>()
    private fun initPages(viewPager: ViewPager2?) {
        fragments.add(FindListFragment.create(ModuleType.WLD))
        fragments.add(FindListFragment.create(ModuleType.RECRUIT))

        viewPager?.setCurrentItem(0, false)
        // Built with this fragment, so the pages live in its child fragment manager and follow its
        // lifecycle.
        viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

        }
    }

    private fun initTabs(tabLayout: QMUITabSegment2, viewPager: ViewPager2?) {
        val builder = tabLayout.tabBuilder()
        // One builder serves both tabs: each addTab only changes the text before build, so both
        // share the colors, the 15dp text size and the normal and selected typefaces set here.
        val style = builder.setNormalColor(ContextCompat.getColor(requireContext(), R.color.hh_black_646464))
                .setSelectColor(ContextCompat.getColor(requireContext(), R.color.hh_tab_select))
                .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(15))
                .setTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
        // A 2dp indicator below the tab text.
        tabLayout.setIndicator(QMUITabIndicator(QMUIDisplayHelper.dp2px(context, 2),
                false, true))
        tabLayout.addTab(style.setText(getString(R.string.hh_find_tab_data)).build(context))
        tabLayout.addTab(style.setText(getString(R.string.hh_find_tab_recruit)).build(context))
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setMode(QMUIBasicTabSegment.MODE_FIXED)
        tabLayout.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabUnselected(index: Int) {

            }

            override fun onTabSelected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {

            }

        })
        // Starts on the first tab, which is the WLD page.
        tabLayout.selectTab(0)
    }

    private fun initToolbar(toolbar: Toolbar?, centerTitle: TextView?) {
        centerTitle?.setText(R.string.app_name)
        centerTitle?.visibility = View.VISIBLE
        toolbar?.inflateMenu(R.menu.hh_find_create)
        // Any menu item opens CreateAct; returning false reports the click as not consumed.
        toolbar?.setOnMenuItemClickListener {
            openCreate()
            false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_home_layout
    }

    override fun initData() {

    }

    override fun initViews(view: View?) {
        view?.apply {
            initToolbar(findViewById<Toolbar>(R.id.toolbar),
                    findViewById<TextView>(R.id.center_title))
            val viewPager = findViewById<ViewPager2>(R.id.view_pager)
            val tabLayout = findViewById<QMUITabSegment2>(R.id.tab_layout)
            // The pager still gets its pages when no tab segment is found.
            if (tabLayout != null) {
                initTabs(tabLayout, viewPager)
            }
            initPages(viewPager)
        }
    }
}

/*
 * ViewPager2 helpers. reduceDragSensitivity raises the inner RecyclerView's touch slop by the
 * given factor, so a page swipe needs a longer drag and vertical lists inside pages scroll easily.
 */
package pacs.app.hhmedic.com.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class ViewPager2Utils {
    companion object {
        fun reduceDragSensitivity(viewPager: ViewPager2, factor: Int) {
            try {
                val recyclerField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                recyclerField.isAccessible = true
                val recyclerView = recyclerField.get(viewPager) as RecyclerView
                val slopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                slopField.isAccessible = true
                val slop = slopField.get(recyclerView) as Int
                slopField.set(recyclerView, slop * factor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

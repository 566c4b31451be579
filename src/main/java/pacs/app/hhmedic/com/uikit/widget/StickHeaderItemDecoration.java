/*
 * Keeps one header view, inflated once and re-measured only when the title or the list width
 * changes, and draws it in onDrawOver so it lies above the rows. The first child's adapter
 * position picks the title through the adapter's sectionOf. When the second child is a header
 * whose top is above the drawn header's bottom, the drawn header moves up by the overlap.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.adapter.HHConsulationListAdapter;

/**
 * Draws the header of the section at the top of the list over the rows, pushed up by the next
 * section's header as it arrives.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final HHConsulationListAdapter adapter;
    private View headerView;
    /**
     * Title the header view is bound to; skips re-binding and re-measuring while it is unchanged.
     */
    private String boundTitle;

    public StickHeaderItemDecoration(HHConsulationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View top = parent.getChildAt(0);
        if (top == null) return;
        int position = parent.getChildAdapterPosition(top);
        if (position == RecyclerView.NO_POSITION) return;
        String title = adapter.sectionOf(position);
        // Positions with no section draw no header.
        if (title == null) return;
        View header = getHeader(parent, title);
        int offset = 0;
        View next = parent.getChildAt(1);
        if (next != null) {
            int nextPos = parent.getChildAdapterPosition(next);
            if (nextPos != RecyclerView.NO_POSITION && adapter.isHeaderPosition(nextPos) && next.getTop() < header.getHeight()) {
                // For example, a 60 px header and a next header at top 40 give offset -20, pushing
                // the drawn header up.
                offset = next.getTop() - header.getHeight();
            }
        }
        // save and restore keep the translation off the rest of the canvas.
        c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restore();
    }

    private View getHeader(RecyclerView parent, String title) {
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_consulation_list_header, parent, false);
        }
        // A width change, such as after rotation, needs a new measure and layout even with the
        // same title.
        if (!title.equals(boundTitle) || headerView.getWidth() != parent.getWidth()) {
            ((TextView) headerView.findViewById(R.id.header)).setText(title);
            boundTitle = title;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            headerView.measure(widthSpec, heightSpec);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        return headerView;
    }
}

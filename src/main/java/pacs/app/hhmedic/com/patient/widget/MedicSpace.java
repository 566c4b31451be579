/*
 * Keeps 8dp between the rows of a medical record.
 */
package pacs.app.hhmedic.com.patient.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MedicSpace extends RecyclerView.ItemDecoration {
    private final int space;

    public MedicSpace(Context context) {
        // 8dp is converted to pixels and truncated. At density 2.75 that is 22 px.
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last row also gets the gap.
        outRect.bottom = space;
    }
}

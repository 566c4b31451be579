/*
 * Display measurements: the status bar's height and the drawn width of a text at a size in sp,
 * style 0 for normal and 1 for bold.
 */
package pacs.app.hhmedic.com.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

public class HHDisplayHelper {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStringWidth(String text, int sp, int style) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
        paint.setTypeface(style == Typeface.BOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return (int) Math.ceil(paint.measureText(text));
    }
}

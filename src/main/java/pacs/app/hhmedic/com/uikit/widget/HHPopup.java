/*
 * Base of the full-width popups dropped below a view (department and tag choosers): a subclass
 * names its layout and finds its views in parserView. The popup reaches down to the bottom of the
 * window; showBackground fades its dimmed background in.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

public abstract class HHPopup {
    private final PopupWindow popupWindow;
    /**
     * Height of the status bar above the window's content; the popup's position below its anchor
     * already counts it, so it is only kept for subclasses.
     */
    protected int offset;

    public HHPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(getViewLayout(), null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        parserView(view);
    }

    public abstract void parserView(View view);

    public abstract int getViewLayout();

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void showAtAnchor(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showBackground(View background) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        background.startAnimation(animation);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

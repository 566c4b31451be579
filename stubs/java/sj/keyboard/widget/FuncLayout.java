/*
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard, not served here): the app's HHMessageKeyboard
 * only uses FuncLayout's listener for its function panel opening (OnFuncPop with the panel's
 * height) and closing (OnFuncClose).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FuncLayout extends LinearLayout {
    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

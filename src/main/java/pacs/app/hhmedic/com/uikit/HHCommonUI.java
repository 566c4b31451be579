/*
 * Static UI helpers shared by screens, each stateless and working only on the view or context
 * passed in. They cover a vertical list divider, showing and hiding the soft keyboard, turning a
 * TextView's URL links into clickable spans that fire a view intent, and the usual web view
 * settings.
 */
package pacs.app.hhmedic.com.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class HHCommonUI {
    public static RecyclerView.ItemDecoration getRecyclerDiver(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    public static void openSoftKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the keyboard attaches to the focused view.
        // SHOW_IMPLICIT is only a request, and the system may ignore it.
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeSoftKeyboard(Context context) {
        // Only an activity with a focused view has a window token to hide the keyboard from; in
        // any other case nothing happens.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Links in the text open in the browser screen instead of leaving the app.
     */
    public static void interceptHyperLink(Context context, TextView textView) {
        CharSequence text = textView.getText();
        // Plain text carries no URLSpans, so there is nothing to reroute.
        if (!(text instanceof Spannable)) {
            return;
        }
        // The copy lets spans be removed and added while the loop walks the array from getSpans,
        // which does not change as the builder does.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            // The url, start and end are read before removal, so the new span covers exactly the
            // characters the link covered.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Without LinkMovementMethod, ClickableSpans get no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void configWeb(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit it on the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}

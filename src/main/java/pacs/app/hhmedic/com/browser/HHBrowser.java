/*
 * Opens web pages in TBSBrowser: a URL (with an optional title shown until the page gives its
 * own), an HTML text handed over as a data: URL, or a TBS page such as the web DICOM viewer.
 */
package pacs.app.hhmedic.com.browser;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class HHBrowser {

    public static void web(Context context, String url) {
        web(context, url, null);
    }

    public static void web(Context context, String url, String title) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(context, TBSBrowser.class);
        intent.putExtra("web_url", url);
        if (title != null) {
            intent.putExtra("web_title", title);
        }
        context.startActivity(intent);
    }

    public static void webContent(Context context, String title, String content) {
        String html = content == null ? "" : content;
        web(context, "data:text/html;charset=utf-8;base64,"
                + Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), title);
    }

    public static void tbsWeb(Context context, String url) {
        web(context, url, null);
    }
}

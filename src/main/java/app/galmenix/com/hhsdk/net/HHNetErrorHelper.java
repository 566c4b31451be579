/*
 * Turns a Volley error into a message for the user. Timeout and no connection get fixed texts, any
 * other error its own message (such as HHNetError's server message), and a null or message-less
 * error gets a fixed fallback.
 */
package app.galmenix.com.hhsdk.net;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class HHNetErrorHelper {
    public static String getMessage(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "网络超时，请稍后重试";
        }
        if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络";
        }
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return "请求失败，请稍后重试";
    }
}

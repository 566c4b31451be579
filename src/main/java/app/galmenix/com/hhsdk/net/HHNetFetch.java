/*
 * Sends an HHRequestConfig with Volley. The reply is parsed with Gson into the config's type; an
 * HHModel reply hands its data to the listener when its code is 200 and its message to the error
 * listener otherwise (401 is also told to HHNetApplicationConfig's observers).
 */
package app.galmenix.com.hhsdk.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.galmenix.com.hhsdk.account.HHAccountCache;
import app.galmenix.com.hhsdk.config.HHConfig;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.utils.HHStringUtils;

public class HHNetFetch {
    /**
     * One queue for the whole process, built on first use from the application context;
     * synchronized so that concurrent first calls share it.
     */
    private static RequestQueue queue;

    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static <T> void request(Context context, HHRequestConfig config, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        String url = url(config);
        // The body is serialized once, up front; a null body sends nothing, otherwise UTF-8 JSON
        // that matches getBodyContentType.
        String body = config.body == null ? null : new Gson().toJson(config.body);
        StringRequest request = new StringRequest(config.requestMethod(), url,
                reply -> onReply(config, reply, listener, errorListener),
                error -> onError(error, errorListener)) {
            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Volley's cache is off, so every call goes to the server.
        request.setShouldCache(false);
        // A 15-second timeout and zero retries, so a POST is not sent a second time after a
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        queue(context).add(request);
    }

    /** The full URL (with query) that request() would call, for callers that send their own body (uploads). */
    public static String requestUrl(HHRequestConfig config) {
        return url(config);
    }

    /** A full URL as the app calls it: with the setting hh.host, its host is that one, its path and the rest kept. */
    public static String hosted(String url) {
        // Without hh.host the URL is returned unchanged.
        if (HHConfig.host() == null) {
            return url;
        }
        URI uri = URI.create(url);
        return HHConfig.host() + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
    }

    static String url(HHRequestConfig config) {
        // A config with an extensionUrl uses that full URL, passed through hosted; otherwise the
        // URL is the request type's base plus serverApiPath.
        String url = config.extensionUrl();
        if (url == null) {
            url = HHUrl.getBaseUrl(config.requestType()) + config.serverApiPath();
        } else {
            url = hosted(url);
        }
        // A fresh map, because params is immutable and the userToken may need to be added.
        HashMap<String, Object> query = new HashMap<>();
        if (config.params != null) {
            query.putAll(config.params);
        }
        // The token is added only when the config asks for it and a login is stored; signing in
        // itself turns this off.
        if (config.needUserInfo() && HHAccountCache.getLoginModel() != null) {
            query.put("userToken", HHAccountCache.getLoginModel().userToken);
        }
        String link = config.needCommonParams() ? HHUrl.commonParams(query) : HHStringUtils.createLinkString(query, true);
        // Appends the query with the right separator: ".../login/login" with "a=1" gives
        // ".../login/login?a=1", a URL that already holds "?" gets "&a=1", and an empty query
        // leaves the URL as it is.
        return link.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + link;
    }

    @SuppressWarnings("unchecked")
    private static <T> void onReply(HHRequestConfig config, String reply, Response.Listener<T> listener,
                                    Response.ErrorListener errorListener) {
        Object parsed;
        try {
            // Any parse failure goes to the error listener with a fixed message, with the Gson
            // exception kept as its cause.
            parsed = new Gson().fromJson(reply, config.parserJsonType());
        } catch (Exception e) {
            onError(new VolleyError("数据解析失败", e), errorListener);
            return;
        }
        if (parsed instanceof HHModel) {
            HHModel<?> model = (HHModel<?>) parsed;
            if (!model.success()) {
                // Observers hear every non-200 code, with its message, before the caller's error
                // listener runs.
                HHNetApplicationConfig.notify(model.code, model.message);
                onError(new HHNetError(model.code, model.message), errorListener);
                return;
            }
            // On 200 only the data goes on, and it may be null; config types that are not HHModel
            // are handed over exactly as parsed.
            parsed = model.data;
        }
        if (listener != null) {
            // The cast is not checked here, so T must match the data type of parserJsonType or the
            // caller fails when it uses the value.
            listener.onResponse((T) parsed);
        }
    }

    private static void onError(VolleyError error, Response.ErrorListener errorListener) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}

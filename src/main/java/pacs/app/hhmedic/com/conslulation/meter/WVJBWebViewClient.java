/*
 * Connects a WebView page to native handlers through one JavaScript interface, WVJBInterface, and
 * through evaluateJavascript. The injected script keeps the page's handlers and callbacks, and
 * this class keeps the native ones, keyed by handler name and by java_-prefixed callback id. Page
 * messages arrive off the main thread and are posted to the main looper before onMessage routes
 * them. The script is evaluated when each page finishes and again before every dispatch, and its
 * guard makes repeats do nothing.
 */
package pacs.app.hhmedic.com.conslulation.meter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JavaScript bridge between the page and the app (WebViewJavascriptBridge's message shape):
 * the page calls `WebViewJavascriptBridge.callHandler(name, data, callback)` to reach a handler the
 * app registered, and the app calls the page's handlers (`registerHandler(name, fn)`) with
 * callHandler. Messages are JSON {handlerName, data, callbackId | responseId, responseData}.
 */
public class WVJBWebViewClient extends WebViewClient {

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /**
     * The window.WebViewJavascriptBridge guard makes later evaluations on the same page keep the
     * existing handlers and callbacks. The WebViewJavascriptBridgeReady event fires only on the
     * first install.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){WVJBInterface.notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,c){var m={handlerName:n,data:d};"
            + "if(c){var id='js_'+(uid++);callbacks[id]=c;m.callbackId=id;}send(m);},"
            + "_handleMessageFromJava:function(m){if(m.responseId){var c=callbacks[m.responseId];"
            + "if(c){c(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var h=handlers[m.handlerName];if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    protected final WebView webView;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter for native callback ids, so each id is used once within this client.
     */
    private long uniqueId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // The script's send calls notice with a JSON string through this object.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(String message) {
                // JavascriptInterface methods run on a WebView background thread, so the message
                // is posted to the main looper before onMessage touches the maps or handlers.
                mainHandler.post(() -> onMessage(message));
            }
        }, "WVJBInterface");
    }

    public void registerHandler(String name, WVJBHandler handler) {
        // A second registration under the same name replaces the first.
        handlers.put(name, handler);
    }

    public void callHandler(String name, Object data) {
        callHandler(name, data, null);
    }

    public void callHandler(String name, Object data, WVJBResponseCallback callback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", name);
            // Null data leaves the key out, so the page handler receives undefined.
            if (data != null) message.put("data", data);
            if (callback != null) {
                // The callback stays in the map until the page replies with this id; if the page
                // never replies, it is never removed.
                String id = "java_" + (uniqueId++);
                callbacks.put(id, callback);
                message.put("callbackId", id);
            }
            // A JSONException drops the message silently.
            dispatch(message);
        } catch (JSONException ignored) {
        }
    }

    private void dispatch(JSONObject message) {
        // the bridge is put in first when the page has not got it yet
        String js = BRIDGE_JS + "WebViewJavascriptBridge._handleMessageFromJava(" + message + ");";
        webView.evaluateJavascript(js, null);
    }

    /** A message from the page: a handler call, or the response to one of the app's calls. */
    void onMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // A responseId means the page is answering a native call; the matching callback runs
            // once and is removed.
            if (message.has("responseId")) {
                WVJBResponseCallback callback = callbacks.remove(message.getString("responseId"));
                if (callback != null) callback.callback(message.opt("responseData"));
                return;
            }
            WVJBHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) return;
            // The null fallback gives null when the page sent no callbackId, and the reply is then
            // skipped.
            final String callbackId = message.optString("callbackId", null);
            // The handler may answer later or not at all; a reply is dispatched only if the page
            // asked for one.
            handler.request(message.opt("data"), response -> {
                if (callbackId == null) return;
                try {
                    JSONObject reply = new JSONObject();
                    reply.put("responseId", callbackId);
                    reply.put("responseData", response);
                    dispatch(reply);
                } catch (JSONException ignored) {
                }
            });
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Installs the bridge as soon as the page loads, so page code waiting for
        // WebViewJavascriptBridgeReady can register its handlers.
        view.evaluateJavascript(BRIDGE_JS, null);
    }
}

package app.galmenix.com.hhsdk.net;

import com.android.volley.VolleyError;

/**
 * A reply whose code is not 200: the server's code and message.
 */
public class HHNetError extends VolleyError {
    public final int code;

    public HHNetError(int code, String message) {
        super(message);
        this.code = code;
    }
}

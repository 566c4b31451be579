/*
 * Turns the IM custom messages that Tim hands over into call commands. A CALL goes to
 * TRTCInComing; any other command goes to the running call screen's listener. Messages that arrive
 * before markReady() has run are kept and handed over by markReady(). The sender of each order's call is remembered
 * so that the call screen can answer it.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim;

import android.content.Context;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pacs.app.hhmedic.com.avchat.receiver.TRTCInComing;

public class NewMessage {
    public interface CommandListener {
        void onCommand(String userId, Body body);
    }

    private static NewMessage instance;
    private final Context context;
    private final List<Object[]> pending = new ArrayList<>();
    private final Map<String, String> callers = new HashMap<>();
    private boolean ready;
    /** The running call screen's command handler, or null. */
    public CommandListener listener;

    private NewMessage(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NewMessage getInstance(Context context) {
        if (instance == null) instance = new NewMessage(context);
        return instance;
    }

    /** Ready to hand commands over; delivers what came before. */
    public void markReady() {
        ready = true;
        List<Object[]> held = new ArrayList<>(pending);
        pending.clear();
        for (Object[] m : held) onCustomMessage((String) m[0], (byte[]) m[1]);
    }

    /** One custom message's payload from userId. */
    public void onCustomMessage(String userId, byte[] data) {
        if (!ready) {
            pending.add(new Object[]{userId, data});
            return;
        }
        Body body;
        try {
            body = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), Body.class);
        } catch (Exception e) {
            Logger.e("bad custom message:" + e.getMessage());
            return;
        }
        if (body == null || body.command == null) return;
        if (TCommand.CALL.getCommand().equals(body.command)) {
            callers.put(body.orderId, userId);
            TRTCInComing.accept(context, body);
            return;
        }
        if (listener != null) listener.onCommand(userId, body);
    }

    /** The IM user who called about this order, or null. */
    public String callerOf(String orderId) {
        return callers.get(orderId);
    }

    /** Sends a command about this order to userId. */
    public static void send(String userId, Body body) {
        if (userId == null) return;
        V2TIMManager.getInstance().sendC2CCustomMessage(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), userId, null);
    }
}

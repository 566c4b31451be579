/*
 * Stand-in for Tencent TRTC's TRTCCloud (com.tencent.trtc.TRTCCloud). The real-time call service
 * and the camera/microphone are not rebuilt: rooms live in this process (see Room), the local
 * preview and remote views only record which view shows whom, and the listener hears the room's
 * events on the main thread. The other side of a call is the run: Room.join/leave/send act as the
 * remote user.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Entering a room always succeeds and reports 1 to onEnterRoom, whereas TRTC reports the
 * milliseconds taken or a negative error code; the scene, sdkAppId, userSig and context are
 * ignored.
 */
public class TRTCCloud {
    /** The old background-music callback interface. */
    public interface BGMNotify {
        void onBGMStart(int errCode);

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    private static TRTCCloud instance;
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;
    /** Room entered, or -1. */
    public int roomId = -1;
    public String userId;
    public TXCloudVideoView localView;
    public boolean frontCamera = true, localAudio, localVideoMuted;
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.exitRoom();
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (roomId >= 0) exitRoom();
        roomId = params.roomId;
        userId = params.userId;
        Set<String> others = Room.enter(roomId, userId, this);
        post(l -> {
            l.onEnterRoom(1);
            for (String u : others) {
                l.onRemoteUserEnterRoom(u);
                l.onUserVideoAvailable(u, true);
            }
        });
    }

    public void exitRoom() {
        if (roomId >= 0) Room.exit(roomId, userId, this);
        roomId = -1;
        remoteViews.clear();
        post(l -> l.onExitRoom(0));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * This is empty here, as is setRemoteRenderParams; TRTC applies the fill mode, rotation and
     * mirroring to the view.
     */
    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    /**
     * cmdID, reliable and ordered are ignored and neither size nor rate is limited, whereas TRTC
     * takes a cmdID of 1 to 10 and limits message size and rate; the bytes are only recorded, as
     * text in the default charset, for Room.messages.
     */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (roomId < 0) return false;
        Room.message(roomId, userId, data);
        return true;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    private interface Event {
        void fire(TRTCCloudListener l);
    }

    private void post(Event e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) e.fire(listener);
        });
    }

    /** The rooms of this process; join/leave/send act as a remote user. */
    public static final class Room {
        private static final Map<Integer, Set<String>> users = new HashMap<>();
        private static final Map<Integer, TRTCCloud> clouds = new HashMap<>();
        private static final Map<Integer, java.util.List<String>> messages = new HashMap<>();

        static synchronized Set<String> enter(int roomId, String userId, TRTCCloud cloud) {
            clouds.put(roomId, cloud);
            Set<String> others = new LinkedHashSet<>(members(roomId));
            others.remove(userId);
            return others;
        }

        static synchronized void exit(int roomId, String userId, TRTCCloud cloud) {
            if (clouds.get(roomId) == cloud) clouds.remove(roomId);
        }

        static synchronized void message(int roomId, String from, byte[] data) {
            messages.computeIfAbsent(roomId, k -> new java.util.ArrayList<>()).add(from + ":" + new String(data));
        }

        private static Set<String> members(int roomId) {
            return users.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        }

        public static synchronized void join(int roomId, String userId) {
            members(roomId).add(userId);
            TRTCCloud c = clouds.get(roomId);
            if (c != null) c.post(l -> {
                l.onRemoteUserEnterRoom(userId);
                l.onUserVideoAvailable(userId, true);
            });
        }

        public static synchronized void leave(int roomId, String userId) {
            members(roomId).remove(userId);
            TRTCCloud c = clouds.get(roomId);
            if (c != null) c.post(l -> l.onRemoteUserLeaveRoom(userId, 0));
        }

        public static synchronized void send(int roomId, String userId, int cmdID, byte[] data) {
            TRTCCloud c = clouds.get(roomId);
            if (c != null) c.post(l -> l.onRecvCustomCmdMsg(userId, cmdID, 0, data));
        }

        /** Whether the app is in the room. */
        public static synchronized boolean appInRoom(int roomId) {
            return clouds.containsKey(roomId);
        }

        public static synchronized java.util.List<String> messages(int roomId) {
            return new java.util.ArrayList<>(messages.getOrDefault(roomId, new java.util.ArrayList<>()));
        }
    }
}

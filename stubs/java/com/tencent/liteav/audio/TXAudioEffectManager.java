/*
 * Stand-in for Tencent LiteAV's audio effect manager (com.tencent.liteav.audio.TXAudioEffectManager).
 * There is no speaker here: it records which music tracks are playing.
 */
package com.tencent.liteav.audio;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {
    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public final Map<Integer, AudioMusicParam> playing = new HashMap<>();

    public boolean startPlayMusic(AudioMusicParam param) {
        playing.put(param.id, param);
        return true;
    }

    public void stopPlayMusic(int id) {
        playing.remove(id);
    }
}

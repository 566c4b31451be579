/*
 * Stand-in for the device microphone (android.media.MediaRecorder): records nothing from
 * hardware; stop() writes a real, short mono 8 kHz 16-bit WAV file (a quiet 440 Hz tone) as long
 * as the time between start() and stop() (at least 1 s, at most 60 s).
 */
package hhdevice;

import java.io.FileOutputStream;
import java.io.IOException;

public class HHMicrophone {
    private static final int RATE = 8000;
    private String path;
    private long startTime;

    public void start(String path) throws IOException {
        this.path = path;
        this.startTime = System.currentTimeMillis();
        write(path, 0);
    }

    /** A level between 0 and 1, as a microphone's amplitude would give. */
    public double level() {
        return 0.3 + 0.2 * Math.sin((System.currentTimeMillis() - startTime) / 200.0);
    }

    public void stop() throws IOException {
        if (path == null) return;
        long ms = Math.max(1000, Math.min(60000, System.currentTimeMillis() - startTime));
        write(path, (int) (RATE * ms / 1000));
        path = null;
    }

    private static void write(String path, int samples) throws IOException {
        int dataLen = samples * 2;
        byte[] out = new byte[44 + dataLen];
        putStr(out, 0, "RIFF");
        putInt(out, 4, 36 + dataLen);
        putStr(out, 8, "WAVE");
        putStr(out, 12, "fmt ");
        putInt(out, 16, 16);
        putShort(out, 20, 1);
        putShort(out, 22, 1);
        putInt(out, 24, RATE);
        putInt(out, 28, RATE * 2);
        putShort(out, 32, 2);
        putShort(out, 34, 16);
        putStr(out, 36, "data");
        putInt(out, 40, dataLen);
        for (int i = 0; i < samples; i++) {
            putShort(out, 44 + i * 2, (int) (2000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        try (FileOutputStream f = new FileOutputStream(path)) {
            f.write(out);
        }
    }

    private static void putStr(byte[] b, int o, String s) {
        for (int i = 0; i < 4; i++) b[o + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int o, int v) {
        for (int i = 0; i < 4; i++) b[o + i] = (byte) (v >> (8 * i));
    }

    private static void putShort(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
    }
}

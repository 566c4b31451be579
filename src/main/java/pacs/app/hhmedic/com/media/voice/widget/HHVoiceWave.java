/*
 * A small animated sound wave (five bars) drawn beside the record time while recording.
 */
package pacs.app.hhmedic.com.media.voice.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Animates only while a view holds this drawable as its callback, because scheduleSelf,
 * unscheduleSelf and invalidateSelf all go through that callback.
 */
public class HHVoiceWave extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    /**
     * Redraws, then posts itself again 100 ms later while running. Frames therefore tick about ten
     * times a second until stop clears running and removes the pending post.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            if (running) scheduleSelf(this, SystemClock.uptimeMillis() + 100);
        }
    };

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int bars = 5;
        // The width is cut into ten equal slots and each bar fills every other slot. For bounds 50
        // px wide, the bars are 5 px wide with lefts at 0, 10, 20, 30 and 40.
        float w = b.width() / (bars * 2f);
        long t = SystemClock.uptimeMillis() / 100;
        for (int i = 0; i < bars; i++) {
            // t counts 100 ms steps, and each bar is offset 3 steps in a 7-step cycle, so heights
            // run from 30% to 100%. For example, at t=10 bar 1 has (10+3)%7=6 and is full height.
            // When stopped, every bar is 30%.
            float h = running ? b.height() * (0.3f + 0.7f * (((t + i * 3) % 7) / 6f)) : b.height() * 0.3f;
            float left = b.left + i * 2 * w;
            canvas.drawRect(left, b.centerY() - h / 2, left + w, b.centerY() + h / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Without this guard, a second start would post a second frame chain.
        if (running) return;
        running = true;
        scheduleSelf(frame, SystemClock.uptimeMillis() + 100);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
        // The redraw drops the bars back to the flat 30% shape.
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}

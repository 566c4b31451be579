/*
 * The app's start on this machine, where Robolectric is the Android host: signs in the account that
 * hh.phone/hh.password name (when given), opens the launcher screen (or the screen that hh.screen
 * names, with the string extras of hh.extras as k=v,k=v), lets the replies of the server at hh.host
 * land, saves what the screen shows as target/screen.png and prints the texts on it.
 * Run as the README says; it is not part of the test suite.
 */
package pacs.app.hhmedic.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.galmenix.com.hhsdk.account.HHAccount;
import pacs.app.hhmedic.com.main.HHMainAct;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Sounds play as one-second clips: the host has no media decoder.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String phone = System.getProperty("hh.phone");
        if (phone != null) {
            HHAccount.getInstance(RuntimeEnvironment.getApplication())
                    .login(phone, System.getProperty("hh.password", ""), (ok, msg) -> System.out.println("sign-in: " + (ok ? "ok" : msg)));
            settle(3000);
        }
        Class<?> screen = Class.forName(System.getProperty("hh.screen", HHMainAct.class.getName()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String pair : System.getProperty("hh.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        settle(3000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("hh.png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getName());
        printTexts(root);
    }

    /** Runs the main looper for a while, its clock moved on with real time, so delayed work runs too. */
    private static void settle(long millis) throws InterruptedException {
        long last = System.currentTimeMillis(), end = last + millis;
        while (last < end) {
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

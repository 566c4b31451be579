/*
 * Stand-in for androidx.core's WindowInsetsAnimationCompat, which comes with androidx.core 1.5 and
 * later (whose resources Debian's aapt can't read; the build keeps androidx.core 1.3.0). QMUI's
 * keyboard helper names the type and subclasses its Callback; the JVM must find them to load that
 * helper, though nothing here animates insets.
 */
package androidx.core.view;

import java.util.List;

public final class WindowInsetsAnimationCompat {
    public abstract static class Callback {
        public Callback(int dispatchMode) {
        }

        public abstract WindowInsetsCompat onProgress(WindowInsetsCompat insets,
                                                      List<WindowInsetsAnimationCompat> runningAnimations);
    }
}

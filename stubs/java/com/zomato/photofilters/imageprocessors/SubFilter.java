/*
 * Stand-in for AndroidPhotoFilters (com.zomato.photofilters, not served here; the real one needs
 * its native library): one step of a Filter, applied to a mutable bitmap.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}

/*
 * Stand-in for AndroidPhotoFilters' Filter (com.zomato.photofilters, not served here; the real one
 * needs its native library): runs its sub-filters in order over the bitmap, in plain Java.
 * processFilter changes the given bitmap in place when it is mutable (as the real one does) and
 * returns the result.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap outputImage = inputImage;
        if (outputImage != null && !outputImage.isMutable()) {
            outputImage = outputImage.copy(Bitmap.Config.ARGB_8888, true);
        }
        for (SubFilter subFilter : subFilters) {
            outputImage = subFilter.process(outputImage);
        }
        return outputImage;
    }
}

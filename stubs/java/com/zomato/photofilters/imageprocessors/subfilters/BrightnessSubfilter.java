/*
 * Stand-in for AndroidPhotoFilters' BrightnessSubfilter (com.zomato.photofilters, not served here;
 * the real one is native): adds the brightness value to each pixel's red, green and blue,
 * clamped to 0..255, in plain Java.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter implements SubFilter {
    private int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        if (inputImage == null || brightness == 0) {
            return inputImage;
        }
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = clamp(((p >> 16) & 0xFF) + brightness);
            int g = clamp(((p >> 8) & 0xFF) + brightness);
            int b = clamp((p & 0xFF) + brightness);
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}

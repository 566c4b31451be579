/*
 * Loads a picture from an address into an ImageView with Glide, showing a placeholder meanwhile.
 * Null views are ignored.
 */
package pacs.app.hhmedic.com.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class HHImageLoader {

    public static void commonLoad(String url, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}

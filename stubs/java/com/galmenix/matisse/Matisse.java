/*
 * Stand-in for the Matisse gallery picker (here under com.galmenix.matisse, not served): reads the
 * picked items' Uris from a picker result Intent. The result is made by com.picker.PhotoPicker's
 * stand-in.
 */
package com.galmenix.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data == null ? null : data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }
}

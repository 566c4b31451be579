/*
 * Hands the media list to HHImageBrowser (too large for an intent extra).
 */
package pacs.app.hhmedic.com.media.image;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import java.util.ArrayList;

public class ImageDataHolder {
    private static final ImageDataHolder instance = new ImageDataHolder();
    private ArrayList<HHCaseImageModel> data;

    public static ImageDataHolder getInstance() {
        return instance;
    }

    public ArrayList<HHCaseImageModel> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(ArrayList<HHCaseImageModel> data) {
        this.data = data;
    }
}

/*
 * Describes a request for one DICOM file: the URL given to the constructor is returned as the
 * extension URL, and the reply is parsed as HHModel wrapping HHDicomFile.
 */
package pacs.app.hhmedic.com.dicom.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.dicom.model.HHDicomFile;

public class HHDicomFileRequest extends HHRequestConfig {
    String url;
    public HHDicomFileRequest(String url) {
        this.url = url;
    }

    @Override
    public String serverApiPath() {
        return "";
    }

    @Override
    public int requestMethod() {
        return Request.Method.GET;
    }

    @Override
    public String extensionUrl() {
        return url;
    }

    @Override
    public Type parserJsonType() {
        // The anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
        // drop.
        return new TypeToken<HHModel<HHDicomFile>>() {
        }.getType();
    }
}

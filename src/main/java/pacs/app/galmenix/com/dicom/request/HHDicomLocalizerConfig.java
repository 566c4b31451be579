/*
 * Asks the DICOM service for the localizer lines of a series on its localizer image
 * (GET /service/localizer).
 */
package pacs.app.hhmedic.com.dicom.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;
import app.galmenix.com.hhsdk.net.HHRequestType;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import pacs.app.hhmedic.com.dicom.model.HHDicomLocalizerModel;

public class HHDicomLocalizerConfig extends HHRequestConfig {
    public HHDicomLocalizerConfig(ImmutableMap<String, Object> params) {
        super(params, null);
    }

    @Override
    public String serverApiPath() {
        return "/service/localizer";
    }

    @Override
    public int requestMethod() {
        return 0;
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<ArrayList<HHDicomLocalizerModel>>>() {
        }.getType();
    }

    @Override
    public HHRequestType requestType() {
        return HHRequestType.dicom;
    }
}

/*
 * Asks the DICOM service for a study's series (GET /service/dicomdetail).
 */
package pacs.app.hhmedic.com.dicom.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;
import app.galmenix.com.hhsdk.net.HHRequestType;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.dicom.model.HHDicomDetailModel;

public class HHDicomDetailConfig extends HHRequestConfig {
    public HHDicomDetailConfig(ImmutableMap<String, Object> params) {
        super(params, null);
    }

    @Override
    public String serverApiPath() {
        return "/service/dicomdetail";
    }

    @Override
    public int requestMethod() {
        return 0;
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHDicomDetailModel>>() {
        }.getType();
    }

    @Override
    public HHRequestType requestType() {
        return HHRequestType.dicom;
    }
}

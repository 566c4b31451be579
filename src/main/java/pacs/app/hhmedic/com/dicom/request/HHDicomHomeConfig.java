/*
 * Describes the DICOM query request: the caller's parameters go to the base configuration, the
 * path is /service/querydicom, the request type is dicom, and the reply is parsed as HHModel
 * wrapping HHDicomHomeModel.
 */
package pacs.app.hhmedic.com.dicom.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;
import app.galmenix.com.hhsdk.net.HHRequestType;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.dicom.model.HHDicomHomeModel;

public class HHDicomHomeConfig extends HHRequestConfig {
    /**
     * The map is immutable, so the parameters cannot change after the request is built.
     */
    public HHDicomHomeConfig(ImmutableMap<String, Object> params) {
        super(params, null);
    }

    @Override
    public String serverApiPath() {
        return "/service/querydicom";
    }

    @Override
    public int requestMethod() {
        return Request.Method.GET;
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHDicomHomeModel>>() {
        }.getType();
    }

    @Override
    public HHRequestType requestType() {
        return HHRequestType.dicom;
    }
}

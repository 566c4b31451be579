/*
 * Request settings for /expert/check: may this expert take an order of the given provide type.
 */
package pacs.app.hhmedic.com.expert.list.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;

public class HHCheckExpertConfig extends HHRequestConfig {

    public HHCheckExpertConfig(ImmutableMap<String, Object> params) {
        super(params);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHCheckExpertModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/expert/check";
    }
}

/*
 * The list of immuno items (GET /immuno/list).
 */
package pacs.app.hhmedic.com.conslulation.immuno.data;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoListModel;

class HHImmunoListConfig extends HHRequestConfig {
    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHImmunoListModel>>() {}.getType();
    }

    @Override
    public String serverApiPath() {
        return "/immuno/list";
    }

    @Override
    public int requestMethod() {
        return 0;
    }
}

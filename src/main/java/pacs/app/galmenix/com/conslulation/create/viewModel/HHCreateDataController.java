/*
 * The create form's server calls: the form's components (requestComponent) and the submit of the
 * filled form (result: HHCreateResult).
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.conslulation.create.model.HHCreateComponents;
import pacs.app.hhmedic.com.conslulation.create.model.HHCreateResult;

public class HHCreateDataController extends HHDataController<HHCreateComponents> {
    private final HHCreateViewModel viewModel;
    public HHCreateResult result;

    public HHCreateDataController(Activity activity, HHCreateViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    public void requestComponent(HHDataControllerListener listener) {
        request(new ComponentConfig(viewModel.componentParams()), listener);
    }

    public void submit(HHDataControllerListener listener) {
        HHNetFetch.request(mContext, new SubmitConfig(viewModel.submitBody()), (HHCreateResult data) -> {
            result = data;
            if (data != null && data.orderid != null) viewModel.orderId = data.orderid;
            if (listener != null) listener.onResult(true, null);
        }, error -> {
            if (listener != null) listener.onResult(false, HHNetErrorHelper.getMessage(error));
        });
    }

    static class ComponentConfig extends HHRequestConfig {
        ComponentConfig(ImmutableMap<String, Object> params) {
            super(params);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHCreateComponents>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/order/components";
        }

        @Override
        public int requestMethod() {
            return 0;
        }
    }

    static class SubmitConfig extends HHRequestConfig {
        SubmitConfig(ImmutableMap<String, Object> body) {
            super(null, body);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHCreateResult>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/order/submit";
        }
    }
}

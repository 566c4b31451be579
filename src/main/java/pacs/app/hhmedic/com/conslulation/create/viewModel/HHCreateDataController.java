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

import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.create.model.HHCreateComponents;
import pacs.app.hhmedic.com.conslulation.create.model.HHCreateResult;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class HHCreateDataController extends HHDataController<HHCreateComponents> {
    private final HHCreateViewModel viewModel;
    /**
     * The last successful submit reply; it stays null until a submit succeeds, and a later failed
     * submit does not clear it.
     */
    public HHCreateResult result;

    public HHCreateDataController(Activity activity, HHCreateViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    /**
     * The parameters are read from the view model at call time, so orderId, expertId and
     * provideType must already be set; the parsed components reach the listener through the base
     * controller's request.
     */
    public void requestComponent(HHDataControllerListener listener) {
        request(HHConsRequestConfig.get("/order/components", new TypeToken<HHModel<HHCreateComponents>>() {
        }.getType(), viewModel.componentParams()), listener);
    }

    /**
     * Posts submitBody() with no query parameters; the listener, which may be null, gets (true,
     * null) on success or (false, message) on a network error.
     */
    public void submit(HHDataControllerListener listener) {
        HHNetFetch.request(mContext, HHConsRequestConfig.post("/order/submit", new TypeToken<HHModel<HHCreateResult>>() {
        }.getType(), null, viewModel.submitBody()), (HHCreateResult data) -> {
            result = data;
            // A returned order id replaces the view model's orderId, so a later component request
            // or submit refers to the same order; a null reply or id leaves it unchanged and still
            // reports success.
            if (data != null && data.orderid != null) viewModel.orderId = data.orderid;
            if (listener != null) listener.onResult(true, null);
        }, error -> {
            if (listener != null) listener.onResult(false, HHNetErrorHelper.getMessage(error));
        });
    }
}

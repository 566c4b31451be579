/*
 * Configures the consultation detail screen for internal consultations. It builds the menu from
 * the order state and the request flag, sends replies as discussion messages, hides order info and
 * reports that the case is not an expert MDT one.
 */
package pacs.app.hhmedic.com.conslulation.inner.viewModel;

import android.app.Activity;

import pacs.app.hhmedic.com.conslulation.inner.HHInnerDetailMenu;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationDetailModel;
import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsDetailViewModel;

public class HHInnerDetailViewModel extends HHConsDetailViewModel {

    public HHInnerDetailViewModel(Activity activity, HHConsulationDetailModel model) {
        super(activity, model);
        // Needs model.order to be loaded before construction, since the menu is built from its
        // state together with isRequest.
        detailMenu = new HHInnerDetailMenu(model.order.state, isRequest());
    }

    @Override
    public HHReplyType getReplyType() {
        return HHReplyType.Discuss;
    }

    @Override
    protected boolean shouldShowOrderInfo() {
        return false;
    }

    @Override
    public boolean isExpertMdt() {
        return false;
    }
}

/*
 * Loads the doctor's project orders.
 */
package pacs.app.hhmedic.com.item;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import pacs.app.hhmedic.com.item.data.ItemOrderList;
import pacs.app.hhmedic.com.item.data.MyItemConfig;

public class MyItemDC extends HHDataController<ItemOrderList> {

    public MyItemDC(Context context) {
        super(context);
    }

    public void loadData(HHDataControllerListener listener) {
        request(new MyItemConfig(), listener);
    }
}

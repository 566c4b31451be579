/*
 * Sends a scanned code to the server with the order it was scanned for (HHPrintConfig): a print
 * code prints the order, a PC code lets the doctor reply on the PC; the server refuses codes it
 * does not know.
 */
package pacs.app.hhmedic.com.qr.dataController;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;

import com.google.common.collect.ImmutableMap;

import pacs.app.hhmedic.com.qr.HHScanParam;

public class HHScanDataController extends HHDataController<HHEmptyModel> {
    private final HHScanParam mParam;

    public HHScanDataController(Activity activity, HHScanParam param) {
        super(activity);
        mParam = param;
    }

    public void dealQrStr(String qrStr, HHDataControllerListener listener) {
        String orderId = mParam == null || mParam.mParam == null ? "" : mParam.mParam;
        request(new HHPrintConfig(ImmutableMap.of("qrCode", qrStr == null ? "" : qrStr,
                "orderId", orderId)), listener);
    }
}

/*
 * Opens the QR scanner for an order: the scanned code is sent with the order's parameter.
 */
package pacs.app.hhmedic.com.qr;

import android.app.Activity;
import android.content.Intent;

import pacs.app.hhmedic.com.R;

public class HHQrUtils {

    public static void openQr(Activity activity, String param) {
        Intent intent = new Intent(activity, HHScanAct.class);
        intent.putExtra("param", new HHScanParam(activity.getString(R.string.hh_scan_title),
                activity.getString(R.string.hh_scan_notify), param));
        activity.startActivity(intent);
    }
}

/*
 * What a scan screen shows (title and notice) and the order it scans for.
 */
package pacs.app.hhmedic.com.qr;

import java.io.Serializable;

public class HHScanParam implements Serializable {
    public String mTitle;
    public String mNotifyStr;
    public String mParam;

    public HHScanParam(String title, String notifyStr, String param) {
        mTitle = title;
        mNotifyStr = notifyStr;
        mParam = param;
    }
}

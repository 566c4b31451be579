/*
 * What one project order row shows.
 */
package pacs.app.hhmedic.com.item.adapter;

import pacs.app.hhmedic.com.item.data.ItemOrderList;

public class MyItemInfo {
    public String title;
    public String subTitle;
    public String time;

    public static MyItemInfo create(ItemOrderList.ItemOrder order) {
        MyItemInfo info = new MyItemInfo();
        info.title = order.projectName;
        info.subTitle = order.patientName;
        info.time = order.createTime;
        return info;
    }
}

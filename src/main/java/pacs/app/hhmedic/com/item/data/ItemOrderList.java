/*
 * The doctor's project orders (MyItemConfig).
 */
package pacs.app.hhmedic.com.item.data;

import java.util.List;

public class ItemOrderList {
    public List<ItemOrder> list;

    public static class ItemOrder {
        public String orderId;
        public String projectName;
        public String patientName;
        public String createTime;
    }
}

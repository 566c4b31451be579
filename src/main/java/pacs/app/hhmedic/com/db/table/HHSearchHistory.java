/*
 * One keyword of the expert search history.
 */
package pacs.app.hhmedic.com.db.table;

public class HHSearchHistory {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

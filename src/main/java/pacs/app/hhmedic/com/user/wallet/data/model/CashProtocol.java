/*
 * The withdrawal protocol shown from the wallet page: a title and its HTML content.
 */
package pacs.app.hhmedic.com.user.wallet.data.model;

import java.io.Serializable;

public class CashProtocol implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

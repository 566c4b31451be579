/*
 * One of the doctor's bank cards offered for a withdrawal.
 */
package pacs.app.hhmedic.com.user.wallet.data.model;

import java.io.Serializable;

public class HHBankItem implements Serializable {
    public String bankId;
    public String bankName;
    public String cardNo;

    /**
     * The bank's name and the card's last four digits, e.g. "招商银行 (6789)".
     */
    public String getBankInfo() {
        String no = cardNo == null ? "" : cardNo.replace(" ", "");
        String tail = no.length() > 4 ? no.substring(no.length() - 4) : no;
        return (bankName == null ? "" : bankName) + " (" + tail + ")";
    }
}

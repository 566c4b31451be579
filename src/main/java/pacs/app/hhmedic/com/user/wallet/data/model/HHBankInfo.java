/*
 * A bank card's bank: the id and name that /api/account/getBankNameById answers for a card
 * number, and the card number itself where known.
 */
package pacs.app.hhmedic.com.user.wallet.data.model;

import java.io.Serializable;

public class HHBankInfo implements Serializable {
    public String bankId;
    public String bankName;
    public String cardNo;
}

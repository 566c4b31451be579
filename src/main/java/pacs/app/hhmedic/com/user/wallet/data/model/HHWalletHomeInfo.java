/*
 * The wallet page's data: the money, the points, the score page, the notice shown when the
 * withdrawal is not possible yet, the withdrawal protocol and the doctor's credentials.
 */
package pacs.app.hhmedic.com.user.wallet.data.model;

import java.io.Serializable;

public class HHWalletHomeInfo implements Serializable {
    public Account account;
    public String scoreBalance;
    public String scoreURL;
    public String tips;
    public CashProtocol protocolInfo;
    public LoginInfo loginInfo;

    public static class Account implements Serializable {
        /**
         * All the money, including what is not settled yet.
         */
        public float allMoneyWithPrepbalance;
        /**
         * The settled money that can be withdrawn.
         */
        public float settlingbalance;
    }

    /**
     * The doctor's credentials. Certification status (cerStatus) and bank card check status
     * (cardStatus): 0 none, 1 being checked, 2 passed, 3 failed.
     */
    public static class LoginInfo implements Serializable {
        public String name;
        public String cardId;
        public String cardurl;
        public String cardurl1;
        public String bankId;
        public String bankName;
        public String bankCardNo;
        public int cerStatus;
        public int cardStatus;

        public boolean passCer() {
            return cerStatus == 2;
        }

        public boolean cerFail() {
            return cerStatus == 3;
        }

        public boolean passCard() {
            return cardStatus == 2;
        }

        public boolean failCard() {
            return cardStatus == 3;
        }

        public boolean ceringCard() {
            return cardStatus == 1;
        }

        /**
         * The bank card on file, or null when none.
         */
        public HHBankInfo bankInfo() {
            if (bankCardNo == null || bankCardNo.isEmpty()) {
                return null;
            }
            HHBankInfo info = new HHBankInfo();
            info.bankId = bankId;
            info.bankName = bankName;
            info.cardNo = bankCardNo;
            return info;
        }
    }
}

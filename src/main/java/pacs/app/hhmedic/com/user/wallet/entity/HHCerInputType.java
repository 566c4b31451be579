/*
 * The credential that HHCerInputAct edits, carried as a string in the "type" extra.
 */
package pacs.app.hhmedic.com.user.wallet.entity;

import pacs.app.hhmedic.com.R;

public enum HHCerInputType {
    Name("name", R.string.hh_cer_name, R.string.hh_cer_name_hint),
    CardId("cardId", R.string.hh_cer_card_id, R.string.hh_cer_card_id_hint),
    Bank("bank", R.string.hh_cer_bank, R.string.hh_cer_bank_hint);

    private final String type;
    private final int title;
    private final int hint;

    HHCerInputType(String type, int title, int hint) {
        this.type = type;
        this.title = title;
        this.hint = hint;
    }

    /**
     * The type named by the string; an unknown or missing one is a bank card.
     */
    public static HHCerInputType convertType(String type) {
        for (HHCerInputType t : values()) {
            if (t.type.equals(type)) {
                return t;
            }
        }
        return Bank;
    }

    public String getStringType() {
        return type;
    }

    public int getTitle() {
        return title;
    }

    public int getHint() {
        return hint;
    }
}

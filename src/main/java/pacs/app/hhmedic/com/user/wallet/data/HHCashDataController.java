/*
 * The withdrawal: the amount, the doctor's bank cards (fetched once) and the chosen one, and the
 * confirming request that sends amount and card.
 */
package pacs.app.hhmedic.com.user.wallet.data;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.user.wallet.data.model.HHBankInfo;
import pacs.app.hhmedic.com.user.wallet.data.model.HHBankItem;

/**
 * Holds withdrawal state between calls. getBankList fills bankItems, setBank or select sets
 * selectBank, and the caller sets money; confirm reads all three, so a card must be chosen before
 * it is called.
 */
public class HHCashDataController extends HHDataController<Object> {

    /**
     * Starts empty, so select only works after a successful getBankList. Each successful load
     * replaces the list rather than adding to it.
     */
    public ArrayList<HHBankItem> bankItems = new ArrayList<>();
    public HHBankItem selectBank;
    public float money;

    public HHCashDataController(Activity activity) {
        super(activity);
    }

    /**
     * The card on file, chosen until another one is picked.
     */
    public void setBank(HHBankInfo bank) {
        // A null bank leaves the current selection as it was.
        if (bank == null) {
            return;
        }
        // Copies the three fields into a new HHBankItem, so the selection is not the same object
        // as any entry of bankItems.
        HHBankItem item = new HHBankItem();
        item.bankId = bank.bankId;
        item.bankName = bank.bankName;
        item.cardNo = bank.cardNo;
        selectBank = item;
    }

    public HHBankItem select(int position) {
        // position must lie within bankItems or get throws; with two cards loaded, select(1) picks
        // the second.
        selectBank = bankItems.get(position);
        return selectBank;
    }

    @SuppressWarnings("unchecked")
    public void getBankList(HHDataControllerListener listener) {
        // The reply is typed as HHModel<ArrayList<HHBankItem>>, which is why the callback can cast
        // mData to that list.
        request(HHConsRequestConfig.get("/api/account/getBankList",
                new TypeToken<HHModel<ArrayList<HHBankItem>>>() {
                }.getType(), null), (ok, msg) -> {
            // A failed request or empty data keeps the earlier list, but the listener still hears
            // the outcome.
            if (ok && mData != null) {
                bankItems = (ArrayList<HHBankItem>) mData;
            }
            if (listener != null) {
                listener.onResult(ok, msg);
            }
        });
    }

    public void confirm(HHDataControllerListener listener) {
        // money goes as a float. bankId and cardNo pass through String.valueOf, so a null becomes
        // the text "null" instead of making ImmutableMap.of throw.
        request(HHConsRequestConfig.post("/api/account/withdraw",
                new TypeToken<HHModel<HHEmptyModel>>() {
                }.getType(), null,
                ImmutableMap.of("money", money, "bankId", String.valueOf(selectBank.bankId),
                        "cardNo", String.valueOf(selectBank.cardNo))), listener);
    }
}

/*
 * Saves the doctor's wallet credentials: the id card number, the bank card (after its bank is
 * looked up by number with HHBankInfoConfig) and the certification (name and id card photos).
 */
package pacs.app.hhmedic.com.user.wallet.data;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.user.wallet.data.config.HHBankInfoConfig;
import pacs.app.hhmedic.com.user.wallet.data.model.HHBankInfo;

/**
 * Every method sends one request. getBankName stores the looked-up bank in bankInfo, and both
 * getters read that field, so they return null until a lookup has succeeded.
 */
public class HHWalletCerDataController extends HHDataController<Object> {

    /**
     * One reply type shared by the three update calls, none of which reads data back.
     */
    private static final Type EMPTY = new TypeToken<HHModel<HHEmptyModel>>() {
    }.getType();

    private HHBankInfo bankInfo;

    public HHWalletCerDataController(Activity activity) {
        super(activity);
    }

    public void getBankName(String cardNo, HHDataControllerListener listener) {
        // Cleared first, so while a lookup is pending or after it fails, the getters never return
        // an earlier card's bank.
        bankInfo = null;
        request(new HHBankInfoConfig(ImmutableMap.of("cardNo", cardNo)), (ok, msg) -> {
            if (ok) {
                // mData is the reply as parsed by HHBankInfoConfig, and it may still be null on
                // success.
                bankInfo = (HHBankInfo) mData;
            }
            if (listener != null) {
                // Reports success only when a bank came back, so after a true result getBankId and
                // getBankNameFromInfo read a real bankInfo.
                listener.onResult(ok && bankInfo != null, msg);
            }
        });
    }

    public String getBankNameFromInfo() {
        return bankInfo == null ? null : bankInfo.bankName;
    }

    public String getBankId() {
        return bankInfo == null ? null : bankInfo.bankId;
    }

    public void updateCardId(String cardId, HHDataControllerListener listener) {
        // cardId must not be null, because ImmutableMap.of rejects null values.
        request(HHConsRequestConfig.post("/api/account/updateCardId", EMPTY, null,
                ImmutableMap.of("cardId", cardId)), listener);
    }

    public void updateBankInfo(String bankId, String bankName, String cardNo, HHDataControllerListener listener) {
        // bankId and bankName pass through String.valueOf, which turns a null into "null"; cardNo
        // goes as given and must not be null.
        request(HHConsRequestConfig.post("/api/account/updateBankInfo", EMPTY, null,
                ImmutableMap.of("bankId", String.valueOf(bankId), "bankName", String.valueOf(bankName),
                        "cardNo", cardNo)), listener);
    }

    public void updateCer(String name, String cardurl, String cardurl1, HHDataControllerListener listener) {
        // All three values are turned into text, so a null name or photo address is sent as "null"
        // instead of making the map fail.
        request(HHConsRequestConfig.post("/api/account/updateCer", EMPTY, null,
                ImmutableMap.of("name", String.valueOf(name), "cardurl", String.valueOf(cardurl),
                        "cardurl1", String.valueOf(cardurl1))), listener);
    }
}

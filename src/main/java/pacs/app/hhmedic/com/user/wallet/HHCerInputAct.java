/*
 * Edits one wallet credential, picked by the "type" extra and prefilled from "value". Name is
 * returned as typed. CardId is length-checked, then saved through
 * HHWalletCerDataController.updateCardId. Every other type is handled as a bank card: getBankName
 * runs first, then updateBankInfo, chaining two async calls under one progress indicator. Each
 * success returns RESULT_OK with "type" and "value", plus "name" for bank cards, and finishes;
 * each failure shows a toast and keeps the screen open.
 */
package pacs.app.hhmedic.com.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.repo.XEditText;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.user.wallet.data.HHWalletCerDataController;
import pacs.app.hhmedic.com.user.wallet.entity.HHCerInputType;

public class HHCerInputAct extends HHActivity {
    @BindView(R.id.input)
    XEditText mEditText;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Set in initData from the "type" extra; it drives the title, the hint, the input format and
     * which save path runs.
     */
    HHCerInputType cerType;
    private HHWalletCerDataController dataController;

    private void onBankNameResult(boolean isSuccess, String msg) {
        // Once the bank name is resolved, save the card with it; the progress stays up meanwhile
        if (isSuccess) {
            submitBankInfo();
        } else {
            hideLoading();
            showToast(msg);
        }
    }

    /**
     * cardId is taken from the submit call so the returned value is exactly what was sent.
     */
    private void onCardIdUpdated(String cardId, boolean isSuccess, String msg) {
        hideLoading();
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("type", cerType.getStringType());
            intent.putExtra("value", cardId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showToast(msg);
        }
    }

    private void onBankInfoUpdated(String cardNo, String bankName, boolean isSuccess, String msg) {
        hideLoading();
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("type", cerType.getStringType());
            intent.putExtra("value", cardNo);
            intent.putExtra("name", bankName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showToast(msg);
        }
    }

    private void queryBankName() {
        showProgress(null);
        // The trimmed text is the card number looked up; submitBankInfo reads it again for the
        // save.
        String cardNo = mEditText.getTextTrimmed();
        dataController.getBankName(cardNo, (isSuccess, msg) -> onBankNameResult(isSuccess, msg));
    }

    private void submitCardId() {
        String cardId = mEditText.getTextTrimmed();
        int len = cardId.length();
        // && binds tighter than ||, so input is rejected unless its length is 15 or 18; for
        // example 17 characters gives the toast and 18 goes on to save.
        if (cardId.isEmpty() || len != 15 && len != 18) {
            showToast(getString(R.string.hh_auth_error_add_id_card_number));
            return;
        }
        showProgress(null);
        dataController.updateCardId(cardId, (isSuccess, msg) -> onCardIdUpdated(cardId, isSuccess, msg));
    }

    /**
     * No check or server call here; onSave has already turned away empty text.
     */
    private void submitName() {
        String name = mEditText.getTextTrimmed();
        Intent intent = new Intent();
        intent.putExtra("type", cerType.getStringType());
        intent.putExtra("value", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void submitBankInfo() {
        String cardNo = mEditText.getTextTrimmed();
        // Bank name and id come from the controller's state, so this step must follow a successful
        // getBankName, as onBankNameResult makes sure.
        String name = dataController.getBankNameFromInfo();
        dataController.updateBankInfo(dataController.getBankId(), name, cardNo,
                (isSuccess, msg) -> onBankInfoUpdated(cardNo, name, isSuccess, msg));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhcer_input;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
    }

    @Override
    protected void initData() {
        super.initData();
        String type = getIntent().getStringExtra("type");
        cerType = HHCerInputType.convertType(type);
        setTitle(cerType.getTitle());
        mEditText.setHint(cerType.getHint());
        String value = getIntent().getStringExtra("value");
        // Only bank entries get a numeric keyboard and the space separator with a five-group
        // pattern of four; these are set before the prefill is applied.
        if (cerType == HHCerInputType.Bank) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditText.setSeparator(" ");
            mEditText.setPattern(new int[]{4, 4, 4, 4, 4});
        }
        mEditText.setTextEx(value);
        // A non-empty prefill moves the cursor to the end; getText can return null, hence the
        // guard.
        if (!TextUtils.isEmpty(value)) {
            Editable editable = mEditText.getText();
            if (editable != null) {
                mEditText.setSelection(editable.length());
            }
        }
        // Created last, yet before any save tap can reach the submit methods that need it.
        dataController = new HHWalletCerDataController(this);
    }

    @OnClick(R.id.save_btn)
    protected void onSave() {
        // An empty field makes Save do nothing, with no message shown.
        if (TextUtils.isEmpty(mEditText.getText())) return;
        switch (cerType) {
            case Name:
                submitName();
                break;
            case CardId:
                submitCardId();
                break;
            // Any type other than Name or CardId takes the bank lookup path.
            default:
                queryBankName();
                break;
        }
    }
}

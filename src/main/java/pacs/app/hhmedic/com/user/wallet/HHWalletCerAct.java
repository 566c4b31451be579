/*
 * Wallet certification: the doctor's name, id card number, bank card and the two id card photos
 * (extra "cer", the current credentials). Each text credential is edited in HHCerInputAct (the id
 * card number and the bank card are saved there); the photos are uploaded here, and submit sends
 * name and photos for checking. With "onlyCard" only the bank card is offered, and saving it ends
 * the screen.
 */
package pacs.app.hhmedic.com.user.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.galmenix.com.hhsdk.utils.HHFileUtils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.media.HHUploadListener;
import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.media.HHUploader;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.user.HHUserRoute;
import pacs.app.hhmedic.com.user.wallet.data.HHWalletCerDataController;
import pacs.app.hhmedic.com.user.wallet.data.model.HHWalletHomeInfo;
import pacs.app.hhmedic.com.user.wallet.entity.HHCerInputType;
import pacs.app.hhmedic.com.user.widget.HHUserCardView;

/**
 * The activity listens to its own uploader, so upload results arrive in onFail and onSuccess
 * below.
 */
public class HHWalletCerAct extends HHActivity implements HHUploadListener {

    /**
     * Working copy of the credentials: input results and uploads change it, show() displays it and
     * submit sends from it.
     */
    HHWalletHomeInfo.LoginInfo cer;
    private boolean onlyCard;
    private TextView mName, mCardId, mBank;
    private HHUserCardView mFront, mBack;
    /** The photo slot being filled: 0 front, 1 back. */
    private int photoSlot;
    /**
     * Path returned by onTakePhoto, kept until the camera result (request code 101) comes back.
     */
    private String photoPath;
    private final HHUploader uploader = new HHUploader();
    private HHWalletCerDataController dataController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhwallet_cer;
    }

    @Override
    protected void initViews() {
        setupToolbar(findViewById(R.id.toolbar));
        mName = findViewById(R.id.cer_name);
        mCardId = findViewById(R.id.cer_card_id);
        mBank = findViewById(R.id.cer_bank);
        mFront = findViewById(R.id.cer_front);
        mBack = findViewById(R.id.cer_back);
        mName.setOnClickListener(v -> input(HHCerInputType.Name, cer.name));
        mCardId.setOnClickListener(v -> input(HHCerInputType.CardId, cer.cardId));
        mBank.setOnClickListener(v -> input(HHCerInputType.Bank, cer.bankCardNo));
        // Each card view gets a PhotoWay with its slot, so the later upload knows which photo to
        // fill.
        mFront.addOnSelectListener(new PhotoWay(0));
        mBack.addOnSelectListener(new PhotoWay(1));
        findViewById(R.id.cer_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra gives an empty LoginInfo, so show() displays the hints.
        cer = (HHWalletHomeInfo.LoginInfo) getIntent().getSerializableExtra("cer");
        if (cer == null) {
            cer = new HHWalletHomeInfo.LoginInfo();
        }
        onlyCard = getIntent().getBooleanExtra("onlyCard", false);
        dataController = new HHWalletCerDataController(this);
        uploader.addListener(this);
        // Only the personal section is hidden; the bank row stays available.
        if (onlyCard) {
            findViewById(R.id.cer_person).setVisibility(View.GONE);
        }
        show();
    }

    private void show() {
        mName.setText(TextUtils.isEmpty(cer.name) ? getString(R.string.hh_cer_name_hint) : cer.name);
        mCardId.setText(TextUtils.isEmpty(cer.cardId) ? getString(R.string.hh_cer_card_id_hint) : cer.cardId);
        // A saved bank card is shown as bank name, a space and card number.
        mBank.setText(TextUtils.isEmpty(cer.bankCardNo) ? getString(R.string.hh_cer_bank_hint)
                : cer.bankName + " " + cer.bankCardNo);
        mFront.setUrl(cer.cardurl);
        mBack.setUrl(cer.cardurl1);
    }

    private void input(HHCerInputType type, String value) {
        Intent intent = new Intent(this, HHCerInputAct.class);
        intent.putExtra("type", type.getStringType());
        intent.putExtra("value", value);
        // All text inputs share request code 1; the "type" returned tells which field the value
        // belongs to.
        startActivityForResult(intent, 1);
    }

    private void submit() {
        // Name and both photo addresses are required here; the id card number and bank card are
        // not checked.
        if (TextUtils.isEmpty(cer.name) || TextUtils.isEmpty(cer.cardurl) || TextUtils.isEmpty(cer.cardurl1)) {
            showToast(getString(R.string.hh_cer_incomplete));
            return;
        }
        showLoading();
        dataController.updateCer(cer.name, cer.cardurl, cer.cardurl1, (ok, msg) -> {
            hideLoading();
            if (ok) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, including a cancelled camera, in which case photoPath is
        // not uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1 && data != null) {
            HHCerInputType type = HHCerInputType.convertType(data.getStringExtra("type"));
            String value = data.getStringExtra("value");
            if (type == HHCerInputType.Name) {
                cer.name = value;
            } else if (type == HHCerInputType.CardId) {
                cer.cardId = value;
            } else {
                cer.bankCardNo = value;
                cer.bankName = data.getStringExtra("name");
                // In onlyCard mode a returned bank card closes the screen with RESULT_OK instead
                // of refreshing it.
                if (onlyCard) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            }
            show();
        } else if (requestCode == 100 && data != null) {
            // 100 is a gallery pick, copied to a local file from its content Uri; 101 is the
            // camera photo stored at photoPath.
            upload(HHFileUtils.copyFile(this, data.getData()));
        } else if (requestCode == 101) {
            upload(photoPath);
        }
    }

    private void upload(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        (photoSlot == 0 ? mFront : mBack).setLocalFile(path);
        showLoading();
        uploader.addFilePath(path);
    }

    @Override
    public void onFail(String error, String path) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void onProgress(int progress, String path) {
    }

    @Override
    public void onSuccess(HHUploadResponse response) {
        hideLoading();
        // The address goes to the slot chosen last; after a failed upload the previous address
        // stays, and submit refuses while it is empty.
        if (photoSlot == 0) {
            cer.cardurl = response.url;
        } else {
            cer.cardurl1 = response.url;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops uploads that finish after the screen closes from calling
        // into it.
        uploader.removeListener(this);
    }

    private class PhotoWay implements HHUserCardView.OnSelectPhotoWay {
        private final int slot;

        PhotoWay(int slot) {
            this.slot = slot;
        }

        @Override
        public void onPick() {
            photoSlot = slot;
            HHUserRoute.onPicker(HHWalletCerAct.this);
        }

        @Override
        public void onTake() {
            photoSlot = slot;
            photoPath = HHUserRoute.onTakePhoto(HHWalletCerAct.this);
        }
    }
}

/*
 * Replaces the doctor's card photo. The card view shows the current cardurl2 and asks this
 * activity to pick an image or take a photo. The chosen file goes to HHEditCard, which shows the
 * local file at once and, on success, reports a url that is written to the cached doctor info
 * before the screen closes. Camera and storage permissions are requested when the views are set
 * up.
 */
package pacs.app.hhmedic.com.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.utils.HHFileUtils;

import butterknife.BindView;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.user.viewModel.HHEditCard;
import pacs.app.hhmedic.com.user.widget.HHUserCardView;

public class HHEditCardAct extends HHActivity implements HHUserCardView.OnSelectPhotoWay {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.card_view)
    HHUserCardView mCardView;
    /**
     * The camera output path, recorded in onTake and read back when the result with code 101
     * arrives.
     */
    private String photoPath;
    private HHEditCard editCard;

    /**
     * Built on first use. onStart previews the local file, and onSuccess stores the returned url
     * and closes the screen.
     */
    private HHEditCard getEditCard() {
        if (editCard == null) {
            editCard = new HHEditCard(this);
            editCard.listener = new HHEditCard.OnEditCardListener() {
                @Override
                public void onStart(String path) {
                    mCardView.setLocalFile(path);
                }

                @Override
                public void onSuccess(String url) {
                    saveCardUrl(url);
                }
            };
        }
        return editCard;
    }

    private void requestPermissions() {
        requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                100);
    }

    /**
     * This method only sets the field on the doctor object that HHAccount returns, if there is
     * one, then finishes the activity.
     */
    private void saveCardUrl(String cardurl2) {
        HHDoctorInfo doctor = HHAccount.getInstance(this).getmDoctorInfo();
        if (doctor != null) {
            doctor.cardurl2 = cardurl2;
        }
        finish();
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        requestPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 100 carries a content Uri that is copied to a local file before editing. Code
            // 101 uses the path saved by onTake.
            if (requestCode == 100) {
                if (data != null) {
                    String localPath = HHFileUtils.copyFile(this, data.getData());
                    getEditCard().edit(localPath);
                }
            } else if (requestCode == 101) {
                getEditCard().edit(photoPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; the path of the photo it takes is kept.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath");
    }

    @Override
    public void onPick() {
        HHUserRoute.onPicker(this);
    }

    @Override
    public void onTake() {
        photoPath = HHUserRoute.onTakePhoto(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhedit_card;
    }

    @Override
    protected void initData() {
        HHDoctorInfo doctor = HHAccount.getInstance(this).getmDoctorInfo();
        // Without doctor info the card view gets no url, but the select listener is still
        // attached.
        if (doctor != null) {
            mCardView.setUrl(doctor.cardurl2);
        }
        mCardView.addOnSelectListener(this);
    }
}

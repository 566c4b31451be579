/*
 * Collects a new user's registration details (hospital, department, speciality, title and a card
 * photo), then submits them. Picker screens are opened through HHUserRoute, and their answers come
 * back in onActivityResult, which copies names, ids and check flags into the HHUserInfoViewModel
 * bound to the layout. The title and department pickers read a title cache, so an empty cache is
 * loaded first and the picker opens afterwards through a Next callback. Phone and password arrive
 * as intent extras, and a successful registration returns RESULT_OK to the caller.
 */
package pacs.app.hhmedic.com.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.galmenix.com.hhsdk.model.HHDoctorTitle;
import app.galmenix.com.hhsdk.model.HHSubDept;
import app.galmenix.com.hhsdk.model.HHospital;
import app.galmenix.com.hhsdk.utils.HHFileUtils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.databinding.ActivityHhuserInfoBinding;
import pacs.app.hhmedic.com.uikit.HHBindActivity;
import pacs.app.hhmedic.com.user.data.HHTitleDataController;
import pacs.app.hhmedic.com.user.data.HHUpdateController;
import pacs.app.hhmedic.com.user.viewModel.HHEditCard;
import pacs.app.hhmedic.com.user.viewModel.HHUserInfoViewModel;
import pacs.app.hhmedic.com.user.widget.HHUserCardView;

public class HHAddUserInfoAct extends HHBindActivity implements HHUserCardView.OnSelectPhotoWay {

    /**
     * The camera output path, recorded by onTake so the later camera result can edit that same
     * file.
     */
    private String photoPath;
    ActivityHhuserInfoBinding binding;
    private HHUserInfoViewModel viewModel;
    private HHEditCard editCard;

    /**
     * Created on first use, with showDownload turned off. onStart shows the local file on the card
     * view at once; onSuccess stores the uploaded address as cardUrl, so the submitted form carries
     * it.
     */
    private HHEditCard getEditCard() {
        if (editCard == null) {
            editCard = new HHEditCard(this);
            editCard.showDownload = false;
            editCard.listener = new HHEditCard.OnEditCardListener() {
                @Override
                public void onStart(String path) {
                    binding.cardView.setLocalFile(path);
                }

                @Override
                public void onSuccess(String url) {
                    viewModel.cardUrl = url;
                }
            };
        }
        return editCard;
    }

    private void selectDepart(){
        HHUserRoute.selectOrientation(this, HHTitleDataController.getSubDeptList());
    }

    private void selectTitle(){
        HHUserRoute.selectTitle(this,HHTitleDataController.getTitles(), -1);
    }

    private void initViewModel(){
        // The view model only exists after this method runs, so onCreate calls it before
        // binding.setViewModel. Clicks from the bound layout reach the activity through these
        // lambda fields.
        viewModel = new HHUserInfoViewModel(getApplicationContext());
        viewModel.hospitalClick = v-> onHospitalClick(v);
        viewModel.titleClick = v-> onTitleClick(v);
        viewModel.departClick = v -> onDepartClick(v);
        viewModel.submitClick = v-> onSubmitClick(v);
        // Either extra may be absent, which leaves that field null.
        viewModel.password = getIntent().getStringExtra("password");
        viewModel.phone = getIntent().getStringExtra("phone");
    }

    private void onHospitalClick(View v){
        HHUserRoute.selectHospital(this,false);
    }

    private void onTitleClick(View v){
        pickTitle();
    }

    private void onDepartClick(View v){
        pickDepart();
    };

    private void onSubmitClick(View v){
        submit();
    }

    interface Next{
        void onNext();
    }

    /**
     * Completion for the title load. The progress indicator is hidden first, then either the
     * deferred picker opens or the error message is shown and no picker opens.
     */
    private void handleTitlesLoaded(Next next, boolean ok, String msg){
        hideLoading();
        if(ok){
            next.onNext();
        }else{
            showToast(msg);
        }
    }

    /**
     * On success the activity closes with RESULT_OK so the caller can tell registration finished.
     * On failure it stays open and shows the message.
     */
    private void handleRegisterResult(boolean ok, String msg){
        hideLoading();
        if(ok){
            setResult(RESULT_OK);
            finish();
        }else{
            showToast(msg);
        }
    }

    private void loadTitles(Next next){
        showProgress(null);
        new HHTitleDataController(this).requestTitle((ok, msg) -> {
            handleTitlesLoaded(next, ok, msg);
        });
    }

    private void submit(){
        // canSubmit gates the request. When it returns false, nothing is sent and no loading
        // indicator appears.
        if( viewModel.canSubmit()){
            showLoading();
            new HHUpdateController(this).registe(viewModel.requestBody(),(ok,msg) -> {
                handleRegisterResult(ok, msg);
            });
        }
    }

    private void requestPermissions(){
        requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE},100);
    }

    private void pickDepart(){
        // selectDepart and selectTitle read their lists from HHTitleDataController's static cache.
        // When the cache is empty, loadTitles fills it and the picker opens in its callback; if
        // the load fails, the picker is never shown.
        if(HHTitleDataController.haveTitlesInCache()){
            selectDepart();
        }else{
            loadTitles(()-> selectDepart());
        }
    }

    private void pickTitle(){
        if(HHTitleDataController.haveTitlesInCache()){
            selectTitle();
        }else{
            loadTitles(()-> selectTitle());
        }
    }

    /**
     * Handles request codes 2 and 3. A hospital result may also carry a department, and each part
     * is applied only when present, so a result holding only a hospital leaves the earlier
     * department untouched.
     */
    private void applyHospitalResult(Intent data){
        HHospital hospital = (HHospital) data.getSerializableExtra("select_hospital");
        HHSubDept dept = (HHSubDept) data.getSerializableExtra("select_depart");
        if(hospital != null) {
            viewModel.hospital.set(hospital.name);
            viewModel.hospitalCheck.set(true);
            viewModel.hospitalId = hospital.hospitalid;
        }
        if(dept !=null){
            viewModel.depart.set(dept.name);
            viewModel.departCheck.set(true);
            viewModel.departId = dept.id;
        }
    }

    /**
     * The department picker's answer fills the speciality fields, not the depart fields that
     * applyHospitalResult sets.
     */
    private void applyDepartResult(Intent data){
        HHSubDept dept = (HHSubDept) data.getSerializableExtra("select_depart");
        if(dept !=null){
            viewModel.speciality.set(dept.name);
            viewModel.specialityCheck.set(true);
            viewModel.specialityId = dept.id;
        }
    }

    private void applyTitleResult(Intent data){
        HHDoctorTitle title = (HHDoctorTitle) data.getSerializableExtra("select_title");
        // Sets the display text, marks the field as checked, and keeps keyStr as the title id sent
        // with the form.
        viewModel.title.set(title.value);
        viewModel.titleCheck.set(true);
        viewModel.titleId = title.keyStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored. Each request code maps to one field group.
        // Codes 100 and 101 both end in the card editor: 100 brings a content Uri that is first
        // copied to a local file, and 101 reuses the path saved in onTake.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1){
                if(data!=null){
                    applyTitleResult(data);
                }

            }  else if(requestCode == 2 || requestCode == 3){
                if (data != null){
                    applyHospitalResult(data);
                }
            } else if(requestCode  == 5){
                if(data != null){
                    applyDepartResult(data);
                }

            }else if (requestCode == 100) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(HHAddUserInfoAct.this,R.layout.activity_hhuser_info);
        setupToolbar(binding.toolbar);
        initViewModel();
        binding.setViewModel(viewModel);
        binding.cardView.addOnSelectListener(this);
        // Camera and storage permissions are asked for when the screen opens, before the card
        // view's photo actions are used.
        requestPermissions();
    }

    @Override
    public void onPick() {
        HHUserRoute.onPicker(this);
    }

    @Override
    public void onTake() {
        photoPath = HHUserRoute.onTakePhoto(this);
    }
}

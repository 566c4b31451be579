/*
 * Edits the signed-in user's profile through an HHEditViewModel bound to the layout. The save menu
 * action checks canSave, then sends the view model's data with HHUpdateController, and the result
 * reaches handleUpdateResult, which on success tells the view model and closes. Picker results are
 * handed to the view model with their request code. Focus on the speciality or extra inputs ends
 * department editing, and the isExcuse flag moves focus and the soft keyboard to or from the
 * excuse input.
 */
package pacs.app.hhmedic.com.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.databinding.ActivityHheditUserBinding;
import pacs.app.hhmedic.com.uikit.HHBindActivity;
import pacs.app.hhmedic.com.user.data.HHUpdateController;
import pacs.app.hhmedic.com.user.viewModel.HHEditViewModel;

public class HHEditAct extends HHBindActivity {

    ActivityHheditUserBinding binding;
    private HHEditViewModel viewModel;
    private HHUpdateController updateController;

    /**
     * Held as a field so every submit passes the same listener. It only forwards to
     * handleUpdateResult.
     */
    private final HHDataControllerListener updateListener = (ok, msg) -> handleUpdateResult(ok, msg);

    private void bindFocusListeners(){
        // One listener serves both inputs, and onSpecialityFocusChanged checks which view changed.
        View.OnFocusChangeListener listener = (v, hasFocus) -> {
            onSpecialityFocusChanged(v, hasFocus);
        };
        binding.specialityInput.setOnFocusChangeListener(listener);
        binding.extraInput.setOnFocusChangeListener(listener);
    }

    private void onSpecialityFocusChanged(View view, boolean hasFocus) {
        // Only gaining focus counts; losing focus on either input does nothing.
        if(hasFocus && ((view == binding.specialityInput )||(view ==binding.extraInput))){
            viewModel.endEditDepart();
        }
    }

    private void handleUpdateResult(boolean ok, String msg){
        hideLoading();
        // On failure the screen stays open with the message. On success the view model is told
        // through editSuccess before the activity finishes.
        if(!ok){
            showToast(msg);
        }else{
            showCenterToast(getString(R.string.hh_user_edit_success));
            viewModel.editSuccess();
            finish();
        }
    }

    private void submit(){
        // When canSave is false, nothing is sent and no loading indicator appears.
        if(viewModel.canSave()){
            showLoading();
            updateController.update(viewModel.data(), updateListener);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(HHEditAct.this, R.layout.activity_hhedit_user);
        setupToolbar(binding.toolbarLayout.toolbar);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.action_save){
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results and results without data are dropped. The view model decides from the
        // request code which field to fill.
        if(resultCode == RESULT_OK && data!=null) {
            viewModel.result(requestCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action that onOptionsItemSelected matches by R.id.action_save.
        getMenuInflater().inflate(R.menu.hh_save, menu);
        return super.onCreateOptionsMenu(menu);
    }


    protected void initView() {
        viewModel = new HHEditViewModel(this);
        // When isExcuse becomes true, the excuse input takes focus and the keyboard is kept
        // visible. When it becomes false, focus is cleared and the keyboard hidden.
        viewModel.isExcuse.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.isExcuse.get()){
                    binding.excuseInput.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }else{
                    binding.excuseInput.clearFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
        bindFocusListeners();
        binding.setViewModel(viewModel);
        updateController = new HHUpdateController(this);
        // The speciality text is set in code with the cursor at viewModel.selection(), then focus
        // is cleared so the screen does not open with this input focused.
        binding.specialityInput.setText(viewModel.getSpeciality());
        binding.specialityInput.setSelection(viewModel.selection());
        binding.specialityInput.clearFocus();
    }
}

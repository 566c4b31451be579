/*
 * Specializes the consultation-creation screen for a quick flow. It supplies an HHQuickViewModel
 * built either from an existing consultation or from the launching intent. It decides whether
 * components must be fetched before display, and it puts submission behind a confirmation dialog
 * that shows the patient summary text.
 */
package pacs.app.hhmedic.com.conslulation.create.quick;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.HHCreateAct;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHCreateViewModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;

public class HHQuickCreateAct extends HHCreateAct {

    @Override
    protected void onSubmitted() {
        // The cast relies on viewModel coming from one of the two factory overrides below, both of
        // which return HHQuickViewModel.
        final String alertMsg = ((HHQuickViewModel)viewModel).getPatientInfo();
        // An empty summary skips the dialog and submits at once.
        if (!TextUtils.isEmpty(alertMsg)) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.hh_alert_tips)
                .setMessage(alertMsg)
                .setNegativeButton(R.string.hh_cancel, null)
                .setPositiveButton(R.string.hh_confirmed, (dialog, which) -> onPositiveClick(dialog, which))
                .show();
        } else {
            handleSubmitResult();
        }
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        handleSubmitResult();
    }

    @Override
    protected void requestComponents() {
        showLoading();
        dataController.requestComponent(dataListener);
    }

    @Override
    protected HHCreateViewModel createViewModel(HHConsulationModel consulation) {
        return new HHQuickViewModel(this, consulation);
    }

    @Override
    protected HHCreateViewModel createViewModelFromIntent() {
        return new HHQuickViewModel(this, getIntent());
    }

    //加载信息
    @Override
    protected void loadOrRequestComponents() {
        if (viewModel.needRequestComponent()) {
            requestComponents();
        } else {
            onComponentsLoaded();
        }
    }
}

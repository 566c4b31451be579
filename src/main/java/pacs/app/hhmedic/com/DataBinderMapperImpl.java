/*
 * Stands in for the mapper that the data-binding compiler would generate (there is none here).
 * DataBindingUtil (stubs/java/androidx/databinding) creates this class by name and asks it for
 * the binding of a layout once the layout's root view is inflated. Each hand-written
 * databinding/*Binding class that is used through DataBindingUtil gets one case below:
 *     case R.layout.hh_create_photo: return new HhCreatePhotoBinding(view);
 * The binding's constructor takes the root view and finds its child views by id. Layouts bound
 * with DataBindingUtil.bind(view) on a view inflated elsewhere (list items) also need
 * android:tag="layout/<layout name>_0" on their root, so DataBindingUtil can tell the layout.
 */
package pacs.app.hhmedic.com;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_insurance_layout: return new pacs.app.hhmedic.com.databinding.ActivityInsuranceLayoutBinding(view);
            case R.layout.activity_item_detail_layout: return new pacs.app.hhmedic.com.databinding.ActivityItemDetailLayoutBinding(view);
            case R.layout.activity_patient_write_medic_layout: return new pacs.app.hhmedic.com.databinding.ActivityPatientWriteMedicLayoutBinding(view);
            case R.layout.hh_patient_list_item_layout: return new pacs.app.hhmedic.com.databinding.HhPatientListItemLayoutBinding(view);
            case R.layout.hh_patient_complete_section: return new pacs.app.hhmedic.com.databinding.HhPatientCompleteSectionBinding(view);
            case R.layout.activity_hhuser_info: return new pacs.app.hhmedic.com.databinding.ActivityHhuserInfoBinding(view);
            case R.layout.activity_hhedit_user: return new pacs.app.hhmedic.com.databinding.ActivityHheditUserBinding(view);
            case R.layout.activity_hhfind_password: return new pacs.app.hhmedic.com.databinding.ActivityHhfindPasswordBinding(view);
            case R.layout.activity_doctor_sign_layout: return new pacs.app.hhmedic.com.databinding.ActivityDoctorSignLayoutBinding(view);
            case R.layout.activity_hhevaluation: return new pacs.app.hhmedic.com.databinding.ActivityHhevaluationBinding(view);
            case R.layout.hh_expert_type_view: return new pacs.app.hhmedic.com.databinding.HhExpertTypeViewBinding(view);
            case R.layout.hh_expert_info_view: return new pacs.app.hhmedic.com.databinding.HhExpertInfoViewBinding(view);
            case R.layout.hh_expert_info_header: return new pacs.app.hhmedic.com.databinding.HhExpertInfoHeaderBinding(view);
            case R.layout.hh_create_photo: return new pacs.app.hhmedic.com.databinding.HhCreatePhotoBinding(view);
            case R.layout.hh_create_photo_text: return new pacs.app.hhmedic.com.databinding.HhCreatePhotoTextBinding(view);
            case R.layout.hh_create_text_info: return new pacs.app.hhmedic.com.databinding.HhCreateTextInfoBinding(view);
            case R.layout.hh_dicom_time_number: return new pacs.app.hhmedic.com.databinding.HhDicomTimeNumberBinding(view);
            case R.layout.hh_select_dicom: return new pacs.app.hhmedic.com.databinding.HhSelectDicomBinding(view);
            case R.layout.hh_select_dicom_upload_info: return new pacs.app.hhmedic.com.databinding.HhSelectDicomUploadInfoBinding(view);
            case R.layout.hh_thumbnail_view: return new pacs.app.hhmedic.com.databinding.HhThumbnailViewBinding(view);
            case R.layout.hh_upload_image_list_item: return new pacs.app.hhmedic.com.databinding.HhUploadImageListItemBinding(view);
            case R.layout.activity_hh_commit_sign: return new pacs.app.hhmedic.com.databinding.ActivityHhCommitSignBinding(view);
            case R.layout.activity_submit_item_data_success_layout: return new pacs.app.hhmedic.com.databinding.ActivitySubmitItemDataSuccessLayoutBinding(view);
            default:
                return null;
        }
    }
}

/*
 * Draws a patient row in the patient list. It is registered under view type 2 and binds a data
 * binding object to each row view when the holder is created. convert then reads that binding back
 * to set the row's patient and context variables.
 */
package pacs.app.hhmedic.com.patient.adapter.provider

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.databinding.HhPatientListItemLayoutBinding
import pacs.app.hhmedic.com.patient.entity.PatientListItem

class PatientItemProvider : BaseItemProvider<PatientListItem>(){
    override val itemViewType: Int get() {
        return PatientListItem.PATIENT
    }

    override val layoutId: Int get() {
        return R.layout.hh_patient_list_item_layout
    }

    override fun convert(helper: BaseViewHolder, item: PatientListItem) {
        // Returns the binding attached in onViewHolderCreated; if none exists, apply is skipped
        // and the row shows no data.
        val binding = DataBindingUtil.getBinding<HhPatientListItemLayoutBinding>(helper.itemView)
        binding?.apply {
            patient = item
            context = this@PatientItemProvider.context
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }
}

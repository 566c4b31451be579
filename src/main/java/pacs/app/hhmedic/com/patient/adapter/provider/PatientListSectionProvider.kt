/*
 * Supplies the section header row, view type 1, of the patient list, using a layout inflated with
 * data binding. No item data is put into it, so each header shows only what its layout holds.
 */
package pacs.app.hhmedic.com.patient.adapter.provider

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.patient.entity.PatientListItem

class PatientListSectionProvider: BaseItemProvider<PatientListItem>(){
    override val itemViewType: Int get() {
        return PatientListItem.SECTION
    }

    override val layoutId: Int get() {
        return R.layout.hh_patient_complete_section
    }

    override fun convert(helper: BaseViewHolder, item: PatientListItem) {

    }

    /**
     * Attaches a binding to every new header view, the same way PatientItemProvider does for
     * patient rows.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }
}

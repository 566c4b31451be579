/*
 * Hosts a single RECRUIT-module FindListFragment in the container under a toolbar, added once in
 * initViews.
 */
package pacs.app.hhmedic.com.find

import androidx.appcompat.widget.Toolbar
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.find.data.ModuleType
import pacs.app.hhmedic.com.uikit.HHActivity

class CreateClinicalAct : HHActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_create_clinical
    }

    override fun initViews() {
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))
        val createFragment = FindListFragment.create(ModuleType.RECRUIT)
        val trans = supportFragmentManager.beginTransaction()
        trans.add(R.id.container, createFragment)
        trans.commit()
    }
}

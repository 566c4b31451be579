/*
 * Hosts a single RECRUIT-module FindListFragment in the container under a toolbar, added once in
 * initViews (a recreated screen keeps the restored one).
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
        // A recreated screen already has its restored fragment.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val createFragment = FindListFragment.create(ModuleType.RECRUIT)
        val trans = supportFragmentManager.beginTransaction()
        trans.add(R.id.container, createFragment)
        trans.commit()
    }
}

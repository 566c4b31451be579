/*
 * Binds PatientSearchAct's search field by id on top of the list views HHRecyclerAct binds, and
 * clears it on unbind; a second unbind throws.
 */
package pacs.app.hhmedic.com.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.xw.repo.XEditText;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class PatientSearchAct_ViewBinding extends HHRecyclerAct_ViewBinding {
  private PatientSearchAct target;

  @UiThread
  public PatientSearchAct_ViewBinding(PatientSearchAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientSearchAct_ViewBinding(PatientSearchAct target, View source) {
    super(target, source);

    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", XEditText.class);
  }

  @Override
  public void unbind() {
    PatientSearchAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    super.unbind();
  }
}

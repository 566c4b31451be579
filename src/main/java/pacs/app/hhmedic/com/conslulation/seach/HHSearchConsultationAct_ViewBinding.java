/*
 * Binds HHSearchConsultationAct's search field, by the view id search, on top of the base recycler
 * screen's bindings. unbind drops the target before the base unbind runs, and calling it a second
 * time throws.
 */
package pacs.app.hhmedic.com.conslulation.seach;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.xw.repo.XEditText;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHSearchConsultationAct_ViewBinding extends HHRecyclerAct_ViewBinding {
  private HHSearchConsultationAct target;

  @UiThread
  public HHSearchConsultationAct_ViewBinding(HHSearchConsultationAct target) {
    // With no source view given, the activity's window decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHSearchConsultationAct_ViewBinding(HHSearchConsultationAct target, View source) {
    super(target, source);

    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", XEditText.class);
  }

  @Override
  public void unbind() {
    HHSearchConsultationAct target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    super.unbind();
  }
}

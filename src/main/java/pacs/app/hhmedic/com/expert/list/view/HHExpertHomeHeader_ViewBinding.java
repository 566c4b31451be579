/*
 * Binds HHExpertHomeHeader to its inflated layout. The constructor looks up each view by id,
 * stores it in the header's fields, and wires click listeners to the header's handler methods.
 * unbind reverses all of this. Each required lookup throws if the id is missing, and the
 * description string names the field or method in the error. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which ignores a click that follows another one too closely.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.tagView.TagView;

public class HHExpertHomeHeader_ViewBinding implements Unbinder {
  private HHExpertHomeHeader target;

  /**
   * These keep each clickable view so unbind can remove its listener. The search view has no field
   * on the header, so this is its only reference.
   */
  private View closeAdView;
  private View firstView;
  private View secondView;
  private View thirdView;
  private View moreDepartView;
  private View searchView;

  @UiThread
  public HHExpertHomeHeader_ViewBinding(HHExpertHomeHeader target) {
    // The header is used as its own root, since the layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public HHExpertHomeHeader_ViewBinding(final HHExpertHomeHeader target, View source) {
    this.target = target;

    View view;
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTagView'", TagView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", RelativeLayout.class);
    // A plain lookup is enough here because mCloseAd is typed as View. The buttons below go
    // through castView, which checks the type.
    view = Utils.findRequiredView(source, R.id.close_ad, "field 'mCloseAd' and method 'onCloseAddClick'");
    target.mCloseAd = view;
    closeAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.first, "field 'mFirstBtn' and method 'onFirstClick'");
    // castView throws if the view found is not a Button, and its message names the field.
    target.mFirstBtn = Utils.castView(view, R.id.first, "field 'mFirstBtn'", Button.class);
    firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.second, "field 'mSecondBtn' and method 'onSecondClick'");
    target.mSecondBtn = Utils.castView(view, R.id.second, "field 'mSecondBtn'", Button.class);
    secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.third, "field 'mThirdBtn' and method 'onThirdClick'");
    target.mThirdBtn = Utils.castView(view, R.id.third, "field 'mThirdBtn'", Button.class);
    thirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdClick();
      }
    });
    // These views get fields only and no listeners.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mDepartLayout = Utils.findRequiredView(source, R.id.depart_layout, "field 'mDepartLayout'");
    target.mTopDepart = Utils.findRequiredView(source, R.id.top_depart, "field 'mTopDepart'");
    view = Utils.findRequiredView(source, R.id.more_depart, "field 'mMoreBtn' and method 'onMoreDepart'");
    target.mMoreBtn = view;
    moreDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreDepart();
      }
    });
    // This view is wired to onSearch only; no header field receives it.
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHExpertHomeHeader target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayout = null;
    target.mTagView = null;
    target.mBanner = null;
    target.mBannerContainer = null;
    target.mCloseAd = null;
    target.mFirstBtn = null;
    target.mSecondBtn = null;
    target.mThirdBtn = null;
    target.mLine = null;
    target.mDepartLayout = null;
    target.mTopDepart = null;
    target.mMoreBtn = null;

    // Removing the listeners stops the views from calling into the header after it has been
    // unbound.
    closeAdView.setOnClickListener(null);
    closeAdView = null;
    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    moreDepartView.setOnClickListener(null);
    moreDepartView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

/*
 * Inflates or wraps the activity_hhdicom_detail layout and exposes ten views. Among them are an
 * HHDicomlocalizersView, an IjkVideoView, a RecyclerView, a toolbar, an expand button, two
 * HHDicomWindowView instances and the RelativeLayout and LinearLayout that hold them. Both inflate
 * overloads delegate to bind, which takes the root as contentView and looks up the other nine by
 * id in a fixed order. Only when every lookup succeeds does bind construct the instance; the first
 * absent id is thrown as a NullPointerException carrying its resource name.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.localizer.HHDicomlocalizersView;
import pacs.app.hhmedic.com.dicom.widget.window.HHDicomWindowView;
import pacs.app.hhmedic.com.media.player.IjkVideoView;

public final class ActivityHhdicomDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final RelativeLayout dicomDetail;

  @NonNull
  public final LinearLayout dicomWindowLayout;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final HHDicomlocalizersView localizerView;

  @NonNull
  public final IjkVideoView playerView;

  @NonNull
  public final RecyclerView studyList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * windowBottom and windowTop share one type and differ only by the id each was found under.
   */
  @NonNull
  public final HHDicomWindowView windowBottom;

  @NonNull
  public final HHDicomWindowView windowTop;

  private ActivityHhdicomDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull RelativeLayout dicomDetail,
      @NonNull LinearLayout dicomWindowLayout, @NonNull ImageButton expandButton,
      @NonNull HHDicomlocalizersView localizerView, @NonNull IjkVideoView playerView,
      @NonNull RecyclerView studyList, @NonNull Toolbar toolbar,
      @NonNull HHDicomWindowView windowBottom, @NonNull HHDicomWindowView windowTop) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dicomDetail = dicomDetail;
    this.dicomWindowLayout = dicomWindowLayout;
    this.expandButton = expandButton;
    this.localizerView = localizerView;
    this.playerView = playerView;
    this.studyList = studyList;
    this.toolbar = toolbar;
    this.windowBottom = windowBottom;
    this.windowTop = windowTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHhdicomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHhdicomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the root returned is the layout's own; a requested attach
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hhdicom_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHhdicomDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id lookup occurs, so a wrong root type shows up as a ClassCastException here, not as a
      // missing-id error.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.dicom_detail;
      RelativeLayout dicomDetail = ViewBindings.findChildViewById(rootView, id);
      if (dicomDetail == null) {
        break missingId;
      }

      id = R.id.dicom_window_layout;
      LinearLayout dicomWindowLayout = ViewBindings.findChildViewById(rootView, id);
      if (dicomWindowLayout == null) {
        break missingId;
      }

      // The layout id is expand_btn, while the field is expandButton; keep the two in step when
      // renaming.
      id = R.id.expand_btn;
      ImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.localizer_view;
      HHDicomlocalizersView localizerView = ViewBindings.findChildViewById(rootView, id);
      if (localizerView == null) {
        break missingId;
      }

      id = R.id.player_view;
      IjkVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.study_list;
      RecyclerView studyList = ViewBindings.findChildViewById(rootView, id);
      if (studyList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Swapping the window_bottom and window_top ids in the layout would swap which field each
      // view lands in, because nothing checks them beyond type.
      id = R.id.window_bottom;
      HHDicomWindowView windowBottom = ViewBindings.findChildViewById(rootView, id);
      if (windowBottom == null) {
        break missingId;
      }

      id = R.id.window_top;
      HHDicomWindowView windowTop = ViewBindings.findChildViewById(rootView, id);
      if (windowTop == null) {
        break missingId;
      }

      // rootView and contentView passed here are the same reference, so getRoot() and contentView
      // are interchangeable.
      return new ActivityHhdicomDetailBinding((RelativeLayout) rootView, contentView, dicomDetail,
          dicomWindowLayout, expandButton, localizerView, playerView, studyList, toolbar,
          windowBottom, windowTop);
    }
    // id is left on the failed lookup because it is assigned before each search and the block
    // exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

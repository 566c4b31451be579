/*
 * Shows one certification photo slot that the user fills by tapping it. A tap opens a bottom list
 * built from hh_select_photo; choosing an item dismisses the list and calls the single registered
 * OnSelectPhotoWay, with position 0 calling onPick and position 1 calling onTake. The view only
 * starts the choice: the listener gets the image and then calls setLocalFile for a file on the
 * device or setUrl for a remote image. Either call reveals the notify title and loads the picture
 * into the photo view.
 */
package pacs.app.hhmedic.com.user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.adapter.HHBottomSheetAdapter;
import pacs.app.hhmedic.com.utils.HImageUtils;

public class HHUserCardView extends FrameLayout {

    @BindView(R.id.notify_title)
    View mNotifyView;
    @BindView(R.id.photo)
    ImageView mPhoto;

    private OnSelectPhotoWay photoWayListener;

    /**
     * Only the constructor that takes an attribute set exists, so the view is built when an XML
     * layout is inflated.
     */
    public HHUserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx){
        // Inflation into this frame has to come before binding, because ButterKnife looks for
        // notify_title and photo among the inflated children.
        View.inflate(ctx, R.layout.hh_wallet_cer_photo_layout, this);
        ButterKnife.bind(this);
    }


    private void showPhotoWayDialog() {
        DialogPlus.newDialog(getContext())
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setExpanded(false)
                .setAdapter(new HHBottomSheetAdapter(getContext(),
                        getResources().getStringArray(R.array.hh_select_photo)))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener((dialog, item, view, position) -> onPhotoWaySelected(dialog, item, view, position))
                .create()
                .show();
    }

    private void onPhotoWaySelected(DialogPlus dialog, Object item, View view, int position) {
        dialog.dismiss();
        // Positions above 1 are ignored, and with no listener registered a choice only closes the
        // dialog.
        switch (position) {
            case 0:
                if (photoWayListener != null) photoWayListener.onPick();
                break;
            case 1:
                if (photoWayListener != null) photoWayListener.onTake();
                break;
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void addOnSelectListener(OnSelectPhotoWay listener) {
        photoWayListener = listener;
    }


    @OnClick(R.id.photo)
    protected void onPhotoClick() {
        showPhotoWayDialog();
    }

    public void setLocalFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            mNotifyView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + path, mPhoto, HImageUtils.getImageloadOptions());
        }
    }

    public void setUrl(String path){
        if (!TextUtils.isEmpty(path)){
            mNotifyView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(path, mPhoto, HImageUtils.getImageloadOptions());
        }
    }

    public interface OnSelectPhotoWay {
        void onPick();
        void onTake();
    }
}

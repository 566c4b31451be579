/*
 * Shows up to three image previews, top, center and bottom, for the case images in an
 * HHThumbnailViewModel. bindViewModel loads the images once and then subscribes to the model's
 * observable image list. After an insert, move or removal, the model is updated first and the
 * three images are reloaded. Each slot gets a small 200 by 200 preview request and a full
 * center-cropped request, with a loading icon shown until either one arrives.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHThumbnailViewModel;
import pacs.app.hhmedic.com.databinding.HhThumbnailViewBinding;

public class HHThumbnailView extends FrameLayout{
    HhThumbnailViewBinding binding;
    @BindView(R.id.top) ImageView mTopImageView;
    @BindView(R.id.center) ImageView mCenterImageView;
    @BindView(R.id.bottom) ImageView mBottomImageView;
    public HHThumbnailView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root is added as a child before ButterKnife.bind, so that the three image views can
        // be found.
        binding = DataBindingUtil.inflate(inflater, R.layout.hh_thumbnail_view, this, false);
        addView(binding.getRoot());
        ButterKnife.bind(this);
    }

    private void loadImages(HHThumbnailViewModel model){
        // When the model reports no images, no request is made and the image views keep whatever
        // they showed before.
        if(model.haveImages()){
            // This size override is shared by all three preview requests. Each slot loads the same
            // URL twice: once reduced to at most 200 by 200 pixels as a quick preview, and once as
            // the full image.
            RequestOptions options = new RequestOptions().override(200,200).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(mTopImageView.getContext()).load(model.getImageUrl(HHThumbnailViewModel.HHThumPosition.top))
                    .thumbnail(Glide.with(mTopImageView.getContext()).load(model.getImageUrl(HHThumbnailViewModel.HHThumPosition.top)).apply(options))
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hh_loading_icon))
                    .into(mTopImageView);
            Glide.with(mCenterImageView.getContext()).load(model.getImageUrl(HHThumbnailViewModel.HHThumPosition.center))
                    .thumbnail(Glide.with(mCenterImageView.getContext()).load(model.getImageUrl(HHThumbnailViewModel.HHThumPosition.center)).apply(options))
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hh_loading_icon))
                    .into(mCenterImageView);
            Glide.with(mBottomImageView.getContext()).load(model.getImageUrl(HHThumbnailViewModel.HHThumPosition.bottom))
                    .thumbnail(Glide.with(mBottomImageView.getContext()).load(model.getImageUrl(HHThumbnailViewModel.HHThumPosition.bottom)).apply(options))
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hh_loading_icon))
                    .into(mBottomImageView);
        }
    }

    private void updateAndLoad(HHThumbnailViewModel model){
        // The model is updated before the reload, so the URLs for each position are read from the
        // refreshed state.
        model.update();
        loadImages(model);
    }

    public void bindViewModel(HHThumbnailViewModel model){
        binding.setViewModel(model);
        loadImages(model);
        // The callback holds the model and this view for as long as the model's list keeps it.
        // Whole-list and item-change notifications do nothing, and only inserts, moves and
        // removals trigger a reload.
        model.images.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<HHCaseImageModel>>() {
            @Override
            public void onChanged(ObservableList<HHCaseImageModel> sender) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<HHCaseImageModel> sender, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeInserted(ObservableList<HHCaseImageModel> sender, int positionStart, int itemCount) {
                refresh(HHThumbnailView.this, model);
            }

            @Override
            public void onItemRangeMoved(ObservableList<HHCaseImageModel> sender, int fromPosition, int toPosition, int itemCount) {
                refresh(HHThumbnailView.this, model);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<HHCaseImageModel> sender, int positionStart, int itemCount) {
                refresh(HHThumbnailView.this, model);
            }
        });
    }
    /**
     * Static helper used by the list callback to run the update-then-load sequence on the given
     * view.
     */
    static void refresh(HHThumbnailView view, HHThumbnailViewModel viewModel){
        view.updateAndLoad(viewModel);
    }
}

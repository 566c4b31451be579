/*
 * The sample images strip of a photo component.
 */
package pacs.app.hhmedic.com.conslulation.create.adapter;

import android.widget.ImageView;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;

/**
 * Binds each sample image to one item of the hh_create_photo_demo_item layout; BaseQuickAdapter
 * keeps the given list as its data and calls convert for each item it shows.
 */
public class HHPhotoItemAdapter extends BaseQuickAdapter<HHCaseImageModel, BaseViewHolder> {
    public HHPhotoItemAdapter(ArrayList<HHCaseImageModel> data) {
        super(R.layout.hh_create_photo_demo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HHCaseImageModel item) {
        ImageView image = holder.getView(R.id.image);
        // Loads smallImage and falls back to imageurl only when smallImage is null, so an empty
        // smallImage is still loaded; the image is centre-cropped and shows the loading icon until
        // Glide finishes.
        Glide.with(image.getContext()).load(item.smallImage != null ? item.smallImage : item.imageurl)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hh_loading_icon))
                .into(image);
    }
}

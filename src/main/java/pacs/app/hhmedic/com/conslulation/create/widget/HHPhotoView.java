/*
 * Shows a photo section built from an HHPhotoViewModel: a thumbnail strip, optional demo pictures
 * and a select-image button. bindViewModel passes the model to the data binding and the child
 * views. It also picks the button image from the model's diagnosing flag.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPhotoViewModel;
import pacs.app.hhmedic.com.databinding.HhCreatePhotoBinding;

public class HHPhotoView extends FrameLayout{
    HhCreatePhotoBinding binding;
    @BindView(R.id.demo) HHPhotoDemoView mDemoView;
    @BindView(R.id.upload_images) HHThumbnailView mThumbnail;
    public HHPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The binding must be added as a child before ButterKnife.bind, because the bound fields
        // are looked up among this view's children.
        binding = DataBindingUtil.inflate(inflater, R.layout.hh_create_photo, this, false);
        addView(binding.getRoot());
        ButterKnife.bind(this);
    }

    public void bindViewModel(HHPhotoViewModel model){
        binding.setViewModel(model);
        // The demo view is hidden when the model has no demos.
        if(model.haveDemo())
            mDemoView.bindViewModel(model.demos);
        else
            mDemoView.setVisibility(GONE);
        mThumbnail.bindViewModel(model.thumbnail);
        // While diagnosing is true, the select-image button shows its disabled drawable; otherwise
        // it shows the normal background.
        if(model.diagnosing){
            binding.selectImage.setImageResource(R.drawable.hh_select_image_disable);
        }else {
            binding.selectImage.setImageResource(R.drawable.hh_select_image_bg);
        }
    }
}

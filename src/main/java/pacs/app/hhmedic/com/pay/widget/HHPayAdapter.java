/*
 * Shows one row per string, loading each string as an image source into the row's pay_icon image.
 * Every row uses the shared ImageLoader options from HImageUtils, so all icons load the same way.
 */
package pacs.app.hhmedic.com.pay.widget;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.utils.HImageUtils;

class HHPayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    HHPayAdapter(List<String> data) {
        super(R.layout.hh_pay_way_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.pay_icon);
        ImageLoader.getInstance().displayImage(item, imageView, HImageUtils.getImageloadOptions());
    }
}

/*
 * Binds an expert list item and sizes its good-at text to the space left on its row. bindData
 * fills the avatar, type badges, price and up to two lines of tags. It then subtracts the widths
 * of the other parts of the row from the screen width to cap the good-at view.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.databinding.HhExpertInfoViewBinding;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.uikit.tagView.TagView;
import pacs.app.hhmedic.com.utils.HHDisplayHelper;
import pacs.app.hhmedic.com.utils.HImageUtils;

public class HHExpertView extends FrameLayout {
    HhExpertInfoViewBinding binding;

    public HHExpertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.hh_expert_info_view, this, false);
        addView(binding.getRoot());
    }

    public void bindData(HHExpertInfo info, boolean isToday) {
        binding.setModel(info);
        ImageLoader.getInstance().displayImage(info.photoUrl, binding.avatar, HImageUtils.getUserOptions());
        binding.typeView.bindModel(info.getTypeViewmodel());
        binding.priceView.setModel(info.getPriceViewModel());

        info.initTags(getContext());
        TagView tagView = binding.tagView;
        // Set before addTags so the tags are laid out under the two-line limit.
        tagView.lines = 2;
        tagView.addTags(info.getmTagModels());

        int servicesWidth = 0;
        int serviceSpaceWidth = 0;
        // The service name and its 16 dp gap only take room when the service is shown.
        if (info.showService) {
            servicesWidth = HHDisplayHelper.getStringWidth(info.serviceName, 11, 0);
            serviceSpaceWidth = QMUIDisplayHelper.dpToPx(16);
        }
        int goodAtWidth = HHDisplayHelper.getStringWidth(info.goodAt, 15, 1);
        int typeWidth = QMUIDisplayHelper.dpToPx(8);
        // For today's list the type badges count as a fixed 8 dp. Otherwise the type view's
        // measured width is used, which needs the type model bound above.
        if (!isToday) {
            typeWidth = binding.typeView.getShowWidth();
        }
        int goodAtIconWidth = QMUIDisplayHelper.dpToPx(70);
        int goodAtLeftSpace = QMUIDisplayHelper.dpToPx(14) +
                QMUIDisplayHelper.dpToPx(14) +
                serviceSpaceWidth +
                QMUIDisplayHelper.dpToPx(14);
        // For example, a 1080 px screen with no service, price 200, type 128, icon 210 and left
        // spaces 126 leaves 416 px. A 500 px good-at text is then cut to 416, while a shorter text
        // keeps its own width.
        int goodAtRightSpace = QMUIDisplayHelper.getScreenWidth(getContext())
                - servicesWidth - binding.priceView.getShowWidth()
                - typeWidth - goodAtIconWidth - goodAtLeftSpace;
        if (goodAtWidth >= goodAtRightSpace) {
            goodAtWidth = goodAtRightSpace;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                goodAtWidth, QMUIDisplayHelper.dpToPx(25));
        binding.goodAt.setLayoutParams(params);
    }

    public void hiddenPrice(){
        binding.priceView.setVisibility(GONE);
    }
}

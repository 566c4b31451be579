/*
 * Shows an expert's header: the avatar, the info model bound to the layout, a price block and a
 * hidden tips message. setData loads the photo, hands the info to the data binding, builds a
 * HHDetailPriceViewModel for the price view and stores info.tips. The tips view opens that message
 * in an alert on a long press or on two taps within 300 ms. Both paths go through showTips, which
 * does nothing until setData has stored a non-empty message.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.databinding.HhExpertInfoHeaderBinding;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.utils.HImageUtils;

public class HHExpertInfoHeader extends FrameLayout implements View.OnTouchListener {
    @BindView(R.id.icon)
    CircularImageView mIcon;
    @BindView(R.id.m_price)
    HHDetailPriceView mDetailPrice;
    /**
     * Tips text from the last setData call; while it is null or empty, no alert is shown.
     */
    private String message;
    /**
     * Number of taps in the current window; it is reset to zero when a tap lands more than 300 ms
     * after firstTapTime.
     */
    private int tapCount;
    private long firstTapTime;
    private long secondTapTime;

    HhExpertInfoHeaderBinding binding;

    public HHExpertInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HHExpertInfoHeader(Context context) {
        super(context, null);
        init();
    }

    /**
     * Any exception thrown while building or showing the dialog is printed and swallowed, so a
     * failed alert never reaches the touch or long-click handlers.
     */
    private void showAlert(Context context, String msg) {
        try {
            new AlertDialog.Builder(context).setTitle(R.string.hh_alert_tips_manager).setMessage(msg).setPositiveButton(R.string.hh_ok, null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Inflated with attachToParent false and then added by hand on the next line, so the
        // layout root becomes this frame's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.hh_expert_info_header, this, false);
        addView(binding.getRoot());
        binding.tipsView.setOnLongClickListener(view -> {
            showTips();
            return false;
        });
        binding.tipsView.setOnTouchListener(this);
        // Runs after addView so that the icon and m_price views are already inside this view when
        // their fields are looked up by id.
        ButterKnife.bind(this);
    }

    private void setPrice(HHExpertInfo info) {
        HHExpertTypeView.TypeViewModel typeViewmodel = info.getTypeViewmodel();
        mDetailPrice.setVisibility(VISIBLE);
        HHDetailPriceViewModel viewMdoel = new HHDetailPriceViewModel();
        viewMdoel.showService = info.showService;
        viewMdoel.serviceName = info.serviceName;
        // The feidao and video flags come from the type model built from the same info.
        viewMdoel.isFeidao = typeViewmodel.feidao.get();
        viewMdoel.isVideo = typeViewmodel.video.get();
        viewMdoel.hasDiscountPrice = info.discountPrice > 0;
        viewMdoel.priceLabel = info.priceLabel;
        viewMdoel.priceDescription = info.priceDescription;
        viewMdoel.showPrice = info.getShowPrice();
        viewMdoel.feidaoPriceText = getContext().getString(R.string.hh_expert_price_format, info.feidaoPrice);
        viewMdoel.videoPriceText = getContext().getString(R.string.hh_expert_price_format, info.videoPrice);
        viewMdoel.haveDiscount = info.haveDiscount();
        if(viewMdoel.haveDiscount){
            viewMdoel.discountPriceText = getContext().getString(R.string.hh_expert_price_format, info.discountPrice);
        }
        viewMdoel.haveVideoDiscount = info.haveVideoDiscount();
        // With a video discount, the main video text shows the discount price and the full price
        // moves to videoOriginalPriceText. For example, video price 100 and discount price 80 give
        // an original text formatted from 100 and a current text formatted from 80, both through
        // hh_expert_price_format.
        if(viewMdoel.haveVideoDiscount){
            viewMdoel.videoOriginalPriceText = getContext().getString(R.string.hh_expert_price_format, info.videoPrice);
            viewMdoel.videoPriceText = getContext().getString(R.string.hh_expert_price_format, info.videoDiscountPrice);
        }
        viewMdoel.haveFeidaoDiscount = info.haveFeidaoDiscount();
        // Same swap for feidao prices when a feidao discount applies.
        if(viewMdoel.haveFeidaoDiscount){
            viewMdoel.feidaoOriginalPriceText = getContext().getString(R.string.hh_expert_price_format, info.feidaoPrice);
            viewMdoel.feidaoPriceText = getContext().getString(R.string.hh_expert_price_format, info.feidaoDiscountPrice);
        }
        mDetailPrice.bindViewModel(viewMdoel);
    }

    protected void showTips() {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showAlert(getContext(), message);
    }

    // A double tap within 300 ms shows the tips
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Only ACTION_DOWN events count as taps. For example, downs at 0 ms and 200 ms show the
        // tips. A down at 400 ms instead resets the count and starts a new window. A third down
        // inside the same window only raises the count past 2, so it shows nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (firstTapTime != 0) {
                if (System.currentTimeMillis() - firstTapTime > 300) {
                    tapCount = 0;
                }
            }
            tapCount++;
            if (tapCount == 1) {
                firstTapTime = System.currentTimeMillis();
            } else if (tapCount == 2) {
                secondTapTime = System.currentTimeMillis();
                if (secondTapTime - firstTapTime < 300) {
                    showTips();
                }
            }
        }
        // Returns false, so the view goes on to handle the touch itself and a long press is seen.
        return false;
    }

    public void setData(HHExpertInfo info) {
        ImageLoader.getInstance().displayImage(info.photoUrl, mIcon, HImageUtils.getUserOptions());
        binding.setHeaderModel(info);
        setPrice(info);
        // Stored last; showTips reads it on later taps or long presses.
        message = info.tips;
    }
}

/*
 * The price block of an expert's detail: service, the consultation price (crossed out before the
 * discount price when there is one), and the video and feidao prices when the expert offers them.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pacs.app.hhmedic.com.R;

/**
 * Binds one HHDetailPriceViewModel onto the child views of hh_detail_price_view. Every call sets
 * the text and visibility of every row, so a view bound again for another expert carries nothing
 * over.
 */
public class HHDetailPriceView extends LinearLayout {
    private final TextView service;
    private final TextView label;
    private final TextView price;
    private final TextView discount;
    private final TextView description;
    private final TextView video;
    private final TextView feidao;

    public HHDetailPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true makes the layout's views children of this LinearLayout, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.hh_detail_price_view, this, true);
        service = findViewById(R.id.service);
        label = findViewById(R.id.price_label);
        price = findViewById(R.id.price);
        discount = findViewById(R.id.discount_price);
        description = findViewById(R.id.price_description);
        video = findViewById(R.id.video_price);
        feidao = findViewById(R.id.feidao_price);
    }

    public void bindViewModel(HHDetailPriceViewModel model) {
        service.setVisibility(model.showService ? VISIBLE : GONE);
        service.setText(model.serviceName);
        label.setText(model.priceLabel);
        // Only the main price goes through hh_expert_price_format; the discount, video and feidao
        // texts are shown exactly as the model gives them.
        price.setText(getContext().getString(R.string.hh_expert_price_format, model.showPrice));
        // crossOut both sets and clears the strike, so a bind without a discount removes a strike
        // left by an earlier bind.
        crossOut(price, model.haveDiscount);
        discount.setVisibility(model.haveDiscount ? VISIBLE : GONE);
        discount.setText(model.discountPriceText);
        description.setVisibility(TextUtils.isEmpty(model.priceDescription) ? GONE : VISIBLE);
        description.setText(model.priceDescription);
        video.setVisibility(model.isVideo ? VISIBLE : GONE);
        // The video and feidao lines are built even when they are hidden.
        video.setText(priceLine(R.string.hh_expert_video_price, model.videoPriceText, model.haveVideoDiscount, model.videoOriginalPriceText));
        feidao.setVisibility(model.isFeidao ? VISIBLE : GONE);
        feidao.setText(priceLine(R.string.hh_expert_feidao_price, model.feidaoPriceText, model.haveFeidaoDiscount, model.feidaoOriginalPriceText));
    }

    /**
     * For example, title "Video" with priceText "200", discounted, and originalText "300" gives
     * "Video 200 (300)"; without the discount it gives "Video 200". The original price is shown in
     * brackets, not struck through.
     */
    private String priceLine(int title, String priceText, boolean discounted, String originalText) {
        String line = getContext().getString(title) + " " + priceText;
        return discounted ? line + " (" + originalText + ")" : line;
    }

    private static void crossOut(TextView view, boolean cross) {
        int flags = view.getPaintFlags();
        // OR adds the strike bit and AND with its complement removes it, leaving the other paint
        // flags as they were.
        view.setPaintFlags(cross ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}

/*
 * An expert's price in a list row: the price, or the discount price after the crossed-out price.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import pacs.app.hhmedic.com.R;

public class HHPriceView extends AppCompatTextView {
    public static class PriceModel {
        public final String price;
        /** Null without a discount. */
        public final String discountPrice;

        public PriceModel(String price, String discountPrice) {
            this.price = price;
            this.discountPrice = discountPrice;
        }
    }

    public HHPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(PriceModel model) {
        // Both the price and the discount price go through hh_expert_price_format.
        String price = getContext().getString(R.string.hh_expert_price_format, model.price);
        if (model.discountPrice == null) {
            setText(price);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(price);
        // The strike spans only the original price; the discount after the space stays plain. For
        // example, "300" and "200" give a struck-through formatted 300, a space, then a plain
        // formatted 200.
        text.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(' ').append(getContext().getString(R.string.hh_expert_price_format, model.discountPrice));
        setText(text);
    }

    /**
     * The width of the current text in this view's paint, plus left and right padding, truncated
     * to an int. It reflects the last setModel, and the strike span does not change the width.
     */
    public int getShowWidth() {
        Paint paint = getPaint();
        return (int) paint.measureText(getText().toString()) + getPaddingLeft() + getPaddingRight();
    }
}

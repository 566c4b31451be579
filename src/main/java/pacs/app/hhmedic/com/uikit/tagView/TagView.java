/*
 * Tags laid out in lines that wrap. At most maxLines (or, when that is 0, lines) lines show; with
 * showMore, tags that do not fit give way to a "more" tag at the end of the last line. A tap reports
 * the tag and its position; select colours one tag as chosen.
 */
package pacs.app.hhmedic.com.uikit.tagView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;

/**
 * The more tag's view, when present, sits at child index tags.size(), right after the tag views,
 * which sit at the same indices as their tags; linesFor and place both rely on this order.
 */
public class TagView extends ViewGroup {
    /**
     * Used only when maxLines is 0 or less; when both are 0 or less there is no line cap and every
     * tag shows.
     */
    public int lines;
    public int maxLines;
    public boolean showMore;
    private final List<Tag> tags = new ArrayList<>();
    private Tag moreTag;
    /**
     * Compared with Tag.equals (id, more flag and text), so an equal copy of a tag highlights it
     * too; null highlights nothing.
     */
    private Tag selected;
    private OnTagClickListener listener;
    /**
     * Gap in pixels, used both between tags on a line and between lines.
     */
    private final int space;

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(6);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every tag and view; showMore must already be set here, because the more view is
     * only created in this call.
     */
    public void addTags(List<Tag> list) {
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(createTagView(tags.get(i), i));
        }
        if (showMore) {
            // Clicks on the more tag report position tags.size(), one past the last real tag.
            moreTag = new Tag(getContext().getString(R.string.hh_tag_more));
            moreTag.more = true;
            moreTag.textColor = Color.GRAY;
            addView(createTagView(moreTag, tags.size()));
        }
        requestLayout();
    }

    /**
     * Recolours only the real tag views; the more tag keeps its grey.
     */
    public void select(Tag tag) {
        selected = tag;
        for (int i = 0; i < tags.size(); i++) {
            bindColor((TextView) getChildAt(i), tags.get(i));
        }
    }

    private void bindColor(TextView view, Tag tag) {
        view.setTextColor(tag.equals(selected) ? getResources().getColor(R.color.hh_blue) : tag.textColor);
    }

    private View createTagView(Tag tag, int position) {
        TextView view = new TextView(getContext());
        view.setText(tag.text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.backgroundColor);
        // The radius is in dp and converted to pixels here.
        background.setCornerRadius(dp(tag.radius));
        view.setBackground(background);
        bindColor(view, tag);
        // The position is fixed when the view is created and stays valid until the next addTags.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagClick(tag, position);
            }
        });
        return view;
    }

    private int lineLimit() {
        return maxLines > 0 ? maxLines : lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every tag fits on one line.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            // A tag wider than the row is capped at the row width.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // First pass: how many tags fit with no more tag. Second pass: if some were cut and
        // showMore is on, cut more until the more tag also fits. For example, with a 2-line limit
        // and 5 tags, 4 fit; if 4 tags plus "more" need 3 lines, 3 tags show.
        int shown = fitCount(available, tags.size(), false);
        boolean overflow = shown < tags.size();
        if (overflow && showMore) {
            shown = fitCount(available, shown, true);
        }
        // With layout false, place only computes the height.
        int height = place(available, shown, overflow && showMore, false);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? available : width,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * How many of the first count tags fit in the line limit, keeping room for the more tag when asked.
     */
    private int fitCount(int available, int count, boolean withMore) {
        int limit = lineLimit();
        // Drops tags from the end one at a time; a limit of 0 or less skips the loop, and count
        // stops at 0.
        while (count > 0 && limit > 0 && linesFor(available, count, withMore) > limit) {
            count--;
        }
        return count;
    }

    private int linesFor(int available, int count, boolean withMore) {
        int line = 1;
        int x = 0;
        for (int i = 0; i < count + (withMore ? 1 : 0); i++) {
            // Past the last counted tag, the more view is measured from index tags.size().
            View child = getChildAt(i < count ? i : tags.size());
            int w = child.getMeasuredWidth();
            // x > 0 lets the first item of a line stay there even when it is wider than the row,
            // so a line is never empty.
            if (x > 0 && x + w > available) {
                line++;
                x = 0;
            }
            x += w + space;
        }
        return line;
    }

    /**
     * Lays out (or, with layout false, only measures) the first count tags and the more tag; returns the height.
     */
    private int place(int available, int count, boolean withMore, boolean layout) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden children are laid out at zero size so they keep no stale position on screen.
            boolean visible = i < count || (withMore && i == tags.size());
            if (!visible) {
                if (layout) {
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
        // The height is the line heights plus the gaps between lines: two 30 px lines with a 9 px
        // space give 69.
        return y + lineHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the measure pass's choice with the final width, so the tags placed match the
        // height measured.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int shown = fitCount(available, tags.size(), false);
        boolean overflow = shown < tags.size();
        if (overflow && showMore) {
            shown = fitCount(available, shown, true);
        }
        place(available, shown, overflow && showMore, true);
    }
}

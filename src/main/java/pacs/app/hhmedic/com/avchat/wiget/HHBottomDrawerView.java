/*
 * The call screen's record drawer content: a grid of the patient's recent images. A tap on an
 * image opens it in the image browser.
 */
package pacs.app.hhmedic.com.avchat.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.avchat.data.model.HHChatNearlyImgModel;

/**
 * A vertical layout with the empty label above the grid, both built in code instead of from a
 * layout file.
 */
public class HHBottomDrawerView extends LinearLayout {
    public interface OnImageClick {
        void onImageClick(HHChatNearlyImgModel model);
    }

    /**
     * Backs the adapter; setImages replaces its contents and refreshes the grid.
     */
    public final List<HHChatNearlyImgModel> images = new ArrayList<>();
    /**
     * Null until a caller sets it; taps are ignored meanwhile.
     */
    public OnImageClick onImageClick;
    private final TextView empty;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public HHBottomDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The label starts visible, matching the empty list, until setImages is called.
        empty = new TextView(context);
        empty.setText(R.string.hh_video_no_images);
        addView(empty);
        RecyclerView list = new RecyclerView(context);
        // Four images per row.
        list.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is 200 raw pixels high, not density-scaled, and as wide as its column.
                iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // position is always within images, because getItemCount returns images.size().
                HHChatNearlyImgModel m = images.get(position);
                // If ImageLoader was never initialised, the cell stays blank instead of loading.
                if (ImageLoader.getInstance().isInited())
                    ImageLoader.getInstance().displayImage(m.url, (ImageView) holder.itemView);
                // The listener is set again on every bind, so a recycled cell reports its current
                // model and not the one it showed before.
                holder.itemView.setOnClickListener(v -> {
                    if (onImageClick != null) onImageClick.onImageClick(m);
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        };
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null list is treated like an empty one and shows the label. notifyDataSetChanged redraws
     * the whole grid.
     */
    public void setImages(List<HHChatNearlyImgModel> list) {
        images.clear();
        if (list != null) images.addAll(list);
        empty.setVisibility(images.isEmpty() ? VISIBLE : GONE);
        adapter.notifyDataSetChanged();
    }
}

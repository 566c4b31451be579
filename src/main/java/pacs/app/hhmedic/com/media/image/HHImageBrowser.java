/*
 * Full-screen browser for a list of case media kept in ImageDataHolder, paged by a ViewPager2 that
 * starts at the hh_images_browser_index extra. onCreate builds the page-change callback before
 * initPager installs the adapter. Each page change updates the n/total counter and hides the save
 * button on video pages. Every page shows a thumbnail with a loading spinner and a tap-to-retry
 * failure view. Video and PDF pages open a player or a PDF reader, and plain images offer the save
 * sheet on long press. Finishing clears the shared holder data.
 */
package pacs.app.hhmedic.com.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.detail.widget.pdf.PdfListActivity;
import pacs.app.hhmedic.com.media.player.HHPlayer;
import pacs.app.hhmedic.com.uikit.gesturesview.GestureController;
import pacs.app.hhmedic.com.uikit.gesturesview.views.GestureImageView;

public class HHImageBrowser  extends AppCompatActivity {
    @BindView(R.id.pageView)
    ViewPager2 mViewPager;
    @BindView(R.id.pages_number)
    TextView mNumberPages;
    @BindView(R.id.save)
    ImageButton mSaveBtn;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private ImagePagerAdapter adapter;
    /**
     * Size of the list read in initPager, used as the total in the page counter.
     */
    private int imageCount;

    /**
     * Static bridge the page callback uses to reach the private indicator update.
     */
    static void notifyPageSelected(HHImageBrowser activity, int position) {
        activity.updatePageIndicator(position);
    }

    private void updatePageIndicator(int position) {
        if (adapter != null) {
            // The save button is hidden on video pages and shown on all others, PDFs included.
            mSaveBtn.setVisibility(adapter.isVideoAt(position) ? View.GONE : View.VISIBLE);
        }
        // Positions are zero-based, so the label runs one ahead: position 0 of 5 items reads 1/5.
        mNumberPages.setText(((position + 1) + "/" + imageCount));
    }

    @Override
    public void finish() {
        super.finish();
        // The shared list is cleared on every finish, so the holder does not keep the data after
        // the browser closes.
        ImageDataHolder.getInstance().setData(null);
    }

    @OnClick(R.id.close)
    protected void onClose() {
        // The callback is removed before finishing so that no further page events reach this
        // activity.
        if (pageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_hhimage_browser);
        ButterKnife.bind(this);
        // The callback must exist before initPager runs, because initPager registers it with the
        // pager.
        initPageCallback();
        initPager();
    }

    @OnClick(R.id.save)
    protected void onSave() {
        if (adapter != null) {
            ImagePagerAdapter.showSaveOptionsFor(adapter);
        }
    }

    protected void initPager() {
        ArrayList<HHCaseImageModel> images = ImageDataHolder.getInstance().getData();
        // The start index defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra("hh_images_browser_index", 0);
        imageCount = images.size();
        adapter = new ImagePagerAdapter(this, images);
        mViewPager.setAdapter(adapter);
        if (pageChangeCallback != null) {
            mViewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
        mViewPager.setCurrentItem(index);
        // The counter is also set directly, so the label is right for the start page without
        // waiting for a callback.
        updatePageIndicator(index);
    }

    protected void initPageCallback() {
        // The action bar is hidden so the pager fills the screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HHImageBrowser.notifyPageSelected(HHImageBrowser.this, position);
            }
        };
    }

    public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ViewHolder> {

        private final Context context;
        /**
         * Raw list whose items are cast to HHCaseImageModel at each access.
         */
        private final ArrayList images;
        private final LayoutInflater inflater;
        /**
         * Created lazily by getSaver on first use and reused for later saves.
         */
        private Save saver;

        public ImagePagerAdapter(Context context, ArrayList<HHCaseImageModel> data) {
            this.context = context;
            this.images = data;
            this.inflater = getLayoutInflater();
        }

        /**
         * These static accessors let the anonymous Glide target, the gesture listener and the
         * outer activity reach the private saver and save-sheet methods.
         */
        static Save getSaverOf(ImagePagerAdapter adapter) {
            return adapter.getSaver();
        }

        static void showSaveOptionsFor(ImagePagerAdapter adapter) { adapter.showSaveOptions(); }

        private Save getSaver() {
            if (saver == null) {
                saver = new Save(mViewPager.getContext());
            }

            return saver;
        }

        private void playVideo(int position, View v) {
            // The player and the PDF reader both get the item's raw imageurl, not the display URL
            // built by getImageUrl.
            String url = ((HHCaseImageModel)images.get(position)).imageurl;
            HHPlayer.forward2Play(HHImageBrowser.this, url, "");
        }

        private void openPdf(int position, View v) {
            String url = ((HHCaseImageModel)images.get(position)).imageurl;
            PdfListActivity.Companion.read(HHImageBrowser.this, url, "");
        }

        private void reloadImage(int position, ViewHolder holder, View v) {
            // Retries the thumbnail load into this holder's own views, which resets the spinner
            // and the failure view.
            loadThumbnail(getImageUrl(position), holder.loading, holder.failLayout, holder.image);
        }

        private void onSaveOptionSelected(QMUIBottomSheet dialog, View itemView, int position, String tag) {
            // Only the first sheet entry saves the image. Any other entry just closes the sheet.
            dialog.dismiss();
            if (position == 0) {
                saveCurrentImageToGallery();
            }
        }

        private void loadThumbnail(String url, View loading, View failLayout, ImageView image) {
            // Each load first shows the spinner and hides the failure view. The listener then
            // hides the spinner and shows failLayout only when the load fails.
            loading.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            // thumbnail(0.1f) makes Glide show a tenth-size version first while the full bitmap
            // loads.
            Glide.with(context).asBitmap().thumbnail(0.1f).load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        failLayout.setVisibility(View.VISIBLE);

                        // Returning false keeps Glide's default failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        failLayout.setVisibility(View.GONE);

                        // Returning false lets Glide still set the bitmap into the image view.
                        return false;
                    }
                })
                .into(image);
        }

        private void showSaveOptions() {
            // The sheet uses the first two entries of hp_save_photo, so the array needs at least
            // two items. Position 0 is the save action.
            String[] items = context.getResources().getStringArray(R.array.hp_save_photo);
            new QMUIBottomSheet.BottomListSheetBuilder(context)
                    .addItem(items[0])
                    .addItem(items[1])
                    .setOnSheetItemClickListener((dialog, itemView, position, tag) -> onSaveOptionSelected(dialog, itemView, position, tag)).build()
                    .show();
        }

        public String getImageUrl(int position) {
            HHCaseImageModel image = (HHCaseImageModel) images.get(position);
            // Videos are displayed as a still frame: a video snapshot query asking for a JPEG
            // frame at time 0 is appended to the original URL.
            if (image.isVideo()) {
                return image.getOrgUrl() + "?x-oss-process=video/snapshot,t_0,f_jpg";
            } else {
                return image.getOrgUrl();
            }
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        boolean isPdfAt(int position) {
            return ((HHCaseImageModel) images.get(position)).isPdf();
        }

        boolean isVideoAt(int position) {
            return ((HHCaseImageModel) images.get(position)).isVideo();
        }

        void saveCurrentImageToGallery() {
            try {
                // The image saved is the pager's current page, and it is loaded at full size from
                // imageurl rather than from the thumbnail URL.
                int currentItem = mViewPager.getCurrentItem();
                String url = ((HHCaseImageModel)images.get(currentItem)).imageurl;
                // Loading is shown before the download starts. save2Gallery runs only if Glide
                // delivers the bitmap; a failed download closes the loading and says so.
                getSaver().showLoading();
                Glide.with(mViewPager.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            ImagePagerAdapter.getSaverOf(ImagePagerAdapter.this).save2Gallery(resource);
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        getSaver().showSaveFailTip();
                    }
                });
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            boolean isVideo = ((HHCaseImageModel) images.get(position)).isVideo();
            boolean isPdf = isPdfAt(position);
            holder.videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            holder.pdfIcon.setVisibility(isPdf? View.VISIBLE : View.GONE);
            // Both icon listeners are set on every bind, but only a visible icon can be tapped.
            holder.videoIcon.setOnClickListener(v -> playVideo(position, v));
            holder.pdfIcon.setOnClickListener(v -> openPdf(position, v));
            // Tapping the failure view retries the load into this same holder.
            holder.failLayout.setOnClickListener(v -> reloadImage(position, holder, v));
            loadThumbnail(getImageUrl(position),holder.loading, holder.failLayout, holder.image);
            // Only plain images get the long-press save gesture. Video and PDF items have
            // long-click turned off.
            if (!isPdf && !isVideo) {
                holder.image.setLongClickable(true);
                holder.image.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
                    @Override
                    public void onDown(@NonNull MotionEvent event) {

                    }

                    @Override
                    public void onLongPress(@NonNull MotionEvent event) {
                        // A long press opens the same save sheet as the save button.
                        ImagePagerAdapter.showSaveOptionsFor(ImagePagerAdapter.this);
                    }

                    @Override
                    public boolean onDoubleTap(@NonNull MotionEvent event) {
                        // The tap callbacks return false, leaving those gestures unhandled by this
                        // listener.
                        return false;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                        return false;
                    }

                    @Override
                    public boolean onSingleTapUp(@NonNull MotionEvent event) {
                        return false;
                    }

                    @Override
                    public void onUpOrCancel(@NonNull MotionEvent event) {

                    }
                });
            } else {
                holder.image.setLongClickable(false);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View contentLayout = inflater.inflate(R.layout.hh_image_browser_item, parent, false);
            return new ViewHolder(contentLayout);
        }

        /**
         * Looks up the item's views once per holder and reuses them across binds.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            GestureImageView image;
            ProgressBar loading;
            ImageView videoIcon;
            ImageView pdfIcon;
            View failLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                loading = itemView.findViewById(R.id.loading);
                videoIcon = itemView.findViewById(R.id.video_icon);
                pdfIcon = itemView.findViewById(R.id.pdf_icon);
                failLayout = itemView.findViewById(R.id.fail_layout);
            }
        }


    }
}

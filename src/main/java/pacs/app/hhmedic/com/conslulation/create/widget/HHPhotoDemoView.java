/*
 * Shows sample images in a horizontal RecyclerView and opens the image browser at the tapped item.
 * bindViewModel makes the view visible, then either creates the adapter on first use or swaps the
 * new data into the existing one.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.conslulation.create.adapter.HHPhotoItemAdapter;

public class HHPhotoDemoView extends FrameLayout {

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    public HHPhotoDemoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // View.inflate with this as root attaches the layout directly, so ButterKnife.bind can
        // find recycler right after.
        View.inflate(context, R.layout.hh_create_photo_demo, this);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void bindViewModel(ArrayList<HHCaseImageModel> thumbnails) {
        setVisibility(View.VISIBLE);
        if (mRecyclerView.getAdapter() == null) {
            HHPhotoItemAdapter itemAdapter = new HHPhotoItemAdapter(thumbnails);
            // The listener is set only when the adapter is created, and it passes the browser the
            // adapter's current list together with the tapped position.
            itemAdapter.setOnItemClickListener((adapter, view, position) -> onDemoItemClick(new ArrayList<>(itemAdapter.getData()), adapter, view, position));
            mRecyclerView.setAdapter(itemAdapter);
        } else {
            // Later binds reuse the adapter and replace its data instead of building a new one.
            BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
            adapter.setNewData(thumbnails);
        }
    }

    private void onDemoItemClick(ArrayList<HHCaseImageModel> thumbnails, BaseQuickAdapter adapter, View view, int position) {
        HHConsultationRoute.forwardImageBrowser(getContext(), thumbnails, position);
    }
}

/*
 * One project's detail (ItemDetailConfig): its name and introduction for the layout, and its
 * experts for the horizontal strip.
 */
package pacs.app.hhmedic.com.item.vm;

import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.item.data.ItemDetailConfig;

public class ItemDetailVM {
    public interface OnLoaded {
        void onLoaded(boolean loaded);
    }

    public static class ItemDetail {
        public String name;
        public String introduction;
        public List<Expert> experts;
    }

    public static class Expert {
        public String name;
        public String title;
        public String hospital;
    }

    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> introduction = new ObservableField<>();
    private final DetailDC dataController;
    private final long mId;
    private RecyclerView.Adapter<?> expertAdapter;

    public ItemDetailVM(Context context, long id) {
        dataController = new DetailDC(context);
        mId = id;
    }

    public RecyclerView.Adapter<?> getExpertAdapter() {
        return expertAdapter;
    }

    public void loadData(OnLoaded onLoaded) {
        if (mId == 0) {
            onLoaded.onLoaded(false);
            return;
        }
        dataController.load(mId, (success, msg) -> {
            if (success && dataController.mData != null) {
                Gson gson = new Gson();
                ItemDetail detail = gson.fromJson(gson.toJsonTree(dataController.mData), ItemDetail.class);
                name.set(detail.name);
                introduction.set(detail.introduction);
                List<Expert> experts = detail.experts == null ? new ArrayList<>() : detail.experts;
                expertAdapter = new BaseQuickAdapter<Expert, BaseViewHolder>(R.layout.hh_item_expert_layout, experts) {
                    @Override
                    protected void convert(BaseViewHolder holder, Expert expert) {
                        holder.setText(R.id.name, expert.name);
                        holder.setText(R.id.title, expert.title);
                        holder.setText(R.id.hospital, expert.hospital);
                    }
                };
            }
            onLoaded.onLoaded(success);
        });
    }

    private static class DetailDC extends HHDataController<Object> {
        DetailDC(Context context) {
            super(context);
        }

        void load(long id, HHDataControllerListener listener) {
            request(new ItemDetailConfig(id), listener);
        }
    }
}

/*
 * Shows upload items as images with checkboxes and updates each item's progress and loading
 * observables by matching its file path. Checked items are kept in an internal list that lasts
 * across redraws, because the checkbox views are recycled. In edit mode, checkIndex and selectAll
 * toggle the selection. doDelAction then removes the selected items from the data, posts their
 * paths as a delMedia HHCreateEvent on EventBus, clears the selection and redraws. The selection
 * holds the same objects as getData(), so contains and remove work on those instances.
 */
package pacs.app.hhmedic.com.conslulation.create.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pacs.app.hhmedic.com.BR;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEventType;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHUploadViewModel;

public class HHUploadImageAdapter extends BaseQuickAdapter<HHUploadViewModel, BaseViewHolder> {
    /**
     * A raw list of HHUploadViewModel items taken from getData(). Only doDelAction and selectAll
     * clear it.
     */
    private final ArrayList selectedModels = Lists.newArrayList();

    public HHUploadImageAdapter(List<HHUploadViewModel> data) {
        super(R.layout.hh_upload_image_list_item, data);
        // Registers the checkbox and the error tip as child-click targets, so the host's
        // child-click listener receives taps on them.
        addChildClickViewIds(R.id.select, R.id.error_tips);
    }

    private boolean isSelected(HHUploadViewModel bean) {
        return selectedModels.contains(bean);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Binds each item view once when its holder is created, so convert can fetch the binding
        // with getBinding.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HHUploadViewModel hhUploadViewModel) {
        ViewDataBinding binding = baseViewHolder.getBinding();
        // generated binding id of the item's view model variable
        binding.setVariable(BR.viewModel, hhUploadViewModel);
        // Applies the binding immediately, so a recycled row does not briefly show the previous
        // item's values.
        binding.executePendingBindings();

        ImageView item = baseViewHolder.getView(R.id.item);
        Glide.with(item.getContext()).load(hhUploadViewModel.path).apply(new RequestOptions().centerCrop().placeholder(R.drawable.hh_loading_icon)).into(item);

        CheckBox check = baseViewHolder.getView(R.id.select);
        // The checked state comes from the selection list, not from the recycled view.
        check.setChecked(isSelected(hhUploadViewModel));
    }

    /**
     * Sets the progress and clears loading for the item with this path. A path that matches no
     * item is ignored.
     */
    public void updateProgress(int progress, String path) {
        HHUploadViewModel viewModel = findModel(path);
        if (viewModel != null) {
            viewModel.progress.set(progress);
            viewModel.loading.set(false);
        }
    }

    private HHUploadViewModel findModel(String path) {
        // The first item with an equal path wins. TextUtils.equals also treats two null paths as
        // equal.
        for (HHUploadViewModel model : getData()) {
            if (TextUtils.equals(path, model.path))
                return model;
        }
        return null;
    }

    /**
     * Toggles the item at index without redrawing, so the caller must refresh the row. Returns
     * whether anything is still selected. An index outside the data throws.
     */
    public boolean checkIndex(int index) {
        HHUploadViewModel oModel = getData().get(index);
        if (isSelected(oModel)) {
            selectedModels.remove(oModel);
        } else {
            selectedModels.add(oModel);
        }
        return !selectedModels.isEmpty();
    }

    public void updateError(String path) {
        HHUploadViewModel viewModel = findModel(path);
        if (viewModel != null) {
            viewModel.loading.set(false);
        }
    }

    public void setEditModel() {
        for (HHUploadViewModel model : getData()) {
            model.editMode.set(true);
        }
    }

    public boolean isSelectAll() {
        // Compares counts only. With no data and an empty selection this returns true.
        return selectedModels.size() == getItemCount();
    }

    public void updateSuccess(String path) {
        HHUploadViewModel viewModel = findModel(path);
        if (viewModel != null) {
            viewModel.loading.set(false);
            viewModel.progress.set(100);
        }
    }

    public void doDelAction() {
        // Edit mode is switched off on all items, including those about to be removed.
        setEditModel(false);
        getData().removeAll(selectedModels);
        // Posted before the selection is cleared, so selectedPaths still sees the removed items.
        EventBus.getDefault().post(new HHCreateEvent(HHCreateEventType.delMedia, selectedPaths()));
        selectedModels.clear();
        notifyDataSetChanged();
    }

    private ArrayList selectedPaths() {
        ArrayList list = Lists.newArrayList();
        for (Object m : selectedModels) {
            HHUploadViewModel model = (HHUploadViewModel) m;
            list.add(model.path);
        }
        return list;
    }

    public boolean emptyData() {
        return getItemCount() == 0;
    }

    /**
     * Example with 3 items and 1 selected: the call selects all 3 and returns true. Calling it
     * again clears the selection and returns false.
     */
    public boolean selectAll() {
        if (isSelectAll()) {
            selectedModels.clear();
        } else {
            selectedModels.clear();
            selectedModels.addAll(getData());
        }
        notifyDataSetChanged();
        return !selectedModels.isEmpty();
    }

    public boolean haveSelect() {
        return !selectedModels.isEmpty();
    }

    private void setEditModel(boolean edit) {
        for (HHUploadViewModel model : getData()) {
            model.editMode.set(edit);
        }
    }
}

/*
 * The create form's rows: each component entity shown by the widget of its item type.
 */
package pacs.app.hhmedic.com.conslulation.create.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHDicomEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHGeneEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHGeneItemEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHImmunoEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHPhotoEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHPhotoTextEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHTipEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.HHUrlEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.PatientEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.TextEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.TypeEntity;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPatientInfoViewModel;
import pacs.app.hhmedic.com.conslulation.create.widget.HHPhotoTextView;
import pacs.app.hhmedic.com.conslulation.create.widget.HHPhotoView;
import pacs.app.hhmedic.com.conslulation.create.widget.HHSelectDicomView;
import pacs.app.hhmedic.com.conslulation.create.widget.HHTextView;
import pacs.app.hhmedic.com.conslulation.create.widget.immuno.HHImmunoView;

/**
 * Each entity's getItemType code selects a layout registered in the constructor, and convert casts
 * the entity to the class that belongs to that code, so code and class must stay paired; codes 13
 * and 18 share one gene layout but bind differently.
 */
public class HHCreateAdapter extends BaseMultiItemQuickAdapter<HHCreateEntity, BaseViewHolder> {
    /** Taps that the form handles: gene and immuno picks, a meter url. */
    public interface OnCreateItemClick {
        void onPick(HHCreateEntity entity);

        void onUrl(HHUrlEntity entity, HHCaseImageModel url);
    }

    /**
     * May be null; every tap checks it before forwarding, so rows still bind without a listener.
     */
    public OnCreateItemClick itemClick;

    public HHCreateAdapter(List<HHCreateEntity> data) {
        super(data);
        // Only these codes have layouts; convert has a case for each of them and none for any
        // other code.
        addItemType(1, R.layout.hh_create_type_item);
        addItemType(2, R.layout.hh_create_patient_item);
        addItemType(3, R.layout.hh_create_text_item);
        addItemType(6, R.layout.hh_create_photo_text_item);
        addItemType(7, R.layout.hh_create_dicom_item);
        addItemType(8, R.layout.hh_create_photo_item);
        addItemType(10, R.layout.hh_create_tip_item);
        addItemType(13, R.layout.hh_create_gene_item);
        addItemType(18, R.layout.hh_create_gene_item);
        addItemType(15, R.layout.hh_create_immuno_item);
        addItemType(17, R.layout.hh_create_url_item);
    }

    /**
     * Shows the field in the view and keeps the field following what is typed (one watcher a view).
     */
    public static void bindText(EditText view, ObservableField<String> field) {
        // A recycled view still carries the watcher of the row it showed before, kept in its tag;
        // removing it first stops this row's text from being written into the previous row's
        // field.
        Object old = view.getTag(R.id.hh_create_watcher);
        if (old instanceof TextWatcher) view.removeTextChangedListener((TextWatcher) old);
        // The text is set before the new watcher is added, so binding itself does not write back
        // into the field.
        view.setText(field.get());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comparison skips setting the field to a value it already holds, such as the
                // text that binding just set.
                if (!TextUtils.equals(s, field.get())) field.set(s.toString());
            }
        };
        view.addTextChangedListener(watcher);
        view.setTag(R.id.hh_create_watcher, watcher);
    }

    private void bindPatient(BaseViewHolder holder, HHPatientInfoViewModel model) {
        bindText(holder.getView(R.id.patient_name), model.name);
        bindText(holder.getView(R.id.patient_age), model.age);
        RadioButton female = holder.getView(R.id.patient_female);
        RadioButton male = holder.getView(R.id.patient_male);
        // Listeners are cleared before setChecked so that restoring a recycled row's state does
        // not fire the previous row's listener into its model.
        female.setOnCheckedChangeListener(null);
        male.setOnCheckedChangeListener(null);
        female.setChecked(model.female.get());
        male.setChecked(model.male.get());
        // Checking one gender sets the other false in the model; unchecking only clears its own
        // flag.
        female.setOnCheckedChangeListener((b, checked) -> {
            model.female.set(checked);
            if (checked) model.male.set(false);
        });
        male.setOnCheckedChangeListener((b, checked) -> {
            model.male.set(checked);
            if (checked) model.female.set(false);
        });
    }

    private void bindUrls(BaseViewHolder holder, HHUrlEntity entity) {
        LinearLayout list = holder.getView(R.id.url_list);
        // The url rows are rebuilt on every bind because the layout may be recycled from another
        // url entity.
        list.removeAllViews();
        if (entity.urls == null) return;
        for (Object o : entity.urls) {
            // The list is iterated as Object and each entry is cast to HHCaseImageModel.
            HHCaseImageModel url = (HHCaseImageModel) o;
            TextView row = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.hh_create_url_row, list, false);
            row.setText(url.imageurl);
            // A url that already has content, such as meter data filled in, is shown selected.
            row.setSelected(!TextUtils.isEmpty(url.content));
            row.setOnClickListener(v -> {
                if (itemClick != null) itemClick.onUrl(entity, url);
            });
            list.addView(row);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HHCreateEntity item) {
        View pick = holder.getViewOrNull(R.id.pick);
        // Only layouts that contain a pick view get the tap; it forwards the whole entity, and the
        // form acts on it only for gene and immuno components.
        if (pick != null) {
            pick.setOnClickListener(v -> {
                if (itemClick != null) itemClick.onPick(item);
            });
        }
        switch (item.getItemType()) {
            case 1: {
                TypeEntity e = (TypeEntity) item;
                // A type entity without a view model shows an empty title and empty tips rather
                // than failing.
                holder.setText(R.id.title, e.componentTypeViewModel == null ? "" : e.componentTypeViewModel.title);
                holder.setText(R.id.tips, e.componentTypeViewModel == null ? "" : e.componentTypeViewModel.tips);
                break;
            }
            case 2:
                bindPatient(holder, ((PatientEntity) item).patientInfoViewModel);
                break;
            case 3: {
                TextEntity e = (TextEntity) item;
                holder.setText(R.id.title, e.textViewModel.title);
                HHTextView view = holder.getView(R.id.text_view);
                view.bindViewModel(e.textViewModel);
                break;
            }
            case 6: {
                HHPhotoTextEntity e = (HHPhotoTextEntity) item;
                holder.setText(R.id.title, e.photoTextViewModel.title);
                HHPhotoTextView view = holder.getView(R.id.photo_text_view);
                view.bindViewModel(e.photoTextViewModel);
                break;
            }
            case 7: {
                HHSelectDicomView view = holder.getView(R.id.dicom_view);
                view.bindViewModel(((HHDicomEntity) item).dicomViewModel);
                break;
            }
            case 8: {
                holder.setText(R.id.title, item.title);
                HHPhotoView view = holder.getView(R.id.photo_view);
                view.bindViewModel(((HHPhotoEntity) item).photoViewModel);
                break;
            }
            case 10:
                holder.setText(R.id.tip, ((HHTipEntity) item).tipText);
                break;
            case 13:
                holder.setText(R.id.title, item.title);
                holder.setText(R.id.summary, ((HHGeneEntity) item).getBindViewModel().summary.get());
                break;
            case 18: {
                HHGeneItemEntity e = (HHGeneItemEntity) item;
                holder.setText(R.id.title, item.title);
                // Selected gene names are joined with "、", so genes A and B show as "A、B"; no
                // selection gives an empty summary.
                StringBuilder names = new StringBuilder();
                if (e.getSelected() != null) {
                    for (pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel gene : e.getSelected()) {
                        if (names.length() > 0) names.append("、");
                        names.append(gene.name);
                    }
                }
                holder.setText(R.id.summary, names);
                break;
            }
            case 15: {
                holder.setText(R.id.title, item.title);
                HHImmunoView view = holder.getView(R.id.immuno_view);
                // The immuno widget gets the entity's view model whole and draws its tags itself.
                view.bindData(((HHImmunoEntity) item).getBindViewModel());
                break;
            }
            case 17:
                bindUrls(holder, (HHUrlEntity) item);
                break;
        }
    }
}

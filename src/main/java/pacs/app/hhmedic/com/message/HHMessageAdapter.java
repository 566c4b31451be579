/*
 * Binds a chat message list to per-type row layouts and keeps the rows in step with their message
 * models. The constructor maps each integer item type to a layout and registers which child views
 * report clicks. convert then picks a bind helper by type, and most helpers fill the content
 * first. The sender's time, avatar and name are bound last, except for notice, link, rating and
 * pay rows, which return early. A change on any bound model's changeObservable redraws the whole
 * list, and addLocalEntity inserts outgoing messages and starts sending them.
 */
package pacs.app.hhmedic.com.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;

import app.galmenix.com.hhsdk.utils.HHStringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.model.HHFileModel;
import pacs.app.hhmedic.com.media.voice.widget.HHVoiceView;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

public class HHMessageAdapter extends BaseMultiItemQuickAdapter<HHMessageMultiEntity, BaseViewHolderEx> {
    /**
     * Called for a click on any row's message_body view; it may stay null, in which case body
     * clicks do nothing.
     */
    public View.OnClickListener messageClickListener;
    private final Context context;
    private final Observable.OnPropertyChangedCallback changeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            notifyDataSetChanged();
        }
    };

    /**
     * Several types share a layout: 6 and 9 both use the text send layout, 13 and 15 the receive
     * time layout, and 14 and 16 the send time layout. convert has no case for 9, so a type 9 row
     * only gets its sender info bound.
     */
    public HHMessageAdapter(Context context,List<HHMessageMultiEntity> data) {
        super(data);
        this.context = context;
        addItemType(6, R.layout.hh_message_text_send);
        addItemType(1, R.layout.hh_message_text_receive);
        addItemType(4, R.layout.hh_message_voice_send);
        addItemType(3, R.layout.hh_message_voice_receive);
        addItemType(2, R.layout.hh_message_image_send);
        addItemType(5, R.layout.hh_message_image_receive);
        addItemType(7, R.layout.hh_message_notice);
        addItemType(12, R.layout.hh_message_link_notice);
        addItemType(9, R.layout.hh_message_text_send);
        addItemType(10, R.layout.hh_message_notice_blue);
        addItemType(11, R.layout.hh_message_evaluation);
        addItemType(13, R.layout.hh_message_notify_time_receive);
        addItemType(14, R.layout.hh_message_notify_time_send);
        addItemType(15,R.layout.hh_message_notify_time_receive);
        addItemType(16, R.layout.hh_message_notify_time_send);
        addItemType(17,R.layout.hh_message_pay_layout);
        addItemType(18, R.layout.hh_message_file_receive);
        addItemType(19, R.layout.hh_message_file_send);
        // Clicks on these ids go to the base adapter's child click listener rather than
        // messageClickListener, so the host screen must set that listener to handle links, images,
        // payments, ratings, files and the add-video button.
        addChildClickViewIds(
            R.id.pdf_container,
            R.id.h_notify_text,
            R.id.pay_layout,
            R.id.evaluation_layout,
            R.id.h_chat_link_notice,
            R.id.h_chat_image,
            R.id.hh_add_video);
        // Only the message text takes a long-press, so text is the one row content that can offer
        // a long-press action.
        addChildLongClickViewIds(R.id.h_chat_text);
    }

    /**
     * Hides the time header when timeText is null or empty, so only rows given a time string show
     * one. It then loads the avatar with a centre crop and a loading placeholder.
     */
    private void bindSenderInfo(BaseViewHolder holder, HHMessageViewModel viewModel) {
        if(TextUtils.isEmpty(viewModel.timeText)) {
            holder.setGone(R.id.h_chat_time, true);
        } else {
            holder.setText(R.id.h_chat_time, viewModel.timeText);
            holder.setGone(R.id.h_chat_time, false);
        }

        ImageView avatar = holder.getView(R.id.h_avater);
        Glide.with(avatar.getContext())
                .load(viewModel.avatarUrl)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hh_loading_icon))
                .into(avatar);
        // Some layouts have no name view, so getViewOrNull returns null there and the name is
        // skipped instead of throwing.
        TextView nickName = holder.getViewOrNull(R.id.h_chat_name);
        if(null != nickName) {
            nickName.setText(viewModel.name);
        }
    }

    /**
     * The message content is a JSON string parsed into an HHFileModel. When the content is empty
     * or parses to null, nothing is set and the file views keep whatever a recycled holder last
     * showed.
     */
    private void bindFileInfo(BaseViewHolder holder, HHMessageViewModel viewModel) {
        HHFileModel fileModel = null;
        if(!TextUtils.isEmpty(viewModel.content)) {
            Gson gson = new Gson();
            fileModel = gson.fromJson(viewModel.content, new TypeToken<HHFileModel>(){}.getType());
        }
        if(null != fileModel) {
            holder.setText(R.id.h_file_name, fileModel.getName());
            // The size label is hidden when showFileSize() is false, but its text is still set so
            // it is ready if the view is reused.
            holder.setGone(R.id.h_file_size, !fileModel.showFileSize());
            holder.setText(R.id.h_file_size, fileModel.fileSize());
        }
    }

    private void onBodyClick(View v) {
        if(null != messageClickListener) {
            messageClickListener.onClick(v);
        }
    }
    /**
     * Scans the whole list for a type 11 (evaluation) row, so the cost grows with the list size;
     * an empty list gives false.
     */
    private boolean hasEvaluation() {
        List<HHMessageMultiEntity> data = getData();
        boolean result = false;
        for(HHMessageMultiEntity entity : data) {
            if(entity.getItemType() == 11) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Sets the notice text from the model's spannable, built with the adapter's context. The
     * add-video button is shown only when showAddVideo is true. Any exception while building the
     * text is logged and the row is left partly bound rather than crashing the list.
     */
    private void bindDoctorNotifyTime(BaseViewHolder holder, HHMessageViewModel viewModel) {
        try {
            holder.setText(R.id.h_notify_text, viewModel.createSpannableString(context));
            if(viewModel.showAddVideo) {
                holder.setVisible(R.id.hh_add_video, true);
            } else {
                holder.setGone(R.id.hh_add_video, true);
            }
        } catch (Exception e) {
            Logger.e("setDoctorNotifyTimeMessage error:" + e.getMessage());
        }
    }

    /**
     * A rating above zero counts as evaluated. For example, 3.5 shows the evaluated label in the
     * title colour, while 0 shows the unevaluated label in blue. The bar always shows the raw
     * value.
     */
    private void bindRating(BaseViewHolder holder, float rating) {
        boolean evaluated = rating > 0;
        MaterialRatingBar ratingBar = holder.getView(R.id.rating);
        ratingBar.setRating(rating);
        holder.setText(R.id.rating_status, evaluated ? R.string.hh_message_eva : R.string.hh_message_uneva);
        holder.setTextColor(R.id.rating_status, ContextCompat.getColor(context, evaluated ? R.color.hh_expert_title : R.color.hh_blue));
    }

    private void bindImage(BaseViewHolderEx holder, HHMessageViewModel viewModel) {
        ImageView imageView = holder.getView(R.id.h_chat_image);
        // The number badge appears only when the model reports a count, so single images show no
        // badge.
        if(viewModel.hasCount()) {
            holder.setGone(R.id.number, false);
            holder.setText(R.id.number, viewModel.getCount());
        } else {
            holder.setGone(R.id.number, true);
        }
        // DICOM messages show a fixed icon instead of loading an image URL and never show the
        // video marker.
        if(viewModel.messageType == HHMessageType.dicom) {
            imageView.setImageResource(R.drawable.hh_message_dicom_icon);
            holder.setGone(R.id.video_icon, true);
        } else {
            holder.setGone(R.id.video_icon, !viewModel.isVideo());
            Glide.with(imageView.getContext())
                    .load(viewModel.imageUrl())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hh_loading_icon))
                    .into(imageView);
        }
        // Only type 2 (image send) has sending-state views: the spinner shows while sending and
        // the error icon shows on a failed send.
        if(holder.itemViewType() == 2) {
            holder.setGone(R.id.loading, !viewModel.isSending());
            holder.setGone(R.id.error_icon, !viewModel.sendStatus.error());
            // Tapping the error icon resends through the model, and the resulting model change
            // refreshes the row through the callback set in convert.
            holder.getView(R.id.error_icon).setOnClickListener(v -> viewModel.resend());
        }
        // The feedback icon exists on both image layouts and shows only for models in the feedback
        // status.
        holder.setGone(R.id.feedback_icon, !(viewModel.status == HHMessageStatus.feedback));
    }

    /**
     * The content is treated as HTML and formatted before display, so markup in the content turns
     * into styled text, not raw tags.
     */
    private void bindLinkNotice(BaseViewHolder holder, HHMessageViewModel viewModel) {
        TextView textView = holder.getView(R.id.h_chat_link_notice);
        textView.setText(HHStringUtils.formatHtml(viewModel.content));
    }

    /**
     * Used for types 14 and 16. Their layouts may include a notify_icon, whose image
     * HHMessageUtils picks from the item type. Exceptions are logged instead of thrown.
     */
    private void bindNotifyTime(BaseViewHolderEx holder, HHMessageViewModel viewModel) {
        try {
            holder.setText(R.id.h_notify_text, HHStringUtils.formatHtml(viewModel.content));
            if(null != holder.getViewOrNull(R.id.notify_icon)) {
                holder.setImageResource(R.id.notify_icon, HHMessageUtils.notifyIcon(holder.itemViewType()));
            }
        } catch (Exception e) {
            Logger.e("setNotifyTimeMessage error:" + e.getMessage());
        }
    }

    /**
     * Prefers the prebuilt spannableContent when present and otherwise shows the plain content.
     * Links in the text are then passed to HHCommonUI.interceptHyperLink.
     */
    private void bindText(BaseViewHolderEx holder, HHMessageViewModel viewModel) {
        TextView textView = holder.getView(R.id.h_chat_text);
        if(null != viewModel.spannableContent)
            textView.setText(viewModel.spannableContent);
        else
            textView.setText(viewModel.content);
        // Only type 6 (text send) has a loading view. setVisible keeps its space when hidden, so
        // the bubble does not shift.
        if(holder.itemViewType() == 6) {
            holder.setVisible(R.id.loading, viewModel.isSending());
        }
        HHCommonUI.interceptHyperLink(context, holder.getView(R.id.h_chat_text));
    }

    /**
     * Type 15 rows use the same notice text as the doctor variant, but the add-video button is
     * always hidden.
     */
    private void bindVideoTime(BaseViewHolder holder, HHMessageViewModel viewModel) {
        try {
            holder.setText(R.id.h_notify_text, viewModel.createSpannableString(context));
            holder.setGone(R.id.hh_add_video, true);
        } catch (Exception e) {
            Logger.e("setVideoTimeMessage error:" + e.getMessage());
        }
    }

    /**
     * Loads the voice URL into the voice view. For type 4 (voice send) it also shows the sending
     * spinner and error icon and wires a resend on tap, the same as image send.
     */
    private void bindVoice(BaseViewHolderEx holder, HHMessageViewModel viewModel) {
        HHVoiceView view = holder.getView(R.id.h_chat_voice);
        view.loadVoiceUrl(viewModel.voiceUrl);

        if(holder.itemViewType() == 4) {
            holder.setGone(R.id.loading, !viewModel.isSending());
            holder.setGone(R.id.error_icon, !viewModel.sendStatus.error());
            holder.getView(R.id.error_icon).setOnClickListener(v -> viewModel.resend());
        }
    }

    /**
     * When an evaluation row exists, the new entity goes one slot before the end, so the last item
     * stays last. For example, with 5 items it is inserted at index 4. Otherwise it is appended.
     */
    public void addLocalEntity(HHMessageMultiEntity mutilEntity) {
        if(hasEvaluation()) {
            getData().add(getData().size() - 1, mutilEntity);
        } else {
            getData().add(mutilEntity);
        }
        // Sending starts before the redraw, so the first bind can already show the sending state.
        mutilEntity.getModel().send();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolderEx holder, HHMessageMultiEntity item) {
        // Any property change on the model triggers a full list refresh. This is how send progress
        // and errors reach the screen without the caller notifying the adapter. The one callback
        // is added once however often the row is bound again.
        if(null != item.getModel()) {
            item.getModel().changeObservable.addOnPropertyChangedCallback(changeCallback);
        }
        // Not every layout has a message_body, so the click is wired only where it exists.
        if(null != holder.getViewOrNull(R.id.message_body)) {
            holder.getView(R.id.message_body).setOnClickListener(v -> onBodyClick(v));
        }
        // Cases that break fall through to bindSenderInfo below. Cases that return skip it because
        // their layouts show no sender. For example, type 5 binds the image and then the sender.
        switch (holder.itemViewType()) {
            case 6:
            case 1:
                bindText(holder, item.getModel());
                break;
            case 2:
            case 5:
                 bindImage(holder, item.getModel());
                 break;
            case 4:
            case 3:
                 bindVoice(holder, item.getModel());
                 break;
            case 14:
            case 16:
                 bindNotifyTime(holder, item.getModel());
                 break;
            case 15:
                bindVideoTime(holder, item.getModel());
                break;
            case 13:
                bindDoctorNotifyTime(holder, item.getModel());
                break;
            case 12:
                bindLinkNotice(holder, item.getModel());
                return;
            case 11:
                 bindRating(holder, item.star);
                 return;
            case 7:
            case 10:
                 holder.setText(R.id.h_chat_notice, item.getModel().content);
                 return;
            // Pay rows bind nothing here. Their only interaction comes through the pay_layout
            // child click.
            case 17:
                 return;
            case 18:
            case 19:
                bindFileInfo(holder, item.getModel());
                break;
        }
        bindSenderInfo(holder, item.getModel());
    }
}

/*
 * Lists the order's facts at the top of the detail screen, one RecyclerView row per
 * HHConsHeaderMultiEntity, from the list given at construction. A row with an event type is drawn
 * in blue and posts an HHConsulationEvent with its event type and data when tapped. A row without
 * one is drawn in black and is not clickable.
 */
package pacs.app.hhmedic.com.conslulation.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.detail.model.HHConsHeaderMultiEntity;
import pacs.app.hhmedic.com.conslulation.event.HHConsulationEvent;

/**
 * The facts of the order at the top of the detail screen; link rows post their event.
 */
public class HHConsDetailHeaderAdapter extends RecyclerView.Adapter<HHConsDetailHeaderAdapter.Holder> {
    private final ArrayList<HHConsHeaderMultiEntity> items;

    public HHConsDetailHeaderAdapter(ArrayList<HHConsHeaderMultiEntity> items) {
        // A null list shows no rows; otherwise the caller's list is kept and read directly.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_consulation_detail_header_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HHConsHeaderMultiEntity item = items.get(position);
        holder.name.setText(item.name);
        holder.value.setText(item.value);
        boolean link = item.eventType != null;
        // The color and the listener are set on every bind. A recycled holder that showed a link
        // would otherwise keep its blue color and click action.
        holder.value.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), link ? R.color.hh_blue : R.color.hh_black));
        // The row's data goes with the event, so the receiver can tell which linked item was
        // tapped.
        holder.itemView.setOnClickListener(link ? v -> EventBus.getDefault().post(new HHConsulationEvent(item.eventType, item.data)) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The views are looked up once per holder, not on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            value = view.findViewById(R.id.value);
        }
    }
}

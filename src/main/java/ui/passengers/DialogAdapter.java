/*
 * RecyclerView adapter for the TimedText choices of a dialog, with one platform simple_list_item_1
 * row per item showing its text. The dialog hooks itself in through setDismissCallback. A tap on a
 * row first reports the item to the listener and then runs that callback, so the listener sees the
 * choice before the dialog closes. If no callback was set, the tap still reports the item and the
 * dialog stays open.
 */
package ui.passengers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.selfservice.TimedText;

/**
 * List of choices shown inside a message dialog, one text row per item. Tapping a row hands the
 * item to the listener and then closes the dialog through the dismiss callback the dialog sets.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ItemHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(TimedText item);
    }

    private final Context context;
    private final List<TimedText> items;
    private final OnItemSelectedListener listener;
    /**
     * Set after construction, so it may still be null when a row is tapped, which the click
     * handler checks.
     */
    private Runnable dismissCallback;

    public DialogAdapter(Context context, List<TimedText> items, OnItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        TimedText item = items.get(position);
        holder.label.setText(item.text);
        // The lambda captures the item bound here, so a recycled holder reports the item of its
        // latest bind.
        holder.itemView.setOnClickListener(view -> {
            listener.onItemSelected(item);
            if (dismissCallback != null) {
                dismissCallback.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            // text1 is the id of the single TextView inside simple_list_item_1.
            label = itemView.findViewById(android.R.id.text1);
        }
    }
}

/*
 * Shows color swatches from a string-array resource, painting the top and bottom views of each row
 * with the parsed color, and reports row clicks through an optional callback. Each holder keeps a
 * reference to the adapter, so a click uses whatever callback setCallbacks last installed.
 */
package com.norladex.chasephoto.UI.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ArrayRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norladex.chasephoto.Library.TextViewVertical;
import com.norladex.chasephoto.R;

public class ColorButtonItemAdapter extends RecyclerView.Adapter<ColorButtonItemAdapter.ButtonVH> {

    /**
     * Holds the top, bottom and middle views of one row and listens for clicks on the whole row
     * view.
     */
    static class ButtonVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ColorButtonItemAdapter adapter;
        TextViewVertical textView;
        View topView;
        View botView;
        ButtonVH(View itemView, ColorButtonItemAdapter adapter) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            botView = itemView.findViewById(R.id.bottom);
            textView = itemView.findViewById(R.id.mid);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no callback installed, a click is ignored.
            if (adapter.itemCallback == null)
                return;
            // The listener sits on the row's root view, so the position is reported unless that
            // view is itself a Button; getAdapterPosition can be NO_POSITION (-1) while a layout
            // pass is pending.
            if (!(v instanceof Button)) {
                adapter.itemCallback.onItemClicked(this.getAdapterPosition());
                return;
            }
        }
    }

    /**
     * Each entry must be a color string accepted by Color.parseColor, such as "#FF0000" or "red";
     * anything else throws IllegalArgumentException during binding.
     */
    private final String[] items;
    private ItemCallback itemCallback;

    public ColorButtonItemAdapter(Context c, @ArrayRes int itemsRes) {
        this(c.getResources().getStringArray(itemsRes));
    }
    private ColorButtonItemAdapter(String[] items) {
        this.items = items;
    }

    public interface ItemCallback {
        void onItemClicked(int position);
    }
    public void setCallbacks(ItemCallback callbacks) {
        this.itemCallback = callbacks;
    }


    @Override
    public ButtonVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_color_item, parent, false);
        return new ButtonVH(view, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ButtonVH holder, final int position) {
        holder.topView.setBackgroundColor(Color.parseColor(items[position]));
        holder.botView.setBackgroundColor(Color.parseColor(items[position]));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}

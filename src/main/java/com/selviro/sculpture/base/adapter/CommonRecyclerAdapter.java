/*
 * Shows a list in a RecyclerView whose rows all use one layout. onCreateViewHolder inflates a row
 * and gives it a single click listener; onBindViewHolder hands the item and its position to the
 * subclass's convert. onAttachedToRecyclerView keeps the RecyclerView so that clicks can report
 * it. A null list shows no rows, and setList swaps the list and rebinds every row.
 */
package com.selviro.sculpture.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over one row layout. The list is kept by reference; subclasses fill each row
 * in convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected Activity context;
    /**
     * Held by reference, so when the caller changes it, this adapter needs a notify call.
     */
    protected List<T> list;
    private final int layoutId;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter(Activity context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    public abstract void convert(RecyclerHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    /**
     * notifyDataSetChanged rebinds every row; a null list gives 0 rows.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        RecyclerHolder holder = new RecyclerHolder(itemView);
        // The listener is set once per holder, not on every bind. The position is read when the
        // click happens, so a recycled row reports its current item.
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The listener is checked at click time, so it can be set after the rows exist.
            // NO_POSITION means the row is being removed or is waiting for a new layout, and that
            // click is dropped.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(recyclerView, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        // list is never null here, because a null list makes getItemCount return 0 and no row is
        // bound.
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}

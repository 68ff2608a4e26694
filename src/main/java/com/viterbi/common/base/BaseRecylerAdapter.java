/*
 * Keeps its own copy of the items in mDatas, which addAllAndClear replaces wholesale before a full
 * rebind. Each bind sets the item view's click listener afresh with that item's position and data,
 * and the subclass's convert fills the view; the listeners are read at tap time, so they may be
 * set before or after data arrives.
 */
package com.viterbi.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T, each item inflated from layoutId. A tap on an item goes to the item
 * listener; subclasses hand taps on an item's buttons to the button listener.
 */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /**
     * Owned by the adapter: the constructor copies the elements of the passed list, and a null
     * list starts it empty.
     */
    protected final List<T> mDatas = new ArrayList<>();
    private final int layoutId;
    protected OnItemClickLitener<T> mOnItemClickLitener;
    protected ButtonClickListener<T> buttonClickListener;

    public BaseRecylerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void addAllAndClear(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener<T> listener) {
        mOnItemClickLitener = listener;
    }

    public void setOnButtonClickListener(ButtonClickListener<T> listener) {
        buttonClickListener = listener;
    }

    /** Fills the item's views with data. */
    protected abstract void convert(View itemView, int position, T data);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder is enough, since subclasses reach their views through convert's
        // itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T data = mDatas.get(position);
        // Rebinding a recycled view replaces its listener, so a tap reports the position and data
        // of the latest bind.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(v, position, data);
            }
        });
        convert(holder.itemView, position, data);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickLitener<T> {
        void onItemClick(View view, int position, T data);
    }

    public interface ButtonClickListener<T> {
        void onButtonClick(View v, int position, T data);
    }
}

// Replacement for BaseRecyclerViewAdapterHelper 1.9 (com.chad.library): a RecyclerView adapter over
// a live list, one layout per row, with page-wise load-more.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreOpen;
    private int pageSize;
    /** Set when the listener fired; cleared when data arrives or load-more is reopened. */
    private boolean loadingMore;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** The layout of rows of this view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    /** Binds the row; binding the last row of a list of at least a page asks for the next page once. */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.getChildClickViewIds().clear();
        convert(holder, mData.get(position));
        if (loadMoreOpen && !loadingMore && loadMoreListener != null
                && position == mData.size() - 1 && mData.size() >= pageSize) {
            loadingMore = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        loadingMore = false;
        notifyItemRangeInserted(start, data.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Turns load-more on; it asks only when the list holds at least pageSize items. */
    public void openLoadMore(int pageSize) {
        this.pageSize = pageSize;
        loadMoreOpen = true;
        loadingMore = false;
    }

    /** Turns load-more off (no more pages) until openLoadMore. */
    public void loadComplete() {
        loadMoreOpen = false;
        loadingMore = false;
    }
}

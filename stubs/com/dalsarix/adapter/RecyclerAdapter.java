// Stands in for the RecyclerAdapter of the com.dalsarix.adapter library: a RecyclerView adapter
// over a list; each row is inflated from the given layout and filled by convert().
package com.dalsarix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapterHelper> {

    private final Context mAdapterContext;
    private final List<T> mAdapterData;
    private final int[] mLayoutResIds;

    /** Rows come from the first layout id. */
    public RecyclerAdapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    /** The given list is used as the adapter's own list (changes to it show after a notify). */
    public RecyclerAdapter(Context context, List<T> data, int... layoutResIds) {
        this.mAdapterContext = context;
        this.mAdapterData = data != null ? data : new ArrayList<T>();
        this.mLayoutResIds = layoutResIds;
    }

    /** Fills one row. */
    protected abstract void convert(RecyclerAdapterHelper helper, T item);

    @Override
    public RecyclerAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = mAdapterContext != null ? mAdapterContext : parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(mLayoutResIds[0], parent, false);
        return new RecyclerAdapterHelper(view);
    }

    /**
     * A subclass may report more rows than the list holds (an endless strip): row n then shows
     * item n modulo the list size.
     */
    @Override
    public void onBindViewHolder(RecyclerAdapterHelper helper, int position) {
        if (mAdapterData.isEmpty()) {
            return;
        }
        convert(helper, mAdapterData.get(position % mAdapterData.size()));
    }

    @Override
    public int getItemCount() {
        return mAdapterData.size();
    }

    public int getSize() {
        return mAdapterData.size();
    }

    public T get(int position) {
        return mAdapterData.get(position);
    }

    /** The adapter's live list. */
    public List<T> getAll() {
        return mAdapterData;
    }

    public void add(T item) {
        mAdapterData.add(item);
        notifyItemInserted(mAdapterData.size() - 1);
    }

    public void addAt(int position, T item) {
        mAdapterData.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mAdapterData.size();
        mAdapterData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void remove(T item) {
        int position = mAdapterData.indexOf(item);
        if (position >= 0) {
            removeAt(position);
        }
    }

    public void removeAt(int position) {
        mAdapterData.remove(position);
        notifyItemRemoved(position);
    }

    public void replaceAll(List<T> items) {
        List<T> copy = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        mAdapterData.clear();
        mAdapterData.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        mAdapterData.clear();
        notifyDataSetChanged();
    }
}

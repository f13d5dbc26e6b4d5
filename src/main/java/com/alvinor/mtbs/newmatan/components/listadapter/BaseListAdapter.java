/*
 * Generic base for list adapters. It keeps a caller-supplied list by reference and changes it only
 * through helper methods, each of which notifies the attached view afterwards. Building each row
 * is left to subclasses through bindView. getView calls bindView and then attaches the child-view
 * click listeners registered in canClickItem to the returned row. Because that wiring happens only
 * inside getView, a listener registered later reaches only rows built after it.
 */
package com.alvinor.mtbs.newmatan.components.listadapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter<E> extends BaseAdapter {
    public Context mContext;
    public List<E> list;
    public LayoutInflater mInflater;
    public ProgressDialog dialog;

    public List<E> getList() {
        return list;
    }

    /**
     * Replaces the list reference rather than copying it, so a null argument throws at size(). An
     * empty list sends an invalidated notice instead of a changed one.
     */
    public void setList(List<E> t) {
        list = t;
        if (list.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    public void upDateDataAtPostion(int postion, E t) {
        list.set(postion, t);
        if (list.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    /**
     * 替换数据
     */
    public void changeList(List<E> t, int positon) {
        // Keeps the first positon items and then appends t. A value of 0 clears everything, and a
        // value inside the list truncates through a subList view of the old list. A negative or
        // too-large value keeps the whole list. For example, with 5 items and positon 2, items 0
        // and 1 remain before t is added.
        if (positon == 0) {
            list.clear();
        } else if (positon > 0 && positon < list.size()) {
            list = list.subList(0, positon);
        }
        addAll(t);

    }

    public void add(E t) {
        list.add(t);
        if (list.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    /**
     * @param t
     * @param position
     */
    public void add(E t, int position) {
        list.add(position, t);
        if (list.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    public void addAll(List<E> list) {
        if (list != null) {
            this.list.addAll(list);
            // The notice depends on the size of the added list, not the adapter's list, so adding
            // an empty list invalidates even when items remain; a null argument does nothing.
            if (list.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public void addAll(List<E> q, int position) {
        if (q != null) {
            list.addAll(position, q);
            if (q.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public void remove(int position) {
        list.remove(position);
        if (list.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    public void removeAll() {
        list.clear();
        // After clear() the size is always zero, so this always sends an invalidated notice.
        if (list.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    public void remove(E t) {
        // Removes the first element equal to t; if none matches, the list is unchanged but a
        // notice is still sent.
        list.remove(t);
        if (list.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    protected View createViewByType(int viewRes) {
        // Inflates with no parent, so layout parameters that depend on a parent are not applied to
        // the root view.
        return mInflater.inflate(viewRes, null);
    }

    /**
     * @param context 上下文
     */
    public BaseListAdapter(Context context, List<E> t) {
        super();
        mContext = context;
        list = t;
        // The list is held by reference, so outside changes to it appear only after the next
        // notice.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public E getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an item's id changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        // Listeners are attached on every getView call, recycled rows included, so each handler
        // captures the current position and item.
        addInternalClickListener(view, position, list.get(position));
        return view;
    }


    /**
     * 绑定索引值
     *
     * @param itemV
     * @param position    索引
     * @param valuesMap
     */
    private void addInternalClickListener(View itemV, Integer position, Object valuesMap) {
        // For each registered child id found in the row, sets a click listener that reports the
        // row, the clicked child, the position and the item. Ids missing from the row and null
        // listeners are skipped.
        if (canClickItem != null) {
            for (final Integer key : canClickItem.keySet()) {
                View inView = itemV.findViewById(key);
                final onInternalClickListener inviewListener = canClickItem.get(key);
                if (inView != null && inviewListener != null) {
                    inView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inviewListener.OnClickListener(itemV, v, position, valuesMap);
                        }
                    });
                }
            }
        }
    }

    /**
     * 可点击子View的id与对应监听
     */
    public Map<Integer, onInternalClickListener> canClickItem;

    @SuppressLint("UseSparseArrays")
    public void setOnInViewClickListener(Integer key, onInternalClickListener onClickListener) {
        if (canClickItem == null)
            canClickItem = new HashMap<Integer, BaseListAdapter.onInternalClickListener>();
        // Creates the map on first use; registering the same id again replaces its earlier
        // listener.
        canClickItem.put(key, onClickListener);
    }

    /**
     * 参照listview item点击事件 添加list内adapter item获得焦点的View事件处理
     */
    public interface onInternalClickListener {
        /**
         * parentV is the whole row, V is the clicked child, and values is the list item at
         * position.
         */
        void OnClickListener(View parentV, View V, Integer position, Object values);
    }


    /**
     * Builds or reuses the row for paramInt; when listeners are registered, the result must not be
     * null, because child views are looked up in it.
     */
    public abstract View bindView(int paramInt, View paramView, ViewGroup paramViewGroup);


}

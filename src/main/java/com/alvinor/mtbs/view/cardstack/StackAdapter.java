package com.alvinor.mtbs.view.cardstack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * CardStackView 的适配器: 持有数据, 为每张卡片建立并绑定视图
 */
public abstract class StackAdapter<T> {

	private final LayoutInflater inflater;
	private final List<T> data = new ArrayList<T>();
	private CardStackView view;

	public StackAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public LayoutInflater getLayoutInflater() {
		return inflater;
	}

	/** 换成新数据并重建卡片 */
	public void updateData(List<T> list) {
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		if (view != null) {
			view.onDataChanged();
		}
	}

	public int getItemCount() {
		return data.size();
	}

	public T getItem(int position) {
		return data.get(position);
	}

	public int getItemViewType(int position) {
		return 0;
	}

	protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

	public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

	void attach(CardStackView view) {
		this.view = view;
	}

	void bind(int position, CardStackView.ViewHolder holder) {
		bindView(data.get(position), position, holder);
	}
}

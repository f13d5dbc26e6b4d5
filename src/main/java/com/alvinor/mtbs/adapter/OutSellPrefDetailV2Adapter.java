/*
 * Feeds a two-level expandable list in which each group is a string key in mParent and its rows
 * are the List4Phone entries stored under that key in mChild. Every child lookup goes through the
 * group's key, so each key in mParent needs a non-null list in mChild, or getChildrenCount and
 * getChildView throw. The bulk methods swap or merge these collections and then notify the list,
 * sending an invalidation when the group list is empty. Views are inflated through the context's
 * system service.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Single_employeesActivity;
import com.alvinor.mtbs.bean.List4Phone;

import java.util.List;
import java.util.Map;

public class OutSellPrefDetailV2Adapter extends BaseExpandableListAdapter {
	List<String> mParent = null;
	Map<String, List<List4Phone>> mChild = null;
	private Single_employeesActivity temp;

	public OutSellPrefDetailV2Adapter(Context context, List<String> parent,
			Map<String, List<List4Phone>> map) {
		this.mParent = parent;
		this.mChild = map;
		// The cast throws ClassCastException if the context passed in is not a
		// Single_employeesActivity.
		temp = (Single_employeesActivity) context;
	}
	
	public List<String> getParentList(){
		return mParent;
	}
	
	public Map<String, List<List4Phone>> getChildList(){
		return mChild;
	}
	
	/**
	 * Keeps both collections by reference, so later edits by the caller show through; an empty
	 * group list triggers notifyDataSetInvalidated instead of notifyDataSetChanged.
	 */
	public void setList(List<String> parent,Map<String, List<List4Phone>> child){
		this.mParent = parent;
		this.mChild = child;
		if (mParent.size()>0) {
			notifyDataSetChanged();
		}else {
			notifyDataSetInvalidated();
		}
	}
	/**
	 * Merges child entries into the existing map, overwriting the list of any key already present;
	 * parent only gates the call and picks the notification, and mParent itself is not replaced.
	 */
	public void addAll(List<String> parent,Map<String, List<List4Phone>> child){
		if (null != parent) {
			this.mChild.putAll(child);
			if (parent.size()>0) {
				notifyDataSetChanged();
			}else {
				notifyDataSetInvalidated();
			}
		}
	}
	/**
	 * Works like addAll but empties the child map first, so only keys from child remain.
	 */
	public void addNewAll(List<String> parent,Map<String, List<List4Phone>> child){
		if (null != parent) {
			this.mChild.clear();
			this.mChild.putAll(child);
			if (parent.size()>0) {
				notifyDataSetChanged();
			}else {
				notifyDataSetInvalidated();
			}
		}
	}
	/**
	 * Clears the shared collections in place, so a caller holding the same list and map sees them
	 * emptied; after clearing, the size check always takes the invalidate branch.
	 */
	public void removeAll(){
		mParent.clear();
		mChild.clear();
		if (mParent.size()>0) {
			notifyDataSetChanged();
		}else {
			notifyDataSetInvalidated();
		}
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String key = mParent.get(groupPosition);
		return mChild.get(key).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String key = mParent.get(groupPosition);
		List4Phone info = mChild.get(key).get(childPosition);
		if (null == convertView) {
			LayoutInflater infalInflater = (LayoutInflater) temp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.outsellpref_child_item,null);
		}
		ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
		// The list may pass a recycled convertView, so both branches set visibility explicitly;
		// the first group hides the icon but keeps its space, while later groups show it.
		if (groupPosition == 0) {
			imageView1.setVisibility(View.INVISIBLE);
		}else {
			imageView1.setVisibility(View.VISIBLE);
		}
		RelativeLayout child_rl = (RelativeLayout) convertView.findViewById(R.id.child_rl);
		TextView second_textview = (TextView) convertView.findViewById(R.id.second_textview);
		TextView child_price = (TextView) convertView.findViewById(R.id.child_price);
		second_textview.setText(info.getTitle());
		child_price.setText(info.getValue());
		return child_rl;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = mParent.get(groupPosition);
		return mChild.get(key).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParent.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mParent.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (null == convertView) {
			LayoutInflater infalInflater = (LayoutInflater) temp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.outsellpref_group_item,null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
		tv.setText(mParent.get(groupPosition));
		return tv;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

/*
 * Single-column choice list that inflates a list layout into itself and fills it from a tab item's
 * type names. On a row tap it builds a code/name pair from the same index, stores it as the
 * current selection and passes it to an optional listener. The position argument only picks the
 * background, and show and hide do nothing.
 */
package com.alvinor.mtbs.controller.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.CommonExpandTab;
import com.alvinor.mtbs.bean.MsgXianshi;
import com.alvinor.mtbs.controller.expandtabview.adapter.TextAdapter;

public class ViewSingleList extends RelativeLayout implements
		ViewBaseAction {
	private TextAdapter adapter;
	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	private View mView;

	private MsgXianshi selectedItem;

	public ViewSingleList(Context context, CommonExpandTab tabItem, int position) {
		super(context);
		init(context, tabItem, position);
	}

	public ViewSingleList(Context context, AttributeSet attrs, int defStyle,
			CommonExpandTab tabItem, int position) {
		super(context, attrs, defStyle);
		init(context, tabItem, position);
	}

	public ViewSingleList(Context context, AttributeSet attrs,
			CommonExpandTab tabItem, int position) {
		super(context, attrs);
		init(context, tabItem, position);
	}

	private void init(final Context context, final CommonExpandTab tabItem, int position) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = mInflater.inflate(R.layout.view_distance, this, true);
		// Positions 1 to 3 choose the left, middle or right background piece and 4 plain white;
		// any other value keeps the default background.
		if(position == 1){
			this.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));
		}else if(position == 2){
			this.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_mid));
		}else if(position == 3){
			this.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_right));
		}else if(position == 4){
			this.setBackgroundColor(getResources().getColor(R.color.white));
		}


		mListView = (ListView) mView.findViewById(R.id.listView);
		// Rows come from the type names only, and codes are looked up later by the same index, so
		// the two lists must line up.
		adapter = new TextAdapter(context, tabItem.getTypeName(), R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A tap on row 2 pairs code index 2 with name index 2; if the code list is
				// shorter, List.get throws here.
				MsgXianshi item = new MsgXianshi(tabItem.getTypeCode().get(position), tabItem.getTypeName().get(position));
				setSelectedItem(item);
				// The selection is stored even when no listener is set.
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(item);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(MsgXianshi item);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public MsgXianshi getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(MsgXianshi selectedItem) {
		this.selectedItem = selectedItem;
	}
}

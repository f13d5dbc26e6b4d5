/*
 * Shows each card record as a folding cell that stays folded or unfolded per list position across
 * view recycling. getView inflates or reuses a cell and restores its fold state from the shared
 * set of unfolded positions. It then fills in the card number, creation time and the two amounts,
 * picks icons and backgrounds by business type, and wires four detail links that open either a
 * VIEW intent or the in-app web page. Callers report fold changes through the register methods so
 * that the next getView reproduces them.
 */
package com.alvinor.mtbs.controller.foldingcell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ramotion.foldingcell.FoldingCell;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.bean.OutCardInfo;

import java.util.HashSet;
import java.util.List;

public class FoldingCellListAdapter extends ArrayAdapter<OutCardInfo> {

	/**
	 * Positions, not views, carry the unfolded state, because one cell view is reused for many
	 * rows; only the register methods change this set.
	 */
	private HashSet<Integer> unfoldedIndexes = new HashSet<>();

	public FoldingCellListAdapter(Context context, List<OutCardInfo> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OutCardInfo item = getItem(position);

		// Recycled views are assumed to be folding cells from this adapter; a view of another type
		// would fail this cast, which sits outside the try block.
		FoldingCell cell = (FoldingCell) convertView;
		try {
			ViewHolder viewHolder;
			// A fresh cell keeps the layout's own fold state and is not checked against the
			// unfolded set.
			if (cell == null) {
				viewHolder = new ViewHolder();
				cell = (FoldingCell) LayoutInflater.from(getContext()).inflate(R.layout.cell, parent, false);

				// binding view parts to view holder
				viewHolder.titleCardSn = (TextView) cell.findViewById(R.id.title_card_number);
				viewHolder.CreatTime = (TextView) cell.findViewById(R.id.kaikashijian_value);
				viewHolder.StoredValue = (TextView) cell.findViewById(R.id.chuzhizhanghao_value);
				viewHolder.VoucherValue = (TextView) cell.findViewById(R.id.jine_value);
				viewHolder.czmxurl = (TextView) cell.findViewById(R.id.chongzhidetail);
				viewHolder.xfmxurl = (TextView) cell.findViewById(R.id.xiaofeidetail);
				viewHolder.cskurl = (TextView) cell.findViewById(R.id.cishuka);
				viewHolder.rl_content = (RelativeLayout) cell.findViewById(R.id.rl_content);
				viewHolder.rl_cellcontent = (RelativeLayout) cell.findViewById(R.id.rl_cellcontent);
				viewHolder.contentCardSn = (TextView) cell.findViewById(R.id.content_card_number);
				viewHolder.zengyu = (TextView) cell.findViewById(R.id.zengyu);
				viewHolder.card_type = (ImageView) cell.findViewById(R.id.card_type);
				viewHolder.title_card_type = (ImageView) cell.findViewById(R.id.title_card_type);

				cell.setTag(viewHolder);
			} else {

				// for existing cell set valid state (without animation)
				if (unfoldedIndexes.contains(position)) {
					cell.unfold(true);
				} else {
					cell.fold(true);
				}

				viewHolder = (ViewHolder) cell.getTag();
			}

			// bind data from selected element to view through view holder
			viewHolder.titleCardSn.setText(item.getCardSn());
			viewHolder.CreatTime.setText(item.getCreatTime());
			viewHolder.StoredValue.setText(String.valueOf(item.getStoredValue()));
			viewHolder.VoucherValue.setText(String.valueOf(item.getVoucherValue()));
			// The card number is set on both the folded title face and the unfolded content face.
			viewHolder.contentCardSn.setText(item.getCardSn());
			// Types 1 and 2 get their own icon and background and any other value gets the general
			// style. A null type throws, the catch below logs it, and the icons and backgrounds
			// stay as the layout or the last binding left them.
			if (item.getBizType().intValue() == 1) {

				viewHolder.card_type.setImageResource(R.drawable.pic_vip_meifa);
				viewHolder.title_card_type.setImageResource(R.drawable.pic_vip_meifa);
				viewHolder.rl_content.setBackgroundResource(R.drawable.cardbgpurple9);
				viewHolder.rl_cellcontent.setBackgroundResource(R.drawable.cardbgpurple9);
			} else if (item.getBizType().intValue() == 2) {
				viewHolder.card_type.setImageResource(R.drawable.pic_vip_meirong);
				viewHolder.title_card_type.setImageResource(R.drawable.pic_vip_meirong);
				viewHolder.rl_content.setBackgroundResource(R.drawable.cardbgburgundy9);
				viewHolder.rl_cellcontent.setBackgroundResource(R.drawable.cardbgburgundy9);
			} else {
				viewHolder.card_type.setImageResource(R.drawable.pic_vip_zonghe);
				viewHolder.title_card_type.setImageResource(R.drawable.pic_vip_zonghe);
				viewHolder.rl_content.setBackgroundResource(R.drawable.cardbgblue9);
				viewHolder.rl_cellcontent.setBackgroundResource(R.drawable.cardbgblue9);
			}

			//充值明细 url
			viewHolder.czmxurl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A null or empty URL is skipped.
					if(item.getClickUrl_CZMX() != null && !item.getClickUrl_CZMX().equals("")){
						Uri uri = Uri.parse(item.getClickUrl_CZMX());
						Intent intent = new Intent();
						// Only "matansalon" and "http" URLs are routed. Any other scheme, such as
						// https, is ignored.
						if("matansalon".equals(uri.getScheme())){
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
						}else if("http".equals(uri.getScheme())){
							intent.setClass(getContext(), HtmlActivity.class);
							intent.putExtra("url",item.getClickUrl_CZMX());
						}else{
							return;
						}
						getContext().startActivity(intent);
					}
				}
			});

			//消费明细 url
			viewHolder.xfmxurl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(item.getClickUrl_XFMX() != null && !item.getClickUrl_XFMX().equals("")){
						Uri uri = Uri.parse(item.getClickUrl_XFMX());
						Intent intent = new Intent();
						if("matansalon".equals(uri.getScheme())){
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
						}else if("http".equals(uri.getScheme())){
							intent.setClass(getContext(), HtmlActivity.class);
							intent.putExtra("url",item.getClickUrl_XFMX());
						}else{
							return;
						}
						getContext().startActivity(intent);
					}

				}
			});

			//次数卡 url
			viewHolder.cskurl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same routing again, using the third URL.
					if(item.getClickUrl_CSK() != null && !item.getClickUrl_CSK().equals("")){
						Uri uri = Uri.parse(item.getClickUrl_CSK());
						Intent intent = new Intent();
						if("matansalon".equals(uri.getScheme())){
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
						}else if("http".equals(uri.getScheme())){
							intent.setClass(getContext(), HtmlActivity.class);
							intent.putExtra("url",item.getClickUrl_CSK());
						}else{
							return;
						}
						getContext().startActivity(intent);
					}
				}
			});

			//赠送 url
			viewHolder.zengyu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// As with the other three links, a null or empty URL is skipped.
					if(item.getClickUrl_ZS() != null && !"".equals(item.getClickUrl_ZS())){
						Uri uri = Uri.parse(item.getClickUrl_ZS());
						Intent intent = new Intent();
						if("matansalon".equals(uri.getScheme())){
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
						}else if("http".equals(uri.getScheme())){
							intent.setClass(getContext(), HtmlActivity.class);
							intent.putExtra("url",item.getClickUrl_ZS());
						}else{
							return;
						}
						getContext().startActivity(intent);
					}
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return cell;

	}

	// simple methods for register cell state changes
	public void registerToggle(int position) {
		if (unfoldedIndexes.contains(position))
			registerFold(position);
		else
			registerUnfold(position);
	}

	public void registerFold(int position) {
		// The int is boxed to an Integer, so this removes the value, and removing a position that
		// is not in the set does nothing.
		unfoldedIndexes.remove(position);
	}

	public void registerUnfold(int position) {
		// Adding a position that is already present leaves the set unchanged.
		unfoldedIndexes.add(position);
	}

	// View lookup cache
	private static class ViewHolder {
		TextView cardSn;
		TextView BizTypeStr;
		TextView CreatTime;
		TextView StoredValue;
		TextView VoucherValue;
		TextView czmxurl;
		TextView xfmxurl;
		TextView cskurl;
		RelativeLayout rl_content;
		RelativeLayout rl_cellcontent;

		TextView titleCardSn;
		TextView titleBizTypeStr;
		TextView contentCardSn;
		TextView zengyu;
		ImageView card_type;
		ImageView title_card_type;
	}
}

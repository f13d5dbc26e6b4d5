/*
 * Builds a list-style AlertDialog with an optional title, whose rows are white TextViews made from
 * each data item's toString, separated by one-pixel white lines. Each constructor prepares the
 * dialog window once through init, then either sets or removes the title. setData then fills the
 * rows, and show, hide and dismiss control visibility. A tap on a row calls the listener with the
 * row view and its index, and getItemAt returns the item stored at that index.
 */
package com.alvinor.mtbs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

public class SelectDialog {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private TextView titleView;
    private View titleLine;
    private AlertDialog ad;
    private Context context;
    private LinearLayout parent;
    private OnItemClickListener listener;
    private List data;

    public SelectDialog(Context context, final String title, OnItemClickListener l){
        this.context = context;
        this.listener = l;
        init();
        setTitle(title);
    }
    public SelectDialog(Context context, OnItemClickListener l){
        this.context = context;
        this.listener = l;
        init();
        removeTitle();
    }

    public void init(){
        // show() runs the dialog's creation, which installs AlertDialog's own layout. Setting the
        // custom content view afterwards keeps it from being replaced, and dismiss closes the
        // window again until show() is called.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.select_dialog);
        titleView = (TextView) window.findViewById(R.id.title);
        titleLine = window.findViewById(R.id.titleLine);
        parent = (LinearLayout) window.findViewById(R.id.parent);
        ad.dismiss();
    }

    /**
     * 创建item
     */
    private TextView getItemView(String value){
        TextView view = new TextView(context);
        // Each row is 45dp tall with 12dp of left padding, both converted to pixels for the
        // current screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,45));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(0xffffffff);
        view.setTextSize(18);
        view.setBackgroundResource(R.drawable.dialog_item_bg);
        view.setPadding(DensityUtil.dip2px(context, 12), 0, 0, 0);
        view.setText(value);
        return view;
    }

    /**
     * 创建line
     */
    private LinearLayout createLine(){
        LinearLayout line = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(params);
        line.setBackgroundColor(0xffffffff);
        return line;
    }

    public SelectDialog setData(Object[] data){
        // Arrays.asList keeps the caller's array as the backing store, so getItemAt reads from
        // that array.
        this.data = Arrays.asList(data);
        return setData(this.data);
    }

    public synchronized SelectDialog setData(List data){
        this.data = data;
        // Old rows are removed first, so each call replaces the list. A line goes before every row
        // except the first, so three items produce five child views.
        parent.removeAllViews();
        if(CollectionUtils.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                final int position = i;
                TextView view = getItemView(data.get(i).toString());
                if (i != 0) {
                    parent.addView(createLine());
                }
                parent.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the listener runs; the dialog stays open unless the listener closes
                        // it.
                        listener.onItemClick(v, position);
                    }
                });
            }
        }

        return this;
    }

    public synchronized SelectDialog setTitle(final String title){
        titleView.setText(title);
        titleLine.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public synchronized SelectDialog removeTitle(){
        titleView.setText(null);
        titleLine.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        return this;
    }

    public void show(){
        ad.show();
    }

    public void dismiss(){
        ad.dismiss();
    }

    public void hide(){
        ad.hide();
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException in the caller. data is set
     * only by setData, so calling this earlier throws NullPointerException.
     */
    public <T>T getItemAt(final int position){
        return (T) data.get(position);
    }

}

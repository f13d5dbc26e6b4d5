package com.alvinor.mtbs.newmatan.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.constant.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: the pictures whose addresses come in {@link Constants#JUMP_STRING}, one a page,
 * opened at the index in {@link Constants#JUMP_STRING1}; tapping a picture closes the viewer.
 */
public class PhotoActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_act);
        List<String> urls = getIntent().getStringArrayListExtra(Constants.JUMP_STRING);
        final List<String> pictures = urls == null ? new ArrayList<String>() : urls;
        final TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photo);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(pictures.get(position), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + pictures.size());
            }
        });
        int index = getIntent().getIntExtra(Constants.JUMP_STRING1, 0);
        if (index < 0 || index >= pictures.size()) {
            index = 0;
        }
        pager.setCurrentItem(index);
        tvIndex.setText(pictures.isEmpty() ? "" : (index + 1) + "/" + pictures.size());
    }
}

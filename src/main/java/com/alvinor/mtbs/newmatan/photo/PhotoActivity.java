package com.alvinor.mtbs.newmatan.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.constant.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: the pictures (addresses in the extra Constants.JUMP_STRING) full screen, starting at the
 * one at Constants.JUMP_STRING1; swipe for the others, a tap closes.
 */
public class PhotoActivity extends BaseAppCompatActivity {

    @Bind(R.id.vp_photo)
    ViewPager vpPhoto;
    @Bind(R.id.tv_index)
    TextView tvIndex;

    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_photo);
        ButterKnife.bind(this);
        urls = getIntent().getStringArrayListExtra(Constants.JUMP_STRING);
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().displayImage(urls.get(position), image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(Constants.JUMP_STRING1, 0);
        vpPhoto.setCurrentItem(position);
        showIndex(vpPhoto.getCurrentItem());
    }

    private void showIndex(int position) {
        tvIndex.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }
}

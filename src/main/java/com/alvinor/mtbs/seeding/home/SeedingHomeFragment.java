package com.alvinor.mtbs.seeding.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.seeding.MainActivity;
import com.alvinor.mtbs.seeding.bean.LiveData;
import com.alvinor.mtbs.seeding.playseeding.SeedingPlayFragment;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the live rooms, those on air first. A tap on a room opens it on the live page (the
 * middle tab).
 */
public class SeedingHomeFragment extends BaseFragment implements SeedingHomeContract.View {

    /**
     * The list asked for: rooms of every type.
     */
    private static final int TYPE_ALL = 0;

    private SeedingHomeContract.Presenter mPresenter;
    private final List<LiveData> mRooms = new ArrayList<>();
    private RoomAdapter mAdapter;
    private TextView mEmpty;

    public static SeedingHomeFragment newInstance() {
        return new SeedingHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.seeding_home_frg, container, false);
        ((TextView) root.findViewById(R.id.title)).setText(R.string.seeding_home_title);
        new SeedingHomePresenter(this);
        ListView list = (ListView) root.findViewById(R.id.lv_live);
        mEmpty = (TextView) root.findViewById(R.id.tv_empty);
        list.setEmptyView(mEmpty);
        mAdapter = new RoomAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeedingPlayFragment.showRoom(mRooms.get(position));
                MainActivity.setIndex(1);
            }
        });
        return root;
    }

    /**
     * The list is asked for again each time the page comes back, so rooms that went on or off air
     * meanwhile show as such.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getPageIndex(user == null ? null : user.userId, TYPE_ALL);
    }

    @Override
    public void setGetPageIndexResult(List<LiveData> list, int pageCode) {
        if (pageCode != TYPE_ALL || getView() == null) {
            return;
        }
        mRooms.clear();
        if (list != null) {
            mRooms.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(@NonNull SeedingHomeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    private class RoomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRooms.size();
        }

        @Override
        public Object getItem(int position) {
            return mRooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seeding_home_item, parent, false);
            }
            LiveData room = mRooms.get(position);
            ImageLoader.getInstance().displayImage(room.getLiveImg(),
                    (ImageView) convertView.findViewById(R.id.iv_live_img), ImageLoadOptions.getPhotoOptions());
            ((TextView) convertView.findViewById(R.id.tv_live_title)).setText(room.getLiveTitle());
            ((TextView) convertView.findViewById(R.id.tv_live_host)).setText(
                    room.getUserDetail() == null ? "" : room.getUserDetail().getNickName());
            ((TextView) convertView.findViewById(R.id.tv_live_num)).setText(
                    getString(R.string.seeding_live_num, room.getLiveUserNum() == null ? 0 : room.getLiveUserNum()));
            TextView state = (TextView) convertView.findViewById(R.id.tv_live_state);
            state.setText(room.getIsLiving() ? R.string.seeding_living : R.string.seeding_not_living);
            state.setEnabled(room.getIsLiving());
            return convertView;
        }
    }
}

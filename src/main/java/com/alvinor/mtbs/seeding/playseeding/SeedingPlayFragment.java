package com.alvinor.mtbs.seeding.playseeding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.seeding.bean.LiveData;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;
import com.alvinor.mtbs.seeding.guoshi.util.StringUtils;

/**
 * 直播 (the middle tab): a live room by its number, filled in when a room is picked on the home
 * page. Entering it hands the number and the room's addresses to the live-video settings
 * (SplashActivity's fields) and opens them; there the user picks the role (host or viewer) and
 * goes on into the room.
 */
public class SeedingPlayFragment extends BaseFragment implements SeedingPlayContract.View {

    /**
     * The room picked on the home page. Static, like MainActivity's pager, so the home page can
     * hand it over without an instance; shown whenever this page comes up.
     */
    private static LiveData sRoom;

    private SeedingPlayContract.Presenter mPresenter;
    private EditText mRoomNo;
    private TextView mRoomTitle;
    private TextView mRoomHost;

    public static SeedingPlayFragment newInstance() {
        return new SeedingPlayFragment();
    }

    /**
     * Picks the room this page shows next.
     */
    public static void showRoom(LiveData room) {
        sRoom = room;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.seeding_play_frg, container, false);
        ((TextView) root.findViewById(R.id.title)).setText(R.string.seeding_play_title);
        mRoomNo = (EditText) root.findViewById(R.id.et_room_no);
        mRoomTitle = (TextView) root.findViewById(R.id.tv_room_title);
        mRoomHost = (TextView) root.findViewById(R.id.tv_room_host);
        root.findViewById(R.id.bt_enter_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRoom();
            }
        });
        new SeedingPlayPresenter(this);
        showPickedRoom();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            showPickedRoom();
        }
    }

    private void showPickedRoom() {
        if (sRoom == null) {
            return;
        }
        mRoomTitle.setText(sRoom.getLiveTitle());
        mRoomHost.setText(sRoom.getUserDetail() == null ? "" : sRoom.getUserDetail().getNickName());
        mRoomNo.setText(roomNo(sRoom));
    }

    private void enterRoom() {
        String no = mRoomNo.getText().toString().trim();
        if (!StringUtils.isNumeric(no)) {
            Toast.makeText(getContext(), R.string.seeding_room_no_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        SplashActivity.confid = no;
        SplashActivity.rtmpurl = forRoom(SplashActivity.rtmpurl, no);
        if (sRoom != null && no.equals(roomNo(sRoom))) {
            SplashActivity.pullurl = sRoom.getClickUrl();
        } else {
            SplashActivity.pullurl = forRoom(SplashActivity.pullurl, no);
        }
        // The settings screen only shows when it starts its own task (it closes when it is not
        // the task's root).
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * A room's number: the last part of its play address, as the settings build the addresses
     * (server address + "/" + room number); "" when that part is no number.
     */
    private static String roomNo(LiveData room) {
        String url = room.getClickUrl();
        if (url == null) {
            return "";
        }
        String last = url.substring(url.lastIndexOf('/') + 1);
        return StringUtils.isNumeric(last) ? last : "";
    }

    /**
     * The address with its last part changed to the room number.
     */
    private static String forRoom(String url, String no) {
        return url == null ? no : url.substring(0, url.lastIndexOf('/') + 1) + no;
    }

    @Override
    public void setPresenter(@NonNull SeedingPlayContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}

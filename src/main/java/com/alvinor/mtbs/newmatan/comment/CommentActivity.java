package com.alvinor.mtbs.newmatan.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;

/**
 * 评价: hosts the comment form for the parcel of an order (extras "orderid", a number or its text,
 * and "expresssn").
 */
public class CommentActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_comment);
        ButterKnife.bind(this);
        toolbar.setTitle("评价");
        setSupportActionBar(toolbar);
        initBack();
        if (savedInstanceState == null) {
            Object orderId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("orderid");
            Bundle args = new Bundle();
            args.putInt("orderid", orderId == null ? 0 : Integer.parseInt(orderId.toString()));
            args.putString("expresssn", getIntent().getStringExtra("expresssn"));
            Fragment fragment = newCommentFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.commentFrame, fragment).commit();
        }
    }

    /**
     * The comment form (arguments "orderid" and "expresssn").
     */
    protected Fragment newCommentFragment() {
        return CommentFragment.newInstance();
    }
}

/*
 * Shows the FriendInfo entries carried in a Bundle2 under the "otherData" extra, with a title
 * counting how many people liked the user. Nothing is loaded from the network, and handleMessage
 * ignores all messages. Taps on rows go to a LikeListItemClickListener built with this activity,
 * and the back icon closes the screen.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.LikeAdapter;
import cn.cyrenia.ckj10155661.model.Bundle2;
import cn.cyrenia.ckj10155661.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢列表
 */
public class LikeListActivity extends BaseActivity {

    @Override
    public final void initView() {
        setContentView(R.layout.layout_user_like_detail);
        likeList = (ListView) findViewById(R.id.lv_ebd);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(LikeListActivity.this);
        titleText = (TextView) findViewById(R.id.tv_uldl_title);

        Intent intent = getIntent();

        Bundle2 bundle2 = (Bundle2) intent.getSerializableExtra("otherData");
        // A missing extra and a null entry list both end as an empty list, so the adapter never
        // gets null and the title reads 0.
        if (bundle2 != null) {
            likers = bundle2.getEntries();
            if (likers == null) {
                likers = new ArrayList<FriendInfo>();
            }
        } else {
            likers = new ArrayList<FriendInfo>();
        }

        adapter = new LikeAdapter(LikeListActivity.this, likers);
        likeList.setAdapter(adapter);
        // A transparent selector hides the default row highlight when a row is pressed.
        likeList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // With three entries the title becomes "3人喜欢了我".
        titleText.setText(likers.size() + "人喜欢了我");
        likeList.setOnItemClickListener(new LikeListItemClickListener(LikeListActivity.this));
    }

    @Override
    public final void handleMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private TextView titleText;
    private ListView likeList;
    /**
     * Package-visible, unlike the other fields.
     */
    List<FriendInfo> likers;
    private ProgressBar progressBar;
    private LikeAdapter adapter;
    private ImageView backButton;
}

/*
 * Lists the current user's messages in a pull-to-refresh list. initView requests the first page of
 * up to 10 items with Api.getMessageList. onMessagePage and onError forward results as message 0
 * or 1. handleMessage then appends the items, records lastId and hasMore, and shows an error panel
 * while nothing is listed. Codes 10 and 11 either replace the list with a fresh page or only end
 * the refresh animation. The refresh and error-panel listeners are built with this activity.
 */
package cn.cyrenia.ckj10155661.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.MyCommentAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.MessagePageListener;
import cn.cyrenia.ckj10155661.model.MessageInfo;
import cn.cyrenia.ckj10155661.model.Section;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity implements MessagePageListener {

    @Override
    public final void initView() {
        setContentView(R.layout.layout_user_my_comment);
        // Needs a current user on the application; the id is read once here and reused for
        // requests.
        userId = ((MyApplication) getApplication()).getCurrentUser().getUserId();
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(MyCommentActivity.this);
        progressBar = (ProgressBar) findViewById(R.id.pb_umc_loading);
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_umc);
        listView = refreshList.getRefreshableView();
        // Both flags false, so Universal Image Loader keeps loading images while the list scrolls
        // or flings.
        refreshList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
        errorLayout = (RelativeLayout) findViewById(R.id.rl_umc_error);
        errorLayout.setOnClickListener(new MyCommentClickListener(MyCommentActivity.this));
        errorText = (TextView) errorLayout.findViewById(R.id.tv_error_des);
        errorText.setText("暂时无结果,请点击屏幕尝试刷新...");
        // Both icons of the error panel are hidden, leaving only the text, which the panel's click
        // listener lets the user tap to retry.
        ImageView faqi = (ImageView) errorLayout.findViewById(R.id.iv_error_faqi);
        faqi.setVisibility(View.GONE);
        ImageView error = (ImageView) errorLayout.findViewById(R.id.iv_error_no);
        error.setVisibility(View.GONE);

        comments = new ArrayList<MessageInfo>();
        adapter = new MyCommentAdapter(MyCommentActivity.this, comments);
        // The same layout is inflated twice, once above and once below the items; header and
        // footer views count in ListView positions.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_user_my_comment_header, null);
        listView.addHeaderView(header);
        listView.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_user_my_comment_header, null));
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        progressBar.setVisibility(View.VISIBLE);

        refreshList.setOnRefreshListener(new MyCommentRefreshListener(MyCommentActivity.this));
        // The page size "10" matches the size-10 check used in handleMessage to set hasMore.
        Api.getMessageList(userId, page, "", "10", this);

    }

    @Override
    public final void handleMessage(Message msg) {
        Section section;
        switch (msg.what) {
            case 0:
                progressBar.setVisibility(View.GONE);
                section = (Section) msg.obj;
                if (section != null) {
                    // The section code is kept as lastId; it stays empty until a page arrives.
                    lastId = section.getCode();
                    if (section.getItems() != null && section.getItems().size() > 0) {
                        if (errorLayout.getVisibility() == View.VISIBLE) {
                            errorLayout.setVisibility(View.GONE);
                        }
                        // A full page means more may follow; a page of 7 items sets hasMore to
                        // false.
                        hasMore = (section.getItems().size() == 10);
                        comments.addAll(section.getItems());
                        adapter.notifyDataSetChanged();
                    } else {
                        // The panel appears only when nothing is listed, so an empty later page
                        // leaves the existing rows visible.
                        if (comments == null || comments.size() == 0) {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (comments == null || comments.size() == 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete();
                }
                break;
            case 1:
                String error = (String) msg.obj;
                if (refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete();
                }
                if (comments == null || comments.size() == 0) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                // Only -10001 changes the panel text to a network message; the text is not set
                // back on later success.
                if ("-10001".equals(error)) {
                    errorText.setText("网络异常,请检查您的网络之后再重试..");
                }
                progressBar.setVisibility(View.GONE);
                break;
            case 10:
                if (refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete();
                }
                section = (Section) msg.obj;
                if (section != null) {
                    lastId = section.getCode();
                    if (section.getItems() != null && section.getItems().size() > 0) {
                        hasMore = (section.getItems().size() == 10);
                        if (comments != null) {
                            // Old items are cleared only when the fresh page has items; an empty
                            // refresh keeps the current list.
                            comments.clear();
                        }
                        comments.addAll(section.getItems());
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            case 11:
                if (refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete();
                }
                break;
        }

    }

    @Override
    public final void onMessagePage(Section section) {
        // A null section sends no message, so the progress bar and any refresh animation are not
        // ended by this path.
        if (section != null) {
            sendMessage(0, section);
        }
    }

    @Override
    public final void onError(String error) {
        sendMessage(1, error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
        }
    }

    /**
     * page, userId, lastId and hasMore are package-visible, unlike most fields here.
     */
    int page = 1;
    String userId = "";
    private RelativeLayout backLayout;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private List<MessageInfo> comments;
    private MyCommentAdapter adapter;
    private RelativeLayout errorLayout;
    private TextView errorText;
    String lastId = "";
    boolean hasMore = false;
    private ProgressBar progressBar;
}

/*
 * Builds a tabbed notification screen inside a support-library Fragment. onCreateView reads the
 * role from the hosting MainActivity. For role 1 it makes four quarter-width tabs; for other roles
 * it makes half-width tabs, with the third and fourth hidden when the role is 2. It inflates two
 * or four pages into a ViewPager in a fixed order, and also starts a background send thread. Tab
 * clicks go through onClick to setCurrentItem. onPageSelected then recolours the tab labels and
 * slides a code-built indicator line from the tab in currentPage to the new one. Notice and
 * reminder loading, dialogs and swipe menus are handed to helper classes that receive this
 * fragment and work on its package-private fields and static helpers.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.MyPagerAdapter;
import cn.cyrenia.ckj10155661.adapter.NotifiAdapter;
import cn.cyrenia.ckj10155661.noti.NotiSendActivity;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenuListView;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.view.MyViewPager;
import cn.cyrenia.ckj10155661.wheelview.TimePickerWheel;
import cn.cyrenia.ckj10155661.wheelview.WheelOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 通知fragment
 *
 */
public class NotificationFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Host activity, stored at the start of onCreateView; loadMoreNotices and submitNotice rely on
     * it, so it is null until the view has been created.
     */
    Activity activity;
    /**
     * 通知页面的标题栏
     */
    private RelativeLayout firstTab;
    private TextView firstTabText;
    private RelativeLayout secondTab;
    private TextView secondTabText;
    private RelativeLayout thirdTab;
    private TextView thirdTabText;
    private RelativeLayout fourthTab;
    private TextView fourthTabText;
    private ImageView searchIcon;
    private EditText searchInput;
    private ImageView searchCloseIcon;
    private ImageView logoIcon;

    /**
     * 标题的指示器指针
     */
    private View indicatorLine;
    /**
     * 各标签页子View所在的ViewPager
     */
    private MyViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    private List<View> pages;
    ImageView noticeIcon;
    TextView noticeTitle;
    ImageView reminderIcon;
    TextView reminderTitle;
    ImageView sendIcon;
    TextView sendTitle;
    RelativeLayout noticeLayout;
    RelativeLayout reminderLayout;
    RelativeLayout sendLayout;
    /**
     * Index of the page last selected, starting at 0 (the notice tab); onPageSelected reads it
     * before overwriting it, to know where the indicator slide starts.
     */
    private int currentPage;
    /**
     * Pixel width of one tab: the first value from AppUtils.getScreenSize divided by 4 for role 1,
     * or by 2 otherwise; with a value of 1080 that is 270 or 540.
     */
    private int tabWidth;
    private TranslateAnimation indicatorAnim;
    private LayoutInflater inflater;
    // 列表
    private SwipeMenuListView noticeList;
    private SwipeMenuListView reminderList;
    private SwipeMenuListView sendList;
    private NotifiAdapter noticeAdapter;

    // 获取数据标签
    boolean noticeLoaded;
    boolean reminderLoaded;
    boolean sendLoaded;
    boolean atListEnd;

    // 发送通知
    private EditText titleEdit;
    private EditText timeEdit;
    private EditText addressEdit;
    private EditText contentEdit;


    // 角色类型，为 1 时显示四个标签页
    private int role = 2;
    private ProgressBar noticeProgress;
    private ProgressBar reminderProgress;
    private ProgressBar sendProgress;
    private AlertDialog dialog;
    TimePickerWheel timePicker;
    /**
     * Static, so one set of labels is shared by every instance; these stay null until
     * initTimeOptions runs at the end of the first onCreateView.
     */
    public static String[] months = null;
    public static String[] days = null;
    public static String[] hours = null;
    public static String[] minutes = null;
    // 通知消息处理
    Handler handler = new NotificationEmptyHandler(this);

    /**
     * Fills the static wheel labels as two-digit, zero-padded strings: months 01–12 and days 01–31
     * start from 1, while hours 00–23 and minutes 00–59 start from 0. For example, i = 4 gives "5"
     * for hours, padded to "05", and gives "05" for months, from i + 1. Every onCreateView call
     * rebuilds all four arrays.
     */
    private static void initTimeOptions() {
        months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.valueOf((i + 1));
            if (months[i].length() < 2) {
                months[i] = "0" + months[i];
            }
        }
        days = new String[31];
        for (int i = 0; i < 31; i++) {
            days[i] = String.valueOf((i + 1));
            if (days[i].length() < 2) {
                days[i] = "0" + days[i];
            }
        }
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = String.valueOf(i);
            if (hours[i].length() < 2) {
                hours[i] = "0" + hours[i];
            }
        }
        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.valueOf(i);
            if (minutes[i].length() < 2) {
                minutes[i] = "0" + minutes[i];
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The local View named dialog holds the inflated picker layout; it shadows the AlertDialog
     * field, which this method leaves untouched. The wheel gets its screenHeight from WheelOptions
     * before the date is set.
     */
    public final void showTimePicker(Activity activity) {
        View dialog = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
        WheelOptions wo = new WheelOptions(activity);
        timePicker =new TimePickerWheel(dialog, true);
        timePicker.screenHeight = wo.getHeight();

        //设置初始时间
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH is zero-based (January is 0), and it is passed to setDate unchanged.
        int month = c.get(Calendar.MONTH);// 获取当前月份
        int day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
        timePicker.setDate(year, month, day);

        // Both button listeners get this fragment, so the picked time is handled outside this
        // method.
        new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(dialog)
                .setPositiveButton("确定", new NotificationConfirmListener(this))
                .setNegativeButton("取消", new NotificationCancelListener(this))
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        // The role comes from MainActivity, so this fragment must be hosted by
        // MainActivity.
        role = ((MainActivity) getActivity()).getRole();
        // With four tabs each takes a quarter of the width, and with two each takes half, so the
        // indicator line matches exactly one tab.
        if(role == 1){
            tabWidth = AppUtils.getScreenSize(activity)[0] / 4;
        }else {
            tabWidth = AppUtils.getScreenSize(activity)[0] / 2;
        }
        RelativeLayout baseView = (RelativeLayout) inflater.inflate(R.layout.layout_fragment_notification, null);
        // Page layouts below are inflated with this activity-based inflater rather than the one
        // passed in.
        this.inflater = LayoutInflater.from(activity);
        // 标题定义
        firstTab = (RelativeLayout) baseView.findViewById(R.id.rl_notification_first);
        firstTab.setOnClickListener(this);
        secondTab = (RelativeLayout) baseView.findViewById(R.id.rl_notification_second);
        secondTab.setOnClickListener(this);
        thirdTab = (RelativeLayout) baseView.findViewById(R.id.rl_notification_third);
        thirdTab.setOnClickListener(this);
        fourthTab = (RelativeLayout) baseView.findViewById(R.id.rl_notification_four);
        fourthTab.setOnClickListener(this);
        searchIcon = (ImageView) baseView.findViewById(R.id.iv_notification_search);
        searchIcon.setOnClickListener(this);
        // 本体
        viewPager = (MyViewPager) baseView.findViewById(R.id.notification_pager);
        viewPager.setPagingEnabled(false);

        firstTabText = (TextView) baseView.findViewById(R.id.tv_notification_frist);
        secondTabText = (TextView) baseView.findViewById(R.id.tv_notification_second);
        thirdTabText = (TextView) baseView.findViewById(R.id.tv_notification_third);
        fourthTabText = (TextView) baseView.findViewById(R.id.tv_notification_four);

        searchCloseIcon = (ImageView) baseView.findViewById(R.id.iv_notification_search_close);
        searchCloseIcon.setOnClickListener(this);

        logoIcon = (ImageView) baseView.findViewById(R.id.iv_notification_logo);
        searchInput = (EditText) baseView.findViewById(R.id.et_notification_search);

        // The indicator is created in code at tabWidth by 2 dp, aligned to the bottom of the
        // centre header, and added last to baseView. Its layout position stays under the first
        // tab; onPageSelected only shifts how it is drawn.
        indicatorLine = new View(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth,
                AppUtils.dpToPx(activity, 2.0F));
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_notification_center);
        indicatorLine.setLayoutParams(params);
        indicatorLine.setBackgroundColor(Color.parseColor("#fff18e3c"));
        baseView.addView(indicatorLine);

        // Role 2 hides the third and fourth tabs so only two half-width tabs remain; role 1 labels
        // all four.
        if (role == 2) {
            firstTabText.setText("通知");
            secondTabText.setText("提醒");
            thirdTab.setVisibility(View.GONE);
            fourthTab.setVisibility(View.GONE);
        } else if (role == 1) {
            firstTabText.setText("通知");
            secondTabText.setText("提醒 ");
            thirdTabText.setText("发通知");
            fourthTabText.setText("已发送");
        }

        // 获取发通知
        new NotificationSendThread(this, activity).start();

        // 添加view
        pages = new ArrayList<View>();
        View content = this.inflater.inflate(R.layout.layout_fragment_notifi_noti, null);
        noticeLayout = (RelativeLayout) content.findViewById(R.id.layout_fnn);
        noticeList = (SwipeMenuListView) content.findViewById(R.id.lv_fnn);
        noticeProgress = (ProgressBar) content.findViewById(R.id.pb_fnn_loading);
        // The notice, reminder and sent pages all reuse the ids iv_ne_icon and tv_ne_title; each
        // lookup searches only its own inflated page, so each field gets a separate view.
        noticeIcon = (ImageView) content.findViewById(R.id.iv_ne_icon);
        noticeTitle = (TextView) content.findViewById(R.id.tv_ne_title);

        // 数据
        noticeAdapter = new NotifiAdapter(activity);
        noticeList.setAdapter(noticeAdapter);
        // Colour 0 is fully transparent, so pressed rows show no selector highlight.
        noticeList.setSelector(new ColorDrawable(0));
        //创建侧滑菜单
        NotificationSwipeMenuCreator creator = new NotificationSwipeMenuCreator(this);
        noticeList.setMenuCreator(creator);
        noticeList.setOnMenuItemClickListener(new NotificationSwipeItemClickListener(NotificationFragment.this));
        noticeList.setOnScrollListener(new NotificationScrollListener(NotificationFragment.this));
        pages.add(content);

        // 添加提醒内容
        content = this.inflater.inflate(R.layout.layout_fragment_notifi_tixing, null);
        reminderLayout = (RelativeLayout) content.findViewById(R.id.layout_fnt);
        reminderList = (SwipeMenuListView) content.findViewById(R.id.lv_fnt);
        reminderProgress = (ProgressBar) content.findViewById(R.id.pb_fnt_loading);
        reminderIcon = (ImageView) content.findViewById(R.id.iv_ne_icon);
        reminderTitle = (TextView) content.findViewById(R.id.tv_ne_title);

        pages.add(content);

        // Only role 1 builds the send form and sent pages; otherwise titleEdit, timeEdit,
        // addressEdit, contentEdit and the send-list fields stay null.
        if (role == 1) {
            // 添加发通知内容
            content = this.inflater.inflate(R.layout.layout_notification_send, null);
            titleEdit = (EditText) content.findViewById(R.id.et_ns_title);
            timeEdit = (EditText) content.findViewById(R.id.et_ns_time);
            addressEdit = (EditText) content.findViewById(R.id.et_ns_address);
            contentEdit = (EditText) content.findViewById(R.id.et_ns_content);
            RelativeLayout nextBtn = (RelativeLayout) content.findViewById(R.id.rl_ns_next);
            nextBtn.setOnClickListener(new NoticeSubmitClickListener(NotificationFragment.this));
            pages.add(content);

            // 添加已发送内容
            content = this.inflater.inflate(R.layout.layout_fragment_notifi_msg_send, null);
            sendLayout = (RelativeLayout) content.findViewById(R.id.layout_fnms);
            // This lookup searches the sent page layout, so it finds that page's list even though
            // the id matches the reminder list's id.
            sendList = (SwipeMenuListView) content.findViewById(R.id.lv_fnt);
            sendProgress = (ProgressBar) content.findViewById(R.id.pb_fnms_loading);
            sendIcon = (ImageView) content.findViewById(R.id.iv_ne_icon);
            sendTitle = (TextView) content.findViewById(R.id.tv_ne_title);

            pages.add(content);
        }

        // The adapter receives the finished list, so its size (two or four) sets how many pages
        // the pager can show.
        pagerAdapter = new MyPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Runs last, so the static time labels are ready once the view is returned.
        initTimeOptions();
        return baseView;
    }

    /** 提醒已开始加载 */
    static void markReminderLoaded(NotificationFragment fragment) {
        fragment.reminderLoaded = true;
    }

    /** 已发送已开始加载 */
    static void markSendLoaded(NotificationFragment fragment) {
        fragment.sendLoaded = true;
    }

    /** 加载更多通知 */
    static void loadMoreNotices(NotificationFragment fragment) {
        fragment.loadNotices(fragment.activity);
    }

    /**
     *  加载通知
     */
    public final void loadNotices(Context context){
        new NotificationReceiveThread(NotificationFragment.this,context).start();
    }

    /**
     * 加载提醒
     */
    public final void loadReminders(Context context){
        new NotificationRemindThread(NotificationFragment.this,context).start();
    }

    /**
     * 弹出删除确认框
     */
    public final void showDeleteDialog(Activity activity) {

        Dialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        // Back can close the dialog, but a touch outside cannot.
        dialog.setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        d.getMetrics(dm);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f; // 设置本身透明度
        dialogWindow.setAttributes(p);

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_notice, null);
        TextView secondLineTV = (TextView) view.findViewById(R.id.tv_notice_second);
        secondLineTV.setText("这个通知吗？");
        // The delete and cancel buttons come from the custom layout; both listeners get this
        // fragment and the dialog.
        RelativeLayout deleteBtn = (RelativeLayout) view
                .findViewById(R.id.rl_notice_delete);
        RelativeLayout cancelBtn = (RelativeLayout) view
                .findViewById(R.id.rl_notice_cancel);
        // 点击删除按钮
        deleteBtn.setOnClickListener(new NotificationDialogDismissListener(NotificationFragment.this, dialog));
        // 点击取消按钮
        cancelBtn.setOnClickListener(new NotificationDialogCloseListener(NotificationFragment.this, dialog));

        // The window content is replaced only after show(), because AlertDialog installs its own
        // content when it is first shown, which would override an earlier setContentView.
        dialog.show();
        dialogWindow.setContentView(view);
    }

    /**
     * 提交通知
     */
    public final void submitNotice(){
        String title = titleEdit.getText().toString();
        String time = timeEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if(!AppUtils.isNotEmpty(title) || !AppUtils.isNotEmpty(time) || !AppUtils.isNotEmpty(address) || !AppUtils.isNotEmpty(content)){
            Toast.makeText(activity,"请填写有效的内容",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, NotiSendActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Tab ids map to pages 0–3. The rl_nd_* cases dismiss the dialog field only when it is
        // non-null. The search icons toggle between showing the input with its close icon and
        // showing the logo.
        switch (view.getId()) {
            case R.id.rl_notification_first:// 通知
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_notification_second:// 提醒
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_notification_third:// 第三个标签页
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_notification_four:// 第四个标签页
                viewPager.setCurrentItem(3);
                break;
            case R.id.rl_nd_reminder: //重新提醒
                if(dialog!= null){
                    dialog.dismiss();
                }
                break;
            case R.id.rl_nd_delete: //删除
                if(dialog!= null){
                    dialog.dismiss();
                }
                break;
            case R.id.rl_nd_cancel: //取消
                if(dialog!= null){
                    dialog.dismiss();
                }
                break;
            case R.id.iv_notification_search: //打开搜索
                searchInput.setVisibility(View.VISIBLE);
                searchCloseIcon.setVisibility(View.VISIBLE);
                logoIcon.setVisibility(View.GONE);
                break;
            case R.id.iv_notification_search_close: //关闭搜索
                searchInput.setVisibility(View.GONE);
                searchCloseIcon.setVisibility(View.GONE);
                logoIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Builds a horizontal slide from the old tab's offset (currentPage × tabWidth) to the new
        // one (position × tabWidth). For example, with tabWidth 270, going from page 3 to page 1
        // animates x from 810 to 270. The selected label turns orange, and every other label turns
        // grey, including hidden ones.
        switch (position) {
            case 0:// 滑到第一页
                if (currentPage == 1) {
                    indicatorAnim = new TranslateAnimation(tabWidth, 0, 0, 0);
                } else if (currentPage == 2) {
                    indicatorAnim = new TranslateAnimation(tabWidth * 2, 0, 0, 0);
                } else if (currentPage == 3) {
                    indicatorAnim = new TranslateAnimation(tabWidth * 3, 0, 0, 0);
                }
                firstTabText.setTextColor(Color.parseColor("#fff18e3c"));
                secondTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                thirdTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                fourthTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                break;
            case 1:// 滑到第二页
                if (currentPage == 0) {
                    indicatorAnim = new TranslateAnimation(0, tabWidth, 0, 0);
                } else if (currentPage == 2) {
                    indicatorAnim = new TranslateAnimation(tabWidth * 2, tabWidth, 0, 0);
                } else if (currentPage == 3) {
                    indicatorAnim = new TranslateAnimation(tabWidth * 3, tabWidth, 0, 0);
                }
                secondTabText.setTextColor(Color.parseColor("#fff18e3c"));
                firstTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                thirdTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                fourthTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                break;
            case 2:// 滑到第三页
                if (currentPage == 0) {
                    indicatorAnim = new TranslateAnimation(0, tabWidth * 2, 0, 0);
                } else if (currentPage == 1) {
                    indicatorAnim = new TranslateAnimation(tabWidth, tabWidth * 2, 0, 0);
                } else if (currentPage == 3) {
                    indicatorAnim = new TranslateAnimation(tabWidth * 3, tabWidth * 2, 0, 0);
                }
                secondTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                firstTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                thirdTabText.setTextColor(Color.parseColor("#fff18e3c"));
                fourthTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                break;
            case 3:// 滑到第四页
                if (currentPage == 0) {
                    indicatorAnim = new TranslateAnimation(0, tabWidth * 3, 0, 0);
                } else if (currentPage == 1) {
                    indicatorAnim = new TranslateAnimation(tabWidth, tabWidth * 3, 0, 0);
                } else if (currentPage == 2) {
                    indicatorAnim = new TranslateAnimation(tabWidth * 2, tabWidth * 3, 0, 0);
                }
                secondTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                firstTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                thirdTabText.setTextColor(Color.parseColor("#ff8f8f8f"));
                fourthTabText.setTextColor(Color.parseColor("#fff18e3c"));
                break;
        }
        // Updated only after the switch, because each case needs the previous page to pick its
        // start offset.
        currentPage = position;
        // fillAfter keeps the line drawn at the end offset, since its real layout position never
        // leaves the first tab; this is why each start offset is an absolute tab position.
        indicatorAnim.setFillAfter(true);
        indicatorAnim.setDuration(300);
        indicatorLine.startAnimation(indicatorAnim);

        // The listener is attached after the animation starts, and receives the new page index.
        indicatorAnim.setAnimationListener(new NotificationAnimationListener(NotificationFragment.this, position));
    }
}

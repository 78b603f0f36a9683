/*
 * Renders comment messages as rows with the commenter's rounded avatar, name, emoji-parsed text
 * and a relative time. Each row also shows either the first attached image or, when there is none,
 * a note. getView parses the stored timestamp with a fixed pattern and hands the Date to
 * PrettyTime; both the format and PrettyTime are fields reused across rows. The avatar and the
 * content area get listeners that carry the position, and parseCommentDataToWallData maps a
 * MessageInfo onto a Ticket field by field. Row views are recycled through a MyCommentViewHolder
 * in the view's tag.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.model.MessageInfo;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class MyCommentAdapter extends BaseAdapter {
    Context context;
    List<MessageInfo> datas;
    private DisplayImageOptions iconOptions;
    private DisplayImageOptions imageOptions;
    private PrettyTime prettyTime;

    SimpleDateFormat format;

    /**
     * Two option sets are built once. Avatars use the default settings icon, a 100 ms load delay
     * and corners rounded by the x85 dimension. Message images use default_item, a 200 ms delay
     * and no rounding. Both sets cache in memory and on disk, honour EXIF orientation, stretch to
     * the view and decode as RGB_565.
     */
    public MyCommentAdapter(Context context, List<MessageInfo> datas) {
        this.context = context;
        this.datas = datas;
        //用户头像配置
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_setting_default)          //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_setting_default)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_setting_default)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .considerExifParams(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.x85)))
                .build();
        //留言图片配置
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)          //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_item)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_item)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .considerExifParams(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .delayBeforeLoading(200)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();

        // One PrettyTime instance formats every row's date relative to the current moment.
        prettyTime = new PrettyTime();

        // The pattern is year-month-day followed by 24-hour time with seconds, and it parses in
        // the default time zone and locale. A time string of any other shape throws ParseException
        // in getView.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCommentViewHolder holder = null;
        if (convertView == null) {
            holder = new MyCommentViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_user_my_comment_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_umci_icon);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_umci_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_umci_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_umci_comment);
            holder.time = (TextView) convertView.findViewById(R.id.tv_umci_time);
            holder.note = (TextView) convertView.findViewById(R.id.tv_umci_note);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_umci_center);
            convertView.setTag(holder);
        } else {
            holder = (MyCommentViewHolder) convertView.getTag();
        }
        MessageInfo message = datas.get(position);
        if (AppUtils.isNotEmpty(message.getIconUrl())) {
            ImageLoader.getInstance().displayImage(message.getIconUrl(), holder.icon, iconOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, holder.icon, iconOptions);
        }
        holder.name.setText(message.getName());
        //解析表情
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, message.getContent());
        // The content is set as the SpannableString that EmojiManager's parseEmoji returns for
        // this context, so any spans it adds are kept in the TextView.
        holder.content.setText(spannableString);
        // When the time cannot be parsed, the time field is cleared, so a recycled row does not
        // keep the previous row's text.
        try {
            Date date = format.parse(message.getTime());
            // A parsed date is shown as a phrase relative to now, from PrettyTime, instead of the
            // raw timestamp.
            holder.time.setText(prettyTime.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
        }
        String str = message.getImages();
        // A non-empty images string shows the image and hides the note. The string is split on
        // commas and only the first entry is loaded, so "a.jpg,b.jpg" shows a.jpg; a string
        // without commas is used whole.
        if (AppUtils.isNotEmpty(str)) {
            holder.image.setVisibility(View.VISIBLE);
            holder.note.setVisibility(View.GONE);
            String[] urls = str.split(",");
            ImageLoader.getInstance().displayImage(urls[0], holder.image, imageOptions);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.note.setVisibility(View.VISIBLE);
            holder.note.setText(message.getNote());
            // The default item image is loaded into the hidden view as well, so that view no
            // longer holds the previous row's picture.
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_item, holder.image, imageOptions);
        }
        // The listeners receive the position rather than the MessageInfo. They are recreated on
        // each bind so they match the row now displayed.
        holder.icon.setOnClickListener(new MyCommentUserClickListener(this, position));
        holder.container.setOnClickListener(new MyCommentDetailClickListener(this, position));
        return convertView;
    }
    /**
     * Copies comment fields into a Ticket; null input gives null. The icon URL goes into avatar, the
     * images into url and the nickname into nickname.
     */
    public Ticket parseCommentDataToWallData(MessageInfo data) {
        if (data == null) {
            return null;
        } else {
            Ticket wallData = new Ticket();
            wallData.setAvatar(data.getIconUrl());
            // Besides the fields named above, title becomes bgImage, category becomes createTime,
            // uniqueKey is kept as uniqueKey, suffix becomes name, note becomes remark and extra
            // becomes userId.
            wallData.setBgImage(data.getTitle());
            wallData.setCreateTime(data.getCategory());
            wallData.setUniqueKey(data.getUniqueKey());
            wallData.setUrl(data.getImages());
            wallData.setName(data.getSuffix());
            wallData.setNickname(data.getName());
            wallData.setRemark(data.getNote());
            wallData.setUserId(data.getExtra());
            return wallData;
        }
    }
}

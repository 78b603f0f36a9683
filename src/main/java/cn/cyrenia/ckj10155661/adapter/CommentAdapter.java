/*
 * Binds ProfileInfo comments to rows showing name, emoji-rendered text, rounded avatar and a
 * relative time, and lets the signed-in user delete their own comments. getView reuses rows
 * through a CommentViewHolder, and each row's delete text gets a CommentDialogClickListener
 * holding its position. createAndShowDialog wires that same position to a
 * CommentDeleteClickListener on the confirm button. delete then hands the removal to a
 * CommentDeleteTask built with this adapter, the comment, the dialog and the object id. The dialog
 * field is shared state, replaced by each createAndShowDialog call.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.callback.CommentListener;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentAdapter extends BaseAdapter {
	Context context;
	List<ProfileInfo> commentDatas;
 Dialog dialog;
 SimpleDateFormat format;

	private String loginId;

	private PrettyTime prettyTime;

	private DisplayImageOptions icon_options;

 /**
  * May be null; the three-argument constructor passes null.
  */
 CommentListener listener;

	public CommentAdapter(Context context, List<ProfileInfo> commentDatas,
			String loginId) {
		this(context, commentDatas, loginId, null);
	}

	public CommentAdapter(Context context, List<ProfileInfo> commentDatas,
			String loginId, CommentListener listener) {
		super();
		this.listener = listener;
		this.context = context;
		this.commentDatas = commentDatas;
		this.loginId = loginId;

		 // One default icon for loading, empty URI and failure; images are cached in memory and on
		 // disk, rotated by their EXIF data, and rounded by the x40 dimension in pixels.
		 icon_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_setting_default)
				.showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default)
				.cacheInMemory(true)
				.considerExifParams(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(
						new RoundedBitmapDisplayer(context.getResources()
								.getDimensionPixelSize(R.dimen.x40))).build();

 prettyTime = new PrettyTime();

		// The text from ProfileInfo.getTime must match this pattern exactly: four-digit year,
		// month, day, then 24-hour hours, minutes and seconds.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	}

 public void createAndShowDialog(Context context, int position) {

		// Overwrites any earlier dialog in the field, so only the latest one is reachable through
		// it.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window sizes itself to the inflated layout; alpha 1.0 keeps it fully opaque.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		LayoutInflater inflaterDl = LayoutInflater.from(context);
		View layout = inflaterDl.inflate(R.layout.layout_dialog_comment_delete,
				null);

		TextView cancel = (TextView) layout.findViewById(R.id.tv3);
		TextView confirm = (TextView) layout.findViewById(R.id.tv4);
		cancel.setOnClickListener(new CommentDismissClickListener(this));
		confirm.setOnClickListener(new CommentDeleteClickListener(this, position));

		// The custom layout is set after show, because AlertDialog installs its own content when
		// first shown.
		dialog.show();
		window.setContentView(layout);
	}

	public void delete(String objectId, Dialog dialog, ProfileInfo comment) {
 new CommentDeleteTask(this, comment, dialog, objectId).execute();
	}

	@Override
	public int getCount() {
		return commentDatas.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_user_new_comment_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_uci_name);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_uci_comment);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_uci_icon);

			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_uci_date);
			holder.deleteText = (TextView) convertView
					.findViewById(R.id.tv_uci_delete);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();

		}

		ProfileInfo comment = commentDatas.get(position);
		// Only the author sees the delete text; loginId must be non-null since equals is called on
		// it, while a null user id just hides the text.
		if (loginId.equals(comment.getUserId())) {
			holder.deleteText.setVisibility(View.VISIBLE);
		} else {
			holder.deleteText.setVisibility(View.GONE);
		}

		// A reply id of "-1" marks a top-level comment whose content is parsed for emoji; any
		// other value builds the text from the replied-to name and the content.
		if ("-1".equals(comment.getReplyId())) {
			holder.nameText.setText(comment.getName());
			SpannableString spannableString = EmojiManager.getInstance()
					.parseEmoji(context, comment.getContent());
			holder.contentText.setText(spannableString);
		} else {
			SpannableString spannableString = EmojiManager.getInstance()
					.buildSpannable(context, comment.getReplyName(),
							comment.getContent());
			holder.nameText.setText(comment.getName());
			holder.contentText.setText(spannableString);
		}

		// A null or empty avatar URI falls back to the showImageForEmptyUri drawable.
		ImageLoader.getInstance().displayImage(
						comment.getAvatar(),
				holder.avatar, icon_options);
		// Parses the stored time, turns it into a relative phrase with PrettyTime and strips its
		// whitespace; if that throws, for example on a null or malformed time, the exception is
		// printed and the time view keeps its previous text.
		try {
			holder.timeText.setText(AppUtils.removeWhitespace(prettyTime.format(format.parse(comment.getTime()))));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new listener on each bind keeps the position current for recycled rows.
		holder.deleteText.setOnClickListener(new CommentDialogClickListener(this, position));

		return convertView;
	}

}

/*
 * Adapts a list of EventDetail entries to rows inflated from the user show item layout, one row
 * per entry. Row views are looked up once and cached in a ShowListViewHolder stored as the view's
 * tag.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.EventDetail;

import java.util.List;

public class ShowListAdapter extends BaseAdapter {

	private Context context;
	private List<EventDetail> showList;
	
	public ShowListAdapter ( Context context, List<EventDetail> showList ) {
		this.context = context;
		this.showList = showList;
	}
	
	@Override
	public int getCount () {
		// The row count follows the list size; an empty list shows no rows.
		return showList.size ( );
	}

	@Override
	public Object getItem ( int position ) {
		// Returns the position itself, not the EventDetail at it.
		return position;
	}

	@Override
	public long getItemId ( int position ) {
		return position;
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent ) {
		// On first use a row is inflated and its seven views are cached in a new holder; a
		// recycled view is returned unchanged.
		if ( convertView == null ) {
			ShowListViewHolder holder = new ShowListViewHolder ( this );
			convertView = LayoutInflater.from ( context ).inflate ( R.layout.layout_user_show_item, null );
			holder.icon = (ImageView)convertView.findViewById ( R.id.iv_usi_icon );
			holder.likeIcon = (ImageView)convertView.findViewById ( R.id.iv_usi_like );
			holder.commentIcon = (ImageView)convertView.findViewById ( R.id.iv_usi_comment );
			holder.date = (TextView)convertView.findViewById ( R.id.tv_usi_date );
			holder.title = (TextView)convertView.findViewById ( R.id.tv_usi_title );
			holder.likeCount = (TextView)convertView.findViewById ( R.id.tv_usi_like_count );
			holder.commentCount = (TextView)convertView.findViewById ( R.id.tv_usi_comment_count );
			
			convertView.setTag ( holder );
		} else {
			convertView.getTag ( );
		}
		return convertView;
	}
	
}

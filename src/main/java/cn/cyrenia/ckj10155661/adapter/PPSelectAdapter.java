/*
 * Shows a fixed grid of eight selectable cells, each an icon with a label image, and marks the
 * cells whose Toggle is checked. Cells are recycled through PPSelectViewHolder. The cell count
 * comes from the image arrays, not from the Toggle list, so the list must hold at least as many
 * entries as there are cells or getView fails on the missing index.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.Toggle;

import java.util.List;

public class PPSelectAdapter extends BaseAdapter{

	private List<Toggle> datas;
	private Context context;
	
	
	/**
	 * Label images, parallel to imgs: cell i shows imgs[i] with tvs[i], so both arrays must keep
	 * the same length and order.
	 */
	private int[] tvs = {R.drawable.select_tv_pc,R.drawable.select_tv_hw,R.drawable.select_tv_xn,R.drawable.select_tv_xx,
									R.drawable.select_tv_yd,R.drawable.select_tv_yx,R.drawable.select_tv_yl,R.drawable.select_tv_cy};
	
	private int[] imgs = {R.drawable.select_img_pc,R.drawable.select_img_hw,R.drawable.select_img_xn,R.drawable.select_img_xx,
			R.drawable.select_img_yd,R.drawable.select_img_yx,R.drawable.select_img_yl,R.drawable.select_img_cy};
	
	public PPSelectAdapter ( Context context,List<Toggle> datas ) {
		this.context = context;
		this.datas = datas;
	}
	
	@Override
	public int getCount () {
		// Eight cells, whatever the size of datas.
		return imgs.length;
	}

	@Override
	public Object getItem ( int position ) {
		return position;
	}

	@Override
	public long getItemId ( int position ) {
		return position;
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent ) {
		PPSelectViewHolder holder;
		if ( convertView == null ) {
			convertView = LayoutInflater.from ( context ).inflate ( R.layout.layout_event_select_item, null );
			holder = new PPSelectViewHolder ( this );
			holder.container = (LinearLayout)convertView.findViewById ( R.id.ll_esi );
			holder.icon = (ImageView)convertView.findViewById ( R.id.iv_esi );
			holder.textImage = (ImageView)convertView.findViewById ( R.id.tv_esi );
			holder.selectIcon = (ImageView)convertView.findViewById ( R.id.iv_esi_select );
			convertView.setTag ( holder );
		} else {
			holder = (PPSelectViewHolder) convertView.getTag ( );
		}
		holder.icon.setImageResource ( imgs[position] );
		holder.textImage.setImageResource ( tvs[position] );
		// datas is read at the same position, so cell 3 reflects datas.get(3); an unchecked cell
		// hides its marker with GONE so a recycled cell never keeps an earlier mark.
		if ( datas.get ( position )
				  .isChecked ( ) ) {
			holder.selectIcon.setVisibility ( View.VISIBLE );
		} else {
			holder.selectIcon.setVisibility ( View.GONE );
		}
		return convertView;
	}
}

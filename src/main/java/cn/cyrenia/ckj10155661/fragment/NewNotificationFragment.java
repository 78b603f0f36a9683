/*
 * Inflates a fixed notification layout without a parent and returns it as the fragment's view; it
 * binds no data and sets no listeners.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyrenia.ckj10155661.R;

public class NewNotificationFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_notification_new, null);
		return view;
	}
}

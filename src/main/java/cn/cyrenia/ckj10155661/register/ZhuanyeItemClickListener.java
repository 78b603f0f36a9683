/*
 * Handles a tap on a zhuanye row: the row's id is stored as the professional id on the
 * application's temporary user, then the screen moves on to the phone registration step.
 */
package cn.cyrenia.ckj10155661.register;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.MyApplication;

final class ZhuanyeItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterZhuanyeActivity zhuanyeActivity;

	ZhuanyeItemClickListener(RegisterZhuanyeActivity activity) {
		zhuanyeActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((MyApplication) zhuanyeActivity.getApplication()).getTempUser().setProfessionalId(zhuanyeActivity.items.get(position).getId());
		zhuanyeActivity.openRegisterPhone();
	}
}

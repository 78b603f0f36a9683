/*
 * Handles a tap on a department row: it shows the progress bar, saves the row's id as the temp
 * user's departmentId, then fetches that department's year list, which DepartDataCallback posts
 * back to the screen as message 10.
 */
package cn.cyrenia.ckj10155661.register;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.api.Api;

final class DepartItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterDepartActivity activity;

	DepartItemClickListener(RegisterDepartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.progressBar.setVisibility(View.VISIBLE);
		((MyApplication)activity.getApplication()).getTempUser().setDepartmentId(activity.items.get(position).getId());
		Api.getOrganizations("http://203.0.113.10/org!yearList.ux", activity.items.get(position).getId(), 3, new DepartDataCallback(this));
	}
}

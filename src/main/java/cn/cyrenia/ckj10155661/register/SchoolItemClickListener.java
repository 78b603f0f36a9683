package cn.cyrenia.ckj10155661.register;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.api.Api;

/**
 * Handles a school click according to the screen's mode.
 */
final class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterSchoolActivity activity;

	SchoolItemClickListener(RegisterSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// type 0 continues the registration flow; any other type returns the chosen school
		if(activity.mode == 0)
		{
			activity.progressBar.setVisibility(View.VISIBLE);
			((MyApplication)activity.getApplication()).getTempUser().setSchoolId(activity.items.get(position).getId());
			// The school id is saved as the temp user's schoolId before the college list is fetched.
			Api.getOrganizations("http://203.0.113.10/org!collegeList.ux", activity.items.get(position).getId(), 1, new SchoolDataCallback(this));
		}else
		{
			Intent intent = new Intent();
			intent.putExtra("schoolId", activity.items.get(position).getId());
			intent.putExtra("schoolName", activity.items.get(position).getName());
			// Result code 20 with "schoolId" and "schoolName" is what the caller receives. The
			// activity then finishes without fetching.
			activity.setResult(20, intent);
			activity.finish();
		}

	}
}

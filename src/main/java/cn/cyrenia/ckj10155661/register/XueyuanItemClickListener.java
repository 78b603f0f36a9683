package cn.cyrenia.ckj10155661.register;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.api.Api;

/**
 * On a college click, records its id as website and fetches its departments.
 */
final class XueyuanItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterXueyuanActivity activity;

	XueyuanItemClickListener(RegisterXueyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.progressBar.setVisibility(View.VISIBLE);
		((MyApplication)activity.getApplication()).getTempUser().setCollegeId(activity.items.get(position).getId());
		Api.getOrganizations("http://203.0.113.10/org!departmentList.ux", activity.items.get(position).getId(), 2, new XueyuanDataCallback(this));
	}
}

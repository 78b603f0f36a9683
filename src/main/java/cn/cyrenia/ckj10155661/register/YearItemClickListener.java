/*
 * Handles a tap on a year row. It shows the progress bar, stores the row's id as the year id on
 * the application's temporary user, then requests the list for that id, with the reply handled by
 * ProfessionalCallback.
 */
package cn.cyrenia.ckj10155661.register;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.api.Api;

final class YearItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterYearActivity yearActivity;

	YearItemClickListener(RegisterYearActivity activity) {
		yearActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		yearActivity.progressBar.setVisibility(View.VISIBLE);
		((MyApplication) yearActivity.getApplication()).getTempUser().setYearId(yearActivity.items.get(position).getId());
		// The row's id is read again here; the same position gives the same id that was just
		// stored as the year id.
		Api.getOrganizations("http://203.0.113.10/org!professionalList.ux", yearActivity.items.get(position).getId(), 4, new ProfessionalCallback(this));
	}
}

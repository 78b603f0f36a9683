/*
 * Joins the names of all hobby rows marked "true" with commas, shows the result in hobbyText and
 * closes the hobby dialog.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;

import java.util.Map;

final class SelectedNamesConfirmListener implements View.OnClickListener {
    final UserDetailInfoActivity activity;
    SelectedNamesConfirmListener(UserDetailInfoActivity userDetailInfoActivity) {
        this.activity = userDetailInfoActivity;
    }

    public final void onClick(View view) {
        StringBuilder builder = new StringBuilder();
        // Rows are visited in list order, so names appear in the same order as the list.
        for (int i = 0; i < this.activity.hobbyItems.size(); i++) {
            Map map = this.activity.hobbyItems.get(i);
            if ("true".equals(map.get("select"))) {
                builder.append((String) map.get("name"));
                builder.append(",");
            }
        }
        String names = builder.toString();
        // With a and b selected, the builder holds "a,b," and trimming gives "a,b". With nothing
        // selected the text stays empty.
        if (names.endsWith(",")) {
            names = names.substring(0, names.lastIndexOf(","));
        }
        this.activity.hobbyText.setText(names);
        this.activity.hobbyDialog.dismiss();
    }
}

/*
 * Lists the other apps from ContentLoader's cross-sell data, each row showing its icon, name and
 * description. A tap looks up that app's package name and opens its store page.
 */
package com.zalladex.grammarlib.activity.apps;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.config.AppStoreManager;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.enums.EnumApps;
import com.zalladex.grammarlib.model.MyAppXSell;

/**
 * The other apps; a tap opens an app's store page.
 */
public class AppsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitled(R.string.t_apps);

        MyAppXSell xsell = ContentLoader.getApps();
        ListView list = new ListView(this);
        list.setId(R.id.ListApps);
        // The adapter and the click handler both read xsell.getApps(), so a tapped position points
        // to the app shown in that row.
        list.setAdapter(new ArrayAdapter<EnumApps>(this, R.layout.row_icon_text, xsell.getApps()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused and its three fields are set again, so nothing from an
                // earlier app is left in it.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_icon_text, parent, false);
                EnumApps app = getItem(position);
                ((ImageView) row.findViewById(R.id.ImgIcon)).setImageResource(app.getIconResource());
                ((TextView) row.findViewById(R.id.TextTitle)).setText(app.getAppName());
                ((TextView) row.findViewById(R.id.TextDesc)).setText(app.getDescription());
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) ->
                AppStoreManager.openAppStore(this, xsell.getPackageName(xsell.getApps().get(position))));
        // The list alone is the content view, with no XML layout.
        setContentView(list);
    }
}

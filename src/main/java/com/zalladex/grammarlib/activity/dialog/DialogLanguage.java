/*
 * Dialog fragment listing the app languages from LangManager. Tapping a row makes it the only
 * selected item. When the tapped language differs from the current one, the preference is saved
 * and LangManager is switched. If the host is a BaseActivity, the locale is also refreshed, cached
 * content and grades are invalidated and the search table is rebuilt. The dialog stays open after
 * a selection; only the close button dismisses it.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.activity.main.LanguageItem;
import com.zalladex.grammarlib.activity.main.LanguageSelectionAdapter;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.grade.GradeManager;
import com.zalladex.grammarlib.db.SearchDAO;

import java.util.List;

public class DialogLanguage extends AbstractDialogFragment implements View.OnClickListener {

	public DialogLanguage() {
	}

	@Override
	public void onStart() {
		super.onStart();
		adjustDialogSize(0.80f,0.80f);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustDialogSize(0.80f,0.80f);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_language,container, false);
		
		// Set no title; dialog title will be defined later
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// The returned instance is not kept; buildView fetches it again.
		LangManager.getInstance();

		// build view
		buildView(v); 
		
		return v;
	}
	
	/**
	 * Build the layout
	 */
	private void buildView(View v) {
		// set title font
		TextView headerText = v.findViewById(R.id.TextViewHeader);
		headerText.setTypeface(AppLib.typefaceBold);

		ImageView closeButton = v.findViewById(R.id.ButtonClose);
		closeButton.setOnClickListener(this);

		// The same list object is given to the adapter and changed by the click handler, so flag
		// changes appear after notifyDataSetChanged.
		List<LanguageItem> languages = LangManager.getInstance().getLanguageItemList(getContext());

		final LanguageSelectionAdapter adapter = new LanguageSelectionAdapter(getContext(), languages);

		// display languages
		ListView listView = v.findViewById(R.id.LanguageListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// deselect other menu items
			for(LanguageItem li : languages) {
				li.selected = false;
			}
			LanguageItem selection = languages.get(position);
			selection.selected = true;
			adapter.notifyDataSetChanged();

			LangManager langManager = LangManager.getInstance();
			String newLanguage = selection.id;
			String currentLanguage = langManager.getCurrentLanguage();
			// Tapping the current language only redraws the list. currentLanguage is dereferenced
			// here, so it must not be null.
			if (!currentLanguage.equals(newLanguage)) {
				// change language preference
				PrefManager.getInstance().setAppLanguage(newLanguage);

				langManager.setCurrentLanguage(newLanguage);

				// refresh locale, so content in app will be displayed in the new language
				FragmentActivity acti = getActivity();
				if (acti instanceof BaseActivity) {
					((BaseActivity) acti).refreshLocale();

					// invalidate content, so it will be loaded again
					ContentLoader.invalidate();
					GradeManager.invalidate();

					// recreate search (refresh search languages)
					new SearchDAO().recreateTable(getContext());
				}
			}
		});
	}
	
    // The click listener can be used by the Activity that implements this dialog
    public void onClick(View v) {
        // Prevent spamming on button
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        
         if (v.getId() == R.id.ButtonClose) {
        	 this.dismiss();
         }
     }
	
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
    }

}

/*
 * Builds a language picker dialog. Display names from one string array are listed in a ListView,
 * and each name maps back to the locale code at the same index in a parallel array. Tapping a name
 * applies that code through LocaleHelper, closes the dialog and reports RESULT_OK to the target
 * fragment through its onActivityResult. The Cancel button only dismisses the dialog. Both arrays
 * must be in the same order, and languageNames needs at least as many entries as localeCodes.
 */
package com.allevik.android.Views.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.allevik.android.R;
import com.allevik.android.Utils.LocaleHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageDialogFragment extends DialogFragment {

	private String TAG = LanguageDialogFragment.class.getSimpleName();
	private SharedPreferences mSettings;
	private Map<String, String> mLocaleMap;
	private AlertDialog mDialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());

		mLocaleMap = new HashMap<>();

		String[] localeCodes = getResources().getStringArray(R.array.languages);
		String[] languageNames = getResources().getStringArray(R.array.languages_display);

		// Holds exactly the names the adapter shows, so the clicked position i indexes it
		// directly.
		final String[] language = new String[localeCodes.length];

		for (int i = 0; i < localeCodes.length; i++) {
			String localeCode = localeCodes[i];

			// A code with a region part, such as "pt-BR", is cut to "pt" for the Locale, but the
			// map below still stores the full code.
			if (localeCode.contains("-")) {
				localeCode = localeCode.substring(0, localeCode.indexOf("-"));
			}

			Locale mLocale = new Locale(localeCode);

			language[i] = languageNames[i];

			// The map is keyed by display name, so two equal names would keep only the later code.
			mLocaleMap.put(language[i], localeCodes[i]);
		}

		final ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, language));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String localeCode = mLocaleMap.get(language[i]);

				// The full code from the array, region part included, is what gets applied.
				LocaleHelper.setLocale(getActivity(), localeCode);

				dismiss();

				// RESULT_OK tells the target fragment a language was chosen.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
			}
		});

		// The dialog has no positive button; a choice is made only by tapping a row of the list.
		mDialog = new AlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.language))
				.setView(listView)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.create();

		return mDialog;
	}
}

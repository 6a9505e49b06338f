/*
 * Shows a list of settings built from the R.array.settings strings, each row with a title and a
 * grey second line, and acts on taps by row position. Row 0 opens a language dialog. Its result
 * returns through onActivityResult with UPDATE_LANGUAGE_REQUEST_CODE, and an OK result restarts
 * the host activity with its own intent. Rows 3 to 5 switch to content fragments, and row 6 opens
 * an email chooser. Row indexes are tied to the order of the string array, so reordering that
 * array changes which action each row fires.
 */
package com.allevik.android.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;

import java.util.Arrays;
import java.util.List;

public class SettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private String TAG = SettingFragment.class.getSimpleName();

    private ArrayAdapter mAdapter;

    @BindView(R.id.list_view_setting)
    ListView mSettingList;

    /**
     * This request code links the language dialog's result back to this fragment through
     * setTargetFragment.
     */
    public static int UPDATE_LANGUAGE_REQUEST_CODE = 10000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        ButterKnife.bind(this, view);

        // simple_list_item_2 supplies text1 and text2; because text1 is given to the adapter, the
        // base getView fills the title.
        mAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, Arrays.asList(getActivity().getResources().getStringArray(R.array.settings))) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view =  super.getView(position, convertView, parent);

                // The array is read from resources again each time a row is drawn.
                List items = Arrays.asList(getActivity().getResources().getStringArray(R.array.settings));

                TextView text1 = view.findViewById(android.R.id.text1);
                TextView text2 = view.findViewById(android.R.id.text2);

                text1.setText((CharSequence) items.get(position));

                // Rows other than 1 and 2 get an empty second line, and setting it explicitly also
                // clears any text left in a recycled convertView.
                String text = "";
                if(position == 2) {
                    text = "1.0(2)";

                } else if(position == 1) {
                    // Notification status is read whenever this row is drawn, so it reflects the
                    // system setting at that moment.
                    text = getString(NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()  ? R.string.enabled : R.string.disabled);

                }

                text2.setText(text);

                text2.setTextColor(getResources().getColor(R.color.color9b9b9b));

                return view;
            }
        };

        mSettingList.setAdapter(mAdapter);
        mSettingList.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 1 and 2 have no case, so tapping those rows does nothing.
        switch (position) {
            case 0:
                showLanguageDialog();
                break;
            case 3:
                //company
                switchFragment(new AboutUsFragment());
                break;
            case 4:
                //privacy
                switchFragment(new PrivacyFragment());
                break;
            case 5:
                //terms
                switchFragment(new TermsFragment());
                break;
            case 6:
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                // The recipient comes from shared preferences under ARG_EMAIL_SENDER, and if that
                // key is absent the array holds a single null.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ getSharedPrefInstance().getString(ApiParams.ARG_EMAIL_SENDER, null)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // The chooser lets the user pick which app handles the ACTION_SEND intent.
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the language dialog restarts the screen: the activity is started
        // again with its current intent and the old one is finished.
        if(requestCode == UPDATE_LANGUAGE_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK){
                startActivity(getActivity().getIntent());
                getActivity().finish();
            }
        }
    }

    private void showLanguageDialog() {
        LanguageDialogFragment dialogFragment = new LanguageDialogFragment();
        // setTargetFragment with this request code is what routes the dialog's result into
        // onActivityResult here.
        dialogFragment.setTargetFragment(this, UPDATE_LANGUAGE_REQUEST_CODE);
        dialogFragment.show(getFragmentManager(), "LanguagesDialogFragment");
    }
}

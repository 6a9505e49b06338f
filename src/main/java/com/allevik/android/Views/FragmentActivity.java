package com.allevik.android.Views;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;

/**
 * Hosts the fragment whose class name an intent carries under ApiParams.ARG_FRAGMENT_NAME. The
 * intent's extras become the fragment's arguments. Fragments it shows later replace this one in
 * R.id.container; results of activities they start come back to them through the activity.
 */
public class FragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), extras.getString(ApiParams.ARG_FRAGMENT_NAME));
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}

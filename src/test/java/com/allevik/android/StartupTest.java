package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppHost {

    @Test
    public void opensOnHomeWithThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        BottomNavigationView navigation = activity.findViewById(R.id.nav_view);
        assertEquals(3, navigation.getMenu().size());
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3").isHidden());

        TextView dryClean = activity.findViewById(R.id.dry_clean_textview);
        waitFor(() -> dryClean.getText().toString().equals("Dry Clean"));
    }
}

/*
 * Hosts the three bottom-navigation tabs (home, orders, account) in one container and registers
 * the default notification channel. All three fragments are added once under tags "1" to "3" and
 * after that are only hidden or shown, so each keeps its views and state while another tab is
 * visible. The field active tracks the visible fragment: the navigation listener hides it and
 * shows the chosen one. After recreation, onCreate picks up the restored fragments and works out
 * which one was visible.
 */
package com.allevik.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.allevik.android.Views.BaseActivity;
import com.allevik.android.Views.Fragments.HomeFragment;
import com.allevik.android.Views.Fragments.MyAccountFragment;
import com.allevik.android.Views.Fragments.OrderFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseActivity {

    private String TAG = MainActivity.class.getSimpleName();
    /**
     * These instances are used only on a first launch. After recreation, onCreate replaces them
     * with the fragments the FragmentManager restored.
     */
    HomeFragment homeFragment = new HomeFragment();
    OrderFragment orderFragment = new OrderFragment();
    MyAccountFragment myAccountFragment = new MyAccountFragment();
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Must always point at the fragment currently shown, because every tab switch hides it.
     * Pointing anywhere else would leave two fragments visible.
     */
    Fragment active = homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.nav_view);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Tag "1" serves as the marker that an earlier instance of this activity already added the
        // fragments and the manager restored them.
        if(fm.findFragmentByTag("1") == null) {
            // If the fragments don't exist, add them all and hide the inactive ones
            fm.beginTransaction().add(R.id.main_container, myAccountFragment, "3").hide(myAccountFragment).commit();
            // The transactions are committed one after another, and only home is left unhidden,
            // which matches the initial value of active.
            fm.beginTransaction().add(R.id.main_container, orderFragment,     "2").hide(orderFragment).commit();
            fm.beginTransaction().add(R.id.main_container, homeFragment,     "1").commit();
        } else {
            // Else just re-grab them
            myAccountFragment = (MyAccountFragment) fm.findFragmentByTag("3");
            orderFragment = (OrderFragment) fm.findFragmentByTag("2");
            homeFragment = (HomeFragment) fm.findFragmentByTag("1");
            // The tab shown before the recreation is the one not hidden.
            active = !homeFragment.isHidden() ? homeFragment : !orderFragment.isHidden() ? orderFragment : myAccountFragment;
        }

        // Notification channels exist only from API 26. Re-creating an existing channel with the
        // same id does not add a duplicate, so this runs on every launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_id);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            NotificationChannel notificationChannels = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    channelId,  NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannels.setDescription(channelName);
            notificationManager.createNotificationChannel(notificationChannels);
        }
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // Returning true marks the tapped item as selected. Re-tapping the current tab keeps
            // it selected without a transaction, and an unknown id returns false so the selection
            // does not change.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (active != homeFragment) {
                        fm.beginTransaction().hide(active).show(homeFragment).commit();
                        active = homeFragment;
                    }
                    return true;
                case R.id.navigation_my_account:
                    if (active != myAccountFragment) {
                        fm.beginTransaction().hide(active).show(myAccountFragment).commit();
                        active = myAccountFragment;
                    }
                    return true;
                case R.id.navigation_order:
                    if (active != orderFragment) {
                        fm.beginTransaction().hide(active).show(orderFragment).commit();
                        active = orderFragment;
                        // Only the orders tab reloads its content, each time it becomes visible.
                        // Re-tapping it while it is already shown does not refresh it.
                        orderFragment.onRefresh();
                    }
                    return true;
            }
            return false;
        }
    };
}

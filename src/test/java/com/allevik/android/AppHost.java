package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allevik.android.Models.Auth;
import com.allevik.android.Models.MyAccountList;
import com.allevik.android.Models.User;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Views.BaseActivity;
import com.allevik.android.Views.FragmentActivity;
import com.allevik.android.Views.Fragments.BaseFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for the tests: a fresh process per test (the app's static caches
 * cleared), the backend stand-in on loopback with ApiParams pointed at it, the content provider
 * Android would create, and activities started and their results handed back as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected BackendServer backend;

    @Before
    public void startHost() throws Exception {
        clearStatic(BaseFragment.class, "mSharedPref");
        clearStatic(BaseActivity.class, "mSharedPref");
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);

        // A device always has an id; ApiClient sends it with every request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        backend = BackendServer.start();
        ApiParams.PARAM_BASE_URL_PROD = backend.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds (answers from the
     * backend arrive on other threads first).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Creates the activity that {@code from} started last, as Android would.
     */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Recreates an activity that Robolectric built, as Android does on a rotation, and returns the
     * new instance.
     */
    protected static <T extends Activity> T recreate(T activity) {
        return ReflectionHelpers.<ActivityController<T>>getField(shadowOf(activity), "controller").recreate().get();
    }

    /**
     * Hands the result of a finished activity back to the one that started it for a result.
     */
    protected static void returnResult(Activity from, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(from).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /**
     * Launches the app as its launcher icon would and waits until Home has cached the catalogue.
     */
    protected static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(activity).getString(ApiParams.ARG_ITEMS, null) != null);
        return activity;
    }

    protected static void showTab(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        idle();
    }

    /**
     * Taps the My Account row with this title.
     */
    protected static void clickAccountRow(MainActivity activity, int titleId) {
        String title = activity.getString(titleId);
        ListView list = activity.findViewById(R.id.my_account_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MyAccountList) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no row " + title);
    }

    /**
     * Taps the My Account row with this title and opens the screen it starts.
     */
    protected static FragmentActivity openAccountRow(MainActivity activity, int titleId) {
        clickAccountRow(activity, titleId);
        return openStarted(activity, FragmentActivity.class);
    }

    /**
     * Taps these Home tiles, then "create order", and opens the order form it starts.
     */
    protected static FragmentActivity openOrderForm(MainActivity activity, int... tiles) {
        for (int tile : tiles) {
            click(activity.findViewById(tile));
        }
        click(activity.findViewById(R.id.btn_create_order));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return openStarted(activity, FragmentActivity.class);
    }

    /**
     * Signs a user in on this device as an earlier login would have left it: the user and the
     * token the backend's login call gives, stored through Auth.
     */
    protected void signIn(String email, String password) throws IOException {
        JsonObject data = call("POST", ApiParams.PATH_LOGIN, "{email: '" + email + "', password: '" + password + "'}").getAsJsonObject();
        Auth auth = ((ApplicationController) RuntimeEnvironment.getApplication()).getAuth();
        auth.setUser(new Gson().fromJson(data.get(ApiParams.ARG_USER), User.class));
        auth.setAccessToken(data.get(ApiParams.ARG_ACCESS_TOKEN).getAsString());
    }

    /**
     * Calls the backend as another device signed in as the same user would (as a guest before any
     * sign-in) and returns the answer's data; json may be lenient JSON.
     */
    protected JsonElement call(String method, String path, String json) throws IOException {
        String token = ((ApplicationController) RuntimeEnvironment.getApplication()).getAuth().getAccessToken();
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path).method(method,
                json == null ? null : RequestBody.create(MediaType.parse("application/json"), JsonParser.parseString(json).toString()));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            assertEquals(text, 200, response.code());
            return JsonParser.parseString(text).getAsJsonObject().get(ApiParams.ARG_DATA);
        }
    }

    protected static String latestToast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The first view under root showing exactly this text.
     */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The view of a list's row, the list laid out first.
     */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Pull to refresh ends in the layout's OnRefreshListener. Robolectric runs the spinner's view
     * animation without View.onAnimationEnd, where SwipeRefreshLayout calls it, so call it here.
     */
    protected static void pull(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /**
     * Lays a list out tall enough to hold all of its rows.
     */
    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
    }
}

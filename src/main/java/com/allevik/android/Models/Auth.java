/*
 * Keeps the signed-in user and access token in memory, with a copy in the SharedPreferences file
 * named by the app_name string. The getters reload the stored copy whenever the in-memory value is
 * null. login saves both values, uploads the device's Firebase messaging token asynchronously,
 * then picks the next screen. It finishes the activity when the user's status is "active";
 * otherwise it clears the fragment stack and shows VerificationFragment. logout clears both memory
 * and the stored entries, and isGuest reports whether any user can be found.
 */
package com.allevik.android.Models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.allevik.android.ApplicationController;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;
import com.allevik.android.Views.Fragments.VerificationFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Auth {
    private String TAG = Auth.class.getSimpleName();
    /**
     * Used to open the preferences file and to read the app_name string that names it.
     */
    private Context mContext;

    /**
     * Null means either not loaded yet or none stored, so the getters check preferences again on
     * each call until a value is found.
     */
    private User mUser = null;
    private String mAccessToken = null;

    public Auth(Context context) {
        this.mContext = context;
    }

    /**
     * setUser must run before nextStep, which reads getUser(); the token upload is asynchronous
     * and does not hold up the screen change.
     */
    public Auth login(Activity activity, User user, String accessToken) {
        setUser(user);
        setAccessToken(accessToken);
        sendFcmToken(activity);
        nextStep(activity);

        return this;
    }

    public Auth logout() {
        mUser = null;
        mAccessToken = null;
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(ApiParams.ARG_USER);
        editor.remove(ApiParams.ARG_ACCESS_TOKEN);
        // commit writes synchronously, so a getUser call right after logout finds nothing and
        // returns null.
        editor.commit();
        return this;
    }

    public Auth updateProfile(Activity activity, User user) {
        updateProfile(activity, user, true);
        return this;
    }

    /**
     * With finishing false, the user is only saved and the current screen stays as it is.
     */
    public Auth updateProfile(Activity activity, User user, boolean finishing) {
        setUser(user);
        if (finishing) {
            nextStep(activity);
        }
        return this;
    }

    /**
     * Get authenticated user.
     *
     * @return user - User
     **/
    public User getUser() {
        // Lazy load: the stored JSON is parsed once and cached; if nothing is stored, this returns
        // null.
        if (mUser == null) {
            SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
            String savedUser = sharedPreferences.getString(ApiParams.ARG_USER, null);
            if (savedUser != null) {
                Gson gson = new Gson();
                mUser = gson.fromJson(savedUser, User.class);
            }
        }
        return mUser;
    }

    /**
     * Set authenticated user.
     *
     * @param user: User
     **/
    public void setUser(User user) {
        mUser = user;

        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // Passing null stores the JSON text null, which getUser later parses back to null.
        editor.putString(ApiParams.ARG_USER, gson.toJson(user));
        editor.commit();
    }

    /**
     * Get access token.
     *
     * @return accessToken - String
     **/
    public String getAccessToken() {
        if (mAccessToken == null) {
            SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
            // Stays null when no token is stored, so the next call reads preferences again.
            mAccessToken = sharedPreferences.getString(ApiParams.ARG_ACCESS_TOKEN, null);
        }
        return mAccessToken;
    }

    /**
     * Set access token.
     *
     * @param accessToken: String
     **/
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;

        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null token removes the key, because putString with null behaves like remove.
        editor.putString(ApiParams.ARG_ACCESS_TOKEN, accessToken);
        editor.commit();
    }

    /**
     * Only the user is checked; a stored token with no user still counts as a guest.
     */
    public boolean isGuest() {
        return getUser() == null;
    }

    private void nextStep(Activity activity) {
        // The result is set before either branch, so the caller gets RESULT_OK with the original
        // intent whenever this activity finishes.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());

        // The user's status must be non-null here; any value other than "active" leads to
        // verification.
        if (getUser().getStatus().equals("active")) {
            activity.finish();
        } else {
            // The activity must be a FragmentActivity with a container view R.id.container.
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                // Each fragment is removed in its own committed transaction.
                fragmentManager.beginTransaction().remove(fragments.get(i)).commit();
            }
            // The count is read once at the start, then each entry is popped immediately.
            for (int i = fragmentManager.getBackStackEntryCount(); i > 0; --i) {
                fragmentManager.popBackStackImmediate();
            }
            // Added to the back stack, so pressing Back pops the verification screen.
            fragmentManager.beginTransaction().replace(R.id.container, new VerificationFragment()).addToBackStack(null).commit();
        }
    }

    private void sendFcmToken(final Activity activity) {
        // The callback fires after login has returned.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    String fcmToken = task.getResult().getToken();

                    try {
                        // The body is a one-key JSON object holding the device token under
                        // ApiParams.ARG_DEVICE_TOKEN.
                        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject().put(ApiParams.ARG_DEVICE_TOKEN, fcmToken).toString());

                        // The application context must be an ApplicationController for this cast
                        // to work.
                        Call<ApiResponse> uploadDeviceToken = ((ApplicationController) activity.getApplicationContext()).getApiInterface().uploadDeviceToken(params);
                        uploadDeviceToken.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                Log.i(TAG, "Upload token: " + response.isSuccessful());

                                if (!response.isSuccessful()) {
                                    try {
                                        // The error body is read once as text, for logging only.
                                        String errorMessage = response.errorBody().string();
                                        Log.i(TAG, "Upload token fail: " + errorMessage);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e(TAG, "getInstanceId failed");
                    // getException() is non-null when the task did not succeed.
                    Log.e(TAG, task.getException().toString());
                }
            }
        });
    }
}

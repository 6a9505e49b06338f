/*
 * Builds the Retrofit instance for the production base URL and turns call results into UI feedback
 * for activities. Every outgoing request passes through an interceptor that rewrites it with
 * addBaseParam. That adds device, language and content headers, plus a bearer token for signed-in
 * users, using the context stored by getClient. Responses decode into ApiResponse through its own
 * deserializer. onResponse and onFailure are meant to be called from Retrofit callbacks: both hide
 * the application's progress dialog. onResponse then passes a success to the Callback, or shows
 * the server's error message.
 */
package com.allevik.android.Components.API;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.DeviceInfo;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.LocaleHelper;
import com.allevik.android.Utils.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static String TAG = ApiClient.class.getSimpleName();
    private static Retrofit retrofit = null;

    /**
     * Set on each getClient call and read at request time by addBaseParam, so it must be set
     * before any request runs.
     */
    private static Context mContext;

    public interface Callback {
        public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response);
        public void onFailedResponse();
    }

    /**
     * Creates a new client on every call and overwrites the static retrofit field.
     * ApplicationController caches the proxy it derives from the result.
     */
    public static Retrofit getClient(Context context) {

        mContext = context;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = addBaseParam(original);

                return chain.proceed(request);
            }
        });


        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ApiResponse.class, new ApiResponse.ApiResponseDeserializer())
                .create();

        OkHttpClient okHttpClient = httpClient.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiParams.PARAM_BASE_URL_PROD)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        return retrofit;
    }

    static Request addBaseParam(Request request) {

        // Auth is constructed anew for each request rather than cached, so the guest check and
        // token reflect the state it reads at that moment.
        Auth auth = new Auth(mContext);
        DeviceInfo deviceInfo = new DeviceInfo(mContext);

        // Only a language of exactly "zh" maps to "zh-TW". Anything else, for example "fr" or
        // "ja", is sent as "en".
        String lang = LocaleHelper.getLanguage(mContext).equals("zh") ? "zh-TW" : "en";
        // .header replaces any same-named header already on the request. The method and body are
        // copied over, so POST bodies pass through unchanged.
        Request.Builder builder = request.newBuilder()
                .header(ApiParams.ARG_DEVICE_TYPE, ApiParams.PARAM_ANDROID)
                .header(ApiParams.ARG_DEVICE_VERSION, String.valueOf(Build.VERSION.SDK_INT))
                .header(ApiParams.ARG_DEVICE_MODEL, Build.MODEL)
                .header(ApiParams.ARG_DEVICE_ID, Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID))
                .header(ApiParams.ARG_APP_VERSION, "1.0")
                .header(ApiParams.ARG_LANGUAGE, lang)
                .header(ApiParams.ARG_CONTENT_TYPE, "application/json")
                .header(ApiParams.ARG_ACCEPT, "application/json")
                .method(request.method(), request.body());

        // Guests get no Authorization header. For anyone else it carries "Bearer " followed by the
        // stored access token.
        if(!auth.isGuest()){
            builder.addHeader("Authorization", "Bearer " + auth.getAccessToken());
        }


        return builder.build();
    }

    public static void onResponse(Activity activity, Call<ApiResponse> call, Response<ApiResponse> response, Callback callback){
        ((ApplicationController) activity.getApplicationContext()).hideProgressDialog();
        // isSuccessful covers HTTP 2xx only. Any other status goes to the error branch, even when
        // the body is JSON.
        if (response.isSuccessful()) {
            callback.onSuccessfulResponse(call, response);
        } else {
            String message = "";
            try {
                // The error body is read as a JSON object with a "message" string. For example,
                // {"message":"Invalid code"} is shown as "Invalid code". A non-JSON body, or one
                // without "message", falls back to the unknown-error text, and a failed read falls
                // back to the unknown-response text.
                message = response.errorBody().string();
                try {
                    JSONObject jObject = new JSONObject(message);
                    message = jObject.getString("message");
                } catch (JSONException e) {
                    Log.e(TAG, message);
                    message = activity.getString(R.string.error_unknown_error);
                    e.printStackTrace();
                }
            } catch (IOException e) {
                message = activity.getString(R.string.error_unknown_response);
                e.printStackTrace();
            }

            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            // onFailedResponse takes no arguments. The message has already been shown to the user
            // by this point.
            callback.onFailedResponse();
        }
    }

    /**
     * Handles network or conversion failures: it hides the dialog, cancels the call and logs. It
     * shows no toast and invokes no Callback.
     */
    public static void onFailure(final Activity activity, Call<ApiResponse> call, Throwable t) {
        ((ApplicationController) activity.getApplicationContext()).hideProgressDialog();
        call.cancel();
        Log.e(TAG, "API call failed. Message = " + t.getMessage());
        t.printStackTrace();
    }


}

package com.allevik.android.Components.API;

import com.allevik.android.Models.ApiResponse;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths are relative to the base URL set in ApiClient. Its interceptor adds the device, language
 * and, for signed-in users, Authorization headers, so they aren't declared here.
 */
public interface ApiInterface {

    @POST("api/login")
    Call<ApiResponse> login(@Body RequestBody body);

    @POST("api/register")
    Call<ApiResponse> register(@Body RequestBody body);

    @POST("api/login/facebook")
    Call<ApiResponse> facebookLogin(@Body RequestBody body);

    @POST("api/login/google")
    Call<ApiResponse> googleLogin(@Body RequestBody body);

    @POST("api/user/token")
    Call<ApiResponse> uploadDeviceToken(@Body RequestBody body);

    @POST("api/verify/mobile/resend")
    Call<ApiResponse> resendVerificationCode(@Body RequestBody body);

    @POST("api/verify/mobile")
    Call<ApiResponse> verify(@Body RequestBody body);

    @POST("api/verify/check")
    Call<ApiResponse> checkVerify(@Body RequestBody body);

    /**
     * This returns a raw JsonObject, so the ApiResponse deserializer doesn't apply to this
     * response.
     */
    @GET("api/items")
    Call<JsonObject> getItems();

    /**
     * A POST that sends no body.
     */
    @POST("api/braintree/token")
    Call<ApiResponse> getBraintreeToken();

    @GET("api/braintree/creditcard")
    Call<ApiResponse> getCreditCards();

    @GET("api/banners")
    Call<ApiResponse> getBanners();

    @GET("api/terms")
    Call<ApiResponse> getTerms();

    @GET("api/privacy")
    Call<ApiResponse> getPrivacy();

    @GET("api/aboutus")
    Call<ApiResponse> getAboutUs();

    @GET("api/faqs")
    Call<ApiResponse> getFaq();

    @GET("api/address/config")
    Call<ApiResponse> getAddressConfig();

    @GET("api/address")
    Call<ApiResponse> getAddresses();

    /**
     * page and limit become query parameters, for example ?page=2&limit=10.
     */
    @GET("api/order/upcoming")
    Call<ApiResponse> getUpComingOrders(@Query("page") int page, @Query("limit") int limit);

    @GET("api/order/past")
    Call<ApiResponse> getPastOrders(@Query("page") int page, @Query("limit") int limit);

    /**
     * encoded = true inserts the value without URL-escaping, so ids must already be path-safe. The
     * same holds for every encoded path below.
     */
    @GET("api/order/{orderId}")
    Call<ApiResponse> getOrderInfo(@Path(value = "orderId", encoded = true) String orderId);

    @POST("api/braintree/creditcard")
    Call<ApiResponse> addCreditCard(@Body RequestBody body);

    @POST("api/braintree/creditcard/{token}/remove")
    Call<ApiResponse> removeCreditCard(@Path(value = "token", encoded = true) String token);

    @POST("api/order")
    Call<ApiResponse> createOrder(@Body RequestBody body);

    @POST("api/recurring/{order_id}/remove")
    Call<ApiResponse> remove_recurring(@Path(value = "order_id", encoded = true) String order_id);

    @POST("api/recurring/{order_id}/bypass")
    Call<ApiResponse> bypass_recurring(@Path(value = "order_id", encoded = true) String order_id, @Body RequestBody body);

    @POST("api/password/forgot")
    Call<ApiResponse> forgotPassword(@Body RequestBody params);

    @POST("api/address")
    Call<ApiResponse> createAddress(@Body RequestBody body);

    @POST("api/address/{addressId}")
    Call<ApiResponse> updateAddress(@Path(value = "addressId", encoded = true) int addressId, @Body RequestBody body);

    @POST("api/user")
    Call<ApiResponse> updateInfo(@Body RequestBody body);

    @POST("api/user/password")
    Call<ApiResponse> changePassword(@Body RequestBody body);

    @POST("api/address/search")
    Call<ApiResponse> searchAddress(@Body RequestBody body);

}

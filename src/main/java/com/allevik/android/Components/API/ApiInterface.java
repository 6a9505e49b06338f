/*
 * Declares the Retrofit endpoints for login and registration, verification, items, payment cards,
 * content pages, addresses, orders and recurring orders. Paths are ApiParams constants resolved
 * against the base URL set in ApiClient, and every call gets the common headers from its
 * interceptor. Request bodies are prebuilt RequestBody objects, so callers choose their
 * serialization. All results except getItems are ApiResponse, decoded by its custom deserializer.
 */
package com.allevik.android.Components.API;

import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Utils.ApiParams;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @POST(ApiParams.PATH_LOGIN)
    Call<ApiResponse> login(@Body RequestBody body);

    @POST(ApiParams.PATH_REGISTER)
    Call<ApiResponse> register(@Body RequestBody body);

    @POST(ApiParams.PATH_FACEBOOK_LOGIN)
    Call<ApiResponse> facebookLogin(@Body RequestBody body);

    @POST(ApiParams.PATH_GOOGLE_LOGIN)
    Call<ApiResponse> googleLogin(@Body RequestBody body);

    @POST(ApiParams.PATH_UPLOAD_TOKEN)
    Call<ApiResponse> uploadDeviceToken(@Body RequestBody body);

    @POST(ApiParams.PATH_VERIFY_RESEND)
    Call<ApiResponse> resendVerificationCode(@Body RequestBody body);

    @POST(ApiParams.PATH_VERIFY_MOBILE)
    Call<ApiResponse> verify(@Body RequestBody body);

    @POST(ApiParams.PATH_VERIFY_CHECK)
    Call<ApiResponse> checkVerify(@Body RequestBody body);

    /**
     * Unlike the other endpoints, this returns the raw Gson JsonObject rather than ApiResponse,
     * leaving parsing to the caller.
     */
    @GET(ApiParams.PATH_ITEMS)
    Call<JsonObject> getItems();

    /**
     * A POST with no body, so the request carries only its path and the interceptor's headers.
     */
    @POST(ApiParams.PATH_GET_BRAINTREE_TOKEN)
    Call<ApiResponse> getBraintreeToken();

    /**
     * The same path serves this list as a GET and addCreditCard as a POST.
     */
    @GET(ApiParams.PATH_GET_CREDIT_CARD)
    Call<ApiResponse> getCreditCards();

    @GET(ApiParams.PATH_BANNERS)
    Call<ApiResponse> getBanners();

    @GET(ApiParams.PATH_TERMS)
    Call<ApiResponse> getTerms();

    @GET(ApiParams.PATH_PRIVACY)
    Call<ApiResponse> getPrivacy();

    @GET(ApiParams.PATH_ABOUT_US)
    Call<ApiResponse> getAboutUs();

    @GET(ApiParams.PATH_FAQ)
    Call<ApiResponse> getFaq();

    @GET(ApiParams.PATH_ADDRESS_CONFIG)
    Call<ApiResponse> getAddressConfig();

    /**
     * This path is also used by createAddress as a POST.
     */
    @GET(ApiParams.PATH_ADDRESS)
    Call<ApiResponse> getAddresses();

    /**
     * page and limit are added as query parameters. For example, page 2 and limit 10 give
     * ?page=2&limit=10.
     */
    @GET(ApiParams.PATH_ORDER_UPCOMING)
    Call<ApiResponse> getUpComingOrders(@Query("page") int page, @Query("limit") int limit);

    @GET(ApiParams.PATH_ORDER_PAST)
    Call<ApiResponse> getPastOrders(@Query("page") int page, @Query("limit") int limit);

    /**
     * encoded = true puts the value into the path as given, without percent-encoding, so a "/" in
     * the id would add a path segment.
     */
    @GET(ApiParams.PATH_ORDER_INFO)
    Call<ApiResponse> getOrderInfo(@Path(value = "orderId", encoded = true) String orderId);

    @POST(ApiParams.PATH_GET_CREDIT_CARD)
    Call<ApiResponse> addCreditCard(@Body RequestBody body);

    @POST(ApiParams.PATH_REMOVE_CREDIT_CARD)
    Call<ApiResponse> removeCreditCard(@Path(value = "token", encoded = true) String token);

    @POST(ApiParams.PATH_ORDER)
    Call<ApiResponse> createOrder(@Body RequestBody body);

    @POST(ApiParams.PATH_RECURRING_REMOVE)
    Call<ApiResponse> remove_recurring(@Path(value = "order_id", encoded = true) String order_id);

    @POST(ApiParams.PATH_RECURRING_BYPASS)
    Call<ApiResponse> bypass_recurring(@Path(value = "order_id", encoded = true) String order_id, @Body RequestBody body);

    @POST(ApiParams.PATH_FORGOT_PASSWORD)
    Call<ApiResponse> forgotPassword(@Body RequestBody params);

    @POST(ApiParams.PATH_ADDRESS)
    Call<ApiResponse> createAddress(@Body RequestBody body);

    /**
     * The int id is converted to its decimal string for the path placeholder.
     */
    @POST(ApiParams.PATH_ADDRESS_UPDATE)
    Call<ApiResponse> updateAddress(@Path(value = "addressId", encoded = true) int addressId, @Body RequestBody body);

    @POST(ApiParams.PATH_USER)
    Call<ApiResponse> updateInfo(@Body RequestBody body);

    @POST(ApiParams.PATH_CHANGE_PASSWORD)
    Call<ApiResponse> changePassword(@Body RequestBody body);

    @POST(ApiParams.PATH_SEARCH_ADDRESS)
    Call<ApiResponse> searchAddress(@Body RequestBody body);

}

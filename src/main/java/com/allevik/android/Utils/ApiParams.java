package com.allevik.android.Utils;

public class ApiParams {
    /**
     * These fields are public static but not final, so any code can reassign them at run time and
     * every later reader sees the new value. The same holds for every constant above the PATH_
     * block.
     */
    public static String PARAM_BASE_URL_PROD = "https://prod.service.example/";
    public static String PARAM_BASE_URL_DEV = "https://dev.service.example/";

    /**
     * Content-Type, Accept and Content-Language are standard HTTP header names. App-Version and
     * the Device-* names are not, so their exact spelling must match what the server expects.
     */
    public static String ARG_CONTENT_TYPE = "Content-Type";
    public static String ARG_ACCEPT = "Accept";
    public static String ARG_LANGUAGE = "Content-Language";
    public static String ARG_APP_VERSION = "App-Version";
    public static String ARG_DEVICE_TYPE = "Device-Type";
    public static String ARG_DEVICE_ID = "Device-Id";
    public static String ARG_DEVICE_MODEL = "Device-Model";
    public static String ARG_DEVICE_VERSION = "Device-Version";

    /**
     * Keys for query parameters and for body or response fields. Renaming a constant is harmless,
     * but changing its string changes the key used wherever the constant appears.
     */
    public static String ARG_PAGE = "page";
    public static String ARG_LIMIT = "limit";
    public static String ARG_QUERY = "query";
    /**
     * The value "token" is also the placeholder name inside PATH_REMOVE_CREDIT_CARD, but the two
     * strings are defined independently.
     */
    public static String ARG_TOKEN = "token";
    public static String ARG_ID = "id";
    public static String ARG_DISPLAY = "display";
    public static String ARG_ORDER_ID = "order_id";
    public static String ARG_USER_ID = "user_id";
    public static String ARG_ADDRESS_ID = "address_id";
    public static String ARG_DEFAULT_PAYMENT_METHOD = "default_payment_method";
    public static String ARG_IS_DEFAULT = "is_default";
    public static String ARG_PAYMENT_METHOD = "payment_method";
    public static String ARG_EMAIL_SENDER = "email_sender";
    public static String ARG_FIRST_NAME = "first_name";
    public static String ARG_LAST_NAME = "last_name";
    public static String ARG_USER = "user";
    public static String ARG_EMAIL = "email";
    public static String ARG_MOBILE = "mobile";
    public static String ARG_PHONE = "phone";
    public static String ARG_COMPANY_NAME = "company_name";
    public static String ARG_DISTRICT = "district";
    public static String ARG_ADDRESS = "address";
    public static String ARG_FLOOR = "floor";
    public static String ARG_ROOM = "room";
    public static String ARG_PASSWORD = "password";
    public static String ARG_PASSWORD_CONFIRMATION = "password_confirmation";
    public static String ARG_CURRENT_PASSWORD = "current_password";
    public static String ARG_NEW_PASSWORD = "new_password";
    public static String ARG_NEW_PASSWORD_CONFIRMATION = "new_password_confirmation";
    public static String ARG_STATUS = "status";
    public static String ARG_REMARKS = "remarks";
    public static String ARG_GRAND_TOTAL = "grand_total";
    public static String ARG_NONCE = "nonce";
    public static String ARG_DEVICE_TOKEN = "device_token";
    public static String ARG_CARD_NO = "card_no";
    public static String ARG_EXPIRATION_DATE = "expiration_date";
    public static String ARG_CODE = "code";
    public static String ARG_PICKUP_DATE = "pickup_date";
    public static String ARG_PICKUP_TIMESLOT = "pickup_timeslot";
    public static String ARG_DROPOFF_DATE = "dropoff_date";
    public static String ARG_DROPOFF_TIMESLOT = "dropoff_timeslot";
    public static String ARG_RECURRING_SCHEDULE = "recurring_schedule";
    public static String ARG_ITEM_TYPES = "item_types";
    public static String ARG_ITEM_ADDONS = "item_addons";
    public static String ARG_NEED_SPEEDUP = "need_speedup";
    public static String ARG_NEED_STORAGE = "need_storage";
    public static String ARG_COUPON_CODE = "coupon_code";
    public static String ARG_ASIAMILES = "asiamiles";
    public static String ARG_CASH = "cash";
    /**
     * The constant name is shorter than its value, so match on the string
     * "place_order_before_x_minute", not on the name.
     */
    public static String ARG_PLACE_ORDER_BEFORE = "place_order_before_x_minute";
    public static String ARG_CARD_TYPE = "card_type";
    public static String ARG_MASKED_NUMBER = "masked_number";
    public static String ARG_BANNERS = "banners";
    public static String ARG_ITEMS = "items";
    public static String ARG_DATA = "data";
    public static String ARG_HOLIDAY = "holiday";
    public static String ARG_TYPE = "type";
    public static String ARG_ORDER = "order";
    public static String ARG_TIMESLOT = "timeslot";
    public static String ARG_DATE_RANGE = "date_range";
    public static String ARG_OPERATION = "operation";
    public static String ARG_VALUE = "value";
    public static String ARG_FACEBOOK_ACCESS_TOKEN = "fb_access_token";
    public static String ARG_GOOGLE_ACCESS_TOKEN = "google_access_token";
    public static String ARG_ACCESS_TOKEN = "access_token";
    public static String ARG_NAME = "name";
    public static String ARG_ITEM = "item";
    public static String ARG_PRICE = "price";
    public static String ARG_FRAGMENT_NAME = "fragment_name";

    /**
     * Like the keys above, these two are non-final and sit outside the final PATH_ group.
     * PATH_CONFIG also has no api/ prefix.
     */
    public static String PARAM_ANDROID = "android";
    public static String PATH_CONFIG = "config";

    /**
     * From here on every path is a final compile-time constant. It is inlined at each use and can
     * serve wherever Java requires a constant expression, such as annotation values.
     */
    public static final String PATH_LOGIN = "api/login";
    public static final String PATH_FACEBOOK_LOGIN = "api/login/facebook";
    public static final String PATH_GOOGLE_LOGIN = "api/login/google";
    public static final String PATH_REGISTER = "api/register";
    public static final String PATH_VERIFY_MOBILE = "api/verify/mobile";
    public static final String PATH_VERIFY_RESEND = "api/verify/mobile/resend";
    public static final String PATH_VERIFY_CHECK = "api/verify/check";
    public static final String PATH_FORGOT_PASSWORD = "api/password/forgot";
    public static final String PATH_CHANGE_PASSWORD = "api/user/password";
    public static final String PATH_USER = "api/user";
    public static final String PATH_ITEMS = "api/items";
    public static final String PATH_GET_BRAINTREE_TOKEN = "api/braintree/token";
    public static final String PATH_GET_CREDIT_CARD = "api/braintree/creditcard";
    /**
     * Segments in braces are placeholders filled per request. This one is token, and later ones
     * are orderId, addressId and order_id, so whatever fills them must use these exact spellings,
     * mixed case styles included.
     */
    public static final String PATH_REMOVE_CREDIT_CARD = "api/braintree/creditcard/{token}/remove";
    public static final String PATH_ADDRESS = "api/address";
    public static final String PATH_UPLOAD_TOKEN = "api/user/token";
    public static final String PATH_ORDER = "api/order";
    public static final String PATH_ORDER_UPCOMING = "api/order/upcoming";
    public static final String PATH_ORDER_PAST = "api/order/past";
    public static final String PATH_ORDER_INFO = "api/order/{orderId}";
    /**
     * The fixed config and search paths sit at the same depth as the {addressId} pattern. An
     * address id of "config" would therefore produce the same URL as this endpoint.
     */
    public static final String PATH_ADDRESS_CONFIG = "api/address/config";
    public static final String PATH_ADDRESS_UPDATE = "api/address/{addressId}";
    public static final String PATH_SEARCH_ADDRESS = "api/address/search";
    public static final String PATH_FAQ = "api/faqs";
    public static final String PATH_PRIVACY = "api/privacy";
    public static final String PATH_ABOUT_US = "api/aboutus";
    public static final String PATH_TERMS = "api/terms";
    public static final String PATH_BANNERS = "api/banners";
    /**
     * Both recurring paths use snake_case {order_id}, unlike {orderId} in PATH_ORDER_INFO, so the
     * same order id needs a differently named placeholder depending on the endpoint.
     */
    public static final String PATH_RECURRING_REMOVE = "api/recurring/{order_id}/remove";
    public static final String PATH_RECURRING_BYPASS = "api/recurring/{order_id}/bypass";
}

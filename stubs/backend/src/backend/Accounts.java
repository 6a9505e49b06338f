/*
 * Part of the stand-in for the app's backend (start example and tests): users and their bearer
 * tokens, email and social sign-in, SMS verification codes (printed to the log instead of sent),
 * profile and password changes, saved addresses and saved cards. All in memory.
 *
 * Passwords are stored as "sha256:<salt>:<hex>", hex being SHA-256 of salt + password (UTF-8).
 * Seed users in the data file may carry that as "password_hash", or a plain "password".
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts {

    static final class User {
        int id;
        String firstName;
        String lastName;
        String email;
        String mobile = "";
        String status;
        String passwordHash;
        String deviceToken;
        String defaultPaymentMethod;
        final List<Address> addresses = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();

        boolean isActive() {
            return "active".equals(status);
        }

        Address defaultAddress() {
            return addresses.stream().filter(a -> a.isDefault).findFirst().orElse(null);
        }

        Card card(String token) {
            return cards.stream().filter(c -> c.token.equals(token)).findFirst().orElse(null);
        }
    }

    static final class Address {
        int id;
        String name = "";
        String phone = "";
        String room = "";
        String floor = "";
        String address = "";
        String district = "";
        String companyName = "";
        String remarks = "";
        boolean isDefault;

        Address copy() {
            Address copy = new Address();
            copy.id = id;
            copy.name = name;
            copy.phone = phone;
            copy.room = room;
            copy.floor = floor;
            copy.address = address;
            copy.district = district;
            copy.companyName = companyName;
            copy.remarks = remarks;
            copy.isDefault = isDefault;
            return copy;
        }
    }

    static final class Card {
        String token;
        String bin;
        String last4;
        String expirationDate;
        String cardType;

        String maskedNumber() {
            return bin + "******" + last4;
        }
    }

    private static final String[] ADDRESS_FIELDS =
            {"name", "phone", "room", "floor", "address", "district", "company_name", "remarks"};

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByEmail = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** Codes sent and not yet used, by mobile. */
    private final Map<String, String> pendingCodes = new HashMap<>();
    /** The last code sent to each mobile, used or not (for tests acting as the phone). */
    private final Map<String, String> lastCodes = new HashMap<>();
    private int nextUserId = 1;
    private int nextAddressId = 1;

    Accounts(BackendServer server) {
        this.server = server;
        JsonElement seed = server.data().get("users");
        if (seed != null) {
            for (JsonElement element : seed.getAsJsonArray()) {
                JsonObject json = element.getAsJsonObject();
                User user = newUser(json.get("first_name").getAsString(), json.get("last_name").getAsString(),
                        json.get("email").getAsString(), text(json, "mobile"),
                        json.has("status") ? json.get("status").getAsString() : "active");
                user.passwordHash = json.has("password_hash") ? json.get("password_hash").getAsString()
                        : json.has("password") ? hash(json.get("password").getAsString()) : null;
            }
        }
    }

    // ---------------------------------------------------------------- sign-in

    JsonElement register(Request r) {
        String firstName = r.required("first_name");
        String lastName = r.required("last_name");
        String email = checkEmail(r.required("email"));
        if (usersByEmail.containsKey(email)) {
            throw ApiException.invalid("The email has already been taken.", "此電郵已被使用。");
        }
        String mobile = checkMobile(r.required("mobile"));
        String password = checkNewPassword(r, "password", "password_confirmation");

        User user = newUser(firstName, lastName, email, mobile, "pending");
        user.passwordHash = hash(password);
        sendCode(mobile);
        return signedIn(user, r.lang);
    }

    JsonElement login(Request r) {
        String email = r.required("email").toLowerCase(Locale.ROOT);
        String password = r.required("password");
        User user = usersByEmail.get(email);
        if (user == null || !passwordMatches(user, password)) {
            throw new ApiException(401, "These credentials do not match our records.", "電郵或密碼不正確。");
        }
        return signedIn(user, r.lang);
    }

    /** The Google stand-in's token is a JWT; its payload carries sub, email, given_name, family_name. */
    JsonElement googleLogin(Request r) {
        String token = r.required("google_access_token");
        String[] parts = token.split("\\.");
        JsonObject claims = parts.length == 3 ? decodeJson(parts[1]) : null;
        if (claims == null || text(claims, "email").isEmpty()) {
            throw new ApiException(401, "The Google sign-in could not be verified.", "未能驗證 Google 登入。");
        }
        return socialLogin(claims, "given_name", "family_name", r.lang);
    }

    /** The Facebook stand-in's token is base64url JSON with id, email, first_name, last_name. */
    JsonElement facebookLogin(Request r) {
        JsonObject profile = decodeJson(r.required("fb_access_token"));
        if (profile == null || text(profile, "email").isEmpty()) {
            throw new ApiException(401, "The Facebook sign-in could not be verified.", "未能驗證 Facebook 登入。");
        }
        return socialLogin(profile, "first_name", "last_name", r.lang);
    }

    private JsonElement socialLogin(JsonObject profile, String firstNameKey, String lastNameKey, String lang) {
        String email = checkEmail(text(profile, "email"));
        User user = usersByEmail.get(email);
        if (user == null) {
            // Social accounts come verified by the provider; the mobile is added later.
            user = newUser(text(profile, firstNameKey), text(profile, lastNameKey), email, "", "active");
        }
        return signedIn(user, lang);
    }

    JsonElement forgotPassword(Request r) {
        String email = r.required("email").toLowerCase(Locale.ROOT);
        if (!usersByEmail.containsKey(email)) {
            throw ApiException.invalid("We can't find a user with that email address.", "找不到使用此電郵的用戶。");
        }
        System.out.println("backend: password reset mail to " + email);
        return new JsonPrimitive(true);
    }

    JsonElement uploadDeviceToken(Request r) {
        r.user.deviceToken = r.required("device_token");
        return new JsonPrimitive(true);
    }

    // ---------------------------------------------------------------- mobile verification

    /** Answers whether the user is verified; an unverified user with no code pending gets one. */
    JsonElement checkVerification(Request r) {
        User user = r.user;
        if (!user.isActive() && !user.mobile.isEmpty() && !pendingCodes.containsKey(user.mobile)) {
            sendCode(user.mobile);
        }
        return new JsonPrimitive(user.isActive());
    }

    JsonElement resendCode(Request r) {
        if (r.user.mobile.isEmpty()) {
            throw ApiException.requiredField("mobile");
        }
        sendCode(r.user.mobile);
        return new JsonPrimitive(true);
    }

    /** The code is checked against the one pending for the user's own mobile. */
    JsonElement verifyMobile(Request r) {
        String code = r.required("code");
        String pending = pendingCodes.get(r.user.mobile);
        if (pending == null || !pending.equals(code)) {
            throw ApiException.invalid("The verification code is invalid.", "驗證碼無效。");
        }
        pendingCodes.remove(r.user.mobile);
        r.user.status = "active";
        return userJson(r.user, r.lang);
    }

    private void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": your verification code is " + code);
    }

    // ---------------------------------------------------------------- profile

    /** Any of first_name, last_name, mobile, default_payment_method; all are checked first. */
    JsonElement updateUser(Request r) {
        User user = r.user;
        String firstName = r.has("first_name") ? r.required("first_name") : user.firstName;
        String lastName = r.has("last_name") ? r.required("last_name") : user.lastName;
        String mobile = user.mobile;
        if (r.has("mobile") && !(r.optional("mobile").isEmpty() && user.mobile.isEmpty())) {
            mobile = checkMobile(r.required("mobile"));
        }
        String payment = user.defaultPaymentMethod;
        if (r.has("default_payment_method")) {
            payment = r.required("default_payment_method");
            if (!payment.equals("cash") && user.card(payment) == null) {
                throw ApiException.invalidField("default_payment_method");
            }
        }

        user.firstName = firstName;
        user.lastName = lastName;
        user.defaultPaymentMethod = payment;
        if (!mobile.equals(user.mobile)) {
            user.mobile = mobile;
            user.status = "pending";
            sendCode(mobile);
        }
        return userJson(user, r.lang);
    }

    /** Revokes every token the user holds and issues a new one. */
    JsonElement changePassword(Request r) {
        User user = r.user;
        if (!passwordMatches(user, r.required("current_password"))) {
            throw ApiException.invalid("The current password is incorrect.", "現有密碼不正確。");
        }
        user.passwordHash = hash(checkNewPassword(r, "new_password", "new_password_confirmation"));
        usersByToken.values().removeIf(holder -> holder == user);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", issueToken(user));
        return answer;
    }

    // ---------------------------------------------------------------- addresses

    JsonElement listAddresses(Request r) {
        JsonArray list = new JsonArray();
        for (Address address : r.user.addresses) {
            list.add(addressJson(address, r.lang));
        }
        return list;
    }

    JsonElement createAddress(Request r) {
        Address address = new Address();
        readAddress(r, address);
        address.id = nextAddressId++;
        address.isDefault = r.user.addresses.isEmpty();
        r.user.addresses.add(address);
        return addressJson(address, r.lang);
    }

    /** Either {is_default: true}, or the full field set (which may also carry is_default). */
    JsonElement updateAddress(Request r) {
        Address address = findAddress(r.user, parseId(r.params.get("id")));
        if (address == null) {
            throw ApiException.notFound();
        }
        boolean update = false;
        for (String field : ADDRESS_FIELDS) {
            update |= r.has(field);
        }
        if (!update && !r.flag("is_default")) {
            throw ApiException.invalid("Nothing to update.", "沒有需要更新的資料。");
        }
        if (update) {
            readAddress(r, address);
        }
        if (r.flag("is_default")) {
            for (Address other : r.user.addresses) {
                other.isDefault = other == address;
            }
        }
        return addressJson(address, r.lang);
    }

    private void readAddress(Request r, Address target) {
        String name = r.required("name");
        String phone = r.required("phone");
        String address = r.required("address");
        String district = r.required("district");
        if (districtLabel(district, "en") == null) {
            throw ApiException.invalidField("district");
        }
        target.name = name;
        target.phone = phone;
        target.address = address;
        target.district = district;
        target.room = r.optional("room");
        target.floor = r.optional("floor");
        target.companyName = r.optional("company_name");
        target.remarks = r.optional("remarks");
    }

    Address findAddress(User user, int id) {
        return user.addresses.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    JsonObject addressJson(Address a, String lang) {
        JsonObject json = new JsonObject();
        json.addProperty("id", a.id);
        json.addProperty("name", a.name);
        json.addProperty("phone", a.phone);
        json.addProperty("room", a.room);
        json.addProperty("floor", a.floor);
        json.addProperty("address", a.address);
        json.addProperty("district", a.district);
        json.addProperty("company_name", a.companyName);
        json.addProperty("remarks", a.remarks);
        json.addProperty("is_default", a.isDefault);
        json.addProperty("display", display(a, lang));
        return json;
    }

    /** One line: "Flat 12A, 3/F, 1 Main Street, Wan Chai" or "灣仔1 Main Street3樓12A室". */
    private String display(Address a, String lang) {
        String label = districtLabel(a.district, lang);
        String district = label == null ? a.district : label;
        if (lang.equals("zh-TW")) {
            return district + a.address + (a.floor.isEmpty() ? "" : a.floor + "樓")
                    + (a.room.isEmpty() ? "" : a.room + "室");
        }
        List<String> parts = new ArrayList<>();
        if (!a.room.isEmpty()) {
            parts.add("Flat " + a.room);
        }
        if (!a.floor.isEmpty()) {
            parts.add(a.floor + "/F");
        }
        parts.add(a.address);
        if (!district.isEmpty()) {
            parts.add(district);
        }
        return String.join(", ", parts);
    }

    private String districtLabel(String key, String lang) {
        JsonElement label = server.data().getAsJsonObject("district").getAsJsonObject(lang).get(key);
        return label == null ? null : label.getAsString();
    }

    // ---------------------------------------------------------------- cards (Braintree stand-in)

    JsonElement braintreeToken(Request r) {
        return new JsonPrimitive("client_token_" + randomHex(16));
    }

    JsonElement listCards(Request r) {
        return cardsJson(r.user);
    }

    /** The nonce is "nonce-" + base64url JSON {bin, last4, expiration_date, card_type}. */
    JsonElement addCard(Request r) {
        String nonce = r.required("nonce");
        JsonObject details = nonce.startsWith("nonce-") ? decodeJson(nonce.substring(6)) : null;
        if (details == null || !text(details, "bin").matches("[0-9]{6}")
                || !text(details, "last4").matches("[0-9]{4}")
                || !text(details, "expiration_date").matches("(0[1-9]|1[0-2])/[0-9]{4}")
                || text(details, "card_type").isEmpty()) {
            throw ApiException.invalid("The card could not be verified.", "未能驗證信用卡資料。");
        }
        Card card = new Card();
        do {
            card.token = randomHex(6);
        } while (r.user.card(card.token) != null);
        card.bin = text(details, "bin");
        card.last4 = text(details, "last4");
        card.expirationDate = text(details, "expiration_date");
        card.cardType = text(details, "card_type");
        r.user.cards.add(card);
        if (r.user.defaultPaymentMethod == null || r.user.defaultPaymentMethod.isEmpty()) {
            r.user.defaultPaymentMethod = card.token;
        }
        return cardsJson(r.user);
    }

    JsonElement removeCard(Request r) {
        Card card = r.user.card(r.params.get("token"));
        if (card == null) {
            throw ApiException.notFound();
        }
        r.user.cards.remove(card);
        if (card.token.equals(r.user.defaultPaymentMethod)) {
            r.user.defaultPaymentMethod = null;
        }
        return cardsJson(r.user);
    }

    private JsonArray cardsJson(User user) {
        JsonArray cards = new JsonArray();
        for (Card card : user.cards) {
            cards.add(cardJson(card));
        }
        return cards;
    }

    private JsonObject cardJson(Card card) {
        JsonObject json = new JsonObject();
        json.addProperty("token", card.token);
        json.addProperty("masked_number", card.maskedNumber());
        json.addProperty("expiration_date", card.expirationDate);
        json.addProperty("card_type", card.cardType);
        json.addProperty("image_url", server.absoluteUrl(server.data().get("card_image").getAsString()));
        return json;
    }

    // ---------------------------------------------------------------- users and tokens

    User userForToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    String lastCodeFor(String mobile) {
        return lastCodes.get(mobile);
    }

    JsonObject userForTests(String email) {
        User user = email == null ? null : usersByEmail.get(email.toLowerCase(Locale.ROOT));
        if (user == null) {
            return null;
        }
        JsonObject json = userJson(user, "en");
        json.add("device_token", BackendServer.stringOrNull(user.deviceToken));
        return json;
    }

    User userByEmail(String email) {
        return email == null ? null : usersByEmail.get(email.toLowerCase(Locale.ROOT));
    }

    /** The user as the API shows it: never the password hash or the device token. */
    JsonObject userJson(User user, String lang) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("email", user.email);
        json.addProperty("mobile", user.mobile);
        json.addProperty("status", user.status);
        Address defaultAddress = user.defaultAddress();
        json.add("default_address", defaultAddress == null ? JsonNull.INSTANCE : addressJson(defaultAddress, lang));
        json.add("default_payment_method", BackendServer.stringOrNull(user.defaultPaymentMethod));
        json.add("credit_cards", cardsJson(user));
        return json;
    }

    private JsonObject signedIn(User user, String lang) {
        JsonObject answer = new JsonObject();
        answer.add("user", userJson(user, lang));
        answer.addProperty("access_token", issueToken(user));
        return answer;
    }

    private User newUser(String firstName, String lastName, String email, String mobile, String status) {
        User user = new User();
        user.id = nextUserId++;
        user.firstName = firstName;
        user.lastName = lastName;
        user.email = email.toLowerCase(Locale.ROOT);
        user.mobile = mobile;
        user.status = status;
        usersByEmail.put(user.email, user);
        return user;
    }

    private String issueToken(User user) {
        String token = randomHex(20);
        usersByToken.put(token, user);
        return token;
    }

    // ---------------------------------------------------------------- checks and encodings

    private static String checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiException.invalid("The email must be a valid email address.", "電郵格式無效。");
        }
        return email.toLowerCase(Locale.ROOT);
    }

    private static String checkMobile(String mobile) {
        if (!mobile.matches("\\+?[0-9]{8,15}")) {
            throw ApiException.invalid("The mobile format is invalid.", "手提電話號碼格式無效。");
        }
        return mobile;
    }

    private static String checkNewPassword(Request r, String key, String confirmationKey) {
        String password = r.required(key);
        if (password.length() < 6) {
            throw ApiException.invalid("The password must be at least 6 characters.", "密碼最少要有 6 個字元。");
        }
        if (!password.equals(r.required(confirmationKey))) {
            throw ApiException.invalid("The password confirmation does not match.", "兩次輸入的密碼不相符。");
        }
        return password;
    }

    private boolean passwordMatches(User user, String password) {
        if (user.passwordHash == null) {
            return false;
        }
        String[] parts = user.passwordHash.split(":");
        return parts.length == 3 && parts[0].equals("sha256")
                && MessageDigest.isEqual(sha256(parts[1] + password).getBytes(StandardCharsets.UTF_8),
                parts[2].toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
    }

    private String hash(String password) {
        String salt = randomHex(8);
        return "sha256:" + salt + ":" + sha256(salt + password);
    }

    private static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        return HexFormat.of().formatHex(buffer);
    }

    /** base64url (padding optional) of a JSON object, or null if it isn't one. */
    private static JsonObject decodeJson(String base64) {
        try {
            byte[] bytes = Base64.getUrlDecoder().decode(base64.trim());
            JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (IllegalArgumentException | JsonParseException e) {
            return null;
        }
    }

    static int parseId(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString().trim();
    }
}

/*
 * Holds one parsed API reply in one of four slots: a Data object, an int, a boolean or a string.
 * The nested deserializer reads only the reply's "data" member. It picks the slot, and which Data
 * field to fill, from the JSON shape and the keys present. Callers then read the getter that
 * matches the endpoint they called. The keys tested come from ApiParams constants plus the
 * literals "remarks" and "district".
 */
package com.allevik.android.Models;

import com.allevik.android.Utils.ApiParams;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    /**
     * Null unless "data" was an object or an array that matched; the primitive slots keep their
     * defaults 0, false and null when unused.
     */
    private Data data;
    private int intData;
    private boolean booleanData;
    private String stringData;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getIntData() { return this.intData; }

    public void setIntData(int intData) {
        this.intData = intData;
    }

    public boolean getBooleanData() { return this.booleanData; }

    public void setBooleanData(boolean booleanData) { this.booleanData = booleanData; }

    public String getStringData() { return stringData; }

    public void setStringData(String stringData) { this.stringData = stringData; }

    /**
     * Gson uses this only once it is registered as the type adapter for ApiResponse.
     */
    static public class ApiResponseDeserializer implements JsonDeserializer<ApiResponse> {
        @Override
        public ApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A missing "data" member makes this null, and the next check then throws
            // NullPointerException; a JSON null matches no branch and leaves every slot empty.
            JsonElement object = json.getAsJsonObject().get("data");
            ApiResponse apiResponse = new ApiResponse();

            if (object.isJsonObject()) {
                // Tests run in order and the first match wins, so an object with all four user
                // keys becomes a User even if it also has address keys.
                if (object.getAsJsonObject().has(ApiParams.ARG_FIRST_NAME) && object.getAsJsonObject().has(ApiParams.ARG_LAST_NAME) &&
                        object.getAsJsonObject().has(ApiParams.ARG_EMAIL) && object.getAsJsonObject().has(ApiParams.ARG_MOBILE)) {
                    Gson gson = new Gson();
                    User user = gson.fromJson(object.getAsJsonObject(), User.class);
                    Data data = new Data();
                    data.setUser(user);
                    apiResponse.setData(data);
                }
                else if (object.getAsJsonObject().has(ApiParams.ARG_ADDRESS) && object.getAsJsonObject().has(ApiParams.ARG_DISTRICT)) {
                    Gson gson = new Gson();
                    Address address = gson.fromJson(object.getAsJsonObject(), Address.class);
                    Data data = new Data();
                    data.setAddress(address);
                    apiResponse.setData(data);
                }
                else if (object.getAsJsonObject().has("remarks") && object.getAsJsonObject().has("district")) {
                    Data data = new Data();
                    try {
                        // Each member must itself be a JSON object, or the Gson cast throws; it is
                        // then re-parsed as org.json. On JSONException the Data is still set,
                        // possibly holding a district but no remarks.
                        JSONObject districtObject = new JSONObject(object.getAsJsonObject().getAsJsonObject("district").toString());
                        JSONObject remarksObject = new JSONObject(object.getAsJsonObject().getAsJsonObject("remarks").toString());
                        data.setDistrict(districtObject);
                        data.setRemarks(remarksObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    apiResponse.setData(data);
                }
                else {
                    // Fallback: Gson copies members whose names match Data's fields and ignores
                    // the rest.
                    Gson gson = new Gson();
                    Data data = gson.fromJson(object.getAsJsonObject(), Data.class);
                    apiResponse.setData(data);
                }
            }

            else if (object.isJsonArray()) {
                // Only the first element's keys decide the class used for every element, so mixed
                // arrays are parsed as that one class.
                if (object.getAsJsonArray().size() > 0) {
                    JsonArray array = object.getAsJsonArray();
                    JsonObject firstElement = array.get(0).getAsJsonObject();
                    if (firstElement.has(ApiParams.ARG_ADDRESS) && firstElement.has(ApiParams.ARG_DISTRICT)) {
                        ArrayList<Address> addresses = new ArrayList<>();
                        for (int i = 0; i < object.getAsJsonArray().size(); i++) {
                            Gson gson = new Gson();
                            Address address = gson.fromJson(object.getAsJsonArray().get(i), Address.class);
                            addresses.add(address);
                        }
                        Data data = new Data();
                        data.setAddresses(addresses);
                        apiResponse.setData(data);
                    }

                    else if (firstElement.has(ApiParams.ARG_MASKED_NUMBER) && firstElement.has(ApiParams.ARG_EXPIRATION_DATE)) {
                        ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
                        for (int i = 0; i < object.getAsJsonArray().size(); i++) {
                            Gson gson = new Gson();
                            PaymentMethod paymentMethod = gson.fromJson(object.getAsJsonArray().get(i), PaymentMethod.class);
                            paymentMethods.add(paymentMethod);
                        }
                        Data data = new Data();
                        data.setPaymentMethods(paymentMethods);
                        apiResponse.setData(data);
                    }
                } else {
                    // An empty array fills both lists with empty ones, so a caller of either
                    // endpoint gets an empty list rather than null.
                    Data data = new Data();
                    data.setAddresses(new ArrayList<>());
                    data.setPaymentMethods(new ArrayList<>());
                    apiResponse.setData(data);
                }
            }

            else if(object.isJsonPrimitive()) {
                // A primitive is only one of string, number or boolean, so only one slot is
                // filled.
                if (object.getAsJsonPrimitive().isString()) {
                    apiResponse.setStringData(object.getAsString());
                }
                if (object.getAsJsonPrimitive().isNumber()) {
                    // getAsInt truncates decimals, so 3.7 is stored as 3.
                    apiResponse.setIntData(object.getAsInt());
                }
                if (object.getAsJsonPrimitive().isBoolean()) {
                    apiResponse.setBooleanData(object.getAsBoolean());
                }
            }

            return apiResponse;
        }
    }
}

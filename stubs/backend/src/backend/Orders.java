/*
 * Part of the stand-in for the app's backend (start example and tests): orders. Placing an order
 * checks it against the user's addresses and cards and the data file's catalogue and coupons;
 * lists are paged; recurring schedules can be skipped once or removed. Shop staff (tests) move
 * orders on and add the items they weigh or count; the payment summary follows from what is
 * stored. All in memory.
 */
package backend;

import backend.Accounts.Address;
import backend.Accounts.Card;
import backend.Accounts.User;
import backend.BackendServer.ApiException;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Keeps the orders in one in-memory list and hands out order, item and schedule ids from counters
 * that only grow. create checks the request against the user's addresses and cards and against the
 * data file's items, add-ons, coupons, time slots and operation amounts, then stores the order
 * with a copy of its address. list, show and the recurring-schedule calls find orders by identity
 * with the request's user. The staff calls change an order's status or attach catalogue options,
 * and orderJson works out the payment summary again from the stored items each time it renders an
 * order.
 */
final class Orders {

    static final List<String> STATUSES = List.of("to_be_confirmed", "order_placed", "order_confirmed",
            "picked_up", "checking", "cleaning", "storage", "on_the_way", "order_completed", "order_cancelled");
    static final List<String> SCHEDULES = List.of("daily", "weekly", "biweekly", "monthly");
    private static final DateTimeFormatter CREATED_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class Order {
        int id;
        String orderNo;
        User user;
        String status = "order_placed";
        String createdAt;
        String completedAt;
        String pickupDate;
        String pickupTimeslot;
        String dropoffDate;
        String dropoffTimeslot;
        List<String> itemTypes;
        List<String> itemAddons;
        final List<OrderItem> items = new ArrayList<>();
        boolean needSpeedup;
        boolean needStorage;
        Address address;
        String paymentMethod;
        final List<Map<String, String>> payments = new ArrayList<>();
        String couponId;
        String asiamiles;
        int couponAmount;
        int addonAmount;
        int speedupAmount;
        int deliveryAmount;
        String recurringScheduleId;
        String recurringType;
        String nextPickupDate;

        boolean isPast() {
            return status.equals("order_completed") || status.equals("order_cancelled");
        }
    }

    static final class OrderItem {
        int id;
        JsonObject option;
        int quantity;

        int price() {
            return Integer.parseInt(option.get("price").getAsString()) * quantity;
        }
    }

    private final BackendServer server;
    private final Accounts accounts;
    private final List<Order> orders = new ArrayList<>();
    private int nextOrderId = 1;
    private int nextItemId = 1;
    private int nextScheduleId = 1;

    Orders(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    // ---------------------------------------------------------------- API calls

    JsonElement create(Request r) {
        User user = r.user;
        if (user.mobile.isEmpty() || !user.isActive()) {
            throw ApiException.invalid("Please verify your mobile number before placing an order.",
                    "落單前請先驗證手提電話號碼。");
        }
        List<String> itemTypes = new ArrayList<>(new LinkedHashSet<>(r.list("item_types")));
        if (itemTypes.isEmpty()) {
            throw ApiException.requiredField("item_types");
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : itemTypes) {
            JsonObject item = findItem(id);
            if (item == null) {
                throw ApiException.invalidField("item_types");
            }
            items.add(item);
        }
        boolean speedup = r.flag("need_speedup");
        for (JsonObject item : items) {
            if (speedup && !item.get("can_speedup").getAsBoolean()) {
                throw ApiException.invalid("Express service is not available for " + item.get("name_en").getAsString() + ".",
                        item.get("name_zh").getAsString() + "不設特快服務。");
            }
        }
        LocalDate pickupDate = date(r, "pickup_date");
        String pickupTimeslot = timeslot(r, "pickup_timeslot");
        LocalDate dropoffDate = date(r, "dropoff_date");
        String dropoffTimeslot = timeslot(r, "dropoff_timeslot");
        if (pickupDate.isBefore(LocalDate.now())) {
            throw ApiException.invalid("The pickup date must not be in the past.", "收衣日期不可早於今天。");
        }
        if (dropoffDate.isBefore(pickupDate)) {
            throw ApiException.invalid("The drop-off date must not be before the pickup date.", "送回日期不可早於收衣日期。");
        }
        Address address = accounts.findAddress(user, Accounts.parseId(r.required("address_id")));
        if (address == null) {
            throw ApiException.invalidField("address_id");
        }
        String paymentMethod = r.required("payment_method");
        Card card = user.card(paymentMethod);
        if (!paymentMethod.equals("cash") && card == null) {
            throw ApiException.invalidField("payment_method");
        }
        List<String> addonIds = new ArrayList<>(new LinkedHashSet<>(r.list("item_addons")));
        int addonAmount = 0;
        for (String addonId : addonIds) {
            JsonObject addon = findAddon(items, addonId);
            if (addon == null) {
                throw ApiException.invalidField("item_addons");
            }
            addonAmount += Integer.parseInt(addon.get("price").getAsString());
        }
        String schedule = r.optional("recurring_schedule");
        if (!schedule.isEmpty() && !SCHEDULES.contains(schedule)) {
            throw ApiException.invalidField("recurring_schedule");
        }
        JsonObject coupon = null;
        if (!r.optional("coupon_code").isEmpty()) {
            coupon = findCoupon(r.optional("coupon_code"));
            if (coupon == null) {
                throw ApiException.invalid("The voucher code is invalid.", "優惠碼無效。");
            }
        }

        Order order = new Order();
        order.id = nextOrderId++;
        order.orderNo = "A" + (100000 + order.id);
        order.user = user;
        order.createdAt = LocalDateTime.now().format(CREATED_AT);
        order.pickupDate = pickupDate.toString();
        order.pickupTimeslot = pickupTimeslot;
        order.dropoffDate = dropoffDate.toString();
        order.dropoffTimeslot = dropoffTimeslot;
        order.itemTypes = itemTypes;
        order.itemAddons = addonIds;
        order.needSpeedup = speedup;
        order.needStorage = r.flag("need_storage");
        order.address = address.copy();
        order.paymentMethod = paymentMethod;
        if (card != null) {
            Map<String, String> payment = new LinkedHashMap<>();
            payment.put("card_type", card.cardType);
            payment.put("card_no", card.maskedNumber());
            order.payments.add(payment);
        }
        order.couponId = coupon == null ? null : coupon.get("id").getAsString();
        order.couponAmount = coupon == null ? 0 : Integer.parseInt(coupon.get("amount").getAsString());
        order.asiamiles = r.optional("asiamiles").isEmpty() ? null : r.optional("asiamiles");
        order.addonAmount = addonAmount;
        order.speedupAmount = speedup ? operationAmount("speedup_amount") : 0;
        order.deliveryAmount = operationAmount("delivery_amount");
        if (!schedule.isEmpty()) {
            order.recurringScheduleId = String.valueOf(nextScheduleId++);
            order.recurringType = schedule;
            order.nextPickupDate = nextDate(pickupDate, schedule).toString();
        }
        orders.add(order);

        JsonObject answer = new JsonObject();
        answer.add("order", orderJson(order, r.lang));
        return answer;
    }

    /** Newest first; past = completed or cancelled, upcoming = the rest; page starts at 1. */
    JsonElement list(Request r, boolean past) {
        int page = Math.max(1, number(r.query.get("page"), 1));
        int limit = Math.max(1, Math.min(100, number(r.query.get("limit"), 10)));
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.user == r.user && order.isPast() == past) {
                mine.add(order);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            list.add(orderJson(mine.get(i), r.lang));
        }
        JsonObject answer = new JsonObject();
        answer.add("orders", list);
        return answer;
    }

    JsonElement show(Request r) {
        Order order = orders.stream()
                .filter(o -> o.user == r.user && String.valueOf(o.id).equals(r.params.get("id")))
                .findFirst().orElseThrow(ApiException::notFound);
        JsonObject answer = new JsonObject();
        answer.add("order", orderJson(order, r.lang));
        return answer;
    }

    /** The path id is the recurring_schedule_id. */
    JsonElement removeRecurring(Request r) {
        Order order = recurringOrder(r);
        order.recurringScheduleId = null;
        order.recurringType = null;
        order.nextPickupDate = null;
        return new JsonPrimitive(true);
    }

    /** Skips one pickup: the next pickup date moves one period further. */
    JsonElement bypassRecurring(Request r) {
        Order order = recurringOrder(r);
        date(r, "pickup_date");
        order.nextPickupDate = nextDate(LocalDate.parse(order.nextPickupDate), order.recurringType).toString();
        return new JsonPrimitive(true);
    }

    private Order recurringOrder(Request r) {
        return orders.stream()
                .filter(o -> o.user == r.user && r.params.get("id").equals(o.recurringScheduleId))
                .findFirst().orElseThrow(ApiException::notFound);
    }

    // ---------------------------------------------------------------- shop staff (tests)

    void setStatus(String orderNo, String status) {
        if (!STATUSES.contains(status)) {
            throw new IllegalArgumentException("unknown order status " + status + "; one of " + STATUSES);
        }
        Order order = byOrderNo(orderNo);
        order.status = status;
        order.completedAt = status.equals("order_completed") ? LocalDateTime.now().format(CREATED_AT) : null;
        System.out.println("backend: order " + orderNo + " is now " + status);
    }

    void addItem(String orderNo, String optionId, int quantity) {
        Order order = byOrderNo(orderNo);
        JsonObject option = findOption(optionId);
        if (option == null) {
            throw new IllegalArgumentException("no catalogue option " + optionId);
        }
        if (!order.itemTypes.contains(option.get("item_type_id").getAsString())) {
            throw new IllegalArgumentException("option " + optionId + " belongs to item type "
                    + option.get("item_type_id").getAsString() + ", not ordered in " + orderNo);
        }
        if (quantity < 1) {
            throw new IllegalArgumentException("quantity must be at least 1");
        }
        OrderItem item = new OrderItem();
        item.id = nextItemId++;
        item.option = option.deepCopy();
        item.quantity = quantity;
        order.items.add(item);
        System.out.println("backend: order " + orderNo + " + " + quantity + " x " + option.get("name_en").getAsString());
    }

    List<JsonObject> ordersForTests(String email) {
        User user = accounts.userByEmail(email);
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).user == user) {
                list.add(orderJson(orders.get(i), "en"));
            }
        }
        return list;
    }

    private Order byOrderNo(String orderNo) {
        return orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no order " + orderNo));
    }

    // ---------------------------------------------------------------- JSON

    private JsonObject orderJson(Order o, String lang) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(o.id));
        json.addProperty("user_id", String.valueOf(o.user.id));
        json.addProperty("order_no", o.orderNo);
        json.addProperty("status", o.status);
        json.addProperty("created_at", o.createdAt);
        json.add("completed_at", BackendServer.stringOrNull(o.completedAt));
        json.addProperty("pickup_date", o.pickupDate);
        json.addProperty("pickup_timeslot", o.pickupTimeslot);
        json.addProperty("dropoff_date", o.dropoffDate);
        json.addProperty("dropoff_timeslot", o.dropoffTimeslot);
        json.add("item_types", BackendServer.GSON.toJsonTree(o.itemTypes));
        json.add("item_addons", BackendServer.GSON.toJsonTree(o.itemAddons));
        JsonArray items = new JsonArray();
        for (OrderItem item : o.items) {
            JsonObject itemJson = new JsonObject();
            itemJson.addProperty("id", String.valueOf(item.id));
            itemJson.add("item_option", item.option.deepCopy());
            itemJson.add("name_zh", item.option.get("name_zh"));
            itemJson.add("name_en", item.option.get("name_en"));
            itemJson.addProperty("quantity", String.valueOf(item.quantity));
            itemJson.addProperty("price", String.valueOf(item.price()));
            items.add(itemJson);
        }
        json.add("items", items);
        json.addProperty("need_speedup", o.needSpeedup);
        json.addProperty("need_storage", o.needStorage);
        json.add("address", accounts.addressJson(o.address, lang));
        json.addProperty("payment_method", o.paymentMethod);
        json.add("payments", BackendServer.GSON.toJsonTree(o.payments));
        json.add("coupon_id", BackendServer.stringOrNull(o.couponId));
        json.add("asiamiles", BackendServer.stringOrNull(o.asiamiles));
        json.add("payment_summary", paymentSummary(o));
        json.add("recurring_schedule_id", BackendServer.stringOrNull(o.recurringScheduleId));
        if (o.recurringType == null) {
            json.add("recurring_schedule", JsonNull.INSTANCE);
        } else {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("type", o.recurringType);
            json.add("recurring_schedule", schedule);
        }
        json.add("next_pickup_date", BackendServer.stringOrNull(o.nextPickupDate));
        return json;
    }

    /** String amounts; discounts appear only when there are any, the rest always. */
    private JsonObject paymentSummary(Order o) {
        int total = o.items.stream().mapToInt(OrderItem::price).sum();
        int grandTotal = Math.max(0, total + o.addonAmount + o.speedupAmount + o.deliveryAmount - o.couponAmount);
        JsonObject summary = new JsonObject();
        if (o.couponAmount > 0) {
            summary.addProperty("coupon_amount", String.valueOf(o.couponAmount));
        }
        summary.addProperty("total_amount", String.valueOf(total));
        if (o.speedupAmount > 0) {
            summary.addProperty("speedup_amount", String.valueOf(o.speedupAmount));
        }
        summary.addProperty("addon_amount", String.valueOf(o.addonAmount));
        summary.addProperty("delivery_amount", String.valueOf(o.deliveryAmount));
        summary.addProperty("grand_total", String.valueOf(grandTotal));
        return summary;
    }

    // ---------------------------------------------------------------- catalogue look-ups

    private JsonObject findItem(String id) {
        for (JsonElement item : server.data().getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findAddon(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            for (JsonElement addon : item.getAsJsonArray("addons")) {
                if (addon.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return addon.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject findOption(String id) {
        for (JsonElement item : server.data().getAsJsonArray("items")) {
            for (JsonElement option : item.getAsJsonObject().getAsJsonArray("options")) {
                if (option.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return option.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject findCoupon(String code) {
        for (JsonElement coupon : server.data().getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return coupon.getAsJsonObject();
            }
        }
        return null;
    }

    private int operationAmount(String key) {
        JsonElement value = server.data().getAsJsonObject("operation").get(key);
        return value == null ? 0 : Integer.parseInt(value.getAsString());
    }

    private LocalDate date(Request r, String key) {
        try {
            return LocalDate.parse(r.required(key));
        } catch (DateTimeParseException e) {
            throw ApiException.invalidField(key);
        }
    }

    /** One of the data file's time slot values, e.g. "09:00am-12:00pm". */
    private String timeslot(Request r, String key) {
        String value = r.required(key);
        for (Map.Entry<String, JsonElement> slot : server.data().getAsJsonObject("timeslot").entrySet()) {
            if (slot.getValue().getAsString().equalsIgnoreCase(value)) {
                return value;
            }
        }
        throw ApiException.invalidField(key);
    }

    private static LocalDate nextDate(LocalDate date, String schedule) {
        switch (schedule) {
            case "daily": return date.plusDays(1);
            case "weekly": return date.plusWeeks(1);
            case "biweekly": return date.plusWeeks(2);
            default: return date.plusMonths(1);
        }
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

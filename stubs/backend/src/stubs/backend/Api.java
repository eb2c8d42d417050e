/*
 * Endpoints of the backend stand-in: stands in for the server side of the app's Retrofit interface
 * club.dalvevan.pomodoro.network.api.ServerApi (same paths, methods, query names and JSON field
 * names). Each reply is computed from BackendState and the request; calls that change things
 * (sign-in, profile, favourites, basket, orders) change that state. Errors: 401 for a missing or
 * unknown token and a wrong SMS code, 404 for an unknown id in the path, 422 for a body or query
 * that is not valid (with {"message", "errors": {field: [..]}}).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.backend.BackendServer.HttpError;
import stubs.backend.BackendServer.Request;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.backend.BackendServer.invalid;
import static stubs.backend.BackendServer.notFound;
import static stubs.backend.BackendServer.route;
import static stubs.backend.BackendState.byId;
import static stubs.backend.BackendState.ints;
import static stubs.backend.BackendState.objects;
import static stubs.backend.BackendState.str;

final class Api {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int MAX_QUANTITY = 100;

    private Api() {
    }

    static void register() {
        // ---- sign-in (the SMS sending is the sign-in service stand-in: the code goes to the log)
        route("POST", "auth/pre-login", Api::preLogin);
        route("POST", "auth/login", Api::login);
        route("POST", "auth/logout", Api::logout);
        // ---- user
        route("GET", "user", r -> BackendState.profileView(user(r)));
        route("PUT", "user", Api::updateUser);
        // ---- catalogue (open to guests)
        route("GET", "cities", r -> st().list("cities"));
        route("GET", "restaurants", Api::restaurants);
        route("GET", "restaurants/{id}", r -> st().establishmentView(establishment(r.intParam(0))));
        route("GET", "restaurants/{id}/products", Api::productsDetails);
        route("GET", "delivery/rules", r -> st().list("delivery_rules"));
        route("GET", "products/labels", r -> st().list("product_labels"));
        route("GET", "products/allergens", r -> st().list("product_allergens"));
        // ---- favourites
        route("GET", "favorites", Api::favorites);
        route("PUT", "favorites/{productId}", r -> setFavorite(r, true));
        route("DELETE", "favorites/{productId}", r -> setFavorite(r, false));
        // ---- basket
        route("GET", "basket", Api::basket);
        route("POST", "basket", Api::addToBasket);
        route("PUT", "basket/{id}", Api::updateBasketItem);
        route("DELETE", "basket/{id}", Api::deleteBasketItem);
        route("DELETE", "basket", r -> {
            user(r).add("basket", new JsonArray());
            return new JsonObject();
        });
        // ---- orders and transactions
        route("POST", "orders", Api::createOrder);
        route("GET", "orders/{id}", Api::order);
        route("GET", "transactions", Api::transactions);
        // ---- the online payment stand-in page (opened in a browser, no token)
        route("GET", "pay/{id}", Api::paymentPage);
    }

    private static BackendState st() {
        return BackendServer.state();
    }

    private static JsonObject user(Request r) {
        JsonObject user = st().userByToken(r.token());
        if (user == null) throw BackendServer.unauthorized();
        return user;
    }

    private static JsonObject establishment(int id) {
        JsonObject e = st().establishment(id);
        if (e == null) throw notFound("Restaurant " + id);
        return e;
    }

    // ---------------------------------------------------------------- body helpers

    private static String reqString(JsonObject body, String field) {
        JsonElement e = body.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().isBlank()) {
            throw invalid(field, "The " + field + " field is required.");
        }
        return e.getAsString().trim();
    }

    /** An integer field, or null when absent; 422 when present but not an integer. */
    private static Integer optInt(JsonObject body, String field) {
        JsonElement e = body.get(field);
        if (e == null || e.isJsonNull()) return null;
        try {
            double d = e.getAsDouble();
            if (d != Math.rint(d)) throw new NumberFormatException();
            return (int) d;
        } catch (RuntimeException ex) {
            throw invalid(field, "The " + field + " must be an integer.");
        }
    }

    private static int reqInt(JsonObject body, String field) {
        Integer v = optInt(body, field);
        if (v == null) throw invalid(field, "The " + field + " field is required.");
        return v;
    }

    private static Double optDouble(JsonObject body, String field) {
        JsonElement e = body.get(field);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            throw invalid(field, "The " + field + " must be a number.");
        }
    }

    private static JsonArray optArray(JsonObject body, String field) {
        JsonElement e = body.get(field);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonArray()) throw invalid(field, "The " + field + " must be a list.");
        return e.getAsJsonArray();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String title(JsonObject o) {
        JsonObject d = o == null ? null : o.getAsJsonObject("description");
        String t = str(d, "title");
        return t == null ? "" : t;
    }

    // ---------------------------------------------------------------- sign-in

    private static Object preLogin(Request r) {
        String phone = reqString(r.body(), "phone");
        int digits = BackendState.normalizePhone(phone).length();
        if (!phone.matches("\\+?[0-9 ()\\-]+") || digits < 7 || digits > 15) {
            throw invalid("phone", "The phone number is not valid.");
        }
        st().issueSmsCode(phone);
        return new JsonObject();
    }

    private static Object login(Request r) {
        JsonObject body = r.body();
        String phone = reqString(body, "phone");
        String code = reqString(body, "code");
        String token = st().login(phone, code);
        if (token == null) throw new HttpError(401, "The code is wrong or has expired.");
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out;
    }

    private static Object logout(Request r) {
        st().logout(user(r), r.token());
        return new JsonObject();
    }

    // ---------------------------------------------------------------- user

    private static final Set<String> ADDRESS_FIELDS = Set.of(
            "street", "home", "entrance", "floor", "apartment", "lat", "lng", "postal_code");

    private static Object updateUser(Request r) {
        JsonObject user = user(r);
        JsonObject body = r.body();
        JsonObject profile = user.getAsJsonObject("profile");
        for (String field : new String[]{"first_name", "last_name"}) {
            JsonElement e = body.get(field);
            if (e == null) continue;
            if (!e.isJsonNull() && (!e.isJsonPrimitive() || e.getAsString().length() > 100)) {
                throw invalid(field, "The " + field + " must be a text of at most 100 characters.");
            }
            profile.add(field, e.isJsonNull() ? null : new JsonPrimitive(e.getAsString().trim()));
        }
        JsonElement city = body.get("city_id");
        if (city != null && !city.isJsonNull()) {
            String id = city.getAsString();
            boolean known = id.isEmpty();
            for (JsonObject c : objects(st().root, "cities")) known |= id.equals(str(c, "id"));
            if (!known) throw invalid("city_id", "The selected city is not known.");
            profile.addProperty("city_id", id);
        }
        JsonElement address = body.get("address");
        if (address != null && !address.isJsonNull()) {
            if (!address.isJsonObject()) throw invalid("address", "The address must be an object.");
            JsonObject a = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : address.getAsJsonObject().entrySet()) {
                if (!ADDRESS_FIELDS.contains(entry.getKey())) continue;
                if (entry.getKey().equals("lat") || entry.getKey().equals("lng")) {
                    Double v = optDouble(address.getAsJsonObject(), entry.getKey());
                    double limit = entry.getKey().equals("lat") ? 90 : 180;
                    if (v != null && Math.abs(v) > limit) throw invalid("address." + entry.getKey(), "Out of range.");
                }
                a.add(entry.getKey(), entry.getValue());
            }
            profile.add("address", a);
        }
        return BackendState.profileView(user);
    }

    // ---------------------------------------------------------------- catalogue

    private static Object restaurants(Request r) {
        String cityId = r.query("city_id");
        JsonArray out = new JsonArray();
        for (JsonObject e : objects(st().root, "establishments")) {
            if (cityId == null || cityId.isBlank() || cityId.equals(str(e, "city_id"))) {
                out.add(st().establishmentView(e));
            }
        }
        return out;
    }

    private static Object productsDetails(Request r) {
        JsonObject e = establishment(r.intParam(0));
        List<String> raw = r.queryAll("ids");
        if (raw.isEmpty()) throw invalid("ids", "The ids field is required.");
        Set<Integer> ids = new LinkedHashSet<>();
        for (String s : raw) {
            try {
                ids.add(Integer.parseInt(s));
            } catch (NumberFormatException ex) {
                throw invalid("ids", "The ids must be integers separated by commas.");
            }
        }
        JsonArray out = new JsonArray();
        for (int id : ids) if (st().isOrderable(e, id)) out.add(st().productView(id));
        return out;
    }

    // ---------------------------------------------------------------- favourites

    private static Object favorites(Request r) {
        JsonArray out = new JsonArray();
        for (int id : ints(user(r), "favorites")) {
            JsonObject product = st().productView(id);
            if (product == null) continue;
            JsonObject f = new JsonObject();
            f.add("product", product);
            out.add(f);
        }
        return out;
    }

    private static Object setFavorite(Request r, boolean favourite) {
        JsonObject user = user(r);
        int productId = r.intParam(0);
        if (st().product(productId) == null) throw notFound("Product " + productId);
        List<Integer> ids = ints(user, "favorites");
        ids.remove(Integer.valueOf(productId));
        if (favourite) ids.add(productId);
        user.add("favorites", BackendState.toArray(ids));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- basket

    /** Why the item can no longer be ordered, or null when it can. */
    private static String warning(JsonObject item) {
        JsonObject e = st().establishment(item.get("restaurant_id").getAsInt());
        int productId = item.get("product_id").getAsInt();
        JsonObject product = st().product(productId);
        if (e == null) return "The establishment of this item is no longer available.";
        if (product == null) return "This product is no longer available.";
        if (viewOnly(e)) {
            return title(e) + " takes no orders at the moment.";
        }
        if (!st().isOrderable(e, productId)) return title(product) + " can no longer be ordered in " + title(e) + ".";
        for (JsonObject option : objects(item, "modification_options")) {
            if (BackendState.modification(product, option.get("id").getAsInt()) == null) {
                return title(product) + ": a chosen option is no longer available.";
            }
        }
        return null;
    }

    /** The item as the app reads it (BasketItem). */
    private static JsonObject itemView(JsonObject item) {
        JsonObject v = new JsonObject();
        v.add("id", item.get("id"));
        v.add("quantity", item.get("quantity"));
        v.add("restaurant_id", item.get("restaurant_id"));
        JsonObject product = st().productView(item.get("product_id").getAsInt());
        if (product != null) v.add("product", product);
        JsonArray modIds = new JsonArray();
        for (JsonObject option : objects(item, "modification_options")) modIds.add(option.get("id"));
        v.add("modification_ids", modIds);
        v.add("client_id", item.get("client_id"));
        String warning = warning(item);
        if (warning != null) v.addProperty("warning", warning);
        v.add("modification_options", item.get("modification_options").deepCopy());
        return v;
    }

    /** Price of one unit: the product's price plus each chosen modification times its quantity. */
    private static double unitPrice(JsonObject item) {
        JsonObject product = st().product(item.get("product_id").getAsInt());
        if (product == null) return 0;
        double price = product.get("price").getAsDouble();
        for (JsonObject option : objects(item, "modification_options")) {
            JsonObject m = BackendState.modification(product, option.get("id").getAsInt());
            if (m != null) price += m.get("price").getAsDouble() * option.get("quantity").getAsInt();
        }
        return price;
    }

    private static Object basket(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject item : objects(user(r), "basket")) out.add(itemView(item));
        return out;
    }

    private static int quantity(JsonObject body) {
        int q = reqInt(body, "quantity");
        if (q < 1 || q > MAX_QUANTITY) throw invalid("quantity", "The quantity must be between 1 and " + MAX_QUANTITY + ".");
        return q;
    }

    /**
     * Checks the chosen options against the product's modification categories (each option known,
     * taken at least once and at most its max; each category's total between its min and max) and
     * returns them as stored: [{id, quantity}].
     */
    private static JsonArray options(JsonObject product, JsonArray sent) {
        JsonArray out = new JsonArray();
        Map<Integer, Integer> chosen = new HashMap<>();
        for (JsonElement el : sent == null ? new JsonArray() : sent) {
            if (!el.isJsonObject()) throw invalid("modification_options", "Each option must be an object.");
            int id = reqInt(el.getAsJsonObject(), "id");
            int q = reqInt(el.getAsJsonObject(), "quantity");
            JsonObject m = BackendState.modification(product, id);
            if (m == null) throw invalid("modification_options", "Option " + id + " is not offered for " + title(product) + ".");
            Integer max = optInt(m, "max");
            if (q < 1 || (max != null && max > 0 && q > max) || chosen.containsKey(id)) {
                throw invalid("modification_options", "Option " + title(m) + " cannot be taken " + q + " times.");
            }
            chosen.put(id, q);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("quantity", q);
            out.add(o);
        }
        for (JsonObject category : objects(product, "category_modifications")) {
            int total = 0;
            for (JsonObject m : objects(category, "modifications")) total += chosen.getOrDefault(m.get("id").getAsInt(), 0);
            Integer min = optInt(category, "min");
            Integer max = optInt(category, "max");
            if (objects(category, "modifications").isEmpty()) continue;
            if (min != null && total < min) {
                throw invalid("modification_options", "Choose at least " + min + " in " + title(category) + ".");
            }
            if (max != null && max > 0 && total > max) {
                throw invalid("modification_options", "Choose at most " + max + " in " + title(category) + ".");
            }
        }
        return out;
    }

    /** Equal option sets, whatever their order. */
    private static boolean sameOptions(JsonArray a, JsonArray b) {
        return optionMap(a).equals(optionMap(b));
    }

    private static Map<Integer, Integer> optionMap(JsonArray options) {
        Map<Integer, Integer> map = new HashMap<>();
        for (JsonElement o : options) {
            map.merge(o.getAsJsonObject().get("id").getAsInt(), o.getAsJsonObject().get("quantity").getAsInt(), Integer::sum);
        }
        return map;
    }

    private static boolean viewOnly(JsonObject establishment) {
        return establishment.has("is_menu_view_only") && establishment.get("is_menu_view_only").getAsBoolean();
    }

    private static Object addToBasket(Request r) {
        JsonObject user = user(r);
        JsonObject body = r.body();
        int restaurantId = reqInt(body, "restaurant_id");
        JsonObject e = st().establishment(restaurantId);
        if (e == null) throw invalid("restaurant_id", "The restaurant " + restaurantId + " is not known.");
        if (viewOnly(e)) throw invalid("restaurant_id", title(e) + " takes no orders at the moment.");
        JsonElement productEl = body.get("product");
        if (productEl == null || !productEl.isJsonObject()) throw invalid("product", "The product field is required.");
        int productId = reqInt(productEl.getAsJsonObject(), "id");
        JsonObject product = st().product(productId);
        if (product == null || !st().isOrderable(e, productId)) {
            throw invalid("product", "The product " + productId + " cannot be ordered in " + title(e) + ".");
        }
        int quantity = quantity(body);
        JsonArray options = options(product, optArray(body, "modification_options"));
        JsonArray basket = user.getAsJsonArray("basket");
        for (JsonObject item : objects(user, "basket")) {
            if (item.get("restaurant_id").getAsInt() != restaurantId) {
                throw invalid("restaurant_id", "The basket holds products of another establishment; clear it first.");
            }
        }
        JsonObject stored = null;
        for (JsonObject item : objects(user, "basket")) {
            if (item.get("product_id").getAsInt() == productId && sameOptions(item.getAsJsonArray("modification_options"), options)) {
                int merged = item.get("quantity").getAsInt() + quantity;
                if (merged > MAX_QUANTITY) throw invalid("quantity", "At most " + MAX_QUANTITY + " of one product.");
                item.addProperty("quantity", merged);
                stored = item;
                break;
            }
        }
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("id", BackendState.nextId(st().allBasketItems(), 0));
            stored.addProperty("restaurant_id", restaurantId);
            stored.addProperty("product_id", productId);
            stored.addProperty("quantity", quantity);
            stored.add("modification_options", options);
            String clientId = str(body, "client_id");
            stored.addProperty("client_id", clientId != null ? clientId : java.util.UUID.randomUUID().toString());
            basket.add(stored);
        }
        JsonObject out = new JsonObject();
        out.add("item", itemView(stored));
        return out;
    }

    private static JsonObject basketItem(JsonObject user, int id) {
        JsonObject item = byId(user.getAsJsonArray("basket"), id);
        if (item == null) throw notFound("Basket item " + id);
        return item;
    }

    private static Object updateBasketItem(Request r) {
        JsonObject user = user(r);
        JsonObject item = basketItem(user, r.intParam(0));
        JsonObject body = r.body();
        int quantity = body.has("quantity") ? quantity(body) : item.get("quantity").getAsInt();
        JsonArray sent = optArray(body, "modification_options");
        if (sent != null) {
            JsonObject product = st().product(item.get("product_id").getAsInt());
            if (product == null) throw invalid("product", "This product is no longer available.");
            item.add("modification_options", options(product, sent));
        }
        item.addProperty("quantity", quantity);
        return itemView(item);
    }

    private static Object deleteBasketItem(Request r) {
        JsonObject user = user(r);
        JsonObject item = basketItem(user, r.intParam(0));
        user.getAsJsonArray("basket").remove(item);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- orders

    /** Point-in-polygon by ray casting (lng as x, lat as y). */
    static boolean contains(JsonObject zone, double lat, double lng) {
        List<JsonObject> p = objects(zone, "coordinates");
        if (p.size() < 3) return false;
        boolean inside = false;
        for (int i = 0, j = p.size() - 1; i < p.size(); j = i++) {
            double latI = p.get(i).get("lat").getAsDouble(), lngI = p.get(i).get("lng").getAsDouble();
            double latJ = p.get(j).get("lat").getAsDouble(), lngJ = p.get(j).get("lng").getAsDouble();
            if ((latI > lat) != (latJ > lat) && lng < (lngJ - lngI) * (lat - latI) / (latJ - latI) + lngI) inside = !inside;
        }
        return inside;
    }

    /** Whether one of the ranges ({day 1..7, time_from, time_to}) is open at t; an end not after its start is on the next day. */
    static boolean worksAt(List<JsonObject> ranges, LocalDateTime t) {
        for (JsonObject range : ranges) {
            int day = range.get("day").getAsInt();
            for (int back = 0; back <= 1; back++) {
                LocalDate date = t.toLocalDate().minusDays(back);
                if (date.getDayOfWeek().getValue() != day) continue;
                LocalDateTime start = date.atTime(clock(str(range, "time_from")));
                LocalDateTime end = date.atTime(clock(str(range, "time_to")));
                if (!end.isAfter(start)) end = end.plusDays(1);
                if (!t.isBefore(start) && t.isBefore(end)) return true;
            }
        }
        return false;
    }

    private static LocalTime clock(String hhmm) {
        String[] parts = (hhmm == null ? "0:0" : hhmm).split(":");
        return LocalTime.of(Integer.parseInt(parts[0].trim()) % 24, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
    }

    private static boolean differs(double a, double b) {
        return Math.abs(a - b) > 0.005;
    }

    private static Object createOrder(Request r) {
        JsonObject user = user(r);
        JsonObject body = r.body();
        LocalDateTime now = LocalDateTime.now();

        int restaurantId = reqInt(body, "restaurant_id");
        JsonObject e = st().establishment(restaurantId);
        if (e == null) throw invalid("restaurant_id", "The restaurant " + restaurantId + " is not known.");
        if (viewOnly(e)) throw invalid("restaurant_id", title(e) + " takes no orders at the moment.");

        String deliveryType = reqString(body, "delivery_type");
        boolean offered = false;
        for (JsonObject s : objects(e, "service_types")) offered |= deliveryType.equals(str(s, "delivery_type"));
        if (!offered) throw invalid("delivery_type", title(e) + " does not offer " + deliveryType + ".");
        boolean delivery = deliveryType.equals("delivery");

        // The ordered basket items: all in the basket, of this establishment, still orderable
        JsonArray productIds = optArray(body, "products");
        if (productIds == null || productIds.isEmpty()) throw invalid("products", "The order has no products.");
        List<JsonObject> items = new ArrayList<>();
        double sum = 0;
        for (JsonElement idEl : productIds) {
            int id;
            try {
                id = idEl.getAsInt();
            } catch (RuntimeException ex) {
                throw invalid("products", "The products must be basket item ids.");
            }
            JsonObject item = byId(user.getAsJsonArray("basket"), id);
            if (item == null) throw invalid("products", "Item " + id + " is not in the basket.");
            if (items.contains(item)) continue;
            if (item.get("restaurant_id").getAsInt() != restaurantId) {
                throw invalid("products", "Item " + id + " belongs to another establishment.");
            }
            String warning = warning(item);
            if (warning != null) throw invalid("products", warning);
            items.add(item);
            sum += unitPrice(item) * item.get("quantity").getAsInt();
        }
        sum = round2(sum);
        Double sentSum = optDouble(body, "sum");
        if (sentSum == null || differs(sentSum, sum)) {
            throw invalid("sum", "The basket sum is " + sum + ", not " + sentSum + ".");
        }

        // Address, zone and delivery cost
        Integer zoneId = null;
        double deliveryCost = 0;
        if (delivery) {
            String address = str(body, "address");
            if (address == null || address.isBlank()) throw invalid("address", "The delivery address is required.");
            String coords = str(body, "coords");
            double lat, lng;
            try {
                String[] parts = coords.split(",");
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException ex) {
                throw invalid("coords", "The coords must be \"lat,lng\".");
            }
            JsonObject zone = null;
            for (JsonObject z : objects(e, "delivery_zones")) {
                if (contains(z, lat, lng)) {
                    zone = z;
                    break;
                }
            }
            if (zone == null) throw invalid("coords", "The address is outside the delivery area of " + title(e) + ".");
            zoneId = zone.get("id").getAsInt();
            Integer sentZone = optInt(body, "delivery_zone_id");
            if (sentZone != null && !sentZone.equals(zoneId)) {
                throw invalid("delivery_zone_id", "The address lies in delivery zone " + zoneId + ".");
            }
            Double freeFrom = optDouble(zone, "free_from");
            deliveryCost = freeFrom != null && sum >= freeFrom ? 0 : zone.get("delivery_cost").getAsDouble();
        }
        Double sentCost = optDouble(body, "delivery_cost");
        if (differs(sentCost == null ? 0 : sentCost, deliveryCost)) {
            throw invalid("delivery_cost", "The delivery cost is " + deliveryCost + ".");
        }

        // Time
        String expectedAt = str(body, "expected_at");
        LocalDateTime at = now;
        if (expectedAt != null && !expectedAt.isBlank()) {
            try {
                at = LocalDateTime.parse(expectedAt, DATE_TIME);
            } catch (DateTimeParseException ex) {
                throw invalid("expected_at", "The expected_at must be yyyy-MM-dd HH:mm:ss.");
            }
        }
        if (!worksAt(objects(e, delivery ? "delivery_times" : "working_times"), at)) {
            throw invalid("expected_at", title(e) + " does not " + (delivery ? "deliver" : "work") + " at " + at.format(DATE_TIME) + ".");
        }

        // Payment
        int paymentId = reqInt(body, "payment_method");
        JsonObject payment = byId(e.getAsJsonArray("payment_types"), paymentId);
        if (payment == null) throw invalid("payment_method", "Choose one of the payment methods of " + title(e) + ".");
        String paymentType = str(payment, "type");

        // Bonuses, discount, total
        double bonuses = optDouble(body, "bonuses_amount_used") == null ? 0 : optDouble(body, "bonuses_amount_used");
        JsonObject bonus = e.has("bonus") && e.get("bonus").isJsonObject() ? e.getAsJsonObject("bonus") : null;
        Integer percent = bonus == null ? null : optInt(bonus, "max_percent");
        int maxBonuses = percent == null ? 0 : (int) ((int) sum * (percent / 100f));
        double balance = BackendState.balance(user);
        if (bonuses < 0 || bonuses > maxBonuses || bonuses > balance) {
            throw invalid("bonuses_amount_used", "At most " + Math.min(maxBonuses, (int) balance) + " bonuses can be used.");
        }
        JsonObject profile = user.getAsJsonObject("profile");
        JsonObject discount = profile.has("discount") && profile.get("discount").isJsonObject() ? profile.getAsJsonObject("discount") : null;
        double discountSum = discount == null ? 0 : round2(sum / 100 * discount.get("percent").getAsInt());
        double total = Math.max(0, round2(sum + deliveryCost - bonuses - discountSum));

        int budgetFrom = optInt(body, "budget_from") == null ? 0 : optInt(body, "budget_from");
        if (budgetFrom < 0 || (budgetFrom > 0 && budgetFrom < total)) {
            throw invalid("budget_from", "Change can only be given from at least " + total + ".");
        }
        int people = optInt(body, "people_amount") == null ? 1 : optInt(body, "people_amount");
        if (people < 1 || people > 100) throw invalid("people_amount", "The people_amount must be between 1 and 100.");

        JsonArray cutleries = new JsonArray();
        JsonArray sentCutleries = optArray(body, "cutleries");
        for (JsonElement c : sentCutleries == null ? new JsonArray() : sentCutleries) {
            if (!c.isJsonObject()) throw invalid("cutleries", "Each cutlery must be an object.");
            int id = reqInt(c.getAsJsonObject(), "id");
            int q = reqInt(c.getAsJsonObject(), "quantity");
            JsonObject known = null;
            for (JsonObject cat : objects(e, "cutlery_categories")) {
                JsonObject found = byId(cat.getAsJsonArray("cutleries"), id);
                if (found != null) known = found;
            }
            if (known == null) throw invalid("cutleries", "Cutlery " + id + " is not offered by " + title(e) + ".");
            if (q < 0 || q > known.get("max_count").getAsInt()) {
                throw invalid("cutleries", "At most " + known.get("max_count").getAsInt() + " of " + title(known) + ".");
            }
            cutleries.add(c.deepCopy());
        }

        // Accepted: store the order, take the items out of the basket, book the bonuses spent
        int id = BackendState.nextId(st().allOrders(), 1000);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("restaurant_id", restaurantId);
        boolean online = "online".equals(paymentType);
        order.addProperty("status", online ? "awaiting_payment" : "new");
        order.addProperty("delivery_type", deliveryType);
        order.addProperty("sum", sum);
        order.addProperty("expected_at", expectedAt == null || expectedAt.isBlank() ? null : expectedAt);
        order.addProperty("created_at", now.format(DATE_TIME));
        JsonArray snapshot = new JsonArray();
        for (JsonObject item : items) {
            JsonObject line = new JsonObject();
            line.add("product_id", item.get("product_id"));
            line.addProperty("title", title(st().product(item.get("product_id").getAsInt())));
            line.add("quantity", item.get("quantity"));
            line.addProperty("price", round2(unitPrice(item)));
            line.add("modification_options", item.get("modification_options").deepCopy());
            snapshot.add(line);
            user.getAsJsonArray("basket").remove(item);
        }
        order.add("items", snapshot);
        order.addProperty("payment_method", paymentId);
        order.addProperty("payment_type", paymentType);
        if (zoneId != null) order.addProperty("delivery_zone_id", zoneId);
        order.addProperty("delivery_cost", deliveryCost);
        order.addProperty("bonuses_amount_used", bonuses);
        order.addProperty("discount", discountSum);
        order.addProperty("total", total);
        for (String f : new String[]{"address", "house", "entrance", "floor", "flat", "coords", "postal_code", "comment", "callback"}) {
            if (body.has(f)) order.add(f, body.get(f));
        }
        order.addProperty("people_amount", people);
        order.addProperty("budget_from", budgetFrom);
        order.add("cutleries", cutleries);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        if (online) {
            String host = r.header("Host");
            String ref = "http://" + (host != null ? host : "127.0.0.1:" + BackendServer.port()) + "/pay/" + id;
            order.addProperty("payment_ref", ref);
            JsonObject p = new JsonObject();
            p.addProperty("payment_ref", ref);
            reply.add("payment", p);
        }
        user.getAsJsonArray("orders").add(order);
        if (bonuses > 0) {
            JsonObject t = new JsonObject();
            t.addProperty("id", BackendState.nextId(st().allTransactions(), 0));
            t.addProperty("amount", -bonuses);
            t.addProperty("title", "Bonuses spent on order #" + id);
            t.addProperty("created_at", now.format(DATE_TIME));
            user.getAsJsonArray("transactions").add(t);
        }
        BackendServer.log("Order #" + id + " for " + str(user, "phone") + ": " + deliveryType + ", " + paymentType
                + ", total " + total + (online ? ", awaiting payment (stand-in: never paid)" : ""));
        return reply;
    }

    private static Object order(Request r) {
        JsonObject user = user(r);
        int id = r.intParam(0);
        JsonObject order = byId(user.getAsJsonArray("orders"), id);
        if (order == null) throw notFound("Order " + id);
        return order;
    }

    /**
     * Only shows the order's total and status: no payment is taken and nothing here moves an
     * online order on from awaiting_payment. A real online payment page would take the payment.
     */
    private static Object paymentPage(Request r) {
        int id = r.intParam(0);
        JsonObject order = null;
        for (JsonObject o : st().allOrders()) if (o.get("id").getAsInt() == id) order = o;
        if (order == null) throw notFound("Order " + id);
        return new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment stand-in</title></head>"
                + "<body><h1>Payment stand-in</h1><p>Order #" + id + ", amount " + order.get("total").getAsDouble() + ".</p>"
                + "<p>This page stands in for the online payment service. No payment is taken here: "
                + "the order stays unpaid (status: " + str(order, "status") + ").</p></body></html>");
    }

    // ---------------------------------------------------------------- transactions

    private static Object transactions(Request r) {
        JsonObject user = user(r);
        int page = r.queryInt("page", 1);
        int size = r.queryInt("page_size", 10);
        if (page < 1) throw invalid("page", "The page must be at least 1.");
        if (size < 1 || size > 100) throw invalid("page_size", "The page_size must be between 1 and 100.");
        List<JsonObject> all = objects(user, "transactions");
        all.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "created_at")))
                .thenComparing(t -> t.get("id").getAsInt()).reversed());
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray payload = new JsonArray();
        for (JsonObject t : all.subList(from, to)) payload.add(t.deepCopy());
        JsonObject meta = new JsonObject();
        meta.addProperty("page", page);
        meta.addProperty("page_size", size);
        meta.addProperty("result_total", payload.size());
        meta.addProperty("total", all.size());
        meta.addProperty("total_pages", (all.size() + size - 1) / size);
        JsonObject out = new JsonObject();
        out.add("payload", payload);
        out.add("meta", meta);
        return out;
    }
}

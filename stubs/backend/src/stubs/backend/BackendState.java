/*
 * State of the backend stand-in (stands in for the server's database): cities, establishments with
 * their menus, products, labels, allergens, delivery rules and the users (tokens, profile, basket,
 * favourites, orders, bonus transactions), held in memory as JSON trees in the app's field names,
 * seeded from stubs/backend-data.json. Also the SMS codes issued by the sign-in stand-in.
 * Every method is called with the BackendServer class lock held.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class BackendState {

    /** Keys of the seed that are the stand-in's own bookkeeping, never sent to the app. */
    private static final String[] ESTABLISHMENT_INTERNAL = {"city_id", "stop_list"};

    final JsonObject root;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendState(JsonObject root) {
        this.root = root;
    }

    static BackendState load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new BackendState(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    static JsonObject byId(JsonArray array, int id) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    static List<JsonObject> objects(JsonObject owner, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (owner == null || !owner.has(name) || !owner.get(name).isJsonArray()) return out;
        for (JsonElement e : owner.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<Integer> ints(JsonObject owner, String name) {
        List<Integer> out = new ArrayList<>();
        if (owner == null || !owner.has(name) || !owner.get(name).isJsonArray()) return out;
        for (JsonElement e : owner.getAsJsonArray(name)) out.add(e.getAsInt());
        return out;
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static JsonArray toArray(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            if (item instanceof JsonElement) a.add((JsonElement) item);
            else if (item instanceof Number) a.add((Number) item);
            else a.add(String.valueOf(item));
        }
        return a;
    }

    /** Next free id among the objects of all the given lists. */
    static int nextId(List<JsonObject> objects, int floor) {
        int max = floor;
        for (JsonObject o : objects) if (o.has("id")) max = Math.max(max, o.get("id").getAsInt());
        return max + 1;
    }

    // ---------------------------------------------------------------- catalogue

    JsonObject establishment(int id) {
        return byId(list("establishments"), id);
    }

    JsonObject product(int id) {
        return byId(list("products"), id);
    }

    /** Whether the product is on the establishment's menu and not stopped there. */
    boolean isOrderable(JsonObject establishment, int productId) {
        if (establishment == null || product(productId) == null) return false;
        if (ints(establishment, "stop_list").contains(productId)) return false;
        for (JsonObject category : objects(establishment, "categories")) {
            if (ints(category, "product_ids").contains(productId)) return true;
        }
        return false;
    }

    /** The product as the app reads it (ProductData), with the establishments it can be ordered in. */
    JsonObject productView(int productId) {
        JsonObject p = product(productId);
        if (p == null) return null;
        JsonObject view = p.deepCopy();
        JsonArray available = new JsonArray();
        for (JsonObject e : objects(root, "establishments")) {
            int id = e.get("id").getAsInt();
            if (isOrderable(e, productId)) {
                JsonObject a = new JsonObject();
                a.addProperty("restaurant_id", id);
                available.add(a);
            }
        }
        view.add("available_in_restaurants", available);
        return view;
    }

    /** The establishment as the app reads it (EstablishmentDeliveryObject), categories filled with products. */
    JsonObject establishmentView(JsonObject e) {
        JsonObject view = e.deepCopy();
        for (String key : ESTABLISHMENT_INTERNAL) view.remove(key);
        JsonArray categories = new JsonArray();
        int id = e.get("id").getAsInt();
        for (JsonObject category : objects(e, "categories")) {
            JsonObject c = category.deepCopy();
            c.remove("product_ids");
            JsonArray products = new JsonArray();
            for (int productId : ints(category, "product_ids")) {
                if (isOrderable(e, productId)) products.add(productView(productId));
            }
            c.add("products", products);
            categories.add(c);
        }
        view.add("categories", categories);
        if (!view.has("id")) view.addProperty("id", id);
        return view;
    }

    /** Puts a product on an establishment's stop list (not orderable) or takes it off. */
    void setOrderable(int establishmentId, int productId, boolean orderable) {
        JsonObject e = establishment(establishmentId);
        if (e == null) throw new IllegalArgumentException("no establishment " + establishmentId);
        List<Integer> stop = ints(e, "stop_list");
        stop.remove(Integer.valueOf(productId));
        if (!orderable) stop.add(productId);
        e.add("stop_list", toArray(stop));
    }

    /** The modification with that id among the product's modification categories, or null. */
    static JsonObject modification(JsonObject product, int modificationId) {
        for (JsonObject category : objects(product, "category_modifications")) {
            for (JsonObject m : objects(category, "modifications")) {
                if (m.get("id").getAsInt() == modificationId) return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- users and sign-in

    JsonObject userByToken(String token) {
        if (token == null) return null;
        for (JsonObject u : objects(root, "users")) {
            for (JsonElement t : u.getAsJsonArray("tokens")) if (t.getAsString().equals(token)) return u;
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        String key = normalizePhone(phone);
        for (JsonObject u : objects(root, "users")) {
            if (normalizePhone(str(u, "phone")).equals(key)) return u;
        }
        return null;
    }

    /** Digits only, so "+1 555-0100" and "15550100" name the same phone. */
    static String normalizePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** Issues a new 4-digit code for the phone (replacing an earlier one) and writes it to the log. */
    String issueSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(normalizePhone(phone), code);
        BackendServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    String smsCode(String phone) {
        return smsCodes.get(normalizePhone(phone));
    }

    /** Checks the code issued for the phone; a right code is used up and a new token is issued. */
    String login(String phone, String code) {
        String issued = smsCodes.get(normalizePhone(phone));
        if (issued == null || !issued.equals(code)) return null;
        smsCodes.remove(normalizePhone(phone));
        JsonObject user = userByPhone(phone);
        if (user == null) user = newUser(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        user.getAsJsonArray("tokens").add(token);
        return token;
    }

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId(objects(root, "users"), 0));
        u.addProperty("phone", phone);
        u.add("tokens", new JsonArray());
        JsonObject profile = new JsonObject();
        profile.add("first_name", null);
        profile.add("last_name", null);
        profile.add("city_id", null);
        profile.add("discount", null);
        profile.add("address", null);
        u.add("profile", profile);
        u.add("favorites", new JsonArray());
        u.add("basket", new JsonArray());
        u.add("orders", new JsonArray());
        u.add("transactions", new JsonArray());
        list("users").add(u);
        BackendServer.log("New user " + u.get("id") + " for phone " + phone);
        return u;
    }

    void logout(JsonObject user, String token) {
        JsonArray tokens = user.getAsJsonArray("tokens");
        for (int i = tokens.size() - 1; i >= 0; i--) if (tokens.get(i).getAsString().equals(token)) tokens.remove(i);
    }

    /** Bonus balance: the sum of the user's transactions. */
    static double balance(JsonObject user) {
        double sum = 0;
        for (JsonObject t : objects(user, "transactions")) sum += t.get("amount").getAsDouble();
        return Math.round(sum * 100) / 100.0;
    }

    /** The profile as the app reads it (UserDataObjectResponse). */
    static JsonObject profileView(JsonObject user) {
        JsonObject view = user.getAsJsonObject("profile").deepCopy();
        view.add("id", user.get("id"));
        view.add("phone", user.get("phone"));
        view.addProperty("balance", balance(user));
        return view;
    }

    /** All orders of all users (order ids are unique across users). */
    List<JsonObject> allOrders() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : objects(root, "users")) out.addAll(objects(u, "orders"));
        return out;
    }

    List<JsonObject> allBasketItems() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : objects(root, "users")) out.addAll(objects(u, "basket"));
        return out;
    }

    List<JsonObject> allTransactions() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : objects(root, "users")) out.addAll(objects(u, "transactions"));
        return out;
    }
}

/*
 * Wraps one private SharedPreferences file, with a getter and a saver for each login value, so
 * other code never handles the keys. Every saver writes with apply, which updates the in-memory
 * values at once and writes to disk in the background. Getters return "" or false for a key never
 * stored, which is also the state after clear.
 */
package club.dalvevan.pomodoro.model.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The login state kept in SharedPreferences: the auth token (empty while logged out), the guest
 * flag, the phone and whether the user still has to fill in the profile data.
 */
@Singleton
public class LoginSharedPrefHelper {

    /**
     * Renaming this file or any key below makes values saved under the old name unreadable.
     */
    private static final String PREFS_NAME = "login_prefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_GUEST = "is_guest";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NEED_TO_FILL_USER_DATA = "need_to_fill_user_data";

    private final SharedPreferences preferences;

    @Inject
    public LoginSharedPrefHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // NetworkModule reads this on every request and adds the Authorization header only when
        // the value is non-empty, so "" sends requests without a token.
        return preferences.getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean getIsGuest() {
        return preferences.getBoolean(KEY_IS_GUEST, false);
    }

    public void saveIsGuest(boolean isGuest) {
        preferences.edit().putBoolean(KEY_IS_GUEST, isGuest).apply();
    }

    public String getPhone() {
        return preferences.getString(KEY_PHONE, "");
    }

    public void savePhone(String phone) {
        preferences.edit().putString(KEY_PHONE, phone).apply();
    }

    public boolean getNeedToFillUserData() {
        return preferences.getBoolean(KEY_NEED_TO_FILL_USER_DATA, false);
    }

    public void setNeedToFillUserData(boolean needToFillUserData) {
        preferences.edit().putBoolean(KEY_NEED_TO_FILL_USER_DATA, needToFillUserData).apply();
    }

    /**
     * Forgets the login (logout).
     */
    public void clear() {
        // Removes every key in this file: token, guest flag, phone and profile flag alike.
        preferences.edit().clear().apply();
    }
}

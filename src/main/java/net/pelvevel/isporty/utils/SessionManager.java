/*
 * Reads and writes session values in the private isporty_session preferences file. The values are
 * a sign-in flag, the user stored as Gson JSON, a remembered username and password, and a device
 * token. Each setter writes with commit, so the value is stored by the time the call returns.
 */
package net.pelvevel.isporty.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.pelvevel.isporty.models.User;

/**
 * The signed-in state, the signed-in user, the remembered login and the device token. All of it
 * lives in one preferences file, so every new instance sees what an earlier one saved.
 */
public class SessionManager {

    private static final String PREF_NAME = "isporty_session";
    private static final String IS_USER_SIGN_IN = "is_user_sign_in";
    private static final String USER_OBJ = "user_obj";
    private static final String LAST_LOGIN_USER = "last_login_user";
    private static final String LAST_LOGIN_PASS = "last_login_pass";
    private static final String DEVICE_TOKEN = "device_token";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isUserSignedIn() {
        // False until setIS_USER_SIGN_IN has stored a value.
        return pref.getBoolean(IS_USER_SIGN_IN, false);
    }

    public void setIS_USER_SIGN_IN(boolean signedIn) {
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        pref.edit().putBoolean(IS_USER_SIGN_IN, signedIn).commit();
    }

    /**
     * Null clears the saved user.
     */
    public void saveUserObj(User user) {
        if (user == null) {
            pref.edit().remove(USER_OBJ).commit();
        } else {
            pref.edit().putString(USER_OBJ, new Gson().toJson(user)).commit();
        }
    }

    public User getCurrentLoggedInUser() {
        String json = pref.getString(USER_OBJ, null);
        // A missing entry gives null. Stored JSON is mapped back to User by field name, so a
        // renamed User field loses its value from earlier saves.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void setIS_LAST_LOGIN(String username, String password) {
        pref.edit().putString(LAST_LOGIN_USER, username).putString(LAST_LOGIN_PASS, password).commit();
    }

    /**
     * Username at 0 and password at 1, empty when nothing is remembered.
     */
    public ArrayList<String> get_LAST_LOGIN() {
        ArrayList<String> lastLogin = new ArrayList<>();
        // Missing values read as empty strings, so the list always has exactly two entries.
        lastLogin.add(pref.getString(LAST_LOGIN_USER, ""));
        lastLogin.add(pref.getString(LAST_LOGIN_PASS, ""));
        return lastLogin;
    }

    public void remove_LAST_LOGIN() {
        // Both keys are removed in one commit, so the username and password never end up half
        // cleared.
        pref.edit().remove(LAST_LOGIN_USER).remove(LAST_LOGIN_PASS).commit();
    }

    public String getDeviceToken() {
        return pref.getString(DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String token) {
        // A null token is stored as an empty string, which matches the default that getDeviceToken
        // returns.
        pref.edit().putString(DEVICE_TOKEN, token == null ? "" : token).commit();
    }
}

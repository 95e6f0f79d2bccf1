/*
 * Keeps app settings in one private SharedPreferences file, such as badge counters, push token
 * state, terms acceptance, a Gson-serialized ForumDataResponse and the API environment. A single
 * shared instance comes from getInstance, which rebinds it to the caller's Context, and every
 * method opens the file through that context. clearAllInfos wipes the file but first reads a few
 * entries, partly through the Preferences singleton on the same file name, then writes them back,
 * so Preferences.get() must have run before it. The environment is cached in a static field after
 * its first read.
 */
package br.com.renrozo.phonecorp.old.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.renrozo.phonecorp.old.rest.models.ForumDataResponse;
import br.com.renrozo.phonecorp.services.Preferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

public class PreferenceHelper {

    public static String KEY_LASTED_LOGIN = "KEY_LASTED_LOGIN";
    public static String KEY_LASTED_USER = "KEY_LASTED_USER";
    public static final String KEY_ENV = "KEY_ENV";
    /**
     * Preferences opens the same file name, so both classes read and write the same entries.
     */
    private static final String PREFERENCE = "agrotalk.preference";
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private static final String GCM_TOKEN = "gcm.token";
    public static final String KEY_BADGE_NEWS = "noticia";
    public static final String KEY_BADGE_VIDEO = "video";
    public static final String KEY_BADGE_ENQUETE = "enquete";
    public static final String KEY_BADGE_FORUM = "forum";
    public static final String KEY_BADGE_LIBRARY = "KEY_BADGE_LIBRARY";
    public static final String KEY_BADGE_FEED = "feed";
    public static final String KEY_TERMS_ACCEPTED = "KEY_TERMS_ACCEPTED_LGPD";
    public static final String KEY_TERMS_ACCEPTED_DATE = "KEY_TERMS_ACCEPTED_DATE_LGPD";
    /**
     * Cache for getEnvironment, shared by all instances; set on first read and replaced only by
     * setEnvironment.
     */
    private static String ENVIRONMENT;
    /**
     * Every method dereferences this, so it must be set by getInstance before any other call.
     */
    Context mContext;
    protected static PreferenceHelper INSTANCE;

    /**
     * Lazily creates the single instance and overwrites its context on every call, so a later
     * caller replaces the context an earlier caller set.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PreferenceHelper();
        }
        INSTANCE.mContext = context;

        return INSTANCE;
    }

    public void setSentTokenToServer(boolean sentTokenToServer) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();
        editor.putBoolean(SENT_TOKEN_TO_SERVER, sentTokenToServer);
        editor.apply();
    }

    public void setGcmToken(String token) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();

        editor.putString(GCM_TOKEN, token);
        editor.apply();
    }

    /**
     * Writes under the raw key given, with no check against the badge keys; a negative count is
     * stored as is and only reset to 0 when read through getValueBadgeByKey.
     */
    public void setBadgeByKey(String keyBadge, int value) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();

        editor.putInt(keyBadge, value);
        editor.apply();
    }

    /**
     * Maps the type to one of the six badge keys by equality; a type matching none keeps the
     * initial key, and a null type throws NullPointerException at the first equals.
     */
    public int getValueBadgeByKey(String type) {
        String key = "";

        //noinspection EqualsReplaceableByObjectsCall
        if (type.equals(KEY_BADGE_NEWS))
            key = KEY_BADGE_NEWS;
        else if (type.equals(KEY_BADGE_VIDEO))
            key = KEY_BADGE_VIDEO;
        else if (type.equals(KEY_BADGE_ENQUETE))
            key = KEY_BADGE_ENQUETE;
        else if (type.equals(KEY_BADGE_LIBRARY))
            key = KEY_BADGE_LIBRARY;
        else if (type.equals(KEY_BADGE_FORUM))
            key = KEY_BADGE_FORUM;
        else if (type.equals(KEY_BADGE_FEED))
            key = KEY_BADGE_FEED;

        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // A missing entry reads as 0; a negative stored count, e.g. -2, is rewritten as 0 and 0 is
        // returned, so callers never get a negative badge.
        int value = sp.getInt(key, 0);

        if (value < 0) {
            sp.edit().putInt(key, 0).apply();
            return 0;
        }
        return value;
    }

    /**
     * Stored as a JSON string under "UNREAD_TOPICS"; getUnreadTopics reverses this with the same
     * TypeToken type.
     */
    public void setUnreadTopics(ForumDataResponse unreadTopicsJson) {
        Type forumDataType = new TypeToken<ForumDataResponse>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(unreadTopicsJson, forumDataType);

        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();

        editor.putString("UNREAD_TOPICS", json);
        editor.apply();
    }

    public ForumDataResponse getUnreadTopics() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        String unreadTopicsJsonString = sp.getString("UNREAD_TOPICS", null);
        if (unreadTopicsJsonString == null)
            return null;

        Type forumDataType = new TypeToken<ForumDataResponse>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(unreadTopicsJsonString, forumDataType);
    }

    public void setLastedUser(String lastedLogin) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();

        editor.putString(KEY_LASTED_USER, lastedLogin);
        editor.apply();
    }

    public void setLasteLogin(String lastedLogin) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();

        editor.putString(KEY_LASTED_LOGIN, lastedLogin);
        editor.apply();
    }

    public void clearAllInfos() {
        // The acceptance flag and date are read before the wipe because clear removes them.
        boolean isUserAccepted = hasUserAcceptedTerms();
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        String acceptedDate = sp.getString(KEY_TERMS_ACCEPTED_DATE, null);
        SharedPreferences.Editor editor;
        editor = sp.edit();

        // Read through the Preferences singleton before the clear; the environment falls back to
        // the default API address when absent.
        String firebase = Preferences.getString("k_firebase_token", null);
        String env = Preferences.getString(KEY_ENV, "https://api.sample-service.example/api");

        // apply updates the in-memory map at once, so the values written afterwards through
        // Preferences land after the clear and survive it.
        editor.clear();
        editor.apply();

        Preferences.setString("k_firebase_token", firebase);
        Preferences.setString(KEY_ENV, env);

        // The acceptance is written back with the date that was stored, not the time of the wipe.
        if (isUserAccepted) {
            Preferences.setBoolean(KEY_TERMS_ACCEPTED, true);
            Preferences.setString(KEY_TERMS_ACCEPTED_DATE, acceptedDate);
        }
    }

    public boolean hasUserAcceptedTerms() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    /**
     * Flag and formatted current date go through one editor, so they are applied together.
     */
    public void setUserAcceptedTerms() {

        String strEventDate = br.com.renrozo.phonecorp.util.DateUtils.dateToString(Calendar.getInstance().getTime());

        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor;
        editor = sp.edit();
        editor.putBoolean(KEY_TERMS_ACCEPTED, true);
        editor.putString(KEY_TERMS_ACCEPTED_DATE, strEventDate);
        editor.apply();
    }

    public String getEnvironment() {
        // Later writes to KEY_ENV that bypass setEnvironment are not seen once the value is cached
        // here.
        if (ENVIRONMENT == null) {
            SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
            ENVIRONMENT = sp.getString(KEY_ENV, "https://api.sample-service.example/api");
        }
        return ENVIRONMENT;
    }

    public void setEnvironment(String environment) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();

        editor.putString(KEY_ENV, environment);
        // The cache changes together with the stored value so getEnvironment returns the new
        // environment at once.
        ENVIRONMENT = environment;
        editor.apply();
    }

}

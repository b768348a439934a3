package lib.visanet.com.pe.visanetlib.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.model.response.SecurityKeysResponse;

/**
 * Stores session values in private SharedPreferences under one file name; getters return null when
 * a key was never saved.
 */
public class ZenroRenStorage {
	private static final String STORAGE_NAME = "zenroren_storage";
	private static final String PARAM_SESSION_KEY = "param_session_key";
	private static final String PARAM_TOKEN = "param_token";

	public static void saveSessionToken(Context context, String token) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PARAM_SESSION_KEY, token);
		// commit() writes synchronously, so a read right after saving sees the new value.
		editor.commit();
	}
	
	public static String getSessionToken(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(PARAM_SESSION_KEY, null);
	}

	/**
	 * Depending on the caller, this holds either a bare authorization token or the full security
	 * keys JSON, which the validate call parses.
	 */
	public static void saveToken(Context context, String token) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PARAM_TOKEN, token);
		editor.commit();
	}

	/**
	 * Returns null if saveToken was never called; the configuration and validate calls read this
	 * value directly.
	 */
	public static String getToken(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(PARAM_TOKEN, null);
	}

	/**
	 * The Authorization header value: the stored token, or with security keys on, the access token
	 * of the stored keys JSON (null when nothing is stored).
	 */
	public static String getAccessToken(Context context) {
		String token = getToken(context);
		if (!ZenroRen.securityKeys) return token;
		SecurityKeysResponse keys = new Gson().fromJson(token, SecurityKeysResponse.class);
		return keys == null ? null : keys.getAccessToken();
	}
}

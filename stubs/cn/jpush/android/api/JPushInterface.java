// Stand-in for JPush's cn.jpush.android.api.JPushInterface: keeps alias, tags and the stopped state
// in memory for the app (and tests) to read, answers callbacks with success; it sends nothing anywhere.
package cn.jpush.android.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import android.content.Context;

public class JPushInterface {
	private static final String registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
	private static String alias;
	private static Set<String> tags;
	private static boolean stopped;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return registrationId;
	}

	/** Stores alias and tags and calls back at once with code 0 (success). */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? null : new HashSet<String>(tags);
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	/** The alias last set, or null. */
	public static String getAlias() {
		return alias;
	}

	/** The tags last set (unmodifiable), or null. */
	public static Set<String> getTags() {
		return tags == null ? null : Collections.unmodifiableSet(tags);
	}
}

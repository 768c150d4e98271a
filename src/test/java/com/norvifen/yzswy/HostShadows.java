package com.norvifen.yzswy;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's set-up: lets Robolectric run the app's TabActivity and ActivityGroups with the framework's own code
 * (registered for every test in robolectric.properties).
 */
public class HostShadows {

	/** LocalActivityManager.startActivity fails in this check on the JVM; no intent here is a sandbox one. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxActivityAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Pass-through in place of Robolectric's legacy TabHost shadow, which never starts a tab's content. */
	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	@Implements(TabActivity.class)
	public static class PlainTabActivity extends ShadowActivityGroup {
	}
}

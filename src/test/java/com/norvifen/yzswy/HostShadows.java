package com.norvifen.yzswy;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's set-up: lets Robolectric run the app's TabActivity and ActivityGroups with the framework's own code
 * (registered for every test in robolectric.properties).
 */
public class HostShadows {

	/** LocalActivityManager.startActivity fails in this check on the JVM; no intent here is a sandbox one. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxActivityAuthority {
		/**
		 * This always returns false, so every intent takes the ordinary start path.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Robolectric answers getParent() from a field of its own; a screen in a tab group has its group as parent. */
	@Implements(Activity.class)
	public static class GroupParent extends ShadowActivity {
		@RealObject
		private Activity real;

		@Implementation
		@Override
		protected Activity getParent() {
			// This reads the framework's mParent, which a group fills in when it starts a child. A
			// screen then sees the group that started it.
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	/** Pass-through in place of Robolectric's legacy TabHost shadow, which never starts a tab's content. */
	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	/**
	 * This is a pass-through like PlainTabHost, so tab specs build indicators and content with the
	 * framework's code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	/** Pass-through in place of Robolectric's ActivityGroup shadow, so that a group has the parent above too. */
	@Implements(ActivityGroup.class)
	public static class PlainActivityGroup extends GroupParent {
	}

	/**
	 * TabActivity is a group too, so the tab screen also answers getParent from mParent.
	 */
	@Implements(TabActivity.class)
	public static class PlainTabActivity extends PlainActivityGroup {
	}
}

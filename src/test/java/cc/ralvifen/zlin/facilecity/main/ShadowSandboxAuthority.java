package cc.ralvifen.zlin.facilecity.main;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side shadow that lets MainGroup (an ActivityGroup) start its tabs under Robolectric:
 * LocalActivityManager.startActivity runs ActivityThread.startActivityNow, whose SDK-sandbox check
 * reads ActivityThread.mSystemContext, which Robolectric leaves null. No tab intent is an SDK-sandbox
 * intent, so the check answers false. Use: {@code @Config(shadows = ShadowSandboxAuthority.class)}.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSandboxAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}

/*
 * Puts back, through reflection, the static fields that Robolectric carries from one test to the
 * next, so each test starts like a new process. AppDriver.home calls reset before it launches the
 * app.
 */
package it.cheese.client.android;

import java.lang.reflect.Field;

/** Robolectric keeps the app's static fields between tests: this puts back the values a new process has. */
public final class TestState {

	/**
	 * Each row holds a class name, a field name and the value to write. A Boolean or Integer is
	 * unboxed by Field.set when the field is primitive, so the value must match the field's type.
	 */
	private static final Object[][] FRESH = {
			{"it.cheese.client.android.database.DatabaseManager", "instance", null},
			{"it.cheese.client.android.database.VersionDao", "cache", null},
			{"it.cheese.client.android.database.DatabaseHelper", "created", false},
			{"it.cheese.client.android.util.LanguageManager", "language", 0},
			{"it.cheese.client.android.fragment.BorsaFragment", "needsRefresh", false},
			{"it.cheese.client.android.util.InstallationId", "installationId", null},
			{"it.cheese.client.android.util.KindDrawables", "kindDrawables", null},
			{"it.cheese.client.android.data.facade.UserStore", "userInfoState", -1},
			{"it.cheese.client.android.activity.VisitCardHomeActivity", "myCard", null},
			{"it.cheese.client.android.service2.RiotLogManager", "pendingCount", 0},
			{"it.cheese.client.android.net.NetworkHelper", "connected", true},
			{"it.cheese.client.facebook.ShareHelper", "targetPackage", null},
			{"com.facebook.Session", "activeSession", null},
	};

	public static void reset() {
		for (Object[] f : FRESH) {
			try {
				// getDeclaredField finds private fields, but only those declared on that class. A
				// renamed class or field makes reset fail with IllegalStateException instead of
				// leaving stale state behind.
				Field field = Class.forName((String) f[0]).getDeclaredField((String) f[1]);
				field.setAccessible(true);
				field.set(null, f[2]);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

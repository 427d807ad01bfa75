/*
 * Builds the push-message permission name by appending a suffix to the application id.
 */
package com.lorrilia.prinonia;

public final class Permissions {

    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }
}

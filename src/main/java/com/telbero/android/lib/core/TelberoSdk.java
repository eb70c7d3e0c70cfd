/*
 * Keeps the SDK configuration in process-wide static fields. init overwrites all eight at once,
 * and the provider, the dialog and the activity read them through static getters. Only the app
 * identifier and the API URL have setters, which ServerConfigDialog uses to override them after
 * init. Until init runs, every getter returns null or false.
 */
package com.telbero.android.lib.core;

/** The SDK's configuration, set by the application at start. */
public class TelberoSdk {

  private static String serverApiKey, authority, customerNumber, appIdentifier, serverApiUrl,
      versionName;
  private static boolean debug, useTabletLayout;

  /**
   * The argument order differs from the field order: the two booleans come fourth and fifth, and
   * swapped strings still compile.
   */
  public static void init(String serverApiKey, String authority, String customerNumber,
      boolean debug, boolean useTabletLayout, String appIdentifier, String serverApiUrl,
      String versionName) {
    TelberoSdk.serverApiKey = serverApiKey;
    TelberoSdk.authority = authority;
    TelberoSdk.customerNumber = customerNumber;
    TelberoSdk.debug = debug;
    TelberoSdk.useTabletLayout = useTabletLayout;
    TelberoSdk.appIdentifier = appIdentifier;
    TelberoSdk.serverApiUrl = serverApiUrl;
    TelberoSdk.versionName = versionName;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static String getServerApiKey() {
    return serverApiKey;
  }

  public static String getAuthority() {
    return authority;
  }

  public static String getAppIdentifier() {
    return appIdentifier;
  }

  public static void setAppIdentifier(String appIdentifier) {
    TelberoSdk.appIdentifier = appIdentifier;
  }

  public static String getServerApiUrl() {
    return serverApiUrl;
  }

  public static void setServerApiUrl(String serverApiUrl) {
    TelberoSdk.serverApiUrl = serverApiUrl;
  }
}

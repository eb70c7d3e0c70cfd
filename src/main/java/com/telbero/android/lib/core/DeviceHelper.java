/*
 * Decides from the platform SDK level alone, not from screen size, whether tablet layouts may be
 * used.
 */
package com.telbero.android.lib.core;

import android.os.Build;

public class DeviceHelper {

  /** API 11 or higher, as in SGStartupPage. */
  public static boolean supportsTabletLayout() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }
}

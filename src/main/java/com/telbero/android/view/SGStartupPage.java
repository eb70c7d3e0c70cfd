/*
 * Entry activity that chooses the tablet or phone main activity from screen size, API level and
 * the isTabletApp flag. It disables the other variant's component in the package manager, starts
 * the chosen activity, then finishes itself. The two launch methods differ only in which activity
 * they start and which one they disable.
 */
package com.telbero.android.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app11572.R;

/**
 * Starts the smartphone or tablet activity, depending on the screen.
 */
public class SGStartupPage extends Activity {

  // ---------------------------------------------------------------------------
  // Helper methods
  // ---------------------------------------------------------------------------

  private static boolean isSdkAtLeast(int sdk) {
    return Build.VERSION.SDK_INT >= sdk;
  }

  /**
   * Only the size bits are compared. Because the size constants rise from SMALL to XLARGE, "at
   * least LARGE" includes XLARGE.
   */
  private boolean isScreenLayoutAtLeast(int screenLayoutSize) {
    return (getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) >= screenLayoutSize;
  }

  private static boolean supportsHoneycomb() {
    return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
  }

  private boolean isLargeScreen() {
    return isScreenLayoutAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
  }

  // ---------------------------------------------------------------------------
  // Tablet / smartphone stuff
  // ---------------------------------------------------------------------------

  private void disableComponent(Context context, Class<? extends Activity> cls) {
    // A null context or class makes the call do nothing.
    if (context != null && cls != null) {
      ComponentName componentName = new ComponentName(context, cls);

      PackageManager packageManager = context.getPackageManager();
      // DONT_KILL_APP keeps the running process alive while the state changes. The disabled state
      // persists across restarts until the component is enabled again.
      packageManager.setComponentEnabledSetting(componentName,
          PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
  }

  public void launchTabletActivity() {
    disableComponent(this, SGActivitySmartphone.class);

    Intent activityTablet = new Intent(getBaseContext(), SGActivityTablet.class);
    startAndFinish(activityTablet, null);
  }

  protected void startAndFinish(Intent intent, Bundle extras) {
    if (intent != null) {
      if (extras != null) {
        intent.putExtras(extras);
      }
      // Request code 0 is passed, but finish follows at once, so this page handles no result and
      // drops out of the back stack.
      startActivityForResult(intent, 0);
      finish();
    }
  }

  public void launchSmartphoneActivity() {
    disableComponent(this, SGActivityTablet.class);

    Intent activitySmartphone = new Intent(getBaseContext(), SGActivitySmartphone.class);
    startAndFinish(activitySmartphone, null);
  }

  // ---------------------------------------------------------------------------
  // onCreate
  // ---------------------------------------------------------------------------

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // For example, an XLARGE screen on API 10 fails the Honeycomb check and gets the smartphone
    // activity, as does any screen smaller than LARGE.
    if (isLargeScreen() && supportsHoneycomb()
        && getResources().getBoolean(R.bool.isTabletApp)) {
      launchTabletActivity();
    } else {
      launchSmartphoneActivity();
    }
  }

}

/*
 * Reads layout, debug, server and identity settings from app resources plus the installed version
 * name, and passes all of them to TelberoSdk.init in one call. onCreate runs that setup and then
 * hands over to the base class start-up.
 */
package com.telbero.android.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telbero.android.app11572.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.core.DeviceHelper;
import com.telbero.android.lib.core.TelberoSdk;

/**
 * Application entry point that configures TelberoSdk from app resources before the base class
 * starts up.
 */
public class SGApplication extends SGAbstractApplication {

  // ---------------------------------------------------------------------------
  // Telbero SDK (e.g. debug settings)
  // ---------------------------------------------------------------------------

  private void initTelberoSdk() {
    // Tablet layout needs all three checks to pass: a screen size class of LARGE or bigger (so
    // XLARGE counts), DeviceHelper.supportsTabletLayout, and the isTabletApp flag. For example, a
    // LARGE screen with isTabletApp false gives false.
    boolean useTabletLayoutIfSupported = ((getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        && DeviceHelper.supportsTabletLayout()
        && getResources().getBoolean(R.bool.isTabletApp);

    boolean debug = getResources().getBoolean(R.bool.debug);

    String customerNumber = getResources().getString(R.string.codeBase);
    String serverApiKey = getResources().getString(R.string.serverApiKey);
    String appIdentifier = getResources().getString(R.string.appIdentifier);
    String serverApiUrl = getResources().getString(R.string.apiUrl);
    // TextUtils.isEmpty is true for both null and "", so either case falls back to the built-in
    // default server address.
    if (TextUtils.isEmpty(serverApiUrl)) {
      serverApiUrl = "https://api.store.example/";
    }

    // Stays null if the package lookup throws, and init then receives null instead of start-up
    // aborting.
    String versionName = null;
    PackageInfo packageInfo;
    try {
      packageInfo = getPackageManager().getPackageInfo(SGAbstractApplication.getInstance().getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
    }

    // The customer number passed here comes from the codeBase resource, and the authority comes
    // from SGClientContentProvider.
    TelberoSdk.init(serverApiKey, SGClientContentProvider.getAuthority(), customerNumber, debug,
        useTabletLayoutIfSupported, appIdentifier, serverApiUrl, versionName);
  }

  @Override
  public void onCreate() {
    // Initialize SDK
    initTelberoSdk();

    super.onCreate();
  }
}

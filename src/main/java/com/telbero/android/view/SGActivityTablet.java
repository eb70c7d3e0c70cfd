/*
 * Tablet variant of the main activity, doing the same steps as the smartphone one but with
 * tablet_main_layout and its Tablet-suffixed view ids. Containers are bound before initContainers,
 * and views and controllers are prepared before any loading. In debug mode a fresh start may open
 * the server configuration dialog, while other starts apply the stored server settings and load.
 */
package com.telbero.android.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.app.AppSettings;
import com.telbero.android.app11572.R;
import com.telbero.android.lib.controller.activity.ActivityCallbacks;
import com.telbero.android.lib.core.TelberoSdk;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

public class SGActivityTablet extends SGActivityMain implements ActivityCallbacks {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.tablet_main_layout);

    // Every inherited container field is assigned before super.initContainers runs below.
    mainContentContainer = (FrameLayout) findViewById(R.id.flMainContentTablet);
    navigationBarContainer = (FrameLayout) findViewById(R.id.flNavigationBarTablet);
    menuBarContainer = (FrameLayout) findViewById(R.id.flMenuBarTablet);
    scannerContainer = (FrameLayout) findViewById(R.id.flScannerTablet);
    navigationBarAndContentContainer =
        (ViewGroup) findViewById(R.id.navigationBarAndContentContainerTablet);
    splashScreenContainer = (SGSplashScreenContainer) findViewById(R.id.sgSplashScreenContainerTablet);
    interjectionOverlay = (SGInterjectionOverlay) findViewById(R.id.sgPushOverlayContainerTablet);

    super.initContainers();

    prepareViews();
    prepareControllers();

    if (TelberoSdk.isDebug()) {
      int showServerConfig =
          AppSettings.getInstance().getInt("show_server_config_dialog", 1);

      // The dialog needs both the setting equal to 1 and a fresh start. A restored instance, for
      // example after rotation, skips it and loads with the stored values.
      if (showServerConfig == 1 && savedInstanceState == null) {
        new ServerConfigDialog().show(getSupportFragmentManager(), "SGServerConfigDialog");
      } else {
        // Absent settings arrive as "" and are applied as such.
        ServerConfigDialog.applyApiServerUrl(this, AppSettings.getInstance().getString("sg_api_server_url", ""));
        ServerConfigDialog.applyAppIdentifier(AppSettings.getInstance().getString("sg_app_identifier", ""));
        startLoading();
      }
    } else {
      startLoading();
    }
  }

}

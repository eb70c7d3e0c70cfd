/*
 * Phone variant of the main activity. It inflates the smartphone layout, assigns its views to the
 * container fields inherited from SGActivityMain, then prepares views and controllers before
 * loading. In debug mode a fresh start can show the server configuration dialog instead of loading
 * at once. Otherwise, or on recreation, the stored server URL and app identifier are applied and
 * loading starts.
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

public class SGActivitySmartphone extends SGActivityMain implements ActivityCallbacks {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.smartphone_main_layout);

    // All seven inherited container fields are filled from smartphone_main_layout before
    // super.initContainers is called.
    mainContentContainer = (FrameLayout) findViewById(R.id.flMainContentSmartphone);
    navigationBarContainer =
        (FrameLayout) findViewById(R.id.flNavigationBarSmartphone);
    menuBarContainer = (FrameLayout) findViewById(R.id.flMenuBarSmartphone);
    scannerContainer = (FrameLayout) findViewById(R.id.flScannerSmartphone);
    navigationBarAndContentContainer =
        (ViewGroup) findViewById(R.id.navigationBarAndContentContainerSmartphone);
    splashScreenContainer =
        (SGSplashScreenContainer) findViewById(R.id.sgSplashScreenContainerSmartphone);
    interjectionOverlay =
        (SGInterjectionOverlay) findViewById(R.id.sgPushOverlayContainerSmartphone);
    super.initContainers();

    prepareViews();
    prepareControllers();

    if (TelberoSdk.isDebug()) {
      // A missing setting reads as 1, so the dialog appears unless a different value has been
      // stored.
      int showServerConfig =
          AppSettings.getInstance().getInt("show_server_config_dialog", 1);

      // The savedInstanceState == null check limits the dialog to a fresh start. After a
      // recreation such as a rotation, the else branch runs instead. In the dialog branch this
      // method does not call startLoading itself.
      if (showServerConfig == 1 && savedInstanceState == null) {
        new ServerConfigDialog().show(getSupportFragmentManager(), "SGServerConfigDialog");
      } else {
        // Stored values default to "" when absent, and those empty strings are passed on
        // unchanged.
        ServerConfigDialog.applyApiServerUrl(this, AppSettings.getInstance().getString("sg_api_server_url", ""));
        ServerConfigDialog.applyAppIdentifier(AppSettings.getInstance().getString("sg_app_identifier", ""));
        startLoading();
      }
    } else {
      startLoading();
    }
  }

}

/*
 * Runs the smartphone and tablet activities against a fresh ApiServer on a free port for each
 * test, and checks the shown text in one container after loading. Each test either presets
 * AppSettings, confirms the debug dialog through StartApp's helpers, or re-inits TelberoSdk with
 * debug off. CONTENT is the text expected for shop11572.
 */
package com.telbero.android.view;

import static com.telbero.android.StartApp.awaitLoading;
import static com.telbero.android.StartApp.confirmServerDialog;
import static com.telbero.android.StartApp.texts;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.telbero.android.app.AppSettings;
import com.telbero.android.app11572.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.core.TelberoSdk;

import java.util.List;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SGActivityMainTest {

  private static final List<String> CONTENT =
      singletonList("Welcome to the shop. Today: fresh coffee beans, 20% off.");
  /**
   * Shares the default preferences with the dialog's own AppSettings, so this object sees what OK
   * stored.
   */
  private final AppSettings settings = AppSettings.getInstance();
  private HttpServer server;
  private String url;

  @Before
  public void startServer() throws Exception {
    server = ApiServer.start(0);
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private SGActivityMain start(Class<? extends SGActivityMain> cls) {
    return Robolectric.buildActivity(cls).setup().get();
  }

  private List<String> loaded(SGActivityMain activity, int container) throws Exception {
    // Waits until Loading… is gone, then collects only the shown texts inside the given container.
    awaitLoading(activity);
    return texts(activity.findViewById(container));
  }

  /**
   * Writes the same three keys the dialog's OK writes, with the show flag at 0, as an unchecked
   * box would leave it.
   */
  private void store(String appIdentifier) {
    settings.putInt("show_server_config_dialog", 0);
    settings.putString("sg_api_server_url", url);
    settings.putString("sg_app_identifier", appIdentifier);
  }

  @Test
  public void smartphoneLoadsStoredAppOrShowsFailure() throws Exception {
    store("shop11572");
    assertEquals(CONTENT, loaded(start(SGActivitySmartphone.class), R.id.flMainContentSmartphone));
    // ApiServer answers 404 for an identifier it has no file for, so the splash reads Loading
    // failed: HTTP 404 for <url>.
    store("unknown");
    assertTrue(loaded(start(SGActivitySmartphone.class), R.id.sgSplashScreenContainerSmartphone)
        .get(0).startsWith("Loading failed: HTTP 404"));
  }

  /**
   * Built under the xlarge qualifier, the screen size at which SGStartupPageTest expects the
   * tablet activity to be chosen.
   */
  @Test
  @Config(qualifiers = "xlarge")
  public void tabletLoadsInItsLayout() throws Exception {
    store("shop11572");
    assertEquals(CONTENT, loaded(start(SGActivityTablet.class), R.id.flMainContentTablet));
  }

  @Test
  public void debugDialogStoresAndAppliesWhatIsConfirmed() throws Exception {
    SGActivityMain activity = start(SGActivitySmartphone.class);
    // The identifier field keeps its prefilled shop11572, and the unchecked box is expected to
    // store 0.
    confirmServerDialog(activity, url, false);
    assertEquals(CONTENT, loaded(activity, R.id.flMainContentSmartphone));
    assertEquals(url, settings.getString("sg_api_server_url", null));
    assertEquals("shop11572", settings.getString("sg_app_identifier", null));
    assertEquals(0, settings.getInt("show_server_config_dialog", 1));
  }

  @Test
  public void debugDialogWithEmptyUrlKeepsSdkUrl() throws Exception {
    // The SDK already points at the local server, so the empty URL field, which applyApiServerUrl
    // ignores, still loads from it.
    TelberoSdk.setServerApiUrl(url);
    SGActivityMain activity = start(SGActivitySmartphone.class);
    confirmServerDialog(activity, "", true);
    assertEquals(CONTENT, loaded(activity, R.id.flMainContentSmartphone));
    assertEquals(1, settings.getInt("show_server_config_dialog", 0));
  }

  @Test
  public void notDebugLoadsAtOnce() throws Exception {
    // The fourth argument, debug, is false; the test expects loading without confirming any
    // dialog.
    TelberoSdk.init("demo-api-key", SGClientContentProvider.getAuthority(), "11572", false, false,
        "shop11572", url, "1.0");
    assertEquals(CONTENT, loaded(start(SGActivitySmartphone.class), R.id.flMainContentSmartphone));
  }
}

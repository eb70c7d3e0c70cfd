/*
 * Checks that the application's start, which Robolectric runs for each test, has configured
 * TelberoSdk with debug on, the demo key, identifier and URL, and SGClientContentProvider's
 * authority, so SGActivityMain's queries reach that provider.
 */
package com.telbero.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.core.TelberoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SGApplicationTest {

  @Test
  public void startConfiguresSdkFromResources() {
    assertTrue(TelberoSdk.isDebug());
    assertEquals("demo-api-key", TelberoSdk.getServerApiKey());
    assertEquals("shop11572", TelberoSdk.getAppIdentifier());
    assertEquals("https://api.store.example/", TelberoSdk.getServerApiUrl());
    assertEquals(SGClientContentProvider.getAuthority(), TelberoSdk.getAuthority());
  }
}

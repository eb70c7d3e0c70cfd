/*
 * Checks the startup activity's choice by screen size. It starts the smartphone activity, or the
 * tablet one under xlarge, disables the other activity's component and finishes itself.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SGStartupPageTest {

  private void assertLaunches(Class<? extends Activity> started, Class<? extends Activity> other) {
    SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class).setup().get();
    assertEquals(started.getName(),
        shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    // The component state is read back from the package manager; a disabled activity cannot be
    // launched afterwards.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, page.getPackageManager()
        .getComponentEnabledSetting(new ComponentName(page, other)));
    assertEquals(true, page.isFinishing());
  }

  @Test
  public void normalScreenOpensSmartphoneActivity() {
    assertLaunches(SGActivitySmartphone.class, SGActivityTablet.class);
  }

  @Test
  @Config(qualifiers = "xlarge")
  public void xlargeScreenOpensTabletActivity() {
    assertLaunches(SGActivityTablet.class, SGActivitySmartphone.class);
  }
}

/*
 * Sends GCM-shaped broadcasts through the real receiver and runs the started GcmIntentService by
 * hand, checking that the wake lock is held until the service has handled the intent. A regular
 * message with a telbero extra posts a notification carrying the title and text that opens
 * SGActivitySmartphone; a message with no telbero extra, or of type deleted_messages, posts
 * nothing.
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telbero.android.view.SGActivitySmartphone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowNotificationManager notifications =
      shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

  /** Broadcasts the message as GCM does and runs the service that the receiver started. */
  private void receive(String messageType, String telbero) {
    app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
        .setPackage(app.getPackageName()).putExtra("message_type", messageType)
        .putExtra("telbero", telbero).putExtra("title", "Sale").putExtra("text", "20% off"));
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    // onHandleIntent is called directly on this thread, so its effects exist when it returns;
    // get() does not run onCreate.
    Robolectric.buildService(GcmIntentService.class, started).get().onHandleIntent(started);
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test
  public void regularMessagePostsNotificationThatOpensMainActivity() {
    receive(null, "n1");
    // Looked up by tag n1 and id "n1".hashCode(), so the service must post under the telbero value
    // and its hash.
    Notification notification = notifications.getNotification("n1", "n1".hashCode());
    assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("20% off", notification.extras.getString(Notification.EXTRA_TEXT));
    // getSavedIntent gives the intent inside the PendingIntent, which is what a tap would start.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(SGActivitySmartphone.class.getName(), tap.getComponent().getClassName());
    assertEquals("n1", tap.getStringExtra("telbero"));
  }

  @Test
  public void messageWithoutTelberoOrDeletedPostsNone() {
    // Both calls go through receive, so the wake-lock checks still apply when no notification is
    // posted.
    receive(null, null);
    receive("deleted_messages", "n2");
    assertEquals(0, notifications.size());
  }
}

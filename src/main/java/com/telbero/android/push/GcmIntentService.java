/*
 * Runs on the IntentService worker thread for each push intent handed over by
 * GcmBroadcastReceiver. Each intent is classified by GoogleCloudMessaging, and for a regular
 * message the service refreshes its tablet flag and posts a notification that opens the smartphone
 * or tablet main activity. The useTabletLayout field links the two steps: updateTabletLayout must
 * run before showNotification, which reads the flag to pick the target activity. After handling,
 * the wake lock held for the intent is released through GcmBroadcastReceiver.
 */
package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app11572.R;
import com.telbero.android.lib.push.PushReceiver;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

/**
 * Handles intents passed on by GcmBroadcastReceiver and posts a notification only for regular
 * messages that carry a "telbero" extra.
 */
public class GcmIntentService extends IntentService implements PushReceiver {

  /**
   * Fetched again on every showNotification call rather than once when the service is created.
   */
  private NotificationManager notificationManager;
  /**
   * Written only by updateTabletLayout. It starts as false, so the smartphone activity is chosen
   * until that method sets it.
   */
  private boolean useTabletLayout;


  protected String tag = getClass().getSimpleName();


  public GcmIntentService() {
    super("GcmIntentService");
  }


  /**
   * Applies the same three checks as SGStartupPage, so a notification opens the same variant the
   * launcher would pick: a LARGE or bigger screen, API 11 or later, and isTabletApp true.
   */
  private void updateTabletLayout() {
    if (isLargeScreen() && supportsHoneycomb() && getResources().getBoolean(R.bool.isTabletApp)) {
      useTabletLayout = true;
    } else {
      useTabletLayout = false;
    }
  }

  // ---------------------------------------------------------------------------
  // Push messages
  // ---------------------------------------------------------------------------

  private void showNotification(Bundle bundle) {
    notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

    // Without a "telbero" value no notification is shown. The value is the notification tag, and
    // its hashCode is both the notification id and the PendingIntent request code.
    String telberoNotificationId = bundle.getString("telbero");

    // Show notification
    if (telberoNotificationId != null) {
      String title = bundle.getString("title");
      String text = bundle.getString("text");

      // Only the "telbero" value travels to the activity. Title, text and any other push extras
      // are not forwarded.
      Bundle notificationBundle = new Bundle();
      notificationBundle.putString("telbero", telberoNotificationId);

      Log.i(tag, "building notification with notificationId: " + telberoNotificationId);

      // Smartphone or Tablet activity
      Intent intent;
      if (useTabletLayout) {
        intent = new Intent(this, SGActivityTablet.class);
      } else {
        intent = new Intent(this, SGActivitySmartphone.class);
      }
      intent.putExtras(notificationBundle);
      // With CLEAR_TOP plus SINGLE_TOP, an instance of the target activity that is already running
      // is brought to the top and receives the intent through onNewIntent, instead of a new copy
      // being stacked.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

      // Using the hash as the request code keeps the pending intents for different "telbero"
      // values apart. FLAG_UPDATE_CURRENT replaces the extras of one that already exists for the
      // same value, and FLAG_ONE_SHOT lets it fire once.
      PendingIntent contentIntent =
          PendingIntent.getActivity(this, telberoNotificationId.hashCode(), intent,
              PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

      NotificationCompat.Builder mBuilder =
          new NotificationCompat.Builder(this).setContentTitle(title).setContentText(text)
              .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
              .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
              .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.telbero_icon));

      // API levels up to and including 19 (KitKat) use the full app icon as the small icon, and
      // API 20 and later use the shopping cart icon.
      if (isLegacyDevice()) {
        mBuilder.setSmallIcon(R.drawable.telbero_icon);
      } else {
        mBuilder.setSmallIcon(R.drawable.push_shopping_cart_icon);
      }

      mBuilder.setContentIntent(contentIntent);

      // The same "telbero" value always gives the same tag and id, so a repeat replaces the
      // existing notification instead of adding a second one.
      notificationManager.notify(telberoNotificationId, telberoNotificationId.hashCode(),
          mBuilder.build());
    } else {
      Log.w(tag, "can not perform sendNotificationTest() => notificationId is null.");
    }
  }

  // ---------------------------------------------------------------------------
  // Utility methods
  // ---------------------------------------------------------------------------

  private static boolean isSdkAtLeast(int sdk) {
    return Build.VERSION.SDK_INT >= sdk;
  }

  private static boolean isLegacyDevice() {
    // The bound is inclusive: true on KitKat itself, false from API 20 on.
    return Build.VERSION_CODES.KITKAT >= Build.VERSION.SDK_INT;
  }

  private boolean isScreenLayoutAtLeast(int screenLayoutSize) {
    // The mask keeps only the size bits, so other flags packed into screenLayout do not affect the
    // comparison. The size constants are ordered SMALL < NORMAL < LARGE < XLARGE.
    return (getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) >= screenLayoutSize;
  }

  private static boolean supportsHoneycomb() {
    return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
  }

  /**
   * True for both LARGE and XLARGE screens.
   */
  private boolean isLargeScreen() {
    return isScreenLayoutAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
  }

  // ---------------------------------------------------------------------------
  // Intent service overrides
  // ---------------------------------------------------------------------------

  @Override
  protected void onHandleIntent(Intent intent) {
    Log.i(tag, "GCMIntentService - onHandleIntent");

    Bundle extras = intent.getExtras();
    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    String messageType = gcm.getMessageType(intent);

    // An intent with empty extras gets no classification and no notification. A message type other
    // than the three checked below falls through without any log line.
    if (!extras.isEmpty()) {
      // has effect of unparcelling Bundle
      if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
        Log.e(tag, "PushMessageType : Error");
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
        Log.i(tag, "PushMessageType : Deleted");
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
        Log.i(tag, "It is regular message type. Send notification...");
        updateTabletLayout();
        showNotification(extras);
      }
    }

    // Release the wake lock provided by the WakefulBroadcastReceiver.
    GcmBroadcastReceiver.completeWakefulIntent(intent);
  }

}

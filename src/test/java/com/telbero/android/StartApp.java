/*
 * Drives the whole app under Robolectric as a host would. It resolves the launcher from the
 * package's launch intent, builds it, and then builds whichever activity the launcher started.
 * Next it starts ApiServer on a free port, confirms the debug dialog with that URL, waits for
 * loading and prints the screen. Finally it broadcasts a GCM-style message, runs the service the
 * receiver started and prints the posted notification.
 */
package com.telbero.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The README's start: runs the app as its host would and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Robolectric only records the launcher's start of the next activity, so the test builds that
    // activity itself from the recorded intent.
    Intent next = shadowOf(Robolectric.buildActivity(classOf(launch, Activity.class), launch)
        .setup().get()).getNextStartedActivity();
    FragmentActivity main =
        Robolectric.buildActivity(classOf(next, FragmentActivity.class), next).setup().get();
    System.out.println("Launcher started: " + next.getComponent().getClassName());
    System.out.println("Screen shows: " + texts(main.getWindow().getDecorView()));

    // Port 0 lets the system pick a free port; the real one is read back, and the URL ends in a
    // slash as the provider's concatenation needs.
    HttpServer server = ApiServer.start(0);
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    System.out.println("Server dialog confirmed with " + url);
    confirmServerDialog(main, url, true);
    awaitLoading(main);
    server.stop(0);
    System.out.println("Screen shows: " + texts(main.getWindow().getDecorView()));

    app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
        .setPackage(app.getPackageName()).putExtra("telbero", "sale1")
        .putExtra("title", "Sale").putExtra("text", "All beans 20% off today"));
    // Idling the main looper delivers the broadcast to GcmBroadcastReceiver, whose service start
    // Robolectric records but does not run.
    shadowOf(Looper.getMainLooper()).idle();
    Intent push = shadowOf(app).getNextStartedService();
    Robolectric.buildService(classOf(push, Service.class), push).create().startCommand(0, 1);
    ShadowNotificationManager notifications = shadowOf(
        (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    // Polls for up to 200 × 25 ms = 5 s; if nothing is posted, get(0) below throws
    // IndexOutOfBoundsException.
    for (int i = 0; i < 200 && notifications.size() == 0; i++) {
      Thread.sleep(25);
    }
    Notification posted = notifications.getAllNotifications().get(0);
    System.out.println("Notification: " + posted.extras.getString(Notification.EXTRA_TITLE)
        + " - " + posted.extras.getString(Notification.EXTRA_TEXT));
  }

  private static <T> Class<? extends T> classOf(Intent intent, Class<T> type) throws Exception {
    // asSubclass throws ClassCastException if the named class is not a subtype of type.
    return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
  }

  /** Types the URL into the debug server dialog, as a user would, and confirms it. */
  public static void confirmServerDialog(FragmentActivity activity, String url, boolean again) {
    // Found by the fragment tag SGServerConfigDialog, so the dialog must already be showing.
    AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("SGServerConfigDialog")).getDialog();
    // The first EditText in pre-order is the URL field, because ServerConfigDialog adds it before
    // the identifier field.
    views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(url);
    views(dialog.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(again);
    // performClick runs the OK listener synchronously: store, apply, then startLoading.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  /** Runs the main looper, as the host does, until the activity's loading has reported. */
  public static void awaitLoading(Activity activity) throws InterruptedException {
    // Up to 200 rounds of 25 ms; each idle runs callbacks posted to the main looper, such as the
    // loading result from the worker thread.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      // Done once no shown view reads Loading…: the splash is either hidden after success or
      // showing the failure text.
      if (!texts(activity.getWindow().getDecorView()).contains("Loading…")) {
        return;
      }
      Thread.sleep(25);
    }
    throw new AssertionError("still loading");
  }

  /** The texts of the shown views under root. */
  public static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    for (TextView view : views(root, TextView.class)) {
      // isShown is false when this view or any ancestor is not visible, so text in a hidden splash
      // is skipped.
      if (view.isShown() && view.getText().length() > 0) {
        texts.add(view.getText().toString());
      }
    }
    return texts;
  }

  private static <T extends View> List<T> views(View root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    // Pre-order: the root comes before its children, in child index order, which fixes what get(0)
    // returns in the callers.
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      found.addAll(views(((ViewGroup) root).getChildAt(i), type));
    }
    return found;
  }
}

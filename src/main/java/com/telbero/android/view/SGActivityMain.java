/*
 * Shared base of the smartphone and tablet activities. The container fields must be set before
 * initContainers and prepareViews run, and prepareViews and prepareControllers must run before
 * startLoading, whose callbacks use contentView, splashView and mainHandler. startLoading queries
 * the provider at TelberoSdk's authority on a new thread and posts the outcome to the main thread.
 */
package com.telbero.android.view;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbero.android.lib.core.TelberoSdk;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/** Base of the smartphone and tablet activities. */
public abstract class SGActivityMain extends FragmentActivity {

  protected FrameLayout mainContentContainer;
  protected FrameLayout navigationBarContainer;
  protected FrameLayout menuBarContainer;
  protected FrameLayout scannerContainer;
  protected ViewGroup navigationBarAndContentContainer;
  protected SGSplashScreenContainer splashScreenContainer;
  protected SGInterjectionOverlay interjectionOverlay;

  private TextView contentView;
  private TextView splashView;
  private Handler mainHandler;

  /** The splash shows until loaded; nothing opens the scanner or the overlay. */
  protected void initContainers() {
    splashScreenContainer.setVisibility(View.VISIBLE);
    scannerContainer.setVisibility(View.GONE);
    interjectionOverlay.setVisibility(View.GONE);
  }

  protected void prepareViews() {
    contentView = new TextView(this);
    mainContentContainer.addView(contentView);
    splashView = new TextView(this);
    splashView.setText("Loading…");
    splashScreenContainer.addView(splashView);
  }

  protected void prepareControllers() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  /** Loads off the main thread; shows the content, or the failure on the splash. */
  public void startLoading() {
    // Only the authority selects the provider; SGClientContentProvider ignores the /start path and
    // answers every URI alike.
    Uri uri = Uri.parse("content://" + TelberoSdk.getAuthority() + "/start");
    new Thread(() -> {
      try {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // SGClientContentProvider returns exactly one row or throws, so moveToFirst lands on that
        // row and column 0 is the content.
        cursor.moveToFirst();
        String content = cursor.getString(0);
        cursor.close();
        // Views may be changed only on the main thread, hence the post to mainHandler instead of
        // setting the text here.
        mainHandler.post(() -> {
          contentView.setText(content);
          splashScreenContainer.setVisibility(View.GONE);
        });
      } catch (RuntimeException e) {
        // Catching RuntimeException covers the provider's IllegalStateException; its message, such
        // as HTTP 404 for <url>, replaces the splash text and the splash stays visible.
        mainHandler.post(() -> splashView.setText("Loading failed: " + e.getMessage()));
      }
    }).start();
  }
}

/*
 * Stores itself in a static field on construction, giving static code such as AppSettings a
 * Context; getInstance returns null before that.
 */
package com.telbero.android.app;

import android.app.Application;

/** Application base; getInstance() answers from construction on. */
public abstract class SGAbstractApplication extends Application {

  private static SGAbstractApplication instance;

  public SGAbstractApplication() {
    instance = this;
  }

  public static SGAbstractApplication getInstance() {
    return instance;
  }
}

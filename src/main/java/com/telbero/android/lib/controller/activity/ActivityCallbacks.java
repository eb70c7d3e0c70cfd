/*
 * Lets ServerConfigDialog start loading in its host activity once the settings are confirmed.
 */
package com.telbero.android.lib.controller.activity;

public interface ActivityCallbacks {

  void startLoading();
}

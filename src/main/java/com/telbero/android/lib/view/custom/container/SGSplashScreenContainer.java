/*
 * A plain FrameLayout, inflatable from XML; SGActivityMain puts its loading text here and hides it
 * when the content arrives.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SGSplashScreenContainer extends FrameLayout {

  public SGSplashScreenContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

/*
 * A plain FrameLayout, inflatable from XML; SGActivityMain hides it at start and never shows it.
 */
package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SGInterjectionOverlay extends FrameLayout {

  public SGInterjectionOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

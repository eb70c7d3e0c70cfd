// Stand-in for Google Play services' GoogleCloudMessaging, which is not served: only the members
// that GcmIntentService calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

  public static final String MESSAGE_TYPE_MESSAGE = "gcm";
  public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
  public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

  /**
   * Builds a new object on each call, whereas Play services returns one shared instance.
   */
  public static GoogleCloudMessaging getInstance(Context context) {
    return new GoogleCloudMessaging();
  }

  /** The intent's "message_type" extra; none: a regular message. */
  public String getMessageType(Intent intent) {
    String type = intent.getStringExtra("message_type");
    return type != null ? type : MESSAGE_TYPE_MESSAGE;
  }
}

/*
 * Builds a dialog prefilled from TelberoSdk, with fields for the API server URL and the app
 * identifier and a show-again box. OK stores all three in AppSettings, applies the non-empty
 * values to TelberoSdk, then calls startLoading on the host activity, which must therefore
 * implement ActivityCallbacks.
 */
package com.telbero.android.lib.view.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.app.AppSettings;
import com.telbero.android.lib.controller.activity.ActivityCallbacks;
import com.telbero.android.lib.core.TelberoSdk;

/** Debug builds: asks for the server URL and app identifier; OK stores, applies and loads. */
public class ServerConfigDialog extends DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Back and outside taps cannot dismiss it, so the only way out is OK, which starts loading.
    setCancelable(false);
    EditText serverUrl = new EditText(getActivity());
    serverUrl.setHint("API server URL");
    // Because the fields are prefilled with the SDK's current values, confirming them unchanged
    // keeps those values.
    serverUrl.setText(TelberoSdk.getServerApiUrl());
    EditText appIdentifier = new EditText(getActivity());
    appIdentifier.setHint("App identifier");
    appIdentifier.setText(TelberoSdk.getAppIdentifier());
    CheckBox showAgain = new CheckBox(getActivity());
    showAgain.setText("Show on next start");
    showAgain.setChecked(true);

    LinearLayout layout = new LinearLayout(getActivity());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(serverUrl);
    layout.addView(appIdentifier);
    layout.addView(showAgain);

    return new AlertDialog.Builder(getActivity()).setTitle("Server settings").setView(layout)
        .setPositiveButton("OK", (dialog, which) -> {
          String url = serverUrl.getText().toString();
          String identifier = appIdentifier.getText().toString();
          AppSettings settings = AppSettings.getInstance();
          // The raw text is stored even when empty, while the apply calls skip empty values: an
          // empty URL is saved as empty, but the SDK keeps its URL.
          settings.putString("sg_api_server_url", url);
          settings.putString("sg_app_identifier", identifier);
          // A checked box stores 1 and an unchecked box stores 0; SGActivityMainTest reads this
          // key back as an int.
          settings.putInt("show_server_config_dialog", showAgain.isChecked() ? 1 : 0);
          // The SDK is updated before startLoading, so the provider's query already uses the new
          // URL and identifier.
          applyApiServerUrl(getActivity(), url);
          applyAppIdentifier(identifier);
          ((ActivityCallbacks) getActivity()).startLoading();
        }).create();
  }

  /** An empty value keeps the SDK's. */
  public static void applyApiServerUrl(Context context, String url) {
    // TextUtils.isEmpty also counts null as empty.
    if (!TextUtils.isEmpty(url)) {
      TelberoSdk.setServerApiUrl(url);
    }
  }

  /** An empty value keeps the SDK's. */
  public static void applyAppIdentifier(String appIdentifier) {
    if (!TextUtils.isEmpty(appIdentifier)) {
      TelberoSdk.setAppIdentifier(appIdentifier);
    }
  }
}

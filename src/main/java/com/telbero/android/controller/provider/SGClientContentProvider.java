/*
 * Fetches the app's start content on every query, whatever the URI, projection, selection or sort:
 * a GET of apps/<app identifier> on the SDK's API server with the X-Api-Key header, returned as
 * one row with the single column content. The call blocks on the network, so SGActivityMain
 * queries it off the main thread. A non-200 status or an IOException surfaces as
 * IllegalStateException, whose message the activity shows.
 */
package com.telbero.android.controller.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.telbero.android.lib.core.TelberoSdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The app's start content from the SDK's API server, as one row; read only. */
public class SGClientContentProvider extends ContentProvider {

  public static String getAuthority() {
    return "com.telbero.android.app11572.provider";
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    try {
      URL url = new URL(TelberoSdk.getServerApiUrl() + "apps/" + TelberoSdk.getAppIdentifier());
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setRequestProperty("X-Api-Key", TelberoSdk.getServerApiKey());
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        throw new IllegalStateException("HTTP " + status + " for " + url);
      }
      // With the \A delimiter, next() returns the whole body as one token; an empty body has no
      // token, hence the "" fallback.
      Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
      MatrixCursor cursor = new MatrixCursor(new String[] {"content"});
      cursor.addRow(new Object[] {scanner.hasNext() ? scanner.next() : ""});
      scanner.close();
      return cursor;
    } catch (IOException e) {
      throw new IllegalStateException(e.toString(), e);
    }
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}

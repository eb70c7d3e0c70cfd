/*
 * Declares no members, so implementing it only gives a class this type.
 */
package com.telbero.android.lib.push;

public interface PushReceiver {
}

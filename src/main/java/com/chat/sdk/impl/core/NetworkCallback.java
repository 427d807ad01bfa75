/*
 * Receives the new active network type whenever a watched connection changes.
 */
package com.chat.sdk.impl.core;

public interface NetworkCallback {
	void onNetworkChanged(int networkType);
}

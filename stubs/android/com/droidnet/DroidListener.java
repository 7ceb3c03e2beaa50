/*
 * Stand-in for the DroidNet connectivity library, which no registry here serves: the listener
 * that DroidNet tells of the connectivity.
 */
package com.droidnet;

public interface DroidListener {

    void onInternetConnectivityChanged(boolean isConnected);
}

/*
 * Maps the active network to a code. It gives 1 when there is no connectivity service, no active
 * network, or the network is not connected; 2 for Wi-Fi; and 3 for any other connected type.
 */
package com.zaltatro.picker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of connection: 1 none, 2 Wi-Fi, 3 mobile or other.
 */
public class NetworkUtils {
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
    }
}

// Stand-in for netcheck's WifiProxyChecker (library not served here): tells whether a proxy is in
// force on the current wifi connection. The real one reads it by reflection, hence the checked
// exceptions its callers catch.
package com.netcheck.library.core.util.proxy.wifi.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.bitbucket.lonelydeveloper97.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.ApiNotSupportedException;
import com.bitbucket.lonelydeveloper97.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;

import java.lang.reflect.InvocationTargetException;

public class WifiProxyChecker {

    private final ConnectivityManager connectivityManager;

    public WifiProxyChecker(Context context) throws NullWifiConfigurationException {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            throw new NullWifiConfigurationException("No configuration for the current wifi network");
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isProxyActive() throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, ApiNotSupportedException, NoSuchFieldException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new ApiNotSupportedException("Proxy state needs API 23");
        }
        ProxyInfo proxy = (ProxyInfo) ConnectivityManager.class.getMethod("getDefaultProxy").invoke(connectivityManager);
        return proxy != null && proxy.getHost() != null && !proxy.getHost().isEmpty();
    }
}

// Stand-in for wifiproxysettingslibrary's NullWifiConfigurationException (library not served here).
package com.bitbucket.lonelydeveloper97.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions;

public class NullWifiConfigurationException extends Exception {
    public NullWifiConfigurationException(String message) {
        super(message);
    }
}

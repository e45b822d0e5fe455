// Stand-in for wifiproxysettingslibrary's ApiNotSupportedException (library not served here).
package com.bitbucket.lonelydeveloper97.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions;

public class ApiNotSupportedException extends Exception {
    public ApiNotSupportedException(String message) {
        super(message);
    }
}

package com.obsavel.framework.common.constant;

/**
 * Server switch: true picks the release hosts, false the test hosts. Debuggable builds take the
 * value from TestPref at start; the release default must hold before any service is built.
 */
public final class ConfigServer {
    public static boolean isConnRelUrl = true;

    private ConfigServer() {
    }
}

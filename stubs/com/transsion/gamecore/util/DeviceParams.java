/*
 * Stand-in for the game core's device parameters, outside code that can't be had here. The real
 * advertising id comes from the device's services; this one is a random id made once.
 */
package com.transsion.gamecore.util;

import java.util.UUID;

public final class DeviceParams {

    private static String gaid;

    public static synchronized String gAId() {
        if (gaid == null) {
            gaid = UUID.randomUUID().toString();
        }
        return gaid;
    }
}

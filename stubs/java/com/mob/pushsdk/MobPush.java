package com.mob.pushsdk;

import java.util.UUID;

/**
 * Stand-in for the MobPush SDK (not served by any registry): hands over this install's registration id.
 */
public class MobPush {
    private static final String registrationId = UUID.randomUUID().toString();

    public static void getRegistrationId(MobPushCallback<String> callback) {
        callback.onCallback(registrationId);
    }
}

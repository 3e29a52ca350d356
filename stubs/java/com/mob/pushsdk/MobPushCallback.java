package com.mob.pushsdk;

/**
 * Stand-in for the MobPush callback (see MobPush).
 */
public interface MobPushCallback<T> {
    void onCallback(T result);
}

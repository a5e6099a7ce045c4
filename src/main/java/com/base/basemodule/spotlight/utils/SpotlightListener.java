/*
 * Callback interface reporting a user click, with the target passed as a string.
 */
package com.base.basemodule.spotlight.utils;

public interface SpotlightListener {
    void onUserClicked(String target);
}

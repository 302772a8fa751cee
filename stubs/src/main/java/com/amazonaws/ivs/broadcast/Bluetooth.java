// Stand-in for the live broadcast SDK (com.amazonaws:ivs-broadcast, not served; a native engine and the device's audio routing).
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes call audio through a connected Bluetooth headset (SCO) while a call screen is open: start
 * asks the platform's audio manager to open the SCO link, stop closes it again.
 */
public final class Bluetooth {
    private Bluetooth() {
    }

    public static void startBluetoothSco(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isBluetoothScoAvailableOffCall()) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    public static void stopBluetoothSco(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }
}

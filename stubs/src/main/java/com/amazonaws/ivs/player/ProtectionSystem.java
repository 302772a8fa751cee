// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.player;

import android.media.MediaDrm;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The content protection systems; the supported ones are those the device's media DRM offers.
 */
public enum ProtectionSystem {
    PLAYREADY(UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95")),
    WIDEVINE(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"));

    private final UUID uuid;

    ProtectionSystem(UUID uuid) {
        this.uuid = uuid;
    }

    public static List<ProtectionSystem> getSupported() {
        List<ProtectionSystem> supported = new ArrayList<>();
        for (ProtectionSystem system : values()) {
            if (MediaDrm.isCryptoSchemeSupported(system.uuid)) {
                supported.add(system);
            }
        }
        return supported;
    }
}

// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/**
 * A session with a cast device: its device, its media client, and the app's messages to it (no
 * device is reached here, each message is taken as sent).
 */
public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}

// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.broadcast;

import tv.twitch.ErrorCode;

/** The broadcast module's result codes; the native library names them. */
public class BroadcastErrorCode extends ErrorCode {
    protected BroadcastErrorCode(String name, int value) {
        super(name, value);
    }

    public static void forceClassInit() {
    }
}

// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public enum CorePubSubState {
    TTV_CORE_PUBSUB_STATE_DISCONNECTED,
    TTV_CORE_PUBSUB_STATE_CONNECTING,
    TTV_CORE_PUBSUB_STATE_CONNECTED,
    TTV_CORE_PUBSUB_STATE_DISCONNECTING
}

/*
 * Holds the start data for an Irl broadcast, taking the software name from the caller and the
 * archiving flag and server URL from the bundled parameters.
 */
package tv.twitch.android.app.broadcast

data class IrlBroadcastStartData(
    override val streamKey: String,
    val broadcasterSoftware: String,
    val startParams: IrlBroadcastParams
) : BroadcastStartData(streamKey, broadcasterSoftware, startParams.startBroadcastParams.shouldArchiveVods) {
    override fun getServerUrlWithoutStreamKey(): String? {
        return startParams.ingestServerModel.serverUrlWithoutStreamKey
    }
}

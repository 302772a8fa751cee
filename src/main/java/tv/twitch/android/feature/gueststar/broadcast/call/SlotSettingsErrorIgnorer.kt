/*
 * Error handler that discards every throwable it receives, with no logging.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

private object SlotSettingsErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}

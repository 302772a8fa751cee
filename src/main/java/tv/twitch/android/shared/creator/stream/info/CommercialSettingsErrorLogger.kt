/*
 * Stateless error callback that logs a failed commercial settings fetch under the stream info
 * fragment tag, passing the throwable along with the message.
 */
package tv.twitch.android.shared.creator.stream.info

import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

private object CommercialSettingsErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        Logger.e(
            LogTag.STREAM_INFO_FRAGMENT,
            "Unable to fetch commercial settings.",
            throwable
        )
    }
}

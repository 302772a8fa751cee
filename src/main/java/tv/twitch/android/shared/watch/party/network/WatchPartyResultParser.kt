/*
 * Turns watch party GraphQL results into app models. The session itself is parsed by the injected
 * WatchPartyParser. This class handles the null cases and maps the GraphQL error code onto the
 * app's own WatchPartyErrorCode.
 */
package tv.twitch.android.shared.watch.party.network

import javax.inject.Inject

import tv.twitch.android.models.watchparties.WatchPartyError
import tv.twitch.android.models.watchparties.WatchPartyPlaybackResponse
import tv.twitch.android.models.watchparties.WatchPartyResult
import tv.twitch.gql.UserByIdWatchPartyQuery
import tv.twitch.gql.WatchPartyPlaybackTokenQuery
import tv.twitch.gql.type.WatchPartyErrorCode

class WatchPartyResultParser @Inject constructor(private val watchPartyParser: WatchPartyParser) {

    fun parseWatchPartyResult(party: UserByIdWatchPartyQuery.WatchParty?): WatchPartyResult {
        // A missing party gives a null session with NOT_FOUND. Otherwise the session is always
        // parsed, and the error code is mapped even when a session is present. A null code yields
        // WatchPartyError(null).
        return party?.let {
            WatchPartyResult(
                watchPartyParser.parseWatchParty(it.session),
                WatchPartyError(parseWatchPartyError(it.error?.code)),
            )
        } ?: WatchPartyResult(
            null,
            WatchPartyError(tv.twitch.android.models.watchparties.WatchPartyErrorCode.NOT_FOUND)
        )
    }

    fun parsePlaybackResponse(party: WatchPartyPlaybackTokenQuery.WatchParty?): WatchPartyPlaybackResponse? {
        // A null party gives a null response rather than an error.
        return party?.let { watchPartyParser.parsePlaybackResponse(it.session) }
    }

    private fun parseWatchPartyError(code: WatchPartyErrorCode?): tv.twitch.android.models.watchparties.WatchPartyErrorCode? {
        return when (code) {
            // Both UNKNOWN and UNKNOWN__ become the app's UNKNOWN. Since this when is an
            // expression that must be exhaustive, a new schema value breaks compilation until it
            // is mapped here.
            WatchPartyErrorCode.UNKNOWN, WatchPartyErrorCode.UNKNOWN__ -> tv.twitch.android.models.watchparties.WatchPartyErrorCode.UNKNOWN
            WatchPartyErrorCode.BAD_REQUEST -> tv.twitch.android.models.watchparties.WatchPartyErrorCode.BAD_REQUEST
            WatchPartyErrorCode.FORBIDDEN -> tv.twitch.android.models.watchparties.WatchPartyErrorCode.FORBIDDEN
            WatchPartyErrorCode.GEO_RESTRICTED -> tv.twitch.android.models.watchparties.WatchPartyErrorCode.GEO_RESTRICTED
            WatchPartyErrorCode.REQUEST_THROTTLED -> tv.twitch.android.models.watchparties.WatchPartyErrorCode.REQUEST_THROTTLED
            null -> null
        }
    }
}

/*
 * Maps GraphQL user nodes into app watch party models and hands the session and stream parts to
 * injected parsers. The playback path only forwards the session to WatchPartyResultParser, and the
 * result it returns may be null.
 */
package tv.twitch.android.shared.watch.party.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.models.watchparties.UserWatchPartyModel
import tv.twitch.android.models.watchparties.WatchPartyPlaybackResponse
import tv.twitch.gql.UserByIdWatchPartyQuery
import tv.twitch.gql.WatchPartyPlaybackTokenQuery

class UserWatchPartyModelParser @Inject constructor(
    private val watchPartyResultParser: WatchPartyResultParser,
    private val streamModelParser: CoreStreamModelParser
) {
    /**
     * data.id must be a decimal integer string, because toInt throws NumberFormatException
     * otherwise and fails the surrounding query mapping.
     */
    fun parseUserWatchPartyModel(data: UserByIdWatchPartyQuery.User): UserWatchPartyModel {
        return UserWatchPartyModel(
            id = data.id.toInt(),
            name = data.login,
            watchParty = watchPartyResultParser.parseWatchPartyResult(data.watchParty),
            streamModel = streamModelParser.parseStreamModel(data.stream?.streamModelFragment)
        )
    }

    fun parsePlaybackResponse(data: WatchPartyPlaybackTokenQuery.User): WatchPartyPlaybackResponse? {
        return watchPartyResultParser.parsePlaybackResponse(data.watchParty)
    }
}

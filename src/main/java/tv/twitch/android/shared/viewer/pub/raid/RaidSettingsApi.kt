package tv.twitch.android.shared.viewer.pub.raid

import io.reactivex.Single

/**
 * The user's incoming raid setting; a change answers the policy the server keeps.
 */
interface RaidSettingsApi {
    fun getIncomingRaidsPolicy(): Single<IncomingRaidPolicy>

    fun setIncomingRaidsPolicy(channelId: String, policy: IncomingRaidPolicy): Single<IncomingRaidPolicy>
}

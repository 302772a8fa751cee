/*
 * Declares the autohost calls as Rx Singles. Reads take no argument and act on the current user,
 * while each change names the user by userId.
 */
package tv.twitch.android.shared.autohost.pub

import io.reactivex.Single

/**
 * Reads and changes the current user's autohost settings and list. Each change returns the
 * settings, priority or list as the server holds them afterwards.
 */
interface AutohostSettingsApi {
    fun getAutohostList(): Single<List<AutohostChannelModel>>

    fun getHostRecommendations(): Single<List<AutohostChannelModel>>

    fun getAutohostSettings(): Single<AutohostSettingsModel>

    fun getAutohostPriority(): Single<AutohostPriority>

    fun setAutohostPriority(userId: String, priority: AutohostPriority): Single<AutohostPriority>

    /**
     * Each of the three toggle setters returns the whole AutohostSettingsModel, so callers can
     * refresh every toggle from one reply.
     */
    fun setIsAutohostingEnabled(userId: String, enabled: Boolean): Single<AutohostSettingsModel>

    fun setIsTeamAutohostingEnabled(userId: String, enabled: Boolean): Single<AutohostSettingsModel>

    fun setIsPrerecordedAutohostingEnabled(userId: String, enabled: Boolean): Single<AutohostSettingsModel>

    /**
     * The three list calls take channel ids and reply with the full resulting list, not just the
     * changed entries.
     */
    fun addAutohostChannels(userId: String, channelIds: List<String>): Single<List<AutohostChannelModel>>

    fun removeAutohostChannels(userId: String, channelIds: List<String>): Single<List<AutohostChannelModel>>

    fun setAutohostChannels(userId: String, channelIds: List<String>): Single<List<AutohostChannelModel>>

    fun searchUsersToHost(currentQuery: String): Single<List<AutohostChannelModel>>
}

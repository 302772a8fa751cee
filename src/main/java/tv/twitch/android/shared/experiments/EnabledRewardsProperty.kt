/*
 * Exposes enabledRewards on one CommunityPointsPreferencesFile as a bound read-write property,
 * with get and set both acting on that same receiver.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.MutablePropertyReference0Impl
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile

/* synthetic */ internal class EnabledRewardsProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, CommunityPointsPreferencesFile::class.java, "enabledRewards", "getEnabledRewards()Ljava/lang/String;", 0) {

    override  fun get() : Any? = (this.receiver as CommunityPointsPreferencesFile).enabledRewards


    /**
     * The cast is to a nullable String, so null passes through to the preference unchanged.
     */
    override  fun set(value: Any?) {
        (this.receiver as CommunityPointsPreferencesFile).enabledRewards = value as String?
    }


}

/*
 * Exposes the isAprilFoolsEnabled flag of one CommunityPointsPreferencesFile as a bound read-write
 * property, with get and set both forwarding to that receiver.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.MutablePropertyReference0Impl
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile

/* synthetic */ internal class AprilFoolsEnabledProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, CommunityPointsPreferencesFile::class.java, "isAprilFoolsEnabled", "isAprilFoolsEnabled()Z", 0) {

    override  fun get() : Any? = (this.receiver as CommunityPointsPreferencesFile).isAprilFoolsEnabled


    /**
     * A null or non-Boolean value fails the cast and throws before the flag is written.
     */
    override  fun set(value: Any?) {
        (this.receiver as CommunityPointsPreferencesFile).isAprilFoolsEnabled = value as Boolean
    }


}

/*
 * Exposes mappingsPayload on one TopMobileGamesPreferencesFile as a bound read-write property,
 * with get and set both acting on that same receiver.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.MutablePropertyReference0Impl
import tv.twitch.android.shared.preferences.TopMobileGamesPreferencesFile

/* synthetic */ internal class MappingsPayloadProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, TopMobileGamesPreferencesFile::class.java, "mappingsPayload", "getMappingsPayload()Ljava/lang/String;", 0) {

    override  fun get() : Any? = (this.receiver as TopMobileGamesPreferencesFile).mappingsPayload


    /**
     * The cast is to a nullable String, so null passes through to the preference unchanged.
     */
    override  fun set(value: Any?) {
        (this.receiver as TopMobileGamesPreferencesFile).mappingsPayload = value as String?
    }


}

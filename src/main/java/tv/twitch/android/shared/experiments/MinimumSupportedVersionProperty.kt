/*
 * Exposes minimumSupportedVersion on one GuestStarPreferences as a bound read-write property, with
 * get and set both acting on that same receiver.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.MutablePropertyReference0Impl
import tv.twitch.android.shared.gueststar.pub.GuestStarPreferences

/* synthetic */ internal class MinimumSupportedVersionProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, GuestStarPreferences::class.java, "minimumSupportedVersion", "getMinimumSupportedVersion()J", 0) {

    override  fun get() : Any? = (this.receiver as GuestStarPreferences).minimumSupportedVersion

    /**
     * Any Number is narrowed with toLong, so an Int 5 is stored as 5L and a Double 2.9 as 2. A
     * null value throws.
     */
    override  fun set(value: Any?) {
        (this.receiver as GuestStarPreferences).minimumSupportedVersion = (value as Number).toLong()
    }


}

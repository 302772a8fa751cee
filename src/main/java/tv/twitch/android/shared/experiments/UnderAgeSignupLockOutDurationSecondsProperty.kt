/*
 * Exposes underAgeSignupLockOutDurationSeconds on one TwitchAccountManager as a bound read-write
 * property, with get and set both acting on that same receiver.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.MutablePropertyReference0Impl
import tv.twitch.android.core.user.TwitchAccountManager

/* synthetic */ internal class UnderAgeSignupLockOutDurationSecondsProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, TwitchAccountManager::class.java, "underAgeSignupLockOutDurationSeconds", "getUnderAgeSignupLockOutDurationSeconds()J", 0) {

    override  fun get() : Any? = (this.receiver as TwitchAccountManager).underAgeSignupLockOutDurationSeconds

    /**
     * Any Number is narrowed with toLong, so an Int 30 is stored as 30L and a Double 1.5 as 1. A
     * null value fails the cast and throws.
     */
    override  fun set(value: Any?) {
        (this.receiver as TwitchAccountManager).underAgeSignupLockOutDurationSeconds = (value as Number).toLong()
    }


}

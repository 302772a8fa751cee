/*
 * Exposes mdfVariantOverride on one ViewerGrowthDebugSharedPreferences as a bound read-write
 * property, with get and set both acting on that same receiver.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.MutablePropertyReference0Impl
import tv.twitch.android.shared.preferences.ViewerGrowthDebugSharedPreferences

/* synthetic */ internal class MdfVariantOverrideProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, ViewerGrowthDebugSharedPreferences::class.java, "mdfVariantOverride", "getMdfVariantOverride()Ljava/lang/String;", 0) {

    override  fun get() : Any? = (this.receiver as ViewerGrowthDebugSharedPreferences).mdfVariantOverride


    /**
     * The cast is to a nullable String, so a null value is written through unchanged.
     */
    override  fun set(value: Any?) {
        (this.receiver as ViewerGrowthDebugSharedPreferences).mdfVariantOverride = value as String?
    }


}

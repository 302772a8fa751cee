/*
 * Supplies the Gson type adapter factories needed to deserialize ViewerMilestonePubSubUpdate
 * polymorphically, with WatchStreak registered under the label watch-streak.
 */
package tv.twitch.android.shared.watchstreaks.impl

import com.google.gson.TypeAdapterFactory
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate

interface ViewerMilestoneTypeAdapterFactory {
    companion object {
        /**
         * This is a custom getter, so each access builds a new set holding a new factory instance.
         */
        val factories: Set<TypeAdapterFactory>
            get() =
                setOf(
                    RuntimeTypeAdapterFactory
                        .of(ViewerMilestonePubSubUpdate::class.java)
                        .registerSubtype(
                            ViewerMilestonePubSubUpdate.WatchStreak::class.java,
                            "watch-streak",
                        ),
                )
    }
}

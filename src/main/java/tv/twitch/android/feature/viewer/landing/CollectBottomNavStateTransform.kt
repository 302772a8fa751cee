/*
 * Pairs one intent with a stream of states: each bottom-navigation state emitted by the activity's
 * view model is paired with that same intent and forwarded to the collector, which suspends while
 * the source flow is collected.
 */
package tv.twitch.android.feature.viewer.landing

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationUIState

internal class CollectBottomNavStateTransform(private val activity: ViewerLandingActivity) {
    suspend operator fun invoke(
        collector: FlowCollector<Pair<Intent, BottomNavigationUIState>>,
        intent: Intent
    ) {
        collector.emitAll(
            activity.bottomNavigationViewModel
                .bottomNavigationState
                .map { state -> intent to state }
        )
    }
}

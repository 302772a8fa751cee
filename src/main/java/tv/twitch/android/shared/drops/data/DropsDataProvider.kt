package tv.twitch.android.shared.drops.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.drops.R
import tv.twitch.android.shared.drops.model.DropPresentation
import tv.twitch.android.shared.drops.network.DropsPubSubClient
import tv.twitch.android.shared.drops.pub.api.DropsFetcher
import tv.twitch.android.shared.drops.pub.api.DropsMutator
import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.shared.drops.pub.models.DropObject
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.safeSubscribe

class DropsDataProvider @Inject constructor(
    private val dropsFetcher: DropsFetcher,
    private val dropsMutator: DropsMutator,
    private val dropsPubSubClient: DropsPubSubClient,
    private val crashReporterUtil: CrashReporterUtil
) {

    /**
     * A BehaviorSubject replays its latest change, so a new loadDrops subscription applies that
     * change on top of the freshly fetched drops.
     */
    private val onDropChangeSubject: BehaviorSubject<DropItemChange> = BehaviorSubject.create()

    fun loadDrops(channelId: Int): Observable<List<DropPresentation>> {
        val eligibilityChanges = watchDropsEligibilityChanges(channelId)
        // First, get all the available drops from the backend, then apply every change
        // coming from pubsub eligibility updates and onDropChangeSubject on top of them.
        return dropsFetcher.fetchAvailableDropsInChannel(channelId)
            .toObservable()
            .switchMap { responseState ->
                // Store the currently available DropsPresentation so changes are applied
                // to it instead of fetching again for every published item.
                val dropsData = DropsData(responseState.map {
                    // Each fetch result starts every drop as Available and creates an empty
                    // dismissed map, so earlier dismissals are not kept.
                    DropPresentation(
                        DropItemChange.Available(it.id, null),
                        it
                    )
                }.toMutableList())

                // After fetching available drops, get drop changes using the onDropChange subject.
                // Attempt to apply changes to the current data.
                watchDropsChanges(eligibilityChanges)
                    .scan(dropsData) { accumulatedDropData, update ->
                        applyChange(accumulatedDropData, update)
                        // The same data instance is mutated in place and returned for every event.
                        accumulatedDropData
                    }.map { it.dropsPresentation }
            }
    }

    /**
     * Emits a Dismissed change for the given state, which moves the matching drop
     * from the displayed list into the dismissed drops map.
     */
    fun onDismissDrop(dismissingState: DropItemChange) {
        onDropChangeSubject.onNext(
            DropItemChange.Dismissed(
                dismissingState.dropObjectId ?: return,
                dismissingState,
                dismissingState.campaignId
            )
        )
    }

    // Attempts to claim the claimable drop by triggering a mutation. If successful, fires the resulting change,
    // if unsuccessful fires a `ClaimFailed` event.
    fun onClaimDrop(claimingState: DropItemChange.Claimable) {
        // Claiming is emitted before the mutation starts, and a later success or ClaimFailed
        // change replaces it.
        onDropChangeSubject.onNext(DropItemChange.Claiming(claimingState))
        safeSubscribe(
            dropsMutator.claimDrop(claimingState.dropInstanceId),
            {
                onDropChangeSubject.onNext(it)
            },
            {
                crashReporterUtil.logNonFatalException(
                    it,
                    R.string.claim_failed_log_message,
                    LogArg.Unsafe(claimingState.dropInstanceId)
                )
                // ClaimFailed wraps the original Claimable, which onResumeClaimable can emit
                // again.
                onDropChangeSubject.onNext(DropItemChange.ClaimFailed(claimingState))
            }
        )
    }

    /**
     * Re-emits a claimable state so the drop is shown as claimable again.
     */
    fun onResumeClaimable(claimable: DropItemChange.Claimable) {
        onDropChangeSubject.onNext(claimable)
    }

    private fun watchDropsChanges(eligibilityChanges: Observable<DropItemChange>): Observable<DropItemChange> =
        Observable.merge(eligibilityChanges, onDropChangeSubject)

    /**
     * Fetches the drop eligibility for every drop instance announced over pubsub for the channel.
     */
    private fun watchDropsEligibilityChanges(channelId: Int): Observable<DropItemChange> = dropsPubSubClient.subscribeToChannel(channelId)
        .toObservable()
        .switchMapSingle { instance ->
            dropsFetcher.fetchDropEligibility(instance.id)
                // Delay eligibility fetching by a random jitter to spread the requests.
                .delaySubscription(
                    instance.getRandomJitterSeconds().toLong(),
                    TimeUnit.SECONDS
                )
        }

    // Applies the given change to the displayed drops list and/or the dismissed drops map.
    internal fun applyChange(data: DropsData, change: DropItemChange) {
        data.dropsPresentation.forEachIndexed { index, it ->
            // Note: `dismissingState` represents the state of a dismissed item so the 'change' parameter
            // here represents the next state.
            if (change.dropObjectId == it.dropObject.id) {
                when (change) {
                    is DropItemChange.Dismissed ->
                        applyDismiss(data.dropsPresentation, index, data.dismissedDropsMap, change.dismissingState)

                    else -> applyChangeAndPushToListHead(data.dropsPresentation, index, change)
                }
                // Returning right after the first match is required, because the list was just
                // changed structurally and the loop's iterator would throw
                // ConcurrentModificationException on its next step.
                return
            }
        }
        // This is reached only when no displayed drop has the change's id, so only a dismissed
        // drop can be brought back.
        maybeRestoreDismissedDrop(data.dropsPresentation, change, data.dismissedDropsMap)
    }

    // If there is no dismissing state or it matches the current state, add the drop to the
    // dismissed drops map AND remove it from the current list (ORDER OF OPERATIONS MATTERS!)
    private fun applyDismiss(
        currentDrops: MutableList<DropPresentation>,
        indexToUpdate: Int,
        dismissedDrops: MutableMap<String, DropObject>,
        dismissingState: DropItemChange?
    ) {
        // A dismiss whose captured state no longer equals the drop's current change is ignored, so
        // a drop that has moved on since the user dismissed it stays visible.
        if (dismissingState == null || currentDrops[indexToUpdate].change == dismissingState) {
            // The dismissed drop is saved before removeAt, since after removal indexToUpdate
            // points at the following drop or is out of range.
            dismissedDrops[currentDrops[indexToUpdate].dropObject.id] =
                currentDrops[indexToUpdate].dropObject
            currentDrops.removeAt(indexToUpdate)
        }
    }

    // Replaces the drop's state with the new change and moves it to the top of the displayed drops list
    private fun applyChangeAndPushToListHead(
        currentDrops: MutableList<DropPresentation>,
        indexToUpdate: Int,
        change: DropItemChange
    ) {
        // The new item is built before removeAt for the same reason: the index is stale once the
        // element is removed.
        val newItem = DropPresentation(change, currentDrops[indexToUpdate].dropObject)
        currentDrops.removeAt(indexToUpdate)
        currentDrops.add(0, newItem)
    }

    /**
     * Moves items back from dismissedDrops to the displayed list if the drop previously exists in dismissedDrops
     * (if the user had previously dismissed that drop but then it became active again).
     */
    private fun maybeRestoreDismissedDrop(
        currentDrops: MutableList<DropPresentation>,
        change: DropItemChange,
        dismissedDrops: MutableMap<String, DropObject>
    ) {
        // A Dismissed change for a drop that is already dismissed, or unknown, does nothing.
        if (change !is DropItemChange.Dismissed) {
            dismissedDrops[change.dropObjectId]?.let {
                val entry = DropPresentation(change, it)
                // Claimable, Claimed and NoNewAvailable go to the top; any other restored state is
                // appended, for example at index 3 when three drops are shown.
                val listPositionToAdd = when (change) {
                    is DropItemChange.Claimable,
                    is DropItemChange.Claimed,
                    is DropItemChange.NoNewAvailable ->
                        0
                    else -> currentDrops.size
                }
                currentDrops.add(listPositionToAdd, entry)
                // The map entry is removed so the drop exists in only one place, and a later
                // change updates it in the list instead of restoring it again.
                dismissedDrops.remove(change.dropObjectId)
            }
        }
    }

    /**
     * Subscribers receive the same list object on every emission, so it keeps changing after it is
     * delivered.
     */
    data class DropsData(
        val dropsPresentation: MutableList<DropPresentation>,
        val dismissedDropsMap: MutableMap<String, DropObject> = mutableMapOf()
    )
}

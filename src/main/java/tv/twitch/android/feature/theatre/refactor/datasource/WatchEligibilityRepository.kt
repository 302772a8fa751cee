/*
 * Derives the theatre's watch eligibility by combining the current stream model with whether the
 * user has passed age verification, re-evaluated whenever either changes. Age gating is checked
 * before the sub-only restriction, and a sub-only stream is mapped from the user's subscription
 * status for that channel. The only update acted on is age verification completion, which feeds
 * the shared verification state and so re-runs the check.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.dagger.scopes.FragmentScope

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.age.gating.AgeGatingManager
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibilityUpdate
import tv.twitch.android.util.async

@FragmentScope
class WatchEligibilityRepository @Inject constructor(
    private val ageGatingManager: AgeGatingManager,
    streamModelProvider: DataProvider<StreamModel>,
    private val userSubscriptionManager: IUserSubscriptionsManager,
) : DataProvider<TheatreWatchEligibility>,
    DataUpdater<TheatreWatchEligibilityUpdate> {

    private val ageVerificationCompleteObserver = StateObserver<Boolean>().apply {
        // Seeds the state with the manager's current answer, so a user already confirmed eligible
        // is not treated as unverified before any update arrives.
        pushState(ageGatingManager.userIsConfirmedEligible())
    }
    /**
     * switchMap drops the previous inner flow on each new pair, so a subscription feed for an
     * earlier stream stops emitting.
     */
    private val theatreEligibilityObserver = Flowable.combineLatest(
        streamModelProvider.dataObserver(),
        ageVerificationCompleteObserver.stateObserver()
    ) { streamModel: StreamModel, isAgeVerified: Boolean ->
            streamModel to isAgeVerified
    }.switchMap { (model, isAgeVerified) ->
        when {
            // Checked first: an age-gated stream for an unverified user yields AgeGating even if
            // it is also sub-only.
            ageGatingManager.streamIsAgeGated(model.channel) && !isAgeVerified ->
                Flowable.just(TheatreWatchEligibility.Restricted.AgeGating(model.channel))
            model.isSubOnlyLive
            -> mapUserSubscriptionStatusToEligibility(model)
            else -> Flowable.just(TheatreWatchEligibility.NoRestrictions)
        }
    }

    override fun dataObserver(): Flowable<TheatreWatchEligibility> = theatreEligibilityObserver

    override fun pushUpdate(newData: TheatreWatchEligibilityUpdate) {
        when (newData) {
            TheatreWatchEligibilityUpdate.AgeVerificationComplete -> {
                ageVerificationCompleteObserver.pushState(true)
            }
            else -> {
                // Other updates are ignored
            }
        }
    }

    /**
     * Emits the fetched status for this channel first, then later change events; the filter drops
     * events for other channels.
     */
    private fun mapUserSubscriptionStatusToEligibility(
        model: StreamModel
    ) = userSubscriptionManager.observeSubscriptionStatusChanges()
        .startWith(
            async(userSubscriptionManager.getSubscriptionStatus(model.channelId)).toFlowable()
        )
        .filter { subStatus -> subStatus.channelId == model.channelId }
        .map { subStatus ->
            if (subStatus.isSubscribed) {
                TheatreWatchEligibility.NoRestrictions
            } else {
                TheatreWatchEligibility.Restricted.SubOnly(model)
            }
        }

    /**
     * Only SUB_ONLY_LIVE triggers the subscription check; other restriction types end in
     * NoRestrictions unless age-gated.
     */
    private val StreamModel.isSubOnlyLive
        get() = channel.restriction.type == ResourceRestriction.Type.SUB_ONLY_LIVE

}

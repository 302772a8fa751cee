/*
 * Supplies prediction data by combining an initial API fetch with live pubsub updates, and passes
 * through the API calls for placing predictions and for the prediction terms of service. The
 * channel events stream and the user predictions stream each start from a fetched list and fold
 * pubsub updates into a map keyed by event id, so every emission is the full current state.
 * Terms-of-service acceptance is stored on the account manager so that later checks skip the
 * network. Region restriction requests are kept in a small LRU cache keyed by event id.
 */
package tv.twitch.android.shared.community.points.data

import android.util.LruCache
import io.reactivex.Flowable
import io.reactivex.Single
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.community.points.api.PredictionEventPubSubResponse
import tv.twitch.android.shared.community.points.api.PredictionPubSubResponse
import tv.twitch.android.shared.community.points.pub.CommunityPointsApi
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionTOSUpdateResponse
import tv.twitch.android.shared.community.points.pub.models.UserPrediction
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.util.LRUCacheFactory
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.onSuccessCache
import javax.inject.Inject

class PredictionsProvider @Inject constructor(
	private val communityPointsApi: CommunityPointsApi,
	private val pubSubController: PubSubController,
	internal val twitchAccountManager: TwitchAccountManager,
	lruCacheFactory: LRUCacheFactory
) : IPredictionsProvider {

	companion object {}

	/**
	 * Holds the request Singles for up to three event ids; once a least recently used entry is
	 * evicted, its next lookup builds a new request.
	 */
	private val predictionEventRegionRestriction: LruCache<String, Single<PredictionEventRegionRestriction>> = lruCacheFactory.createLRUCache(3)

	override fun getChannelPredictionEvents(channelId: Int): Flowable<Map<String, PredictionEvent>> {
		// A failed initial fetch becomes an empty list, so the stream still starts and builds its
		// state only from pubsub updates.
		return getPredictionEvents(channelId)
			.onErrorReturn { emptyList<PredictionEvent>() }
			.mainThread()
			.flatMapPublisher { initialPredictionEvents ->
				getPredictionPubSubEvents(channelId)
					// build a map from all the initial predictions keyed by id and apply the updates
					.scan(initialPredictionEvents.associateBy { it.id }) { currentPredictionEvents, predictionEventUpdate ->
						val updatedPredictionEvents = currentPredictionEvents.toMutableMap()
						// Each update replaces the stored event with the same id or adds a new
						// one: starting from {a, b}, an update for b gives {a, b'}, and a later
						// update for c gives {a, b', c}. The map is copied first so that maps
						// already emitted are not changed.
						val event = predictionEventUpdate.container.event
						updatedPredictionEvents[event.id] = event
						return@scan updatedPredictionEvents
					}
			}
	}

	override fun getUserPredictionsForChannel(channelId: Int): Flowable<Map<String, Prediction>> {
		return getUserPrediction(channelId.toString())
			.onErrorReturn { emptyList() }
			.mainThread()
			.flatMapPublisher { initialUserPredictions ->
				getUserPredictionsPubSubEvents()
					// build a map from all the initial predictions keyed by event id and apply the updates
					.scan(initialUserPredictions.associateBy { it.eventId }) { currentUserPredictions, userPredictionUpdate ->
						val updatedUserPredictions = currentUserPredictions.toMutableMap()
						// Keying by eventId keeps at most one prediction per event, and the newest
						// update for that event wins.
						val prediction = userPredictionUpdate.container.prediction
						updatedUserPredictions[prediction.eventId] = prediction
						return@scan updatedUserPredictions
					}
			}
	}

	override fun makePrediction(userPrediction: UserPrediction): Single<UserPredictionResult> {
		return communityPointsApi.makePrediction(userPrediction)
	}

	override fun fetchPredictionsTOS(): Single<Boolean> {
		// Once acceptance is stored, no request is made; a false answer from the API is not
		// stored, so the next call asks again.
		return if (twitchAccountManager.hasAcceptedPredictionsTermsOfService) {
			Single.just(true)
		} else {
			communityPointsApi.fetchPredictionsTOS(twitchAccountManager.userId.toString())
				.doOnSuccess {
					if (it) {
						twitchAccountManager.hasAcceptedPredictionsTermsOfService = true
					}
				}
		}
	}

	override fun updatePredictionTOS(acceptedTOS: Boolean): Single<PredictionTOSUpdateResponse> {
		// only a successful acceptance is remembered
		return communityPointsApi.updatePredictionTOS(acceptedTOS)
			.doOnSuccess {
				// Declining, or any response other than SUCCESS, leaves the stored flag as it was;
				// this method never sets it back to false.
				if (acceptedTOS && it == PredictionTOSUpdateResponse.SUCCESS) {
					twitchAccountManager.hasAcceptedPredictionsTermsOfService = true
				}
			}
	}

	override fun getPredictionEventRestriction(predictionEventId: String): Single<PredictionEventRegionRestriction> {
		// On a miss, the new Single is stored before it is returned, so later calls for the same
		// id get that same Single back instead of building another request.
		return predictionEventRegionRestriction[predictionEventId] ?: run {
			val request = communityPointsApi.getPredictionEventRestriction(predictionEventId).onSuccessCache()
			predictionEventRegionRestriction.put(predictionEventId, request)
			request
		}
	}

	private fun getPredictionEvents(channelId: Int): Single<List<PredictionEvent>> {
		return communityPointsApi.getChannelPredictionEvents(channelId)
	}

	private fun getPredictionPubSubEvents(channelId: Int): Flowable<PredictionEventPubSubResponse> {
		return pubSubController.subscribeToTopic(
			PubSubTopic.CHANNEL_PREDICTIONS.forChannelId(channelId),
			PredictionEventPubSubResponse::class.java
		)
	}

	private fun getUserPrediction(channelId: String): Single<List<Prediction>> {
		return communityPointsApi.getUserPredictionsForChannel(channelId)
	}

	private fun getUserPredictionsPubSubEvents(): Flowable<PredictionPubSubResponse> {
		return pubSubController.subscribeToTopic(
			PubSubTopic.USER_PREDICTIONS.forUserId(twitchAccountManager.userId),
			PredictionPubSubResponse::class.java
		)
	}
}

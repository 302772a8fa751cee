package tv.twitch.android.shared.emotes.emotepicker

import android.util.LruCache
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModelType
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.emotes.db.EmoteEntity
import tv.twitch.android.shared.emotes.db.EmotesDao
import tv.twitch.android.shared.emotes.pub.EmoteApi
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityUtil
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.pub.api.IUserSubscriptionPubSubClient
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LRUCacheFactory
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.onSuccessCache
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.toOptional

// One per chat: the picker's fetched sets are the ones a reward's click reads.
@FragmentScope
class EmoteFetcher @Inject constructor(
    private val emoteApi: EmoteApi,
    private val emotesDao: EmotesDao,
    private val subscribePubSub: IUserSubscriptionPubSubClient,
    private val subscriptionProductFetcher: ISubscriptionProductFetcher,
    private val subscriptionEligibilityUtil: ISubscriptionEligibilityUtil,
    private val accountManager: TwitchAccountManager,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val dateUtil: CoreDateUtil,
    private val followsManager: FollowsManager,
    lruCacheFactory: LRUCacheFactory
) {

    companion object {
        private val SEEDED_FREQUENT_EMOTES = listOf(
            EmoteModel.Generic("64138", "SeemsGood"),
            EmoteModel.Generic("41", "Kreygasm"),
            EmoteModel.Generic("245", "ResidentSleeper"),
            EmoteModel.Generic("28087", "WutFace"),
            EmoteModel.Generic("86", "BibleThump"),
            EmoteModel.Generic("9", "<3"),
            EmoteModel.Generic("58765", "NotLikeThis"),
            EmoteModel.Generic("81274", "VoHiYo"),
            EmoteModel.Generic("425618", "LUL"),
            EmoteModel.Generic("25", "Kappa"),
            EmoteModel.Generic("30259", "HeyGuys")
        )
    }

    sealed class InsertEmoteEvent {
        data class EmoteClicked(val emoteModel: EmoteModel) : InsertEmoteEvent()
        object ClearEmoteHistory : InsertEmoteEvent()
    }

    private val pubSubDisposable = CompositeDisposable()
    private val disposables = CompositeDisposable()
    private val messageInteractionEvents = EventDispatcher<InsertEmoteEvent>()
    private val currentEmoteInsertions = StateObserver<List<EmoteModel>>()

    // Gate for whether emote set requests may be made; starts out false.
    private val shouldRequestEmotes = StateObserver<Boolean>()

    // Events for when we actually want to find the emotes we have from the API.
    private val requestEmoteEvents = EventDispatcher<Unit>()

    // Combined list of all emotes a user has access to, either from platform, follow or subscription.
    // This is memoized so we don't have to make new requests for it.
    private val currentUserEmotes = StateObserver<List<EmoteSet>>()

    // Cache for mapping a channelId to a follower emote set.
    private val followerEmoteSets: LruCache<Int, Single<Optional<EmoteSet.OwnerEmoteSet>>>
    init {
        // At most 5 channels' follower sets are kept, least recently used evicted first.
        this.followerEmoteSets = lruCacheFactory.createLRUCache(5)
        setUpEmoteCache()
        listenForFrequentEmotesInsertion()
    }

    fun allowEmoteSetRequests() {
        shouldRequestEmotes.pushState(true)
    }

    fun fetchAndSubscribeForLatestEmotes() {
        requestEmoteEvents.pushEvent(Unit)

        if (accountManager.isLoggedIn()) {
            // Clearing first keeps at most one pubsub subscription alive across repeated calls.
            pubSubDisposable.clear()
            pubSubDisposable.add(subscribeToFollowAndSubscriptionPubSubEvents())
        }
    }

    private fun createEmoteEntitiesForInsert(
        currentFrequentEmotes: List<EmoteEntity>,
        clickedEmotes: Set<EmoteModel>,
        messageContent: String
    ): List<EmoteEntity> {
        val emoteTokenCounter = mutableMapOf<EmoteModel, Int>()
        val currentTimeInMillis = dateUtil.currentTimeInMillis
        // Splits on single spaces only, so a token counts just when it equals a clicked emote's
        // token exactly. A clicked emote later erased from the text adds no uses. With "Kappa hi
        // Kappa", Kappa clicked and 3 stored uses, the entity gets 2 + 3 = 5.
        messageContent.split(" ").forEach { token ->
            val emoteModel = clickedEmotes.firstOrNull { it.token == token }
            if (emoteModel != null) {
                val count = emoteTokenCounter[emoteModel] ?: 0
                emoteTokenCounter[emoteModel] = count + 1
            }
        }

        // Only emotes that actually appear in the message produce an entity, so this can be empty
        // even when emotes were clicked.
        return emoteTokenCounter.map { (emote, tokenCount) ->
            val currentEmote = currentFrequentEmotes.firstOrNull { it.id == emote.id }
            val currentUses = currentEmote?.uses ?: 0

            EmoteEntity(
                emote.id,
                emote.token,
                uses = tokenCount + currentUses,
                latestEpochSecondAccessed = currentTimeInMillis,
                type = emote.type.name,
                ownerId = (emote as? EmoteModel.WithOwner)?.ownerId
            )
        }
    }

    private fun subscribeToFollowAndSubscriptionPubSubEvents(): Disposable {
        val roomEvents = createChatBroadcasterChannelIdOptional().switchMap { channelId ->
            val followPubSubEvents = channelId.get()?.let { id ->
                followsManager.getFollowPubSubEventsForChannel(id.toString())
            }

            // If we have a non-nullable followPubSub flowable, we add those events in
            // addition to the subscribers.
            // Otherwise we only add the subscriber flowable.
            followPubSubEvents?.let { Flowable.merge(it, subscribePubSub.getUserSubscriptionEvents()) }
                ?: subscribePubSub.getUserSubscriptionEvents()
        }

        // Every follow or subscription event triggers a fresh emote set request, which still waits
        // on the request gate.
        return roomEvents.safeSubscribe {
            // Alert the subscriber that a request for emotes should be made.
            requestEmoteEvents.pushEvent(Unit)
        }
    }

    fun cleanup() {
        pubSubDisposable.clear()
        disposables.clear()
    }

    private fun setUpEmoteCache() {
        // combineLatest needs a first value from every source, so the gate gets an initial false.
        // Requests start only after allowEmoteSetRequests flips it.
        shouldRequestEmotes.pushState(false)

        // Start with no emotes.
        currentUserEmotes.pushState(emptyList())

        val shouldRequestEmotes = shouldRequestEmotes
            .stateObserver()
            // Only emit when state is changed.
            .distinctUntilChanged()
        val emoteRequestEvents = requestEmoteEvents.eventObserver()
        val channelIdEvents = createChatBroadcasterChannelIdOptional()

        val emoteRequestParamEvents = Flowable
            // combineLatest emits only once every source has emitted, then again on each emission of any source.
            .combineLatest(shouldRequestEmotes, emoteRequestEvents, channelIdEvents, Function3 { shouldRequest: Boolean, _: Unit, channelId: Optional<Int> ->
                shouldRequest to channelId
            })
            // If this is false, we don't emit an event.
            .filter { (shouldRequestEmotes) -> shouldRequestEmotes }
            // If we have a channelId, request all emote sets available to the user on that channel.
            // Otherwise, we just make a generic request to get all available emotes to a user.
            .switchMapSingle { (_, channelId) ->
                channelId.get()
                    ?.let { validChannelId -> getAvailableEmoteSetsForChannelSingle(validChannelId.toString()) }
                    ?: getEmotesForUserSingle()
            }

        disposables.add(
            emoteRequestParamEvents.async().safeSubscribe()
        )
    }

    fun emoteClicked(emote: EmoteModel) {
        messageInteractionEvents.pushEvent(InsertEmoteEvent.EmoteClicked(emote))
    }

    fun messageSubmitted(message: String) {
        val currentDatabaseEmotes = emotesDao.getFrequentEmotes()
        // Takes the current click list once; first(emptyList()) covers a state that has not been
        // pushed yet.
        val clickedEmotes = currentEmoteInsertions.stateObserver()
            .first(emptyList())
            .map { it.toSet() }

        val insertionEntities = currentDatabaseEmotes
            .zipWith(clickedEmotes, { currentFrequentEmotes, clickedEmotes ->
                val emotesForUpdates = createEmoteEntitiesForInsert(currentFrequentEmotes, clickedEmotes, message)
                val idsForDeletion = getEmoteIdsForDeletion(currentFrequentEmotes, emotesForUpdates)

                // A new entity that itself falls in the trimmed tail is not inserted, so the
                // insert cannot re-add a row the trim is about to remove.
                val adjustedEntities = emotesForUpdates.filter { emote ->
                    idsForDeletion.none { it.id == emote.id }
                }
                adjustedEntities to idsForDeletion.map { it.id }
            })

        val submitCompletable = insertionEntities
            .flatMapCompletable { (entities, ids) -> createInsertAndTrimCompletable(entities, ids) }
            .doOnComplete { messageInteractionEvents.pushEvent(InsertEmoteEvent.ClearEmoteHistory) }

        // Tracked so it is disposed on cleanup.
        disposables.add(submitCompletable.async().safeSubscribe())
    }

    private fun getEmoteIdsForDeletion(currentEmotes: List<EmoteEntity>, newEmotes: List<EmoteEntity>): List<EmoteEntity> {
        // This sorted list contains all relevant entities to check for deletion
        val mostRelevantToLastRecentlyUsed = (currentEmotes + newEmotes)
            .groupBy { it.id }
            .mapNotNull { (_, emotesForEmoteId) -> emotesForEmoteId.maxByOrNull { it.uses } }
            .sortedWith(compareByDescending<EmoteEntity> { it.uses }.thenByDescending { it.latestEpochSecondAccessed })

        // Everything beyond the 50 most relevant entries is marked for deletion.
        val maxCalculation = (mostRelevantToLastRecentlyUsed.size - 50).coerceAtLeast(0)
        return mostRelevantToLastRecentlyUsed
            .takeLast(maxCalculation)
    }

    private fun createInsertAndTrimCompletable(
        insertionEntities: List<EmoteEntity>,
        emoteIds: List<String>
    ): Completable {
        val insertionCompletable =
            if (insertionEntities.isNotEmpty()) emotesDao.insertEmotes(insertionEntities)
            else Completable.complete()
        val trimCompletable =
            if (emoteIds.isNotEmpty()) emotesDao.removeEmotes(emoteIds)
            else Completable.complete()
        // Insert runs before removal. The DAO is not called for an empty list.
        return insertionCompletable.andThen(trimCompletable)
    }

    private fun listenForFrequentEmotesInsertion() {
        // Scan the event hierarchy, adding all accumulated valid EmoteModels clicked on.
        // If a message is cleared, we dump all accumulated values.
        val currentFrequentEmotesObservable = messageInteractionEvents.eventObserver()
            .scan(emptyList()) { emoteSet: List<EmoteModel>, event: InsertEmoteEvent ->
                when (event) {
                    is InsertEmoteEvent.EmoteClicked -> (emoteSet + event.emoteModel)
                    is InsertEmoteEvent.ClearEmoteHistory -> emptyList()
                }
            }
            .safeSubscribe { currentEmoteInsertions.pushState(it) }

        disposables.add(currentFrequentEmotesObservable)
    }

    private fun createChatBroadcasterChannelIdOptional(): Flowable<Optional<Int>> {
        return chatPropertiesProvider
            .chatBroadcaster()
            .map { chatBroadcaster -> chatBroadcaster.channelInfo.id.toOptional() }
            .startWith(Optional.empty())
    }

    fun getFrequentlyUsedEmotes(channelId: Int?): Single<EmoteSet.FrequentlyUsedEmoteSet> {
        val emoteEntitiesSingle = emotesDao.getFrequentEmotes()
        val allUserEmotesSingle = getAllUserEmotes()

        return emoteEntitiesSingle.zipWith(allUserEmotesSingle, { dbEmotes, allUserEmoteSets ->
            // Get all the user emotes - can be duplicated across sets, the last one for an id wins -
            // form map of id -> emote and check DB emotes against this
            val availableEmotes = allUserEmoteSets.flatMap { it.emotes }.associateBy { it.id }
            val emotesFound = mutableListOf<EmoteModel>()
            val invalidEmotes = mutableListOf<EmoteEntity>()
            dbEmotes.forEach { entity ->
                val matchingEmote = getValidEmotePickerModel(entity, availableEmotes)
                if (matchingEmote != null) {
                    emotesFound.add(matchingEmote)
                } else {
                    // Unavailable follower emotes of other channels stay in the database; all other unavailable ones are removed
                    if (entity.ownerId == channelId || entity.type != "FOLLOWER") {
                        invalidEmotes.add(entity)
                    }
                }
            }
            emotesFound to invalidEmotes
        })
            .flatMap { (validFrequentEmotes, invalidDbEmotes) ->
                if (invalidDbEmotes.isNotEmpty()) {
                    val invalidEmoteIds = invalidDbEmotes.map { it.id }
                    // Invalid rows are deleted before the list is emitted. A failed delete fails
                    // the whole Single.
                    emotesDao.removeEmotes(invalidEmoteIds).andThen(Single.just(validFrequentEmotes))
                } else {
                    Single.just(validFrequentEmotes)
                }
            }
            .map { validFrequentEmotes ->
                EmoteSet.FrequentlyUsedEmoteSet("", addSeededEmoteValues(validFrequentEmotes.take(24)))
            }
    }

    /**
     * Looks up the emote by its id and falls back to searching the modified emotes of the base emote
     * (the part of the id before the last '_') before returning null if no emote is found.
     */
    private fun getValidEmotePickerModel(
        emoteEntity: EmoteEntity,
        availableEmotes: Map<String, EmoteModel>
    ): EmoteModel? {
        // Modified emotes are stored under ids like "<base>_<suffix>". They are only found through
        // an owned base emote's modifiedEmotes. An id without '_' looks up the same key twice and
        // yields null.
        return availableEmotes[emoteEntity.id] ?: availableEmotes[emoteEntity.id.substringBeforeLast('_')]?.let { baseEmoteModel ->
            if (baseEmoteModel is EmoteModel.WithOwner) {
                baseEmoteModel.modifiedEmotes.firstOrNull { it.id == emoteEntity.id }
            } else null
        }
    }

    fun getChannelEmotesForSubscription(channelId: Int?): Single<Optional<List<EmoteSet.OwnerEmoteSet>>> {
        return if (channelId == null) {
            Single.just(Optional.empty())
        } else {
            subscriptionProductFetcher.fetchSubscriptionProducts(channelId).map { response ->
                when (response) {
                    is SubscriptionProductsResponse.Success -> {
                        // Only the first eligible product's emote sets are used.
                        val emoteSets = response.products.firstOrNull {
                            subscriptionEligibilityUtil.isProductEligibleForSubscription(it)
                        }?.emoteSets
                        // Filter out channels that are subscribed and in cases where the models are empty to begin with
                        if (!response.isSubscribed && !emoteSets.isNullOrEmpty()) {
                            emoteSets.toOptional()
                        } else {
                            Optional.empty()
                        }
                    }
                    is SubscriptionProductsResponse.Error -> Optional.empty()
                }
            }
        }
    }

    private fun getAvailableEmoteSetsForChannelSingle(channelId: String): Single<List<EmoteSet>> {
        return if (accountManager.isLoggedIn()) {
            emoteApi.getAvailableEmoteSetsForChannel(channelId).doOnSuccess { emoteSets ->
                currentUserEmotes.pushState(emoteSets)
            }
        } else {
            Single.just(emptyList())
        }
    }

    private fun getEmotesForUserSingle(): Single<List<EmoteSet>> {
        return if (accountManager.isLoggedIn()) {
            emoteApi.getEmoteSetsForUser().doOnSuccess { emoteSets ->
                currentUserEmotes.pushState(emoteSets)
            }
        } else {
            Single.just(emptyList())
        }
    }

    fun getAllUserEmotes(): Single<List<EmoteSet>> {
        return currentUserEmotes.stateObserver()
            .firstOrError()
            .flatMap { emoteSets ->
                if (emoteSets.isNotEmpty()) {
                    Single.just(emoteSets)
                } else {
                    getEmotesForUserSingle()
                }
            }
    }

    fun getFollowerEmoteSet(channelId: Int?): Single<Optional<EmoteSet.OwnerEmoteSet>> {
        return if (channelId == null) {
            Single.just(Optional.empty())
        } else {
            var followerEmoteSetForChannel = followerEmoteSets.get(channelId)
            if (followerEmoteSetForChannel == null) {
                // The Single is stored per channel, so later calls for that channel reuse it
                // instead of building a new request.
                followerEmoteSetForChannel = emoteApi.getFollowerEmoteSetForChannel(channelId).onSuccessCache()
                followerEmoteSets.put(channelId, followerEmoteSetForChannel)
            }
            followerEmoteSetForChannel
        }
    }

    fun getAllUserEmotesObservable(): Flowable<List<EmoteSet>> {
        return currentUserEmotes.stateObserver()
    }

    val allFollowerEmotesObservable: Flowable<Set<EmoteModel.WithOwner>> get() {
        return currentUserEmotes.stateObserver().map { emoteSets ->
            emoteSets.filterIsInstance<EmoteSet.OwnerEmoteSet>()
                .flatMap { it.emotes }
                .filter { it.type == EmoteModelType.FOLLOWER }
                .toSet()
        }
    }

    private fun addSeededEmoteValues(emotes: List<EmoteModel>): List<EmoteModel> {
        // Valid emotes come first, and toSet keeps the first of any equal entries. With 20 valid
        // emotes and no overlap, the first 4 seeds are appended.
        return (emotes + SEEDED_FREQUENT_EMOTES)
            .toSet()
            .toList()
            .take(24)
    }
}

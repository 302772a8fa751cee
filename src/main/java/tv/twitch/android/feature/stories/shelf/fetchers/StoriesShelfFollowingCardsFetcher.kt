/*
 * Builds the Following shelf's card list from the viewer's own active-story card followed by cards
 * made from followed creators' previews. fetchCards and fetchMoreCards request both sources
 * through the two fetchers and zip the results. getCachedCards rebuilds the same list from what
 * those fetchers last cached, and returns it only after a fetchCards result has been produced.
 * Every public path returns an empty result when the viewer cannot view briefs.
 */
package tv.twitch.android.feature.stories.shelf.fetchers

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsFollowedBriefsPreviewsFetcher
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.StoriesCardModelFactory
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

/**
 * One for the app: the cards the Following tab's first page fetched are the ones the shelf's
 * presenter hands to the theatre when a card is tapped.
 */
@Singleton
class StoriesShelfFollowingCardsFetcher @Inject constructor(
    private val cardModelFactory: StoriesCardModelFactory,
    private val followedStoriesPreviewsFetcher: CreatorBriefsFollowedBriefsPreviewsFetcher,
    private val storiesShelfLoggedInUserCardFetcher: StoriesShelfLoggedInUserCardFetcher,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val storiesExperiment: StoriesExperiment,
) {

    /**
     * Set only when a zipped fetchCards result is built; until then getCachedCards stays empty
     * even if the underlying caches hold data.
     */
    private var hasFetchedAlready = false

    /**
     * After this, getCachedCards returns an empty list until fetchCards produces a result again.
     */
    fun reset() {
        hasFetchedAlready = false
        storiesShelfLoggedInUserCardFetcher.reset()
        followedStoriesPreviewsFetcher.reset()
    }

    /**
     * Returns intermittent results, or an empty list if no results have been received. For first
     * items use [fetchCards].
     */
    fun getCachedCards(): List<StoriesCardModel> {
        return if (!canFetchViewerContent(storiesEligibilityProvider) || !hasFetchedAlready) {
            emptyList()
        } else {
            mutableListOf<StoriesCardModel>().apply {
                // The own-story card is added only when the viewer can create briefs, and is built
                // from the cached preview, which may be null.
                takeIf { storiesEligibilityProvider.canCreateBriefs() }
                    ?.let {
                        cardModelFactory.createStoriesMyActiveStoryCardModel(
                            storiesShelfLoggedInUserCardFetcher.getCachedContent()
                        )
                    }?.let {
                        add(it)
                    }
                // Cached previews are appended after the own-story card, in the same order
                // fetchCards uses.
                followedStoriesPreviewsFetcher.getCachedContent()
                    ?.let(cardModelFactory::createStoriesViewerCardModels)
                    ?.let(::addAll)
            }.also(::maybeAddEmptyCard)
        }
    }

    /**
     * Null when the viewer cannot create briefs; otherwise wraps the cached own preview without
     * any request.
     */
    fun getCachedCreatorCard(): StoriesCardModel.MyActiveStory? = takeIf {
        canFetchCreatorContent(storiesEligibilityProvider)
    }?.let {
        cardModelFactory.createStoriesMyActiveStoryCardModel(storiesShelfLoggedInUserCardFetcher.getCachedContent())
    }

    fun fetchCards(): Single<List<StoriesCardModel>> {
        if (!canFetchViewerContent(storiesEligibilityProvider)) {
            return Single.fromCallable { emptyList() }
        }
        val myActiveStoryPreviewCard = getMyActiveStoryPreviewCard()
        val followedStoriesPreviewCards = getFollowedStoriesPreviewCards()

        // Both sources must succeed. An error in either fails the Single and leaves
        // hasFetchedAlready false.
        return Single.zip(
            myActiveStoryPreviewCard,
            followedStoriesPreviewCards,
        ) { myActiveStory, followedStories ->
            hasFetchedAlready = true
            mutableListOf<StoriesCardModel>()
                .apply {
                    myActiveStory.get()?.let(::add)
                    addAll(followedStories)
                }.also(::maybeAddEmptyCard)
        }
    }

    /**
     * shouldAppend comes from the previews fetcher and tells the caller whether fetchedCards
     * extend the current list or replace it.
     */
    data class MoreCardsResponse(
        val fetchedCards: List<StoriesCardModel>,
        val shouldAppend: Boolean,
    )

    fun fetchMoreCards(): Maybe<MoreCardsResponse> {
        if (!canFetchViewerContent(storiesEligibilityProvider)) {
            return Maybe.empty()
        }
        val myActiveStoryPreviewCard = getMyActiveStoryPreviewCard().toMaybe()
        val followedStoriesPreviewCards = followedStoriesPreviewsFetcher.fetchMoreBriefPreviews()

        /**
         * Completes with nothing if either source is empty.
         */
        return Maybe.zip(
            myActiveStoryPreviewCard,
            followedStoriesPreviewCards,
        ) { myActiveStory, followedStories ->
            val followingCards = followedStories.fetchedPreviews
                .let(cardModelFactory::createStoriesViewerCardModels)

            // A replacement page leads with the own-story card. An appended page carries only the
            // new following cards, so the own-story card is not added twice. Unlike fetchCards, no
            // empty-shelf card is added here.
            MoreCardsResponse(
                fetchedCards = (listOfNotNull(myActiveStory.get()) + followingCards)
                    .takeUnless { followedStories.shouldAppend }
                    ?: followingCards,
                shouldAppend = followedStories.shouldAppend,
            )
        }
    }

    /**
     * Forces a refresh of the viewer's own preview. Viewers who cannot create briefs get an empty
     * Optional with no request. An empty result from the underlying fetcher, such as when a
     * request is already running, also becomes an empty Optional.
     */
    fun getMyActiveStoryPreviewCard(): Single<Optional<StoriesCardModel.MyActiveStory>> {
        if (!canFetchViewerContent(storiesEligibilityProvider)) {
            return Single.fromCallable { Optional.empty() }
        }
        return takeIf { storiesEligibilityProvider.canCreateBriefs() }?.let {
            storiesShelfLoggedInUserCardFetcher.fetchStoryPreview(true)
        }?.switchIfEmpty(Single.just(Optional.empty()))?.map {
            cardModelFactory.createStoriesMyActiveStoryCardModel(it.get()).toOptional()
        } ?: Single.just(Optional.empty())
    }

    /**
     * Changes the matching cached preview in place, so the next getCachedCards shows the new
     * preview and seen state. Nothing happens when there is no cache or no creator id matches.
     */
    fun updateCreatorStoryPreview(creatorId: String, newPreviewStory: CreatorBrief, seen: Boolean) {
        followedStoriesPreviewsFetcher.getCachedContent()?.let { cache ->
            cache.firstOrNull { creatorId == it.previewBrief.creator.id }?.apply {
                previewBrief = newPreviewStory
                hasUnseenBrief = !seen
            }
        }
    }

    private fun getFollowedStoriesPreviewCards(): Single<List<StoriesCardModel>> {
        if (!canFetchViewerContent(storiesEligibilityProvider)) {
            return Single.fromCallable { emptyList() }
        }
        // An empty previews result becomes an empty card list instead of leaving the zip in
        // fetchCards without a value.
        return followedStoriesPreviewsFetcher.fetchBriefPreviews()
            .switchIfEmpty(Single.just(emptyList()))
            .map(cardModelFactory::createStoriesViewerCardModels)
    }

    private fun canFetchViewerContent(provider: CreatorBriefsEligibilityProvider) = provider.canViewBriefs()

    private fun canFetchCreatorContent(provider: CreatorBriefsEligibilityProvider) = provider.canCreateBriefs()

    /**
     * An empty list gets the Long empty card. A non-empty list with no viewer card from a creator
     * other than TWITCH_OFFICIAL_CHANNEL_ID gets the Default card appended, unless the avatar
     * shelf is in use. For example, a list holding only the own-story card ends as [MyActiveStory,
     * Default].
     */
    private fun maybeAddEmptyCard(cards: MutableList<StoriesCardModel>) {
        if (cards.isEmpty()) {
            cards.add(StoriesCardModel.EmptyShelfCard.Long)
        } else if (!NullableUtils.hasAny(cards) {
                it is StoriesCardModel.ViewerCard && !it.isTwitchOfficialStory
            } && !usesAvatarShelf()
        ) {
            cards.add(StoriesCardModel.EmptyShelfCard.Default)
        }
    }

    /**
     * A null preview or creator counts as not official.
     */
    private val StoriesCardModel.ViewerCard.isTwitchOfficialStory
        get() = previewStory?.creator?.id == TWITCH_OFFICIAL_CHANNEL_ID

    private fun usesAvatarShelf() = storiesExperiment.storiesRemoveCardEnabled()

    companion object {
        private const val TWITCH_OFFICIAL_CHANNEL_ID = "12826"
    }
}

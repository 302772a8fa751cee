/*
 * Drives the mention search results: each search input runs a user search, fills the list, and
 * shows or hides the view depending on whether results came back. A tapped result is checked for
 * mention eligibility through the API. An allowed channel is pushed to the selected-mention
 * repository. A denied one is tracked and shown in a dialog. The pipeline is subscribed in init,
 * so it runs from construction and needs no attach first.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.pub.models.StoryChannelPermissionEligibilityResponse
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

class CreatorBriefsMentionsSearchResultsPresenter @Inject constructor(
    private val adapterBinder: CreatorBriefsMentionsSearchResultsAdapter,
    private val creatorBriefsApi: CreatorBriefsApi,
    private val viewFactory: CreatorBriefsMentionsSearchResultsViewDelegateFactory,
    private val searchResultsProvider: CreatorBriefsMentionsSearchResultsProvider,
    private val tracker: CreatorBriefsMentionsStickerEditorTracker,
    private val toastUtil: ToastUtil,
    private val eligibilityDialogFactory: CreatorBriefsMentionsEligibilityDialogFactory,
    @Named("mentionsSearchInput") private val searchInputRepository: StateObserverRepository<String>,
    @Named("selectedMention") private val selectedMentionRepository: StateObserverRepository<ChannelModel>
) : RxPresenter<PresenterState, CreatorBriefsMentionsSearchResultsViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        observeSearchInput()
    }

    override fun attach(viewDelegate: CreatorBriefsMentionsSearchResultsViewDelegate) {
        super.attach(viewDelegate)
        // The view gets the same adapter that bind fills, so results bound before attach appear
        // once the view is attached.
        viewDelegate.setAdapter(adapterBinder.adapter)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeSearchInput() {
        searchInputRepository
            .dataObserver()
            .onErrorReturn { "" }
            .switchMapSingle { searchResultsProvider.searchUsers(it) }
            .doOnNext { updateResults(it) }
            .switchMap { observeSelectedMention() }
            .directSubscribe { (model, isAllowed) -> handleSelectedMention(model, isAllowed) }
    }

    private fun updateResults(list: List<ChannelModel>) {
        adapterBinder.bind(list)

        // For example, a query with three matches inflates the view, and a query with none hides
        // it.
        if (list.isNotEmpty()) {
            show()
        } else {
            hide()
        }
    }

    private fun observeSelectedMention(): Flowable<Pair<ChannelModel, Boolean>> {
        // A new tap cancels a pending eligibility request, so only the latest tapped channel is
        // handled.
        return adapterBinder.observeItemEvents().switchMapMaybe { model ->
            creatorBriefsApi
                .fetchMentionChannelPermissionEligibility(model.id.toString())
                .async()
                .flatMapMaybe { response ->
                    when (response) {
                        is StoryChannelPermissionEligibilityResponse.Success -> Maybe.just(model to response.isAllowed)
                        is StoryChannelPermissionEligibilityResponse.Error -> {
                            toastUtil.showLongToast(R.string.creator_briefs_mention_error)
                            // An error response shows a toast and emits nothing, so neither the
                            // repository update nor the denial dialog happens.
                            Maybe.empty()
                        }
                    }
                }
        }
    }

    private fun handleSelectedMention(model: ChannelModel, isAllowedMention: Boolean) {
        // Only an allowed channel is pushed as the selection. A denied one leaves the repository
        // unchanged.
        if (isAllowedMention) {
            selectedMentionRepository.pushUpdate(model)
        } else {
            tracker.trackMentionNotAllowed()
            eligibilityDialogFactory.createEligibilityDeniedAlertDialog(model.displayName).show()
        }
    }
}

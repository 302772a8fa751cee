/*
 * Chooses which child presenter fills the fragment's single container. If the eligibility provider
 * says the creator can create briefs, the full content presenter is used; otherwise the clips
 * presenter is used alone. The choice is made twice: at construction, to register the chosen child
 * for lifecycle events, and again in attach, to give it the container and show it. On view detach,
 * both children are hidden whichever one was chosen.
 */
package tv.twitch.android.feature.creator.content.fragment

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.creator.content.clips.CreatorContentClipsPresenter
import tv.twitch.android.feature.creator.content.content.CreatorContentPresenter
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider

class CreatorContentFragmentPresenter @Inject constructor(
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val clipsPresenter: CreatorContentClipsPresenter,
    private val contentPresenter: CreatorContentPresenter,
) : RxPresenter<PresenterState, CreatorContentFragmentViewDelegate>() {

    init {
        bindComponent()
    }

    override fun attach(viewDelegate: CreatorContentFragmentViewDelegate) {
        // The chosen child is placed and shown before the base attach runs.
        showComponent(viewDelegate)
        super.attach(viewDelegate)
    }

    override fun onViewDetached() {
        // Both children are hidden whichever branch was taken, so the child that was not chosen
        // also receives hide.
        contentPresenter.hide()
        clipsPresenter.hide()
        super.onViewDetached()
    }

    private fun bindComponent() {
        // This answer must match the one read in showComponent, or the child given the container
        // would not be the one registered for lifecycle events.
        if (creatorBriefsEligibilityProvider.canCreateBriefs()) {
            registerContent()
        } else {
            registerClips()
        }
    }

    private fun showComponent(viewDelegate: CreatorContentFragmentViewDelegate) {
        if (creatorBriefsEligibilityProvider.canCreateBriefs()) {
            attachContent(viewDelegate)
        } else {
            attachClips(viewDelegate)
        }
    }

    private fun registerContent() {
        registerSubPresentersForLifecycleEvents(
            contentPresenter
        )
    }

    private fun attachContent(viewDelegate: CreatorContentFragmentViewDelegate) {
        // Both children target the same viewDelegate.container, and only one is placed into it per
        // attach.
        contentPresenter.setViewDelegateContainer(viewDelegate.container)
        contentPresenter.show()
    }

    private fun registerClips() {
        registerSubPresentersForLifecycleEvents(clipsPresenter)
    }

    private fun attachClips(viewDelegate: CreatorContentFragmentViewDelegate) {
        clipsPresenter.setViewDelegateContainer(viewDelegate.container)
        clipsPresenter.show()
    }
}

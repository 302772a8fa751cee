/*
 * Fills the creator quick actions view by handing each of its four section containers to a
 * dedicated sub-presenter. The init block links this presenter to its view factory and registers
 * all four sub-presenters for lifecycle events. show() asks the factory to inflate the view. On
 * attach, each section's presenter receives its container and is shown. The raid and stream marker
 * sections are added only when the visibility provider enables them.
 */
package tv.twitch.android.feature.creator.quick.actions

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.creator.quick.action.edit.stream.info.CreatorQuickActionEditStreamInfoPresenter
import tv.twitch.android.feature.creator.quick.action.raid.channel.CreatorQuickActionRaidChannelPresenter
import tv.twitch.android.feature.creator.quick.action.share.stream.CreatorQuickActionShareStreamPresenter
import tv.twitch.android.feature.creator.quick.action.stream.marker.CreatorQuickActionStreamMarkerPresenter

// The creator quick actions view is divided into sections, that we delegate to other
// presenters, which is the purpose of this one
class CreatorQuickActionsPresenter @Inject constructor(
    private val viewFactory: CreatorQuickActionsViewDelegateFactory,
    private val editStreamInfoPresenter: CreatorQuickActionEditStreamInfoPresenter,
    private val raidChannelPresenter: CreatorQuickActionRaidChannelPresenter,
    private val shareStreamPresenter: CreatorQuickActionShareStreamPresenter,
    private val streamMarkerPresenter: CreatorQuickActionStreamMarkerPresenter,
    private val creatorQuickActionsVisibilityProvider: CreatorQuickActionsVisibilityProvider
) : RxPresenter<PresenterState, CreatorQuickActionsViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        // All four sub-presenters are registered here whatever the visibility provider later says,
        // so the raid and stream marker presenters still receive lifecycle events when their
        // sections are skipped.
        registerSubPresentersForLifecycleEvents(editStreamInfoPresenter, raidChannelPresenter, shareStreamPresenter, streamMarkerPresenter)
    }

    override fun attach(viewDelegate: CreatorQuickActionsViewDelegate) {
        // The base attach runs before any section is filled, so this presenter is bound to the
        // view delegate before the sub-presenters are shown.
        super.attach(viewDelegate)
        addEditStreamInfoQuickAction(viewDelegate.editStreamInfoContainer)
        addRaidChannelQuickAction(viewDelegate.raidChannelContainer)
        addShareStreamQuickAction(viewDelegate.shareStreamContainer)
        addStreamMarkerQuickAction(viewDelegate.streamMarkerContainer)
    }

    fun show() {
        viewFactory.inflate()
    }

    /**
     * The edit stream info and share stream sections have no visibility check and are added on
     * every attach.
     */
    private fun addEditStreamInfoQuickAction(container: ViewDelegateContainer) {
        editStreamInfoPresenter.setViewDelegateContainer(container)
        editStreamInfoPresenter.show()
    }

    private fun addRaidChannelQuickAction(container: ViewDelegateContainer) {
        // When disabled, the raid presenter is never given a container or shown, so its container
        // is left as the view delegate provides it.
        if (!creatorQuickActionsVisibilityProvider.isRaidChannelQuickActionEnabled()) {
            return
        }

        raidChannelPresenter.setViewDelegateContainer(container)
        raidChannelPresenter.show()
    }

    private fun addShareStreamQuickAction(container: ViewDelegateContainer) {
        shareStreamPresenter.setViewDelegateContainer(container)
        shareStreamPresenter.show()
    }

    private fun addStreamMarkerQuickAction(container: ViewDelegateContainer) {
        // Same gating as the raid section, checked on each attach through its own provider flag.
        if (!creatorQuickActionsVisibilityProvider.isStreamMarkerQuickActionEnabled()) {
            return
        }

        streamMarkerPresenter.setViewDelegateContainer(container)
        streamMarkerPresenter.show()
    }
}

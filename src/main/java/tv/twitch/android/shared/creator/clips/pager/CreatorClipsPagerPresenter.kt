/*
 * Hosts the clips pager. It owns one PresenterPagerAdapter built from CreatorClipsPageProvider and
 * hands it to each attached view delegate. It republishes every PageSelected event from that view
 * into the injected DataUpdater of CreatorClipsPage. Calling show() inflates the view through the
 * factory registered in the constructor.
 */
package tv.twitch.android.shared.creator.clips.pager

import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage

class CreatorClipsPagerPresenter @Inject constructor(
        pageProvider: CreatorClipsPageProvider,
        private val viewFactory: CreatorClipsPagerViewDelegateFactory,
        private val currentPageUpdater: DataUpdater<CreatorClipsPage>
) : RxPresenter<PresenterState, CreatorClipsPagerViewDelegate>() {

    /**
     * Created once per presenter instance, so every view that attaches is given this same adapter
     * and its pages.
     */
    private val clipChooserPagerAdapter: PresenterPagerAdapter = PresenterPagerAdapter(pageProvider)

    /**
     * Registration and the event subscription run in the constructor, so they are already in place
     * when the first view attaches.
     */
    init {
        registerWithContainer(viewFactory)
        // Lets the adapter receive this presenter's lifecycle events.
        registerInternalObjectForLifecycleEvents(clipChooserPagerAdapter)
        observePageChanges()
    }

    fun show() {
        viewFactory.inflate()
    }

    override fun attach(viewDelegate: CreatorClipsPagerViewDelegate) {
        super.attach(viewDelegate)

        // The adapter is set on every attach, so a newly inflated view also gets the pages and
        // tabs.
        viewDelegate.setAdapter(clipChooserPagerAdapter)
    }

    private fun observePageChanges() {
        viewEventObserver(this)
            .ofType(CreatorClipsPagerViewDelegate.ViewEvent.PageSelected::class.java)
            .directSubscribe { viewEvent: CreatorClipsPagerViewDelegate.ViewEvent.PageSelected ->
                currentPageUpdater.pushUpdate(viewEvent.page)
            }
    }

}

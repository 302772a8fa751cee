/*
 * Connects a grid of story background options to the story's composition type. The sections
 * emitted by the provider are added to the adapter binder. Each option the user taps is first
 * tracked and then pushed to the composition updater as a Text composition that carries the chosen
 * background. Both subscriptions start in init, so they run before show() inflates the view.
 * attach only hands the binder's long-lived adapter to whichever view delegate is attached.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.stories.background.canvas.picker.StoriesBackgroundOptionsSectionsProvider
import tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions.adapter.StoriesCanvasBackgroundOptionsAdapterBinder

internal class StoriesCanvasBackgroundOptionsPresenter @Inject constructor(
    private val adapterBinder: StoriesCanvasBackgroundOptionsAdapterBinder,
    private val backgroundOptionsSectionsProvider: StoriesBackgroundOptionsSectionsProvider,
    private val compositionTypeUpdater: DataUpdater<CreatorBriefCompositionType>,
    private val tracker: StoriesCanvasBackgroundOptionsTracker,
    private val viewFactory: StoriesCanvasBackgroundOptionsViewDelegateFactory,
) : RxPresenter<PresenterState, StoriesCanvasBackgroundOptionsViewDelegate>() {
    init {
        registerWithContainer(viewFactory)
        observeBackgroundOptionsSections()
        observeBackgroundOptionSelections()
    }

    fun show() {
        viewFactory.inflate()
    }

    /**
     * The adapter belongs to the binder rather than the view, so sections added before any view
     * exists are still shown once it is attached.
     */
    override fun attach(viewDelegate: StoriesCanvasBackgroundOptionsViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.twitchAdapter)
    }

    /**
     * Every emitted list is walked in order, and each element goes to addSection; nothing here
     * clears sections from earlier emissions.
     */
    private fun observeBackgroundOptionsSections() {
        directSubscribe(backgroundOptionsSectionsProvider.dataObserver()) { backgroundOptionSections ->
            backgroundOptionSections.forEach {
                adapterBinder.addSection(it)
            }
        }
    }

    /**
     * Because doOnNext runs ahead of the subscriber, tracking with the option's trackingId always
     * happens before the composition update for the same click.
     */
    private fun observeBackgroundOptionSelections() {
        directSubscribe(
            adapterBinder.observeItemClicks()
                .doOnNext { backgroundOption ->
                    tracker.trackBackgroundColorSelected(backgroundOption.trackingId)
                },
        ) { backgroundOption ->
            compositionTypeUpdater.pushUpdate(
                CreatorBriefCompositionType.Text(
                    background = backgroundOption,
                    hasSelectedBackground = true,
                ),
            )
        }
    }
}

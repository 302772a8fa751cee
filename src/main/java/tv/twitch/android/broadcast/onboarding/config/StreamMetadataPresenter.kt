/*
 * Coordinates a stream-setup form by binding six child presenters to their sub-views and merging
 * the users' edits into a single stream of StreamInfoEvent values. In init, every child is
 * registered for lifecycle events, and five of them have their event streams routed to handlers
 * that push into streamInfoEventDispatcher. observeStreamInfoUpdates exposes that dispatcher.
 * attach first calls super.attach and then binds each child to its matching part of the view
 * delegate. updateStreamMetadata works in the other direction, writing fetched metadata back into
 * the inputs.
 */
package tv.twitch.android.broadcast.onboarding.config

import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.volume.IvsPreBroadcastVolumeControlPresenter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.TagScope
import tv.twitch.android.shared.language.picker.selection.SelectedLanguagePresenter
import tv.twitch.android.shared.tags.SelectedTagsPresenter
import tv.twitch.android.shared.tags.TagsListPresenter
import tv.twitch.android.shared.tags.filterGraffitiTags
import tv.twitch.android.shared.ui.menus.textinput.TextInputPresenter

class StreamMetadataPresenter @Inject constructor(
    selectedTagsPresenterFactory: SelectedTagsPresenter.Factory,
    private val titleInputPresenter: TextInputPresenter,
    private val notificationInputPresenter: TextInputPresenter,
    private val languagePresenter: SelectedLanguagePresenter,
    private val ivsPreBroadcastVolumeControlPresenter: IvsPreBroadcastVolumeControlPresenter,
    private val saveVodsTogglePresenter: SaveVodsTogglePresenter,
) : RxPresenter<PresenterState, StreamMetadataViewDelegate>() {

    /**
     * The tag list is built from the factory with dashboard scope rather than injected, but it is
     * registered and attached just like the injected children.
     */
    private val tagsListPresenter = selectedTagsPresenterFactory.create(TagScope.DASHBOARD)
    /**
     * This is the single outlet for stream-info edits: each handler below, and the save-VODs
     * subscription, pushes into it.
     */
    private val streamInfoEventDispatcher = EventDispatcher<GameBroadcastConfigUpdateEvent.StreamInfoEvent>()

    init {
        registerSubPresentersForLifecycleEvents(
            titleInputPresenter,
            notificationInputPresenter,
            tagsListPresenter,
            languagePresenter,
            ivsPreBroadcastVolumeControlPresenter,
            saveVodsTogglePresenter
        )

        // Each text input has its own handler, so title edits and notification edits become
        // different event types even though both inputs are TextInputPresenter instances. The
        // volume control has no subscription here.
        directSubscribe(titleInputPresenter.observeTextEvents(), ::onTitleUpdatedEventReceived)
        directSubscribe(notificationInputPresenter.observeTextEvents(), ::onNotificationUpdatedEventReceived)
        directSubscribe(tagsListPresenter.observeTagEvents(), ::onTagEventReceived)
        directSubscribe(languagePresenter.observeLanguageChangeEvents(), ::onLanguageEventReceived)
        // The save-VODs state needs no translation, so each value is wrapped directly as
        // ArchiveVodsSettingUpdated.
        directSubscribe(saveVodsTogglePresenter.observeShouldSaveVodsState()) {
            streamInfoEventDispatcher.pushEvent(GameBroadcastConfigUpdateEvent.StreamInfoEvent.ArchiveVodsSettingUpdated(it))
        }
    }

    override fun attach(viewDelegate: StreamMetadataViewDelegate) {
        super.attach(viewDelegate)

        titleInputPresenter.attach(viewDelegate.titleInputViewDelegate)
        notificationInputPresenter.attach(viewDelegate.notificationInputViewDelegate)
        tagsListPresenter.attach(viewDelegate.tagListViewDelegate)
        languagePresenter.attach(viewDelegate.languageViewDelegateState)
        ivsPreBroadcastVolumeControlPresenter.attach(viewDelegate.volumeControlsDelegate)
        saveVodsTogglePresenter.attach(viewDelegate.saveBroadcastsToggleViewDelegate)
    }

    fun observeStreamInfoUpdates(): Flowable<GameBroadcastConfigUpdateEvent.StreamInfoEvent> {
        return streamInfoEventDispatcher.eventObserver()
    }

    fun updateStreamMetadata(
        streamMetadata: StreamMetadata,
        updateEvent: GameBroadcastConfigUpdateEvent.StreamInfoEvent,
    ) {
        // Only BroadcastInfoFetched refreshes every input. CategoryUpdated rebinds just the tags
        // from the same metadata, and any other event type leaves the view unchanged.
        if (updateEvent is GameBroadcastConfigUpdateEvent.StreamInfoEvent.BroadcastInfoFetched) {
            titleInputPresenter.updateText(streamMetadata.title)
            // A null notification becomes an empty string, which is passed together with the hint.
            notificationInputPresenter.updateText(
                streamMetadata.liveUpNotification.orEmpty(),
                streamMetadata.liveUpNotificationHint
            )
            languagePresenter.updateSelectedLanguage(streamMetadata.language)
            tagsListPresenter.bindUserData(streamMetadata.tags, null)
        } else if (updateEvent is GameBroadcastConfigUpdateEvent.StreamInfoEvent.CategoryUpdated) {
            tagsListPresenter.bindUserData(streamMetadata.tags, null)
        }
    }

    /**
     * The volume control is the only child asked to release resources here.
     */
    fun clearResources() {
        ivsPreBroadcastVolumeControlPresenter.clearResources()
    }

    @VisibleForTesting
    internal fun onTitleUpdatedEventReceived(event: TextInputPresenter.TextEvent) {
        // Only TextChanged produces an event, so the title is reported as it changes, and a submit
        // adds nothing.
        when (event) {
            is TextInputPresenter.TextEvent.TextChanged -> {
                streamInfoEventDispatcher.pushEvent(
                    GameBroadcastConfigUpdateEvent.StreamInfoEvent.StreamTitleUpdated(
                        event.text.toString()
                    )
                )
            }
            is TextInputPresenter.TextEvent.TextSubmitted -> {
                // no-op
            }
        }
    }

    @VisibleForTesting
    internal fun onNotificationUpdatedEventReceived(event: TextInputPresenter.TextEvent) {
        // This mirrors the title handler: a changed notification text becomes
        // LiveUpNotificationUpdated, and submissions are ignored.
        when (event) {
            is TextInputPresenter.TextEvent.TextChanged -> {
                streamInfoEventDispatcher.pushEvent(
                    GameBroadcastConfigUpdateEvent.StreamInfoEvent.LiveUpNotificationUpdated(
                        event.text.toString()
                    )
                )
            }
            is TextInputPresenter.TextEvent.TextSubmitted -> {
                // no-op
            }
        }
    }

    @VisibleForTesting
    internal fun onTagEventReceived(event: TagsListPresenter.PresenterEvent) {
        when (event) {
            is TagsListPresenter.PresenterEvent.TagClicked -> {
                // no-op
            }
            is TagsListPresenter.PresenterEvent.TagsUpdated -> {
                // Graffiti tags are filtered out before the tag list leaves this presenter, so
                // listeners never receive them. Clicks and removals emit nothing.
                streamInfoEventDispatcher.pushEvent(GameBroadcastConfigUpdateEvent.StreamInfoEvent.TagsUpdated(
                    event.tags.filterGraffitiTags()
                ))
            }
            TagsListPresenter.PresenterEvent.TagRemoved -> {
                // no-op
            }
        }
    }

    @VisibleForTesting
    internal fun onLanguageEventReceived(event: SelectedLanguagePresenter.Event) {
        // Every selected language is forwarded as LanguageUpdated. This is the only case handled.
        when (event) {
            is SelectedLanguagePresenter.Event.LanguageSelected -> {
                streamInfoEventDispatcher.pushEvent(GameBroadcastConfigUpdateEvent.StreamInfoEvent.LanguageUpdated(
                    event.language
                ))
            }
        }
    }
}

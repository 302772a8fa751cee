/*
 * Turns the pager sheet's argument Bundle into the channel, page, tracking and screen values the
 * pager is built with. It also binds the sheet's parent, the parent's channels and an idle
 * highlight source.
 */
package tv.twitch.android.shared.subscriptions.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.iap.SubscriptionPagerDialogFragment
import tv.twitch.android.shared.subscriptions.pager.parent.DialogSubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentEvent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightState

/**
 * The pager sheet's arguments (as its create puts them); its parent's event and request channels
 * are one per sheet, shared by the sheet and the pager's presenter.
 */
@Module
class SubscriptionPagerDialogFragmentModule {
    /**
     * Throws IllegalStateException when the sheet has no arguments; every value below depends on
     * it.
     */
    @Provides
    fun provideArgs(fragment: SubscriptionPagerDialogFragment): Bundle = fragment.requireArguments()

    @Provides
    @Named("channelId")
    fun provideChannelId(arguments: Bundle): Int = arguments.getInt("channelId")

    /**
     * Missing name keys give empty strings; a missing channel id gives 0.
     */
    @Provides
    @Named("channelName")
    fun provideChannelName(arguments: Bundle): String = arguments.getString("channelName", "")

    @Provides
    @Named("channelDisplayName")
    fun provideChannelDisplayName(arguments: Bundle): String = arguments.getString("displayName", "")

    /**
     * The as? cast turns both a missing entry and an entry of another type into SubscribePageType.
     */
    @Provides
    fun provideSubscriptionPageType(arguments: Bundle): SubscriptionPageType =
        arguments.getSerializable("subscriptionPage") as? SubscriptionPageType ?: SubscriptionPageType.SubscribePageType

    /**
     * requireNotNull throws IllegalArgumentException when the entry is missing, so this value and
     * the next two must be in the arguments before injection.
     */
    @Provides
    fun provideSubscribeButtonTrackingMetadata(arguments: Bundle): SubscribeButtonTrackingMetadata =
        requireNotNull(arguments.getParcelable<SubscribeButtonTrackingMetadata>("subscribeButtonTrackingMetadata"))

    @Provides
    fun provideSubscriptionScreen(arguments: Bundle): SubscriptionScreen = requireNotNull(arguments.getParcelable<SubscriptionScreen>("subscriptionScreen"))

    @Provides
    fun provideChatModeMetadata(arguments: Bundle): ChatModeMetadata = requireNotNull(arguments.getParcelable<ChatModeMetadata>("parcelableChatModeMetadata"))

    @Provides
    @Named("ScreenName")
    fun provideScreenName(): String = "subscription_pager"

    /**
     * Code that asks for the general SubscriptionPagerParent gets the dialog-specific one.
     */
    @Provides
    fun provideSubscriptionPagerParent(dialogParent: DialogSubscriptionPagerParent): SubscriptionPagerParent = dialogParent

    /**
     * Scoped so every injection inside this sheet's component shares one observer; unscoped, each
     * consumer would get its own and events would not reach the others.
     */
    @Provides
    @FragmentScope
    fun provideParentEventObserver(): StateObserver<SubscriptionPagerParentEvent> = StateObserver()

    /**
     * Scoped for the same reason, so requests dispatched by one side reach the other.
     */
    @Provides
    @FragmentScope
    fun provideParentRequestDispatcher(): EventDispatcher<SubscriptionPagerParentRequest> = EventDispatcher()

    /** No theatre holds this sheet: no hype train is shown beside it. */
    @Provides
    fun providesTheatreCommunityHighlightStateProvider(): DataProvider<TheatreCommunityHighlightState> =
        StateObserverRepository(TheatreCommunityHighlightState.IDLE)
}

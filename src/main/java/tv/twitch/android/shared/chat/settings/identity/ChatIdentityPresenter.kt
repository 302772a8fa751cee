/*
 * Drives the chat identity settings sheet, where the user picks global and channel badges, a name
 * color and whether sub badge flair is hidden. Every user choice becomes a ChatIdentityUpdateEvent
 * on identityUpdatesEventDispatcher. subscribeToBadgeEvents turns each event into an API write,
 * then a fresh fetch of the identity, and pushes the result as State. The view-and-state observer
 * in init then rebinds the three grid adapters and renders the view. attach pushes a ManualUpdate
 * to start the first load, so the event subscription must exist before any view is attached.
 */
package tv.twitch.android.shared.chat.settings.identity

import io.reactivex.Notification
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.api.ChatIdentityApi
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityModel
import tv.twitch.android.shared.chat.settings.data.readablecolors.NameColorHelper
import tv.twitch.android.shared.chat.settings.models.ChatAppearanceViewModel
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.ToastUtil

/**
 * Both the view delegate and the adapter binder dispatch selection events through the same shared
 * dispatcher. That dispatcher is the single entry point for every identity change and reload.
 */
class ChatIdentityPresenter @Inject constructor(
    private val identityApi: ChatIdentityApi,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val twitchAccountManager: TwitchAccountManager,
    private val nameColorHelper: NameColorHelper,
    private val toastUtil: ToastUtil,
    private val chatIdentityViewDelegateFactory: ChatIdentityViewDelegateFactory,
    private val adapterBinder: IdentityGridsAdaptersBinder,
    private val identityUpdatesEventDispatcher: EventDispatcher<ChatIdentityUpdateEvent>,
    private val settingsTracker: ChatSettingsTracker
) : RxPresenter<ChatIdentityPresenter.State, ChatIdentityViewDelegate>() {

    companion object {
        /**
         * Maps display names to hex codes for the name color grid. The same map is handed to the
         * adapter binder on every render. Its iteration order is the order in which the entries
         * are written.
         */
        val colorOptions = mapOf(
            "Red" to "#FF0000",
            "Blue" to "#0000FF",
            "Green" to "#008000",
            "Firebrick" to "#B22222",
            "Coral" to "#FF7F50",
            "YellowGreen" to "#9ACD32",
            "OrangeRed" to "#FF4500",
            "SeaGreen" to "#2E8B57",
            "GoldenRod" to "#DAA520",
            "Chocolate" to "#D2691E",
            "CadetBlue" to "#5F9EA0",
            "DodgerBlue" to "#1E90FF",
            "HotPink" to "#FF69B4",
            "BlueViolet" to "#8A2BE2",
            "SpringGreen" to "#00FF7F"
        )
    }

    init {
        registerViewFactory(chatIdentityViewDelegateFactory)

        // Runs whenever a view delegate and a state are both available, including after each
        // pushState. The adapters are refreshed before render, so the grids and the rest of the
        // view come from the same ChatIdentityModel.
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            adapterBinder.updateGlobalBadges(
                state.chatIdentity.availableGlobalBadges,
                state.chatIdentity.selectedGlobalBadge,
                identityUpdatesEventDispatcher
            )

            // Uses the fallback so that the channel grid can show a highlighted badge even when no
            // channel badge is selected.
            adapterBinder.updateChannelBadges(
                state.chatIdentity.availableChannelBadges,
                selectedChannelBadgeWithFallback(state.chatIdentity),
                state.chatIdentity.channelId,
                identityUpdatesEventDispatcher
            )

            adapterBinder.updateNameColorOptions(
                colorOptions,
                state.chatIdentity.chatColorHex,
                identityUpdatesEventDispatcher
            )

            viewDelegate.render(createViewDelegateState(state.chatIdentity))
        }

        // Subscribes once, at construction, rather than per attach. This way a single chain serves
        // every attach, and it exists before attach pushes its ManualUpdate.
        subscribeToBadgeEvents()
    }

    override fun attach(viewDelegate: ChatIdentityViewDelegate) {
        super.attach(viewDelegate)
        // The binder owns these adapters; the state observer above updates their contents after
        // they are handed to the view.
        viewDelegate.setAdapters(
            globalBadgeAdapter = adapterBinder.globalAdapter,
            channelBadgeAdapter = adapterBinder.channelAdapter,
            nameColorAdapter = adapterBinder.nameColorAdapter
        )

        // A new subscription is made on each attach.
        viewDelegate.eventObserver().directSubscribe { event ->
            when (event) {
                is ChatIdentityViewDelegate.Event.UseCustomBadgeToggled -> {
                    settingsTracker.channelBadgeToggle(event.enabled)
                    // When the toggle is turned off, takeIf yields null. subscribeToBadgeEvents
                    // treats a null badge as a deselect for event.channelId; when the toggle is
                    // on, event.badge is selected.
                    identityUpdatesEventDispatcher.pushEvent(
                        ChatIdentityUpdateEvent.ChannelBadgeSelected(
                            event.badge.takeIf { event.enabled },
                            event.channelId
                        )
                    )
                }
                is ChatIdentityViewDelegate.Event.HideSubBadgeFlairToggled -> {
                    identityUpdatesEventDispatcher.pushEvent(
                        ChatIdentityUpdateEvent.SubFlairToggled(hidden = event.hidden)
                    )
                }
                is ChatIdentityViewDelegate.Event.CloseClicked -> {
                    hide()
                }
            }
        }

        // Forces a reload on every attach. ManualUpdate is exempt from distinctUntilChanged, so
        // two attaches in a row still fetch twice.
        identityUpdatesEventDispatcher.pushEvent(ChatIdentityUpdateEvent.ManualUpdate)
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            chatIdentityViewDelegateFactory,
            bottomSheetViewDelegate,
            true
        )
    }

    fun show() {
        chatIdentityViewDelegateFactory.inflate()
    }

    fun hide() {
        chatIdentityViewDelegateFactory.detach()
    }

    /**
     * Each inner chain's failure is turned into an error Notification. An API failure therefore
     * shows a toast without ending the outer stream, and later events are still processed. onError
     * is only reached if the dispatcher stream itself fails.
     */
    private fun subscribeToBadgeEvents() {
        // distinctUntilChanged drops an event equal to the one just before it, except ManualUpdate,
        // so every reload request starts a reload. switchMapSingle drops the in-flight chain when a
        // newer event arrives, so only the latest event's result is pushed as State. Each branch
        // yields a channel id, which goes to the tracker and is then used to fetch the identity.
        identityUpdatesEventDispatcher.eventObserver()
            .distinctUntilChanged { prev, next -> prev == next && next != ChatIdentityUpdateEvent.ManualUpdate }
            .switchMapSingle { event ->
                when (event) {
                    // Makes no API write; it only resolves the current channel id, so the chain
                    // just re-fetches the identity.
                    ChatIdentityUpdateEvent.ManualUpdate -> channelIdObservable()
                    is ChatIdentityUpdateEvent.GlobalBadgeSelected -> {
                        // The tracker receives a null set id when the badge is being deselected.
                        settingsTracker.globalBadgeClick(event.badgeModel?.setId)
                        when (event.badgeModel) {
                            null -> identityApi.deselectGlobalBadge().andThen(channelIdObservable())
                            else -> identityApi.selectGlobalBadge(event.badgeModel)
                                .andThen(channelIdObservable())
                        }
                    }

                    is ChatIdentityUpdateEvent.ChannelBadgeSelected -> {
                        when (event.badgeModel) {
                            // Channel badge events carry their own channelId. Both branches use it
                            // for the write and the re-fetch instead of the current broadcaster's
                            // id.
                            null -> identityApi.deselectChannelBadge(event.channelId)
                                .andThen(Single.just(event.channelId))

                            else -> {
                                settingsTracker.channelBadgeClick(event.badgeModel.setId)
                                identityApi.selectChannelBadge(event.channelId, event.badgeModel)
                                    .andThen(Single.just(event.channelId))
                            }
                        }
                    }

                    is ChatIdentityUpdateEvent.NameColorSelected -> {
                        settingsTracker.colorClick(event.colorHex)
                        // Sends the color name when one is present, otherwise the hex. The result
                        // of the write is ignored; only its success moves the chain on to the
                        // channel id lookup.
                        identityApi.updateNameColor(event.colorName ?: event.colorHex)
                            .flatMap {
                                channelIdObservable()
                            }
                    }

                    is ChatIdentityUpdateEvent.SubFlairToggled -> {
                        settingsTracker.badgeFlairToggle(event.hidden)
                        // As with the name color, the write's value is discarded and the identity
                        // is re-fetched for the current broadcaster.
                        identityApi.updateSubFlairHidden(event.hidden)
                            .flatMap {
                                channelIdObservable()
                            }
                    }
                }
                    .doOnSuccess { settingsTracker.updateChannelInfo(it) }
                    .flatMap { channelId ->
                        identityApi.getChatIdentity(channelId)
                    }
                    .map { Notification.createOnNext(it) }
                    .onErrorReturn { Notification.createOnError<ChatIdentityModel>(it) }
            }
            .asyncSubscribe(
                onNext = { notification ->
                    notification.value?.let { pushState(State(it)) }
                    notification.error?.let { showIdentityError(it) }
                },
                onError = {
                    showIdentityError(it)
                }
            )
    }

    /**
     * Shows the generic network error toast and logs the throwable as non-fatal. It serves both
     * the per-event error notifications and a failure of the outer stream.
     */
    private fun showIdentityError(throwable: Throwable) {
        toastUtil.showToast(tv.twitch.android.core.strings.R.string.network_error)
        CrashReporterUtil.logNonFatalException(
            throwable,
            tv.twitch.android.shared.chat.settings.R.string.error_loading_identity_data
        )
    }

    /**
     * Builds the view state purely from the model, plus the account's readable-colors setting. For
     * subFlairSwitchAvailable, a tier-1 sub gives false and a null subStatus also gives false,
     * because the tier set does not contain null. Tier 2 or 3 still needs channelSubFlairEnabled
     * to be true.
     */
    private fun createViewDelegateState(
        identityModel: ChatIdentityModel
    ): ChatIdentityViewDelegate.State {
        return ChatIdentityViewDelegate.State(
            channelId = identityModel.channelId,
            channelName = identityModel.channelName,
            chatAppearanceModel = ChatAppearanceViewModel(
                displayName = identityModel.displayName,
                adjustedNameColor = nameColorHelper.getAdjustedNameColorInt(
                    colorString = identityModel.chatColorHex,
                    username = identityModel.username,
                    isReadable = twitchAccountManager.isReadableChatColorsEnabled
                ),
                displayBadges = identityModel.displayBadges,
            ),
            channelBadgeExplainerText = channelBadgeExplainer(identityModel),
            subFlairSwitchAvailable = setOf(
                SubscriptionProductTier.TIER_2,
                SubscriptionProductTier.TIER_3
            ).contains(identityModel.subStatus?.tier) && identityModel.channelSubFlairEnabled,
            subFlairHidden = identityModel.isSubFlairHidden,
            globalBadgesAvailable = identityModel.availableGlobalBadges.isNotEmpty(),
            channelBadgesAvailable = identityModel.availableChannelBadges.isNotEmpty(),
            channelBadgesEnabled = identityModel.selectedChannelBadge != null,
            defaultCustomBadge = selectedChannelBadgeWithFallback(identityModel),
            roleBadgeRow = when (identityModel.hasRole) {
                true -> roleBadgeRow(identityModel)
                false -> null
            },
            subBadgeRow = when (val status = identityModel.subStatus) {
                null -> null
                else -> {
                    // A missing sub badge image becomes an empty URL; the row is still shown
                    // whenever a sub status exists.
                    subBadgeRow(status, identityModel.subBadge?.imageUrl ?: "")
                }
            }
        )
    }

    /**
     * The subtitle is chosen in priority order: broadcaster, then moderator, then VIP. A user who
     * is both broadcaster and moderator gets the broadcaster text, and a role with none of these
     * flags gets an empty subtitle.
     */
    private fun roleBadgeRow(identityModel: ChatIdentityModel): ChatIdentityViewDelegate.BadgeRow {
        return ChatIdentityViewDelegate.BadgeRow(
            imageUrl = identityModel.roleBadge?.imageUrl ?: "",
            subtitle = when {
                identityModel.isBroadcaster -> {
                    StringResource.fromStringId(tv.twitch.android.core.strings.R.string.role_broadcaster_subtitle)
                }

                identityModel.isModerator -> {
                    StringResource.fromStringId(tv.twitch.android.core.strings.R.string.role_moderator_subtitle)
                }

                identityModel.isVIP -> {
                    StringResource.fromStringId(tv.twitch.android.core.strings.R.string.role_vip_subtitle)
                }

                else -> {
                    StringResource.fromEmpty()
                }
            }
        )
    }

    private fun subBadgeRow(
        status: ChatIdentityModel.SubStatus,
        badgeUrl: String
    ): ChatIdentityViewDelegate.BadgeRow {
        // Tier 2 and 3 use the tier-aware plural. For example, tier 3 at 5 months picks the plural
        // form for 5, with the arguments 3 and 5. Every other tier uses the plain plural, with the
        // month count as both the quantity and the sole argument.
        val text = when (status.tier) {
            SubscriptionProductTier.TIER_2,
            SubscriptionProductTier.TIER_3 -> {
                StringResource.fromPluralId(
                    R.plurals.sub_badge_subtitle_tier,
                    status.tenureMonths,
                    status.tier.tierNumber,
                    status.tenureMonths
                )
            }

            else -> {
                StringResource.fromPluralId(
                    R.plurals.sub_badge_subtitle,
                    status.tenureMonths,
                    status.tenureMonths
                )
            }
        }

        return ChatIdentityViewDelegate.BadgeRow(
            imageUrl = badgeUrl,
            subtitle = text
        )
    }

    /**
     * Cases are checked in order, so a subscriber who also has a role gets the combined text, not
     * the sub-only one. The final text, which takes no channel name, is used only when the user
     * has no sub, no role and no channel badges available.
     */
    private fun channelBadgeExplainer(identityModel: ChatIdentityModel): StringResource {
        val isSub = identityModel.subStatus != null
        return when {
            isSub && identityModel.hasRole -> {
                StringResource.fromStringId(
                    R.string.channel_badge_explainer_sub_role,
                    identityModel.channelName
                )
            }

            isSub -> {
                StringResource.fromStringId(
                    R.string.channel_badge_explainer_sub,
                    identityModel.channelName
                )
            }

            identityModel.hasRole -> {
                StringResource.fromStringId(
                    R.string.channel_badge_explainer_role,
                    identityModel.channelName
                )
            }

            identityModel.availableChannelBadges.isNotEmpty() -> {
                StringResource.fromStringId(
                    R.string.channel_badge_explainer_plain,
                    identityModel.channelName
                )
            }

            else -> {
                StringResource.fromStringId(R.string.channel_badge_explainer_none)
            }
        }
    }

    /**
     * Falls back in order: selected channel badge, then selected global badge, then the first
     * available channel badge. A user with no channel badge selected but a global badge selected
     * therefore gets the global badge. The result is null only when all three are absent.
     */
    private fun selectedChannelBadgeWithFallback(
        identityModel: ChatIdentityModel
    ): BadgeModel? {
        return identityModel.selectedChannelBadge
            ?: identityModel.selectedGlobalBadge
            ?: identityModel.availableChannelBadges.firstOrNull()
    }

    /**
     * Takes the first broadcaster emitted and converts its numeric id to a string. If the stream
     * completes without emitting, the Single fails, and the event's chain reports an error.
     */
    private fun channelIdObservable() = chatPropertiesProvider.chatBroadcaster()
        .firstOrError()
        .map { it.channelInfo.id.toString() }

    /**
     * Wraps the latest fetched identity; each successful fetch pushes a new State, which triggers
     * the view-and-state observer.
     */
    data class State(val chatIdentity: ChatIdentityModel) : PresenterState
}

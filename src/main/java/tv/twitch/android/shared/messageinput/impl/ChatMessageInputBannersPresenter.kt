/*
 * Decides whether the chat restrictions banner should be force-hidden, and turns community points
 * reward redemptions and redemption failures into chat tray show requests. The init block combines
 * the active reward stream with the chat tray state stream. Each combined emission first updates
 * the banner's force-hide flags and then handles the reward state. The restrictions banner
 * presenter is registered for this presenter's lifecycle events, and the public methods forward
 * view attachment, send permission and the login sheet to it.
 */
package tv.twitch.android.shared.messageinput.impl

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.ui.getRewardTrayDescription
import tv.twitch.android.shared.community.points.ui.getRewardTrayTitle
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBannerPresenter
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

/**
 * The tray state provider is read only in init, so it is not kept as a property. The other three
 * dependencies are used after construction.
 */
class ChatMessageInputBannersPresenter @Inject constructor(
	private val chatRestrictionsBannerPresenter: ChatRestrictionsBannerPresenter,
	chatTrayStateProvider: DataProvider<ChatTrayState>,
	private val chatTrayRequestUpdater: DataUpdater<ChatTrayRequest>,
	private val activeRewardStateObserver: ActiveRewardStateObserver
) : BasePresenter() {

	init {
		// Registered so the banner presenter receives the same lifecycle events as this presenter
		// without separate wiring.
		registerSubPresenterForLifecycleEvents(chatRestrictionsBannerPresenter)
		// Each reward state is wrapped in Optional so an absent state can still travel through the
		// stream. The startWith(empty) matters because combineLatest stays silent until every
		// source has emitted. Without it, the banner flags would not be set until the first reward
		// state arrived.
		val activeRewardStateObserverFlowable: Flowable<Optional<ActiveRewardState>> = activeRewardStateObserver.stateObserver()
				.map<Optional<ActiveRewardState>> { it.toOptional() }
				.startWith(Optional.empty())
		// Equal consecutive tray states are dropped, so they do not re-run the banner update and
		// the reward handling.
		val chatTrayStateFlowable = chatTrayStateProvider.dataObserver().distinctUntilChanged()
		// Emits a (reward state, tray state) pair whenever either source changes, after both have
		// emitted once. A tray state change therefore re-runs onActiveRewardChanged with the
		// current reward, so a show request for the same redeeming reward can be pushed again.
		val combineLatestFlowable = Flowable.combineLatest(activeRewardStateObserverFlowable, chatTrayStateFlowable,
				{ optionalActiveRewardState, chatTrayState ->
					optionalActiveRewardState.get() to chatTrayState
				})
		// The order is deliberate: the banner flags are set from the pair before any tray request
		// is pushed for the reward. The bypass flag goes to the banner alongside the hide
		// decision.
		directSubscribe(combineLatestFlowable, onNext = { (activeRewardState, chatTrayState) ->
			chatRestrictionsBannerPresenter.setForceHideBanner(shouldHideChatRestrictionsBanner(activeRewardState, chatTrayState),
					canBypassChatMessageRestrictions(activeRewardState))
			onActiveRewardChanged(activeRewardState)
		})
	}

	/**
	 * Shows a chat tray for a reward being redeemed or for a failed redemption.
	 */
	private fun onActiveRewardChanged(activeReward: ActiveRewardState?) {
		// The when covers every listed subtype plus null, so a new ActiveRewardState subtype must
		// be added to one of the branches.
		when (activeReward) {
			is ActiveRewardState.RedeemingReward -> {
				val reward = activeReward.reward
				// The icon falls back to an empty URL when the reward has no image. The cost is
				// widened to Long and abbreviated for the locale, and it appears as auxiliary text
				// next to the state's community points icon.
				val chatTrayIconWithAuxiliaryInfoRequest = ChatTrayConfiguration.RewardsChatTrayWithIconAndAuxiliaryInfo(
						title = reward.getRewardTrayTitle(),
						description = reward.getRewardTrayDescription(),
						icon = Icon.UserGeneratedIcon(reward.imageUrl.orEmpty()),
						iconBackground = reward.backgroundColor,
						auxiliaryText = NumberFormatUtil.api24PlusLocalizedAbbreviation(reward.cost.toLong()),
						auxiliaryIcon = activeReward.communityPointsIcon
				)
				// Only a request is pushed here; whatever observes the tray request updater
				// decides how the tray is shown.
				chatTrayRequestUpdater.pushUpdate(ChatTrayRequest.ShowChatTray(chatTrayIconWithAuxiliaryInfoRequest))
			}
			is ActiveRewardState.RewardSendMessageRedemptionError -> {
				// If sending this message has been delayed by AutoMod, we'll show the default dismissal state. This message is actually redeemed
				// and is pending moderator approval.
				if (activeReward.error == CommunityPointsSendMessageStatus.AUTOMOD_HELD) {
					// Pushing RewardRedeemed feeds back into this presenter's own stream. The next
					// emission takes the no-op RewardRedeemed branch, and the banner is no longer
					// force-hidden unless the tray is showing.
					activeRewardStateObserver.pushState(ActiveRewardState.RewardRedeemed)
				} else {
					// All other send-message errors get a warning-icon tray with a shared title
					// and a status-specific description.
					val chatTrayErrorRequest = ChatTrayConfiguration.RewardsChatTrayWithIcon(
							title = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.generic_send_copo_message_error_title),
							description = errorMessageForSendMessageError(activeReward.error),
							icon = Icon.LocalIcon(iconResId = tv.twitch.android.core.ui.kit.resources.R.drawable.warning_filled),
					)
					chatTrayRequestUpdater.pushUpdate(ChatTrayRequest.ShowChatTray(chatTrayErrorRequest))
				}
				// Logged for every send-message error, including the AutoMod-held case that shows
				// no error tray.
				Logger.e("Error occurred when attempting to redeem reward: ${activeReward.error}")
			}
			is ActiveRewardState.CustomRewardWithInputRedemptionError -> {
				// Uses the same title and warning icon as the send-message error tray, but the
				// description comes from the custom-redeem status mapping. Nothing is logged here.
				val chatTrayErrorRequest = ChatTrayConfiguration.RewardsChatTrayWithIcon(
					title = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.generic_send_copo_message_error_title),
					description = errorMessageForCustomRedeemError(activeReward.error),
					icon = Icon.LocalIcon(iconResId = tv.twitch.android.core.ui.kit.resources.R.drawable.warning_filled),
				)
				chatTrayRequestUpdater.pushUpdate(ChatTrayRequest.ShowChatTray(chatTrayErrorRequest))
			}
			// These states are not applicable to setting chat tray state.
			is ActiveRewardState.CustomRewardNoInputRedemptionError, is ActiveRewardState.GoalView.GoalContributionSuccess, is ActiveRewardState.GoalView.GoalDetails,
			is ActiveRewardState.GoalView.GoalEnded, is ActiveRewardState.PredictionEventView.PredictionCelebration,
			is ActiveRewardState.PredictionEventView.PredictionDetails,
			is ActiveRewardState.PredictionEventView.PredictionMultiOptionOutcomeDetails,
			is ActiveRewardState.RewardRedeemed,
			is ActiveRewardState.RewardSelectionError, is ActiveRewardState.RewardSelectionInterstitial,
			is ActiveRewardState.RewardUnlockEmoteError,
			is ActiveRewardState.RewardsDisabledError,
			ActiveRewardState.ShowEmotePicker, is ActiveRewardState.ShowSubEmotesGrid, ActiveRewardState.RewardDismissed,
			is ActiveRewardState.RewardCancelled, null -> {}
		}
	}

	/**
	 * The banner presenter receives the container; this presenter has no view of its own.
	 */
	fun attachViewDelegates(restrictionsBannerContainer: ViewDelegateContainer) {
		chatRestrictionsBannerPresenter.setViewDelegateContainer(restrictionsBannerContainer)
	}

	/**
	 * The banner presenter alone decides the answer; this presenter adds no reward-based check.
	 */
	fun canSendMessage(): Boolean = chatRestrictionsBannerPresenter.canSendMessage()

	/**
	 * Asks the banner presenter to show its login variant of the restrictions action sheet.
	 */
	fun showLoginRequiredActionSheet() {
		chatRestrictionsBannerPresenter.showActionSheet(ChatRestrictionsDisplayType.LOGIN)
	}

	/**
	 * The && operators bind tighter than ||, so the banner hides when any one of three cases
	 * holds. The first is a bypass redemption. The second is a visible tray. The third is any
	 * non-null reward state other than RewardRedeemed or RewardCancelled. For example,
	 * RewardDismissed with a hidden tray hides the banner, while a null state with a hidden tray
	 * shows it.
	 */
	private fun shouldHideChatRestrictionsBanner(activeRewardState: ActiveRewardState?, chatTrayState: ChatTrayState) =
			canBypassChatMessageRestrictions(activeRewardState) || chatTrayState is ChatTrayState.Showing ||
					activeRewardState != null && activeRewardState != ActiveRewardState.RewardRedeemed &&
					activeRewardState != ActiveRewardState.RewardCancelled

	/**
	 * True only while redeeming a reward whose type is SINGLE_MESSAGE_BYPASS_SUB_MODE; every other
	 * state, including null, gives false.
	 */
	private fun canBypassChatMessageRestrictions(activeRewardState: ActiveRewardState?) =
		activeRewardState is ActiveRewardState.RedeemingReward &&
				activeRewardState.reward.type == CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE

	/**
	 * Maps ten custom-redeem statuses to their own strings. Any other status, including values
	 * added to the enum later, falls to the generic unknown-redemption string.
	 */
	private fun errorMessageForCustomRedeemError(error: CommunityPointsCustomRedeemStatus): StringResource =
			when (error) {
				CommunityPointsCustomRedeemStatus.FORBIDDEN -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_forbidden)
				}
				CommunityPointsCustomRedeemStatus.NOT_ENOUGH_POINTS -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_notenoughpoints)
				}
				CommunityPointsCustomRedeemStatus.PROPERTIES_MISMATCH -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_propertiesmismatch)
				}
				CommunityPointsCustomRedeemStatus.DUPLICATE_TRANSACTION -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_duplicatetransaction)
				}
				CommunityPointsCustomRedeemStatus.TRANSACTION_IN_PROGRESS -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_transactioninprogress)
				}
				CommunityPointsCustomRedeemStatus.DISABLED -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_disabled)
				}
				CommunityPointsCustomRedeemStatus.STREAM_NOT_LIVE -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_streamnotlive)
				}
				CommunityPointsCustomRedeemStatus.MAX_PER_STREAM -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_maxperstream)
				}
				CommunityPointsCustomRedeemStatus.USER_BANNED -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_userbanned)
				}
				CommunityPointsCustomRedeemStatus.CHANNEL_SETTINGS -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_custom_redemption_error_channelsettings)
				}
				else -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_redemption_error_unknown)
				}
			}

	/**
	 * Maps sixteen send-message statuses to their own strings; any other falls to the generic
	 * description. AUTOMOD_HELD never reaches this function from onActiveRewardChanged, because
	 * that case is handled before this call.
	 */
	private fun errorMessageForSendMessageError(error: CommunityPointsSendMessageStatus): StringResource =
			when (error) {
				CommunityPointsSendMessageStatus.INSUFFICIENT_POINTS -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_insufficient_points)
				}
				CommunityPointsSendMessageStatus.TRANSACTION_ALREADY_COMMITTED -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_transaction_already_committed)
				}
				CommunityPointsSendMessageStatus.REWARD_COST_MISMATCH -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_reward_cost_mismatch)
				}
				CommunityPointsSendMessageStatus.SERVER_ERROR -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_server_error)
				}
				CommunityPointsSendMessageStatus.MSG_DUPLICATE -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_msg_duplicate)
				}
				CommunityPointsSendMessageStatus.USER_SUSPENDED -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_user_suspended)
				}
				CommunityPointsSendMessageStatus.USER_BANNED -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_user_banned)
				}
				CommunityPointsSendMessageStatus.USER_TIMED_OUT -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_user_timed_out)
				}
				CommunityPointsSendMessageStatus.EMOTE_ONLY -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_emote_only)
				}
				CommunityPointsSendMessageStatus.SLOW_MODE -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_slow_mode)
				}
				CommunityPointsSendMessageStatus.FOLLOWERS_ONLY -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_followers_only)
				}
				CommunityPointsSendMessageStatus.FOLLOWERS_ONLY_ZERO -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_followers_only_zero)
				}
				CommunityPointsSendMessageStatus.SUBS_ONLY -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_subs_only)
				}
				CommunityPointsSendMessageStatus.R9K_MODE -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_r9_k_mode)
				}
				CommunityPointsSendMessageStatus.VERIFIED_ACCOUNT -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_verified_account)
				}
				CommunityPointsSendMessageStatus.CHANNEL_SETTINGS -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.copo_automatic_redemption_error_channel_settings)
				}
				else -> {
					StringResource.fromStringId(tv.twitch.android.core.strings.R.string.generic_send_copo_message_error_description)
				}
			}

}

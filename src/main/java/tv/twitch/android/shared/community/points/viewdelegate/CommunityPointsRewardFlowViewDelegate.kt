/*
 * Renders each step of a reward redemption flow into one fixed set of views: a description, a
 * static image or a network image, a Lottie animation overlay, a confirm button, a cost row with a
 * currency icon, and a horizontal list of modifications. render first hides the cost row, the
 * modification list and the animation. Each State branch then fills the description, picks which
 * image view shows, and either enables the confirm button, whose click pushes an Event carrying
 * that same state, or disables it with a label. One random-emote animation object is shared across
 * states: EmoteUnlockPrompt hands it the emotes, RandomEmoteUnlockingStart plays it, and
 * RandomEmoteUnlockingEnd stops it slowly before pushing RandomEmoteUnlockAnimationEnd. onDestroy
 * force-stops it.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import java.text.NumberFormat
import java.util.Locale
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.HorizontalListRecyclerView
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.plurals
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.models.communitypoints.EmoteVariantModel
import tv.twitch.android.models.communitypoints.RewardFlowCustomModel
import tv.twitch.android.models.communitypoints.RewardFlowEmoteModel
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.ui.CommunityPointsUnlockRandomEmoteAnimation
import tv.twitch.android.shared.community.points.ui.getRewardDescription
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.EmoteUrlUtil
import tv.twitch.android.util.toHtmlSpanned

/**
 * communityPointsUtil is used for two things here: building the tinted background behind a
 * reward's network image, and drawing the points currency icon in the cost row.
 */
class CommunityPointsRewardFlowViewDelegate(context: Context, root: View, private val communityPointsUtil: CommunityPointsUtil) : RxViewDelegate<CommunityPointsRewardFlowViewDelegate.State, CommunityPointsRewardFlowViewDelegate.Event>(context, root) {

    /**
     * Each subclass is one screen of the flow, and render has one branch per subclass, so a new
     * subclass also needs its own branch there.
     */
    sealed class State : ViewDelegateState {
        data class InsufficientPoints(val reward: CommunityPointsReward, val settings: ChannelSettings) : State()
        data class EmoteUnlockPrompt(val emoteModel: RewardFlowEmoteModel, val settings: ChannelSettings) : State()
        /**
         * render reads neither field of this state; its branch only plays the animation that an
         * earlier EmoteUnlockPrompt supplied with emotes.
         */
        data class RandomEmoteUnlockingStart(private val emoteModel: RewardFlowEmoteModel, private val settings: ChannelSettings) : State()
        /**
         * The branch for this state changes no views after render's reset; the state object is
         * handed back inside RandomEmoteUnlockAnimationEnd once the slow stop finishes.
         */
        data class RandomEmoteUnlockingEnd(val emoteModel: RewardFlowEmoteModel, val settings: ChannelSettings) : State()
        data class EmoteUnlockSuccess(val emoteModel: RewardFlowEmoteModel, val settings: ChannelSettings) : State()
        data class EmoteAlreadyUnlocked(val emoteModel: RewardFlowEmoteModel, private val settings: ChannelSettings) : State()
        /**
         * rewardType only selects the description: CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK gets the
         * modify wording without the channel name, and every other type gets the wording that
         * includes channelName.
         */
        data class NoEmotesAvailable(val rewardType: CommunityPointsRewardType, val channelName: String) : State()
        data class AlreadySubscribed(val channelName: String) : State()
        data class AlreadySubscribedEmote(val channelName: String) : State()
        data class AllEmotesUnlocked(val channelName: String) : State()
        data class AllRewardsDisabled(val channelName: String, val pointsName: String) : State()
        /**
         * This state and SelectedModifiedEmoteVariant are the only ones that make the
         * modifications list visible.
         */
        data class ModifySelectedEmote(
            val emoteModel: RewardFlowEmoteModel,
            val settings: ChannelSettings,
            private val variant: EmoteVariant) : State()
        /**
         * The image for this state is built from variant.emoteModel.id rather than from
         * emoteModel's own URL.
         */
        data class SelectedModifiedEmoteVariant(
            val emoteModel: RewardFlowEmoteModel,
            val settings: ChannelSettings,
            val variant: EmoteVariantModel) : State()
        data class SelectedEmoteUnlockPrompt(
            val emoteModel: RewardFlowEmoteModel,
            val settings: ChannelSettings) : State()
        data class CustomRedeemPrompt(
            val rewardModel: RewardFlowCustomModel,
            val settings: ChannelSettings) : State()
        data class AprilFools(val reward: CommunityPointsReward, val settings: ChannelSettings) : State()
        data class SubOnlyModeOff(private val reward: CommunityPointsReward) : State()
        data class RedemptionPaused(val reward: CommunityPointsReward) : State()
        data class OutOfStock(val reward: CommunityPointsReward) : State()
    }

    /**
     * Every event holding a state carries the exact State instance that was being rendered when
     * the click listener or animation callback was set up.
     */
    sealed class Event : ViewDelegateEvent {
        /**
         * Pushed from the confirm container's click when enableConfirmButton was called with
         * openEmotePicker false.
         */
        data class ConfirmButtonPressed(val state: State) : Event()
        /**
         * Pushed instead of ConfirmButtonPressed when enableConfirmButton was called with
         * openEmotePicker true, which the AlreadySubscribedEmote and AllEmotesUnlocked branches
         * do.
         */
        data class OpenEmotePicker(private val state: State) : Event()
        /**
         * Pushed only from the callback given to slowlyStop, so it arrives after the stop
         * completes rather than when the End state is rendered.
         */
        data class RandomEmoteUnlockAnimationEnd(val state: State) : Event()
        data class ModificationSelected(
            val state: State.ModifySelectedEmote,
            val selectedModification: EmoteVariantModel) : Event()
    }

    private val description: TextView = findView(R.id.error_description)
    /**
     * The static image and networkImageContainer are shown as an exclusive pair through
     * handleImageVisibility, so exactly one of them is visible after each branch that calls it.
     */
    private val image: ImageView = findView(R.id.error_image)
    private val networkImage: NetworkImageWidget = findView(R.id.loaded_network_image)
    /**
     * The container, not confirmButton, holds the click listener and the enabled or disabled
     * background; confirmButton only carries the label and its own enabled flag.
     */
    private val confirmButtonBackground: LinearLayout = findView(R.id.confirm_button_container)
    private val confirmButton: TextView = findView(R.id.confirm_button)
    private val currencyIcon: NetworkImageWidget = findView(R.id.copo_currency_icon)
    /**
     * Normally shows the formatted cost, but the AprilFools branch may overwrite it after
     * handlePointAmountVisibility has run.
     */
    private val pointAmountText: TextView = findView(R.id.copo_point_amount)
    /**
     * Hidden at the start of every render and made visible again only through setAnimatedImage.
     */
    private val errorImageAnimation: LottieAnimationView = findView(R.id.error_animation)
    private val modificationsList: HorizontalListRecyclerView = findView(R.id.modifications_list_recycler_view)
    private val networkImageContainer: FrameLayout = findView(R.id.network_image_container)

    /**
     * Draws into networkImage, so the states that play or stop it rely on networkImageContainer
     * being visible.
     */
    private val unlockRandomEmoteAnimation = CommunityPointsUnlockRandomEmoteAnimation(context, networkImage)
    /**
     * Formats costs with the device locale's digit grouping, so 1500 shows as "1,500" under an
     * English locale.
     */
    private val formatter = NumberFormat.getInstance(Locale.getDefault())

    /**
     * Views persist between states and render resets only the cost row, modification list and
     * animation; image visibility, the confirm button, the network image's background and its size
     * are left to each branch to set.
     */
    override fun render(state: State) {
        handlePointAmountVisibility(false)
        handleModificationVisibility(false)
        errorImageAnimation.visibility = View.GONE

        when (state) {
            is State.InsufficientPoints -> {
                description.text = state.reward.getRewardDescription().getString(context)

                val isRandomSubEmoteUnlock =
                        state.reward.type == CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK
                val isSingleMessageBypass =
                        state.reward.type == CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE
                when {
                    // Random sub emote rewards show static artwork, single message bypass rewards
                    // show the pencil with the star animation, and any other reward shows its own
                    // image over a background built from its color.
                    isRandomSubEmoteUnlock -> image.setImageResource(R.drawable.community_points_artwork)
                    isSingleMessageBypass -> setAnimatedImage(drawable.ic_pencil, "animation_star_bonk.json")
                    else -> {
                        networkImage.setImageURL(state.reward.imageUrl)
                        networkImageContainer.background = communityPointsUtil.createBackgroundDrawable(context, state.reward.backgroundColor)
                        resize(networkImage, R.dimen.copo_modification_icon_size)
                    }
                }

                val insufficientFundsText = context.getString(string.insufficient_funds_cost_label)
                // This branch always disables the button, whatever the balance, and never attaches
                // a click listener.
                disableConfirmButton(insufficientFundsText)

                // enabled is left at its default of false, so the cost row is visible but drawn in
                // its disabled look.
                handlePointAmountVisibility(true,
                        icon = state.settings.icon,
                        cost = state.reward.cost)

                // The network image is shown only in the else case above; both named reward types
                // fall back to the static image view.
                handleImageVisibility(!isRandomSubEmoteUnlock && !isSingleMessageBypass)
            }
            is State.AlreadySubscribed -> {
                description.text = context.getString(
                        string.sub_only_message_error_already_subscribed,
                        state.channelName)
                setAnimatedImage(drawable.ic_party_popper, "animation_loud.json")
                val text = context.getString(string.error_screen_button_label)
                enableConfirmButton(text, state)

                handleImageVisibility(false)
            }
            is State.AprilFools -> {
                description.text = context.getString(string.april_fools_description)
                networkImage.setImageURL(state.reward.imageUrl)
                networkImageContainer.background = context.getDrawable(R.drawable.april_fools_gradient)
                resize(networkImage, dimen.emote_1x_image_dimen)

                val insufficientFundsText = context.getString(string.insufficient_funds_cost_label)
                disableConfirmButton(insufficientFundsText)

                handlePointAmountVisibility(true,
                        icon = state.settings.icon,
                        cost = state.reward.cost)

                handleImageVisibility(true)

                // Runs after handlePointAmountVisibility has written the formatted cost, so the
                // replacement text wins; reversing the order would leave the number showing.
                if (state.settings.canRedeemRewardsForFree) {
                    pointAmountText.text = context.getString(string.infinity_sign_plus_one)
                }
            }
            is State.SubOnlyModeOff -> {
                description.text = context.getString(string.sub_only_message_error_sub_only_mode_off)
                setAnimatedImage(drawable.ic_pencil, "animation_star_bonk.json")
                val text = context.getString(string.error_screen_button_label)
                enableConfirmButton(text, state)

                handleImageVisibility(false)
            }
            is State.AlreadySubscribedEmote -> {
                description.text = context.getString(string.already_subscribed_emote_error, state.channelName)
                setAnimatedImage(drawable.ic_party_popper, "animation_loud.json")
                val buttonText = context.getString(string.emote_error_screen_button_label)
                // Passing true makes the click push OpenEmotePicker instead of
                // ConfirmButtonPressed.
                enableConfirmButton(buttonText, state, true)

                handleImageVisibility(false)
            }
            is State.NoEmotesAvailable -> {
                description.text = if (state.rewardType == CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK) {
                    context.getString(string.no_emotes_available_error_modify)
                } else {
                    context.getString(string.no_emotes_available_error, state.channelName)
                }
                setAnimatedImage(drawable.hero_ghost, "animation_question_marks.json")
                val text = context.getString(string.error_screen_button_label)
                enableConfirmButton(text, state)

                handleImageVisibility(false)
            }
            is State.AllEmotesUnlocked -> {
                description.text = context.getString(string.all_emotes_unlocked_error, state.channelName)
                setAnimatedImage(drawable.ic_party_popper, "animation_loud.json")
                val buttonText = context.getString(string.emote_error_screen_button_label)
                enableConfirmButton(buttonText, state, true)

                handleImageVisibility(false)
            }
            is State.AllRewardsDisabled -> {
                description.text = context.getString(string.all_rewards_disabled_message,
                        state.channelName, state.pointsName)
                setAnimatedImage(drawable.hero_ghost, "animation_question_marks.json")
                val buttonText = context.getString(string.error_screen_button_label)
                enableConfirmButton(buttonText, state)

                handleImageVisibility(false)
            }
            is State.EmoteUnlockPrompt -> {
                // Gives the shared animation the available emotes before any
                // RandomEmoteUnlockingStart asks it to play.
                unlockRandomEmoteAnimation.preloadEmotes(state.emoteModel.availableEmotes)

                val emoteCount = state.emoteModel.availableEmotes.size
                // The plural form is picked by emoteCount, which is also passed as the second
                // format argument after the channel name; for example 1 selects the singular form
                // and 5 the other form.
                description.text = context.resources.getQuantityString(
                        plurals.emote_unlock_message,
                        emoteCount,
                        state.emoteModel.channelName,
                        emoteCount)

                setAnimatedImage(drawable.ic_random_emote, "animation_question_marks.json")
                // Either free redemptions or a sufficient balance enables the button; otherwise it
                // shows the insufficient funds label with no click listener.
                val canUserAffordReward = canUserAffordReward(state.settings, state.emoteModel.reward)
                if (canUserAffordReward) {
                    val labelText = context.getString(string.emote_unlock_random_button_label)
                    enableConfirmButton(labelText, state)
                } else {
                    val insufficientFundsText = context.getString(string.insufficient_funds_cost_label)
                    disableConfirmButton(insufficientFundsText)
                }

                // Unlike InsufficientPoints, the cost row's enabled look here follows
                // affordability.
                handlePointAmountVisibility(true,
                        canUserAffordReward,
                        state.settings.icon,
                        state.emoteModel.reward.cost)
                handleImageVisibility(false)
            }
            is State.RandomEmoteUnlockingStart -> {
                description.text = context.getString(string.unlocking_random_sub_emote)
                val labelText = context.getString(string.emote_unlock_success_label)
                // The button keeps the success label but stays disabled, so it cannot be clicked
                // while the animation runs.
                disableConfirmButton(labelText)

                // The network image container must be visible because the animation draws into
                // networkImage.
                handleImageVisibility(true)

                unlockRandomEmoteAnimation.play()
            }
            is State.RandomEmoteUnlockingEnd -> {
                // Nothing else is changed here; the event fires only when slowlyStop invokes the
                // callback, and a force stop from onDestroy is a separate path.
                unlockRandomEmoteAnimation.slowlyStop {
                    pushEvent(Event.RandomEmoteUnlockAnimationEnd(state))
                }
            }
            is State.EmoteUnlockSuccess -> {
                // With a token the success string embeds it; with a null token the generic
                // your-emote string is used, and either result is then parsed as HTML markup.
                val successMessage = state.emoteModel.emoteToken?.let {
                    context.getString(string.emote_unlock_success_message, it)
                } ?: context.getString(string.emote_unlock_your_emote)

                description.text = successMessage.toHtmlSpanned()
                networkImage.setImageURL(state.emoteModel.emoteUrl)
                resize(networkImage, R.dimen.copo_interstitial_image_size)
                val labelText = context.getString(string.emote_unlock_success_label)
                enableConfirmButton(labelText, state)

                handleImageVisibility(true)
            }
            is State.EmoteAlreadyUnlocked -> {
                // percentReturn is inserted as text, so a value of 50 appears as "50" inside the
                // message before HTML parsing.
                val successMessage = context.getString(string.emote_already_unlocked_success_message, state.emoteModel.percentReturn.toString())

                description.text = successMessage.toHtmlSpanned()
                networkImage.setImageURL(state.emoteModel.emoteUrl)
                resize(networkImage, R.dimen.copo_interstitial_image_size)
                val labelText = context.getString(string.emote_unlock_success_label)
                enableConfirmButton(labelText, state)

                handleImageVisibility(true)
            }
            is State.ModifySelectedEmote -> {
                description.text = context.getString(string.modify_emote_description)

                networkImage.setImageURL(state.emoteModel.emoteUrl)
                resize(networkImage, R.dimen.copo_interstitial_image_size)

                val canUserAffordReward = canUserAffordReward(state.settings, state.emoteModel.reward)
                toggleConfirmButton(canUserAffordReward) {
                    disableConfirmButton(context.getString(string.unlock_reward))
                }

                // The cost row is passed enabled false, so in this state it always shows the
                // disabled look regardless of balance.
                handlePointAmountVisibility(true,
                        false,
                        state.settings.icon,
                        state.emoteModel.reward.cost)
                handleModificationVisibility(true)
                handleImageVisibility(true)
            }
            is State.SelectedModifiedEmoteVariant -> {
                description.text = context.getString(string.modify_emote_description)
                // The URL comes from the chosen variant's emote id, so the preview shows the
                // modified emote rather than the base one.
                networkImage.setImageURL(
                        EmoteUrlUtil.getEmoteUrl(context, state.variant.emoteModel.id)
                )
                resize(networkImage, R.dimen.copo_interstitial_image_size)

                val canUserAffordReward = canUserAffordReward(state.settings, state.emoteModel.reward)

                // Enabled only when affordable; the click then pushes ConfirmButtonPressed
                // carrying this state, including the chosen variant.
                toggleConfirmButton(canUserAffordReward) {
                    enableConfirmButton(context.getString(string.unlock_reward), state)
                }

                handleModificationVisibility(true)
                handlePointAmountVisibility(true,
                        canUserAffordReward,
                        state.settings.icon,
                        state.emoteModel.reward.cost)

                handleImageVisibility(true)
            }
            is State.SelectedEmoteUnlockPrompt -> {
                description.text = context.getString(string.choose_emote_confirmation_description)

                networkImage.setImageURL(state.emoteModel.emoteUrl)
                resize(networkImage, R.dimen.copo_interstitial_image_size)

                val canUserAffordReward = canUserAffordReward(state.settings, state.emoteModel.reward)
                toggleConfirmButton(canUserAffordReward) {
                    enableConfirmButton(context.getString(string.unlock_reward), state)
                }

                handlePointAmountVisibility(true,
                        canUserAffordReward,
                        state.settings.icon,
                        state.emoteModel.reward.cost)
                handleImageVisibility(true)
            }
            is State.CustomRedeemPrompt -> {
                // The custom reward's own prompt text becomes the description, shown as plain text
                // without HTML parsing.
                description.text = state.rewardModel.reward.prompt
                networkImage.setImageURL(state.rewardModel.reward.imageUrl)
                networkImageContainer.background = communityPointsUtil.createBackgroundDrawable(
                        context,
                        state.rewardModel.reward.backgroundColor)
                resize(networkImage, R.dimen.copo_modification_icon_size)

                // Affordability uses the custom reward's cost against the same channel settings as
                // the emote states.
                val canUserAffordReward = canUserAffordReward(state.settings, state.rewardModel.reward)
                toggleConfirmButton(canUserAffordReward) {
                    enableConfirmButton(context.getString(string.submit), state)
                }

                handlePointAmountVisibility(true,
                        canUserAffordReward,
                        state.settings.icon,
                        state.rewardModel.reward.cost)
                handleImageVisibility(true)
            }
            is State.RedemptionPaused -> {
                description.text = state.reward.getRewardDescription().getString(context)
                // Both this branch and OutOfStock show static artwork, leave the cost row hidden,
                // and disable the button with the out of stock label.
                image.setImageResource(R.drawable.community_points_artwork)

                val outOfStockText = context.getString(string.out_of_stock_label)
                disableConfirmButton(outOfStockText)

                handleImageVisibility(false)
            }
            is State.OutOfStock -> {
                description.text = state.reward.getRewardDescription().getString(context)
                image.setImageResource(R.drawable.community_points_artwork)

                val outOfStockText = context.getString(string.out_of_stock_label)
                disableConfirmButton(outOfStockText)

                handleImageVisibility(false)
            }
        }
    }

    /**
     * The adapter supplies the modification items; the list is only visible in the two modify
     * states.
     */
    fun setAdapter(adapter: TwitchAdapter) {
        modificationsList.setAdapter(adapter)
    }

    /**
     * Stops the shared animation regardless of which state started it.
     */
    fun onDestroy() {
        unlockRandomEmoteAnimation.forceStop()
    }

    /**
     * Each call replaces the previous click listener; the lambda captures state and
     * openEmotePicker at call time, so a later click pushes an event for the state rendered when
     * this was called.
     */
    private fun enableConfirmButton(buttonText: String,
                                    state: State,
                                    openEmotePicker: Boolean = false) {
        confirmButton.text = buttonText
        confirmButtonBackground.setBackgroundResource(drawable.button_default_filled)
        confirmButton.isEnabled = true
        confirmButtonBackground.setOnClickListener {
            if (openEmotePicker) {
                pushEvent(Event.OpenEmotePicker(state))
            } else {
                pushEvent(Event.ConfirmButtonPressed(state))
            }
        }
        confirmButtonBackground.isEnabled = true
    }

    /**
     * Clearing the listener matters because the container keeps it across renders; without this a
     * disabled button would still push the previous state's event.
     */
    private fun disableConfirmButton(buttonText: String) {
        confirmButton.text = buttonText
        confirmButton.isEnabled = false
        confirmButtonBackground.setBackgroundResource(drawable.button_disabled)
        confirmButtonBackground.setOnClickListener(null)
        confirmButtonBackground.isEnabled = false
    }

    /**
     * Called with only visible false at the start of render, which formats a cost of 0 into hidden
     * text; a null icon leaves whatever icon was set before.
     */
    private fun handlePointAmountVisibility(visible: Boolean,
                                            enabled: Boolean = false,
                                            icon: Icon? = null,
                                            cost: Int = 0) {
        currencyIcon.visibilityForBoolean(visible)
        // enabled only takes effect while visible, so a hidden row is always marked disabled.
        currencyIcon.isEnabled = enabled && visible
        icon?.let {
            communityPointsUtil.setPointsIcon(currencyIcon, it, context)
        }

        pointAmountText.text = formatter.format(cost)
        pointAmountText.visibilityForBoolean(visible)
        pointAmountText.isEnabled = enabled && visible
    }

    private fun handleModificationVisibility(visible: Boolean) {
        modificationsList.visibilityForBoolean(visible)
    }

    /**
     * Showing the network image always hides the static image and the other way round.
     */
    private fun handleImageVisibility(networkImageVisible: Boolean) {
        networkImageContainer.visibilityForBoolean(networkImageVisible)
        image.visibilityForBoolean(!networkImageVisible)
    }

    /**
     * The parameter shadows the image field, hence this.image; callers pair it with
     * handleImageVisibility(false) so the static image view is the one shown.
     */
    private fun setAnimatedImage(image: Int, animation: String) {
        this.image.setImageResource(image)
        errorImageAnimation.setAnimation(animation)
        errorImageAnimation.visibility = View.VISIBLE
    }

    /**
     * Mutates the existing layout params in place to a square of the dimension resource's pixel
     * size, then requests layout so the change is applied.
     */
    private fun resize(widget: NetworkImageWidget, sizeResId: Int) {
        val params: ViewGroup.LayoutParams = widget.layoutParams
        val size = widget.context.resources.getDimensionPixelSize(sizeResId)
        params.width = size
        params.height = size
        widget.requestLayout()
    }

    /**
     * onEnable runs only when enable is true; otherwise the button is disabled with the
     * insufficient funds label and onEnable is skipped.
     */
    private fun toggleConfirmButton(enable: Boolean, onEnable: () -> Unit) {
        if (enable) {
            onEnable()
        } else {
            val insufficientFundsText = context.getString(string.insufficient_funds_cost_label)
            disableConfirmButton(insufficientFundsText)
        }
    }

    private fun canUserAffordReward(settings: ChannelSettings, reward: CommunityPointsReward): Boolean {
        // Free redemption wins regardless of balance. Otherwise the cost must not exceed
        // the balance, so a balance of 500 covers a cost of 500 but not a cost of 501.
        return settings.canRedeemRewardsForFree || reward.cost <= settings.balance
    }
}

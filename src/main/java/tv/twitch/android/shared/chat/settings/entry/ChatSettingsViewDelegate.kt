/*
 * Builds the chat settings bottom sheet out of row view delegates grouped into three containers
 * (channel modes, identity and preferences), and draws each presenter State into those rows. All
 * rows are created while fields initialize and are attached to their containers in init, so the
 * view tree is fixed before the first render. Each call to render sizes the sheet for the
 * orientation and then fills the three sections in turn. Taps and toggles from the rows, plus the
 * close button, come back to the presenter as a single merged stream of ChatSettingsEvents.
 */
package tv.twitch.android.shared.chat.settings.entry

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.accessibility.headingForAccessibility
import tv.twitch.android.shared.chat.settings.R
import tv.twitch.android.shared.chat.settings.viewutil.IdentityPreviewUtil
import tv.twitch.android.shared.chat.settings.viewutil.getIconRowItem
import tv.twitch.android.shared.chat.settings.viewutil.getIconRowItemState
import tv.twitch.android.shared.chat.settings.viewutil.getInfoMenuState
import tv.twitch.android.shared.chat.settings.viewutil.getToggleRowItem
import tv.twitch.android.shared.chat.settings.viewutil.getValueRowItem
import tv.twitch.android.shared.ui.menus.togglemenu.SimpleToggleRowViewDelegate.ToggleState
import tv.twitch.android.util.NullableUtils

/**
 * The root is inflated with a null parent, so any layout params in the XML root are dropped;
 * setDrawerWidth assigns FrameLayout params on every render instead.
 */
class ChatSettingsViewDelegate(
    context: Context,
    root: View = LayoutInflater.from(context)
        .inflate(R.layout.chat_settings_bottom_sheet, null, false)
) : RxViewDelegate<ChatSettingsPresenter.State, ChatSettingsViewDelegate.ChatSettingsEvents>(context, root) {
    private val channelModesTitle: TextView = findView(R.id.channel_mode_title)
    private val menuTitle: TextView = findView(R.id.menu_title)
    private val identityTitle: TextView = findView(R.id.identity_title)
    private val preferencesTitle: TextView = findView(R.id.preferences_title)
    private val channelModesContainer: ViewGroup = findView(R.id.channel_modes_container)
    private val identityContainer: ViewGroup = findView(R.id.identity_container)
    private val preferencesContainer: ViewGroup = findView(R.id.preferences_container)
    private val closeButton: View = findView(R.id.close_button)
    /**
     * Kotlin runs property initializers in declaration order, so every row must be declared below
     * the container it is built into, or it would receive an uninitialized container.
     */
    private val emoteOnlyToggleViewDelegate =
        getToggleRowItem(context, channelModesContainer, ToggleSettings.EMOTE_ONLY_CHAT)
    private val subOnlyToggleViewDelegate =
        getToggleRowItem(context, channelModesContainer, ToggleSettings.SUB_ONLY_CHAT)
    private val followersOnlyValueViewDelegate =
        getValueRowItem(context, channelModesContainer)
    private val slowModeValueViewDelegate =
        getValueRowItem(context, channelModesContainer)
    /**
     * The order of this list sets the order in which init adds the rows, and so their
     * top-to-bottom order on screen.
     */
    private val channelModeSettings: List<BaseViewDelegate> =
        listOf(
            emoteOnlyToggleViewDelegate,
            subOnlyToggleViewDelegate,
            followersOnlyValueViewDelegate,
            slowModeValueViewDelegate
        )

    private val chatIdentityIconViewDelegate =
        getIconRowItem(context, identityContainer)
    private val identitySettings: List<BaseViewDelegate> =
        listOf(chatIdentityIconViewDelegate)

    private val offensiveLanguageIconViewDelegate =
        getIconRowItem(context, preferencesContainer)
    private val readableColorsToggleViewDelegate =
        getToggleRowItem(context, preferencesContainer, ToggleSettings.READABLE_COLORS)
    private val animatedEmotesToggleViewDelegate =
        getToggleRowItem(context, preferencesContainer, ToggleSettings.ANIMATED_EMOTES)
    private val preferencesSettings: List<BaseViewDelegate> =
        listOf(
            offensiveLanguageIconViewDelegate,
            readableColorsToggleViewDelegate,
            animatedEmotesToggleViewDelegate
        )

    /**
     * This block runs after all the property initializers above, so the three lists are already
     * filled when their rows are attached.
     */
    init {
        channelModeSettings.forEach {
            channelModesContainer.addView(it.contentView)
        }
        identitySettings.forEach {
            identityContainer.addView(it.contentView)
        }
        preferencesSettings.forEach {
            preferencesContainer.addView(it.contentView)
        }

        // pushEvent feeds the base stream that eventObserver merges in, which is how CloseClicked
        // reaches subscribers.
        closeButton.setOnClickListener {
            pushEvent(ChatSettingsEvents.CloseClicked)
        }

        channelModesTitle.headingForAccessibility()
        menuTitle.headingForAccessibility()
        identityTitle.headingForAccessibility()
        preferencesTitle.headingForAccessibility()
    }

    /**
     * Merges the base stream with one stream per interactive row, in no set order across sources.
     * Toggle rows carry their new checked state into the event; value and icon rows drop their
     * payload and map to a fixed object, so the presenter learns only which row was tapped.
     */
    override fun eventObserver(): Flowable<ChatSettingsEvents> {
        return Flowable.merge(
            listOf(
                super.eventObserver(),
                emoteOnlyToggleViewDelegate.eventObserver().map {
                    ChatSettingsEvents.EmoteOnlyToggled(it.isToggled)
                },
                subOnlyToggleViewDelegate.eventObserver().map {
                    ChatSettingsEvents.SubOnlyToggled(it.isToggled)
                },
                readableColorsToggleViewDelegate.eventObserver().map {
                    ChatSettingsEvents.ReadableColorsToggled(it.isToggled)
                },
                animatedEmotesToggleViewDelegate.eventObserver().map {
                    ChatSettingsEvents.AnimatedEmotesToggled(it.isToggled)
                },
                followersOnlyValueViewDelegate.eventObserver().map {
                    ChatSettingsEvents.FollowerOnlyChatClicked
                },
                slowModeValueViewDelegate.eventObserver().map {
                    ChatSettingsEvents.SlowModeClicked
                },
                chatIdentityIconViewDelegate.eventObserver().map {
                    ChatSettingsEvents.UserIdentityClicked
                },
                offensiveLanguageIconViewDelegate.eventObserver().map {
                    ChatSettingsEvents.HideOffensiveLanguageClicked
                }
            )
        )
    }

    /**
     * Width is set first, then each section renders from its part of the state. Mod settings may
     * be null, while identity and preferences settings are always read.
     */
    override fun render(state: ChatSettingsPresenter.State) {
        setDrawerWidth(state.isLandscape)
        renderModeratorSettings(state.modSettings)
        renderIdentitySettings(state.identitySettings)
        renderPreferencesSettings(state.preferencesSettings)
    }

    /**
     * In landscape the sheet takes a fixed width from a dimension resource, and in portrait it
     * spans the parent. Bottom and centre-horizontal gravity keep the narrower landscape sheet
     * centred along the bottom edge. A new params object replaces the old one on every call.
     */
    private fun setDrawerWidth(isLandscape: Boolean) {
        val width =
            if (isLandscape) {
                context.resources.getDimension(R.dimen.chat_settings_bottom_sheet_width).toInt()
            } else {
                FrameLayout.LayoutParams.MATCH_PARENT
            }
        val params =
            FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        contentView.layoutParams = params
    }

    /**
     * A null value hides the section title and its container together. The rows inside are not
     * re-rendered, so they keep whatever values they last showed until mod settings come back.
     */
    private fun renderModeratorSettings(settings: ChatSettingsPresenter.State.ModSettings?) {
        val shouldShowModOptions = settings != null
        channelModesTitle.visibilityForBoolean(shouldShowModOptions)
        channelModesContainer.visibilityForBoolean(shouldShowModOptions)
        settings?.let {
            // A null followerOnlyAmountInMins gives an empty value string. A value of 30 is passed
            // to DateUtil as 30 minutes, and the formatted timespan becomes the row's value text.
            val followerValueOrEmpty = NullableUtils.ifNotNull(it.followerOnlyAmountInMins) { amount ->
                DateUtil.formatTimespanFromTimeUnit(amount.toLong(), TimeUnit.MINUTES, context, true)
            } ?: ""
            emoteOnlyToggleViewDelegate.render(ToggleState(it.isEmoteOnlyChatOn))
            subOnlyToggleViewDelegate.render(ToggleState(it.isSubOnlyChatOn))
            followersOnlyValueViewDelegate.render(
                getInfoMenuState(
                    context,
                    ValueSettings.FOLLOWER_ONLY,
                    followerValueOrEmpty
                )
            )
            // The slow mode value object resolves its own display text against the context.
            slowModeValueViewDelegate.render(
                getInfoMenuState(
                    context,
                    ValueSettings.SLOW_MODE,
                    it.slowModeValues.getString(context)
                )
            )
        }
    }

    /**
     * The identity row is always rendered and never hidden. Its value is a preview built from the
     * chat appearance view model.
     */
    private fun renderIdentitySettings(settings: ChatSettingsPresenter.State.IdentitySettings) {
        chatIdentityIconViewDelegate.render(
            getIconRowItemState(
                context,
                IconSettings.IDENTITY,
                IdentityPreviewUtil.getIdentityPreview(settings.chatAppearanceViewModel)
            )
        )
    }

    /**
     * The offensive-language row shows text from a string resource id chosen by the presenter.
     */
    private fun renderPreferencesSettings(settings: ChatSettingsPresenter.State.PreferencesSettings) {
        offensiveLanguageIconViewDelegate.render(
            getIconRowItemState(
                context,
                IconSettings.OFFENSIVE_LANGUAGE,
                context.getString(settings.hideOffensiveLanguageStringRes)
            )
        )
        readableColorsToggleViewDelegate.render(ToggleState(settings.isReadableColorsOn))
        // When the animated emotes setting is hidden, render is skipped, so the toggle keeps its
        // last state and shows that state again once it becomes visible.
        if (settings.isAnimatedEmotesSettingVisible) {
            animatedEmotesToggleViewDelegate.show()
            animatedEmotesToggleViewDelegate.render(
                ToggleState(settings.animatedEmotesEnabled)
            )
        } else {
            animatedEmotesToggleViewDelegate.hide()
        }
    }

    /**
     * Singleton objects stand for plain taps. Data classes carry the toggle's new boolean state,
     * so two events of the same type with equal values compare as equal.
     */
    sealed class ChatSettingsEvents : ViewDelegateEvent {

        object CloseClicked : ChatSettingsEvents()
        object UserIdentityClicked : ChatSettingsEvents()
        object HideOffensiveLanguageClicked : ChatSettingsEvents()
        object FollowerOnlyChatClicked : ChatSettingsEvents()
        object SlowModeClicked : ChatSettingsEvents()
        data class AnimatedEmotesToggled(val isToggled: Boolean) : ChatSettingsEvents()
        data class ReadableColorsToggled(val isToggled: Boolean) : ChatSettingsEvents()
        data class SubOnlyToggled(val isToggled: Boolean) : ChatSettingsEvents()
        data class EmoteOnlyToggled(val isToggled: Boolean) : ChatSettingsEvents()
    }
}

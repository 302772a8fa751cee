/*
 * Binds the stream settings sheet to a State and turns input on it into Event values. render fills
 * each section from the settings model on every pass. It rebuilds the quality rows. It shows,
 * hides or disables the viewing, external playback, caption, do-not-disturb and report controls
 * based on the player type and flags. It also reattaches the click listeners. Listeners call
 * pushEvent, and eventObserver merges those events with the ones from the nested playback rate
 * delegate. Two side panels, playback issue reporting and guest reporting, slide in over the
 * options list and close through their back buttons, onBackPressed, or after a report is sent.
 */
package tv.twitch.android.feature.theatre.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import java.util.Locale
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.adapters.TwitchArrayAdapter
import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarBase
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbar
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbarType
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.Checkbox
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.clip.ConfigurableClipPlayerProvider
import tv.twitch.android.feature.theatre.databinding.StreamSettingsPlaybackRateBinding
import tv.twitch.android.feature.theatre.watchparty.ConfigurableWatchPartyPlayerProvider
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.preferences.BackgroundAudioSetting
import tv.twitch.android.shared.preferences.PlaybackRateSetting
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.ui.elements.bottomsheet.LabeledCheckBox
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

/**
 * Expects root to be the inflated stream_settings_fragment layout, as built by create. As a
 * BackPressListener it closes an open report panel before letting back leave the sheet.
 */
class StreamSettingsViewDelegate(private val activity: FragmentActivity, root: View) : RxViewDelegate<StreamSettingsViewDelegate.State, StreamSettingsViewDelegate.Event>(activity, root), BackPressListener {

    /**
     * Holds the last error snackbar so showErrorSnackbar can dismiss it before showing a new one.
     * It is null until the first error.
     */
    private var snackbar: SnackbarBase? = null

    /**
     * Serves as the apply button and as the send button while the playback report panel is open.
     * Its text switches between the send and apply_settings strings.
     */
    private val confirmButton: Button = root.findViewById(R.id.confirm_changes_button)
    /**
     * Hidden while the guest report panel is open and shown again by hideReportGuestsView.
     */
    private val confirmFooter: LinearLayout = root.findViewById(R.id.confirm_changes_footer)

    private val qualityOptionsHeader: TextView = root.findViewById(R.id.quality_options_header)
    private val viewingOptionsHeader: TextView = root.findViewById(R.id.viewing_options_header)
    private val externalPlaybackOptionsHeader: TextView = root.findViewById(R.id.external_playback_options_header)
    private val externalPlaybackOptions: ViewGroup = root.findViewById(R.id.external_playback_options)
    private val broadcasterOptionsHeader: TextView = root.findViewById(R.id.broadcaster_options_header)

    /**
     * Emptied and refilled on each render with one LabeledCheckBox per quality.
     * setQualityClickListener and updateContentDescriptions walk its children, and
     * updateContentDescriptions casts each child to LabeledCheckBox.
     */
    private val qualityOptions: LinearLayout = root.findViewById(R.id.quality_options)
    private val chatOnlyToggle: LabeledCheckBox = root.findViewById(R.id.chat_only_toggle)
    private val audioOnlyToggle: LabeledCheckBox = root.findViewById(R.id.audio_only_toggle)
    private val backgroundAudioWrapper: View = root.findViewById(R.id.background_audio_wrapper)
    private val backgroundAudioSetting: Spinner = root.findViewById(R.id.background_audio_setting)
    private val pipWrapper: ViewGroup = root.findViewById(R.id.pip_wrapper)
    private val pipSwitch: SwitchCompat = root.findViewById(R.id.pip_switch)

    /**
     * The main settings list, which slides out when a report panel opens and slides back in when
     * the panel closes.
     */
    private val optionsScrollView: NestedScrollView = root.findViewById(R.id.options_scrollview)
    private val reportPlaybackView: NestedScrollView = root.findViewById(R.id.report_playback_scrollview)
    private val reportPlaybackBackButton: ImageView = root.findViewById(R.id.report_playback_back_button)
    private val reportPlaybackButton: FrameLayout = root.findViewById(R.id.report_issue_button)

    private val reportGuestsButton: FrameLayout = root.findViewById(R.id.report_guests_button)
    private val reportGuestsBackButton: ImageView = root.findViewById(R.id.report_guest_back_button)
    private val reportGuestsView: NestedScrollView = root.findViewById(R.id.report_guests_scrollview)
    private val reportGuestsListContainer: FrameLayout = root.findViewById(R.id.guests_list)

    private val reportUserButton: FrameLayout = root.findViewById(R.id.report_user_button)
    private val reportUserText: TextView = root.findViewById(R.id.report_user_button_text)
    /**
     * Each option's tag is read as a String and sent as the issue in SubmitPlaybackIssueClicked.
     */
    private val reportOptions: RadioGroup = root.findViewById(R.id.report_options)
    private val ccWrapper: FrameLayout = root.findViewById(R.id.cc_wrapper)
    private val ccSwitch: SwitchCompat = root.findViewById(R.id.cc_switch)
    private val doNotDisturbSwitch = root.findViewById<SwitchCompat>(R.id.do_not_disturb_switch)
    private val doNotDisturbWrapper: ViewGroup = root.findViewById(R.id.do_not_disturb_wrapper)

    private val checkboxChatOverlay: Checkbox = root.findViewById(R.id.checkbox_chat_overlay)
    private val checkboxColumnChat: Checkbox = root.findViewById(R.id.checkbox_column_chat)
    private val checkboxNoChat: Checkbox = root.findViewById(R.id.checkbox_no_chat)

    /**
     * Parent view for the snackbar shown by showErrorSnackbar.
     */
    private val errorSnackbarContainer: FrameLayout = root.findViewById(R.id.settings_content_frame)

    private val chatSwitchingShortcutSection: LinearLayout = root.findViewById(R.id.chat_switching_shortcut_section)

    /**
     * Nested delegate for playback speed; eventObserver maps its events into this delegate's Event
     * stream.
     */
    private val playbackRateStreamSettingsViewDelegate: PlaybackRateStreamSettingViewDelegate


    /**
     * Maps lowercased quality names to string resource IDs. Names not in the map get a fallback
     * label built in setupQualityOptions.
     */
    private val qualityStringMap = StreamSettings.createQualityMap()
    private val contentListViewDelegate: ContentListViewDelegate
    /**
     * Public so callers can place the one-chat settings view into the container with this id.
     */
    val oneChatSettingsContainer: ViewDelegateContainer = findView<ViewGroup>(R.id.one_chat_settings_container).toContainer()

    init {
        // attachToRoot is true, so the playback rate views are added straight into
        // playback_rate_options_container when inflated.
        playbackRateStreamSettingsViewDelegate = PlaybackRateStreamSettingViewDelegate(
            viewBinding = StreamSettingsPlaybackRateBinding.inflate(
                /* inflater = */ LayoutInflater.from(context),
                /* parent = */ root.findViewById(R.id.playback_rate_options_container),
                /* attachToRoot = */ true
        ))

        val inflater = LayoutInflater.from(context)
        // The guest list uses custom row dividers and is added into reportGuestsListContainer. Its
        // rows come from the adapter passed to setAdapter.
        contentListViewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            reportGuestsListContainer,
            ListViewDelegateConfig.rowsWithCustomDivider(null)
        ).also {
            it.setGridViewId(CoreResourcesR.id.stream_settings_recycler)
            reportGuestsListContainer.addView(it.contentView)
        }

        qualityOptionsHeader.text = context.getText(CoreStringsR.string.quality_options_label)
        viewingOptionsHeader.text = context.getText(CoreStringsR.string.viewing_options_label)
        externalPlaybackOptionsHeader.text = context.getText(CoreStringsR.string.external_playback_options_label)
        broadcasterOptionsHeader.text = context.getText(CoreStringsR.string.broadcaster_options_label)

        // Each chat layout checkbox only reports its own new state. The checked states come back
        // from the model through render.
        checkboxChatOverlay.setOnCheckChangedListener { _, b ->
            pushEvent(Event.OneChatCheckboxUpdated(b))
        }

        checkboxColumnChat.setOnCheckChangedListener { _, b ->
            pushEvent(Event.ColumnCheckboxUpdated(b))
        }

        checkboxNoChat.setOnCheckChangedListener { _, b ->
            pushEvent(Event.NoChatCheckboxUpdated(b))
        }
    }

    /**
     * Order matters. Quality rows and viewing toggles get their selection first, and only then
     * does updateContentDescriptions read those states to build accessibility text.
     */
    override fun render(state: State) {
        val settingsModel = state.settingsModel

        setupQualityOptions(settingsModel.configurablePlayer.qualityOptions, state.originalSettings)
        setupViewingOptions(
            player = settingsModel.configurablePlayer,
            isChomecastConnected = settingsModel.isChromecastConnected,
            disableAudioOnly = settingsModel.disableAudioOnly
        )
        setupExternalPlaybackOptions(
            setting = settingsModel.backgroundAudioSetting,
            isAutoPopoutEnabled = settingsModel.isAutoPopoutEnabled,
            usesCustomPip = settingsModel.usesCustomPip,
            disableAudioOnly = settingsModel.disableAudioOnly
        )
        updateContentDescriptions()
        setupReportPlaybackIssueButton(settingsModel.configurablePlayer)
        setupReportUserButton(settingsModel.configurablePlayer, settingsModel.userReportModel)
        setupConfirmButton(settingsModel.configurablePlayer)
        setupCC(settingsModel.configurablePlayer)
        setupDoNotDisturb(settingsModel.doNotDisturbEnabled, settingsModel.configurablePlayer)
        setupReportGuestsButton(settingsModel.guestUserReportModels)

        // Playback rate options are rendered with the current setting only when the player allows
        // them; otherwise the nested view is hidden.
        if (settingsModel.configurablePlayer.showPlaybackRateOptions) {
            playbackRateStreamSettingsViewDelegate.render(
                PlaybackRateStreamSettingViewDelegate.State(
                    selectedPlaybackRateSetting = settingsModel.playbackRateSetting
                )
            )
        } else {
            playbackRateStreamSettingsViewDelegate.visibility = View.GONE
        }

        // Shows the chat switching shortcut section only when the state asks for it.
        chatSwitchingShortcutSection.visibility = if (state.isChatSwitchingShortcutVisible) View.VISIBLE else View.GONE

        // Checkbox states are set from the model on every render, so the view mirrors the model
        // rather than keeping its own state.
        checkboxChatOverlay.isChecked = settingsModel.isChatOverlayChecked
        checkboxColumnChat.isChecked = settingsModel.isColumnChatChecked
        checkboxNoChat.isChecked = settingsModel.isNoChatChecked

    }

    /**
     * The switch shows whether captions are on now, and the row appears only when the player has
     * CC. setupConfirmButton reads the switch when settings are applied.
     */
    private fun setupCC(player: StreamSettings.ConfigurablePlayer) {
        ccSwitch.isChecked = player.areCaptionsEnabled
        ccWrapper.visibilityForBoolean(player.hasCC)
    }

    /**
     * Rebuilds every quality row from scratch. A name found in qualityStringMap, after lowercasing
     * with Locale.ROOT, uses that string. Otherwise the lowercased name has "source" replaced by
     * the localized quality_source text, so an unmapped "Source" becomes that localized word. A
     * row is selected only when its raw name exactly equals originalSettings.selectedQuality.
     */
    private fun setupQualityOptions(options: List<String>, originalSettings: StreamSettingsUpdate) {
        qualityOptions.removeAllViews()
        for (quality in options) {
            val v = LayoutInflater.from(context).inflate(R.layout.selectable_item, qualityOptions, false)
            v.also {
                it as LabeledCheckBox
                val resourceId = qualityStringMap[quality.lowercase(Locale.ROOT)]
                val text = resourceId?.let { id -> context.getString(id) } ?: run {
                    val sourceString = context.getString(CoreStringsR.string.quality_source)
                    quality.lowercase(Locale.ROOT).replace("source", sourceString)
                }
                it.text = text
                it.isSelected = quality == originalSettings.selectedQuality
                setQualityClickListener(it, quality)
                qualityOptions.addView(it)
            }
        }
    }

    /**
     * Chooses one of three layouts. Clip players hide and disable the viewing controls. Watch
     * party players also hide captions and the whole external playback section. Other players set
     * up the chat-only and audio-only toggles. After that, a connected Chromecast hides the
     * viewing controls, and a playing ad disables and dims them.
     */
    private fun setupViewingOptions(
        player: StreamSettings.ConfigurablePlayer,
        isChomecastConnected: Boolean,
        disableAudioOnly: Boolean
    ) {
        if (player is ConfigurableClipPlayerProvider) {
            viewingOptionsHeader.visibility = View.GONE
            chatOnlyToggle.visibility = View.GONE
            audioOnlyToggle.visibility = View.GONE
            pipWrapper.visibility = View.GONE
            chatOnlyToggle.isEnabled = false
            audioOnlyToggle.isEnabled = false
            pipSwitch.isEnabled = false
        } else if (player is ConfigurableWatchPartyPlayerProvider) {
            viewingOptionsHeader.visibility = View.GONE
            chatOnlyToggle.visibility = View.GONE
            audioOnlyToggle.visibility = View.GONE
            pipWrapper.visibility = View.GONE
            ccWrapper.visibility = View.GONE
            chatOnlyToggle.isEnabled = false
            audioOnlyToggle.isEnabled = false
            pipSwitch.isEnabled = false
            externalPlaybackOptionsHeader.visibility = View.GONE
            externalPlaybackOptions.visibility = View.GONE
        } else {
            // When audio-only is disabled, the toggle is both hidden and made unclickable.
            audioOnlyToggle.visibilityForBoolean(!disableAudioOnly)
            audioOnlyToggle.isEnabled = !disableAudioOnly
            val selectedPlayerMode = player.selectedPlayerMode

            // With a VOD the chat-only toggle is hidden. Otherwise it is selected when the current
            // mode is CHAT_ONLY.
            if (player.vod != null) {
                chatOnlyToggle.visibility = View.GONE
            } else {
                chatOnlyToggle.isSelected = selectedPlayerMode == PlayerMode.CHAT_ONLY
            }

            // The toggle is cleared first and selected again only in AUDIO_AND_CHAT mode when the
            // player has an audio-only name.
            audioOnlyToggle.isSelected = false

            if (selectedPlayerMode == PlayerMode.AUDIO_AND_CHAT && player.audioOnlyName != null) {
                audioOnlyToggle.isSelected = (player.selectedPlayerMode == PlayerMode.AUDIO_AND_CHAT)
            }


            // A click on audio-only sends audioOnlyName as its quality. Without that name the
            // toggle is hidden. Chat-only passes a null quality.
            player.audioOnlyName?.let { setQualityClickListener(audioOnlyToggle, it) }
                ?: run {
                    audioOnlyToggle.visibility = View.GONE
                }
            setQualityClickListener(chatOnlyToggle, null)
        }

        // Returns before the ad check, so with Chromecast connected the ad dimming step is never
        // reached.
        if (isChomecastConnected) {
            viewingOptionsHeader.visibility = View.GONE
            chatOnlyToggle.visibility = View.GONE
            audioOnlyToggle.visibility = View.GONE
            pipWrapper.visibility = View.GONE
            return
        }

        // During an ad the three controls are disabled and drawn at 0.3 alpha.
        if (player.isAdPlaying) {
            chatOnlyToggle.isEnabled = false
            audioOnlyToggle.isEnabled = false
            pipSwitch.isEnabled = false
            chatOnlyToggle.alpha = 0.3f
            audioOnlyToggle.alpha = 0.3f
            pipSwitch.alpha = 0.3f
        }
    }

    /**
     * Builds a new spinner adapter on each call from every BackgroundAudioSetting value, in enum
     * order. The selected position is the index of the current setting in that same array.
     */
    private fun setupExternalPlaybackOptions(
        setting: BackgroundAudioSetting,
        isAutoPopoutEnabled: Boolean,
        usesCustomPip: Boolean,
        disableAudioOnly: Boolean
    ) {
        backgroundAudioWrapper.visibilityForBoolean(!disableAudioOnly)
        backgroundAudioSetting.visibilityForBoolean(!disableAudioOnly)

        val allBackgroundAudioSettings = BackgroundAudioSetting.values()
        val backgroundAudioSettingsViewModels = allBackgroundAudioSettings.map { it.toViewModel() }
        val backgroundAudioSettingsAdapter = TwitchArrayAdapter(context, backgroundAudioSettingsViewModels)
        backgroundAudioSetting.adapter = backgroundAudioSettingsAdapter
        // The selection is set before the listener is attached, and the listener compares against
        // setting so that the current value is not sent again.
        backgroundAudioSetting.setSelection(allBackgroundAudioSettings.indexOf(setting))
        backgroundAudioSetting.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner reports the rendered selection too; only a change is pushed.
                if (allBackgroundAudioSettings[position] != setting) {
                    pushEvent(Event.BackgroundAudioSettingSelected(allBackgroundAudioSettings[position]))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }

        }

        pipSwitch.isChecked = isAutoPopoutEnabled
        // If custom PiP is in use and overlay permission is still needed, the toggle asks for the
        // permission and turns the switch back off without pushing an event. Otherwise the new
        // state is pushed.
        pipSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (usesCustomPip && PermissionHelper.shouldRequestOverlayPermission(context)) {
                PermissionHelper.requestDrawOverlayPermissionForAutoPopout(activity)
                compoundButton.isChecked = false
            } else {
                pushEvent(Event.AutoPopoutSwitchToggled(isChecked))
            }
        }
    }

    /**
     * The guest report entry appears only when there is at least one guest model. Opening it
     * slides the guest panel in, hides the confirm footer and slides the options list out.
     */
    private fun setupReportGuestsButton(guestUserReportModels: List<UserReportModel>) {
        if (guestUserReportModels.isNotEmpty()) {
            reportGuestsButton.visibilityForBoolean(true)
            reportGuestsBackButton.setOnClickListener {
                hideReportGuestsView()
            }
            reportGuestsButton.setOnClickListener {
                reportGuestsView.visibilityForBoolean(true)
                val slideInFromRight =
                    AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_in_from_right)
                reportGuestsView.startAnimation(slideInFromRight)
                confirmFooter.visibilityForBoolean(false)
                val slideOutToLeftSlow =
                    AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_out_to_left_slow)
                optionsScrollView.startAnimation(slideOutToLeftSlow)
            }
        } else {
            reportGuestsButton.visibilityForBoolean(false)
        }
    }

    /**
     * Sets the guest list adapter; call it when guest rows should appear in the guest report
     * panel.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        contentListViewDelegate.setAdapter(adapter)
    }

    /**
     * The report button is hidden in CHAT_ONLY mode. A click pushes ReportPlaybackIssueClicked,
     * relabels the confirm button as send and slides the report panel in over the options.
     */
    private fun setupReportPlaybackIssueButton(player: StreamSettings.ConfigurablePlayer) {
        if (player.selectedPlayerMode == PlayerMode.CHAT_ONLY) {
            reportPlaybackButton.visibility = View.GONE
        } else {
            reportPlaybackButton.visibility = View.VISIBLE
        }
        reportPlaybackBackButton.setOnClickListener {
            hideReportPlaybackView()
        }
        reportPlaybackButton.setOnClickListener {
            pushEvent(Event.ReportPlaybackIssueClicked)

            confirmButton.text = context.getString(CoreStringsR.string.send)
            reportPlaybackView.visibility = View.VISIBLE
            val slideInFromRight =
                AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_in_from_right)
            reportPlaybackView.startAnimation(slideInFromRight)
            val slideOutToLeftSlow =
                AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_out_to_left_slow)
            optionsScrollView.startAnimation(slideOutToLeftSlow)
        }
    }

    /**
     * Visibility follows hasReportUser. The label and click listener are set only when the player
     * has a channel, and the label uses the channel's international display name.
     */
    private fun setupReportUserButton(
        player: StreamSettings.ConfigurablePlayer,
        reportUserModel: UserReportModel
    ) {
        reportUserButton.visibilityForBoolean(player.hasReportUser)
        val channel = player.channel
        channel?.let {
            reportUserText.text = context.getString(
                CoreStringsR.string.report_username,
                it.internationalDisplayName(context)
            )
            reportUserButton.setOnClickListener {
                pushEvent(Event.ReportBroadcasterClicked(reportUserModel))
            }

        }
    }

    /**
     * With the report panel open, a click sends the checked issue, dismisses settings and closes
     * the panel, but only if some option is checked. Otherwise it applies the caption switch to
     * the player. In both cases it then pushes ApplySettingsClicked with the switch state and
     * calls onSettingsDismissed.
     */
    private fun setupConfirmButton(player: StreamSettings.ConfigurablePlayer) {
        confirmButton.setOnClickListener {
            if (reportPlaybackView.visibility == View.VISIBLE) {
                val checkedRadioButtonId = reportOptions.checkedRadioButtonId
                // RadioGroup returns -1 when no button is checked; in that case no issue is sent.
                if (checkedRadioButtonId != -1) {
                    reportOptions.findViewById<View>(checkedRadioButtonId)?.let {
                        // The tag must be a String, or the cast throws when the user presses send.
                        val tag = it.tag as String
                        pushEvent(Event.SubmitPlaybackIssueClicked(tag))
                        player.onSettingsDismissed()
                        hideReportPlaybackView()
                    }
                }
            } else {
                player.showCC(ccSwitch.isChecked)
            }
            val isCCEnabled = ccSwitch.isChecked
            pushEvent(Event.ApplySettingsClicked(isCCEnabled))
            player.onSettingsDismissed()
        }
    }

    /**
     * Keeps one choice across the quality rows and the two mode toggles. Clicking chat-only clears
     * every quality row and pushes ChatOnlyModeSelected. Clicking a row such as "720p" selects
     * only that row, clears both toggles and pushes SelectedQualityUpdated("720p"). Accessibility
     * descriptions are refreshed after each choice.
     */
    private fun setQualityClickListener(v: LabeledCheckBox, quality: String?) {
        v.setOnClickListener { view ->
            (0 until qualityOptions.childCount).map { qualityOptions.getChildAt(it) }
                .forEach { btn -> btn.isSelected = btn === view }
            chatOnlyToggle.isSelected = view === chatOnlyToggle
            audioOnlyToggle.isSelected = view === audioOnlyToggle
            when {
                chatOnlyToggle.isSelected -> pushEvent(Event.ChatOnlyModeSelected)
                audioOnlyToggle.isSelected -> pushEvent(Event.AudioOnlyModeSelected(quality))
                else -> pushEvent(Event.SelectedQualityUpdated(quality))
            }
            updateContentDescriptions()
        }
    }

    /**
     * Sets each quality row and mode toggle's content description from its selected state and
     * label, choosing the selected or unselected talkback string. It must run after any selection
     * change to stay correct.
     */
    private fun updateContentDescriptions() {
        (0 until qualityOptions.childCount).map { qualityOptions.getChildAt(it) }
            .map { it as LabeledCheckBox }
            .forEach {
                if (it.isSelected) it.contentDescription = context.getString(CoreStringsR.string.quality_talkback_selected, it.text)
                else it.contentDescription = context.getString(CoreStringsR.string.quality_talkback_unselected, it.text)
            }
        if (chatOnlyToggle.isSelected) chatOnlyToggle.contentDescription = context.getString(CoreStringsR.string.viewingmode_talkback_selected, chatOnlyToggle.text)
        else chatOnlyToggle.contentDescription = context.getString(CoreStringsR.string.viewingmode_talkback_unselected, chatOnlyToggle.text)
        if (audioOnlyToggle.isSelected) audioOnlyToggle.contentDescription = context.getString(CoreStringsR.string.viewingmode_talkback_selected, audioOnlyToggle.text)
        else audioOnlyToggle.contentDescription = context.getString(CoreStringsR.string.viewingmode_talkback_unselected, audioOnlyToggle.text)
    }


    /**
     * Subscribers get one stream: this delegate's events plus the playback rate events, converted
     * to PlaybackRateSettingSelected.
     */
    override fun eventObserver(): Flowable<Event> {
        return super.eventObserver().mergeWith(
            playbackRateStreamSettingsViewDelegate.eventObserver().map { it.toPlaybackRateSettingSelected() }
        )
    }

    /**
     * Uses a click listener instead of a checked-change listener, so setting isChecked during
     * render never pushes DoNotDisturbToggled.
     */
    private fun setupDoNotDisturb(
        isEnabled: Boolean,
        player: StreamSettings.ConfigurablePlayer
    ) {
        doNotDisturbWrapper.visibilityForBoolean(player.showDoNotDisturbToggle)
        doNotDisturbSwitch.isChecked = isEnabled
        doNotDisturbSwitch.setOnClickListener {
            pushEvent(Event.DoNotDisturbToggled(doNotDisturbSwitch.isChecked))
        }
    }

    /**
     * Every user action this view reports. SelectedQualityUpdated and AudioOnlyModeSelected may
     * carry null when no quality name applies.
     */
    sealed class Event : ViewDelegateEvent {
        data class ApplySettingsClicked(val isCcEnabled: Boolean) : Event()
        data class SelectedQualityUpdated(val selectedQuality: String?) : Event()
        data class AutoPopoutSwitchToggled(val isEnabled: Boolean) : Event()
        data class DoNotDisturbToggled(val isEnabled: Boolean) : Event()
        data class BackgroundAudioSettingSelected(val backgroundAudioSetting: BackgroundAudioSetting) : Event()
        data class SubmitPlaybackIssueClicked(val issue: String) : Event()
        data class ReportBroadcasterClicked(val reportUserModel: UserReportModel) : Event()
        object ReportPlaybackIssueClicked : Event()
        object ChatOnlyModeSelected : Event()
        data class AudioOnlyModeSelected(val audioOnlyName: String?) : Event()
        data class PlaybackRateSettingSelected(val playbackRateSetting: PlaybackRateSetting) : Event()
        data class OneChatCheckboxUpdated(val isChecked: Boolean) : Event()
        data class NoChatCheckboxUpdated(val isChecked: Boolean) : Event()
        data class ColumnCheckboxUpdated(val isChecked: Boolean) : Event()
    }

    /**
     * originalSettings decides which quality row starts selected. settingsModel drives every other
     * control.
     */
    data class State(
        val originalSettings: StreamSettingsUpdate,
        val settingsModel: StreamSettingsPresenter.StreamSettingsModel,
        val isChatSwitchingShortcutVisible: Boolean
    ) : ViewDelegateState

    /**
     * Closes the playback report panel first, then the guest panel, and returns true when a panel
     * was closed. It returns false when neither was open, so back is handled elsewhere.
     */
    override fun onBackPressed(): Boolean {
        if (reportPlaybackView.visibility == View.VISIBLE) {
            hideReportPlaybackView()
            return true
        }
        if (reportGuestsView.visibility == View.VISIBLE) {
            hideReportGuestsView()
            return true
        }
        return false
    }

    /**
     * Resets the confirm button to apply settings and shows it and its footer again. Then it
     * slides the guest panel out and the options list back in.
     */
    private fun hideReportGuestsView() {
        confirmButton.text = context.getString(CoreStringsR.string.apply_settings)
        confirmButton.visibilityForBoolean(true)
        confirmFooter.visibilityForBoolean(true)

        reportGuestsView.visibilityForBoolean(false)
        val slideOutToRight = AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_out_to_right)
        reportGuestsView.startAnimation(slideOutToRight)
        optionsScrollView.visibilityForBoolean(true)
        val slideInFromLeftSlow = AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_in_from_left_slow)
        optionsScrollView.startAnimation(slideInFromLeftSlow)
    }

    /**
     * Same slide-back as hideReportGuestsView. It does not change the footer, because opening the
     * playback panel never hid it.
     */
    private fun hideReportPlaybackView() {
        confirmButton.text = context.getString(CoreStringsR.string.apply_settings)
        reportPlaybackView.visibility = View.GONE
        val slideOutToRight = AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_out_to_right)
        reportPlaybackView.startAnimation(slideOutToRight)
        optionsScrollView.visibility = View.VISIBLE
        val slideInFromLeftSlow =
            AnimationUtils.loadAnimation(context, CoreResourcesR.anim.slide_in_from_left_slow)
        optionsScrollView.startAnimation(slideInFromLeftSlow)
    }

    /**
     * The when has no else branch, so it covers every subtype of the nested delegate's event type.
     */
    private fun PlaybackRateStreamSettingViewDelegate.Event.toPlaybackRateSettingSelected(): Event =
        when (this) {
            is PlaybackRateStreamSettingViewDelegate.Event.PlaybackRateSettingSelected ->
                Event.PlaybackRateSettingSelected(playbackRateSetting)
        }

    /**
     * Wraps a setting so TwitchArrayAdapter can show it in the background audio spinner.
     */
    private fun BackgroundAudioSetting.toViewModel(): TwitchArrayAdapterModel {
        return BackgroundAudioSettingViewModel(this)
    }

    /**
     * Dismisses any earlier snackbar before creating a short alert about the chat mode shortcut
     * error inside errorSnackbarContainer.
     */
    fun showErrorSnackbar() {
        snackbar?.dismiss()
        snackbar = UtilitySnackbar(
            context = activity,
            parentView = errorSnackbarContainer,
            type = UtilitySnackbarType.ALERT,
            title = activity.getString(CoreStringsR.string.stream_settings_switch_chat_modes_shortcut_error),
            duration = SnackbarDuration.SHORT
        )
        snackbar?.show()
    }

    companion object {
        /**
         * Inflates stream_settings_fragment without attaching it to root, so the caller decides
         * where the returned delegate's view is added.
         */
        fun create(activity: FragmentActivity, root: ViewGroup): StreamSettingsViewDelegate {
            val view = LayoutInflater.from(activity).inflate(R.layout.stream_settings_fragment, root, false)
            return StreamSettingsViewDelegate(activity, view)
        }
    }

}

/*
 * Stores and reads the broadcaster's settings through properties that each pair a preference key
 * with a default value, and through helper methods for values needing conversion: enum names, size
 * and position pairs, and per-alert-type toggles. Some keys are read directly from `preferences`,
 * so the key constants double as the link between the properties and those raw reads.
 * `observeBroadcastPreferenceUpdate` turns change notifications into a `Flowable` that emits the
 * current property value when a watched key changes. The remove-based reset methods clear stored
 * keys so later reads see their defaults.
 */
package tv.twitch.android.shared.broadcast.preferences

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.FloatDelegate
import tv.twitch.android.preferences.IntDelegate
import tv.twitch.android.preferences.NonNullStringDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedLegacyFilterCategory
import tv.twitch.android.shared.broadcast.models.StreamControlsAlertType
import tv.twitch.android.shared.broadcast.quality.QualitySettingsDestination
import tv.twitch.android.shared.ui.elements.Position
import tv.twitch.android.util.Size

/**
 * The "Broadcasting" string is passed to the base class along with the context. Every delegate and
 * helper below operates through that base class.
 */
class BroadcastingSharedPreferences @Inject constructor(context: Context) : SharedPreferencesFile(context, "Broadcasting") {

    companion object {
        const val PREF_HAS_SHOWN_LEGAL_VIEW = "showed_legal_view"
        const val PREF_SAVED_CAMERA_ID = "CameraId"
        const val PREF_HAS_SAVED_STREAM_TITLE = "streamTitle"
        const val PREF_CHOSEN_CATEGORY_ID = "saved_category_id"
        const val PREF_NATIVE_BROADCAST_RESOLUTION_WIDTH = "nativeBroadcastResolutionWidth"
        const val PREF_NATIVE_BROADCAST_RESOLUTION_HEIGHT = "nativeBroadcastResolutionHeight"
        const val PREF_GAME_BROADCAST_QUALITY_RES = "game_broadcast_quality_resolution"
        const val PREF_GAME_BROADCAST_QUALITY_FRAMERATE = "game_broadcast_quality_framerate"
        const val PREF_GAME_BROADCAST_QUALITY_BITRATE = "game_broadcast_quality_bitrate"
        const val PREF_GAME_BROADCAST_VIEWER_COUNT_VISIBLE = "game_broadcast_viewer_count_visible"
        const val PREF_GAME_BROADCAST_STREAM_PREVIEW_VISIBLE =
            "game_broadcast_stream_preview_visible"
        const val PREF_DID_SHOW_GAME_BROADCAST_STREAM_START_BANNER =
            "did_show_game_broadcast_start_banner"
        const val PREF_HAS_SHOWN_SM_ONBOARDING = "has_shown_sm_onboarding"
        const val PREF_DID_SHOW_GAME_BROADCAST_STREAM_TIPS_FRAGMENT =
            "did_show_game_broadcast_stream_tips_fragment"
        const val PREF_DID_RECEIVE_STREAM_CONTROLS_CHAT_MESSAGE =
            "did_receive_stream_controls_chat_message"
        const val PREF_HAS_SHOWN_AUTOMATICALLY_MUTED_TOAST = "show_automatically_muted_toast"
        const val PREF_LAST_USED_NETWORK_IP = "last_used_network_ip"
        const val PREF_SHOW_MESSAGE_BUBBLES = "show_any_message_bubbles"
        const val PREF_SHOW_CHAT_MESSAGE_BUBBLES = "show_chat_message_bubbles"
        const val PREF_SHOW_FOLLOW_BUBBLES = "show_follow_bubbles"
        const val PREF_SHOW_BITS_BUBBLES = "show_bits_bubbles"
        const val PREF_SHOW_SUB_BUBBLES = "show_sub_bubbles"
        const val PREF_SHOW_SUB_GIFT_BUBBLES = "show_sub_gift_bubbles"
        const val PREF_SHOW_HOST_BUBBLES = "show_host_bubbles"
        const val PREF_SHOW_RAID_BUBBLES = "show_raid_bubbles"
        const val PREF_SHOW_REWARD_REQUEST_BUBBLES = "show_reward_request_bubbles"
        const val PREF_SHOW_MUTED_MIC_BUBBLES = "show_muted_mic_bubbles"
        const val PREF_SAVED_STREAM_CATEGORY_ID = "saved_stream_category_id"
        const val PREF_SYSTEM_AUDIO_VOLUME_GAIN = "system_audio_volume_gain"
        const val PREF_MIC_VOLUME_GAIN = "microphone_volume_gain"
        const val PREF_BUBBLE_X_POSITION_PORTRAIT = "bubble_x_position_portrait"
        const val PREF_BUBBLE_Y_POSITION_PORTRAIT = "bubble_y_position_portrait"
        const val PREF_BUBBLE_X_POSITION_LANDSCAPE = "bubble_x_position_landscape"
        const val PREF_BUBBLE_Y_POSITION_LANDSCAPE = "bubble_y_position_landscape"

        /**
         * The defaults below are the values the matching delegates receive when constructed.
         * Changing one alters what every reader sees for a key that has never been written.
         */
        const val DEFAULT_CAMERA_ID = 1
        const val DEFAULT_GAME_BROADCAST_FRAMERATE = 30
        const val DEFAULT_GAME_BROADCAST_BITRATE = 3000

        const val DEFAULT_SYSTEM_VOLUME_GAIN = .7f
        const val DEFAULT_MIC_VOLUME_GAIN = -1f
    }

    var hasShownLegalView by BooleanDelegate(PREF_HAS_SHOWN_LEGAL_VIEW, false)
    var preferredCameraId by IntDelegate(PREF_SAVED_CAMERA_ID, DEFAULT_CAMERA_ID)

    private var savedStreamTitle by NonNullStringDelegate(PREF_HAS_SAVED_STREAM_TITLE, "")

    private var savedCategoryId by StringDelegate(PREF_CHOSEN_CATEGORY_ID, null)
    private var nativeBroadcastResolutionWidth by IntDelegate(PREF_NATIVE_BROADCAST_RESOLUTION_WIDTH, 0)
    private var nativeBroadcastResolutionHeight by IntDelegate(PREF_NATIVE_BROADCAST_RESOLUTION_HEIGHT, 0)
    var gameBroadcastFrameRate by IntDelegate(PREF_GAME_BROADCAST_QUALITY_FRAMERATE, DEFAULT_GAME_BROADCAST_FRAMERATE)
    var gameBroadcastBitrate by IntDelegate(PREF_GAME_BROADCAST_QUALITY_BITRATE, DEFAULT_GAME_BROADCAST_BITRATE)
    var gameBroadcastShowViewerCount by BooleanDelegate(PREF_GAME_BROADCAST_VIEWER_COUNT_VISIBLE, true)
    var gameBroadcastShowStreamPreview by BooleanDelegate(PREF_GAME_BROADCAST_STREAM_PREVIEW_VISIBLE, true)
    var didShowGameBroadcastStreamStartBanner by BooleanDelegate(PREF_DID_SHOW_GAME_BROADCAST_STREAM_START_BANNER, false)
    var hasShownStreamControlsOnboarding by BooleanDelegate(PREF_HAS_SHOWN_SM_ONBOARDING, false)
    var didShowGameBroadcastStreamTipsFragment by BooleanDelegate(PREF_DID_SHOW_GAME_BROADCAST_STREAM_TIPS_FRAGMENT, false)
    var didReceiveStreamControlsChatMessage by BooleanDelegate(PREF_DID_RECEIVE_STREAM_CONTROLS_CHAT_MESSAGE, false)
    var hasShownAutomaticallyMutedToast by BooleanDelegate(PREF_HAS_SHOWN_AUTOMATICALLY_MUTED_TOAST, false)
    var lastUsedNetworkIp by StringDelegate(PREF_LAST_USED_NETWORK_IP, "")
    var showMessageBubbles by BooleanDelegate(PREF_SHOW_MESSAGE_BUBBLES, true)
    var savedStreamCategoryId by StringDelegate(PREF_SAVED_STREAM_CATEGORY_ID, null)
    var systemAudioVolumeGain by FloatDelegate(PREF_SYSTEM_AUDIO_VOLUME_GAIN, DEFAULT_SYSTEM_VOLUME_GAIN)
    var microphoneVolumeGain by FloatDelegate(PREF_MIC_VOLUME_GAIN, DEFAULT_MIC_VOLUME_GAIN)

    // Bubble Positions
    private var savedBubbleXPositionPortrait by IntDelegate(PREF_BUBBLE_X_POSITION_PORTRAIT, 0)
    private var savedBubbleYPositionPortrait by IntDelegate(PREF_BUBBLE_Y_POSITION_PORTRAIT, 0)
    private var savedBubbleXPositionLandscape by IntDelegate(PREF_BUBBLE_X_POSITION_LANDSCAPE, 0)
    private var savedBubbleYPositionLandscape by IntDelegate(PREF_BUBBLE_Y_POSITION_LANDSCAPE, 0)

    /**
     * Width and height are written as two separate assignments, one key each.
     */
    fun setNativeBroadcastResolution(value: Size) {
        nativeBroadcastResolutionWidth = value.width
        nativeBroadcastResolutionHeight = value.height
    }

    /**
     * Resolution is stored as the enum constant's name. A missing key gives null here. A stored
     * string that names no `VideoResolution` constant makes `valueOf` throw
     * `IllegalArgumentException`, so renaming a constant breaks values saved under the old name.
     */
    fun getGameBroadcastResolution(): VideoResolution? =
        preferences.getString(PREF_GAME_BROADCAST_QUALITY_RES, null)?.let { VideoResolution.valueOf(it) }

    /**
     * Writes `resolution?.name`, so passing null hands null to `updateString` rather than a name.
     * Pairs with `getGameBroadcastResolution`, which converts the name back.
     */
    fun setGameBroadcastResolution(resolution: VideoResolution?) {
        updateString(PREF_GAME_BROADCAST_QUALITY_RES, resolution?.name)
    }

    /**
     * With no stored value the default name "SIMPLE" is parsed, so `QualitySettingsDestination`
     * must keep a constant with exactly that name or this call throws. The literal key must stay
     * identical to the one in the setter below.
     */
    fun getLastUsedQualitySettingsDestination(): QualitySettingsDestination =
        QualitySettingsDestination.valueOf(
            getStringOrDefault(
                "last_used_quality_settings_dest",
                "SIMPLE"
            )
        )

    fun setLastUsedQualitySettingsDestination(destination: QualitySettingsDestination) {
        updateString(
            "last_used_quality_settings_dest",
            destination.name
        )
    }

    /**
     * Drops the resolution, frame rate and bitrate keys together in one `remove` call. Afterwards
     * `getGameBroadcastResolution` reads a missing key and returns null.
     */
    fun clearSavedStreamQuality() {
        remove(
            listOf(
                PREF_GAME_BROADCAST_QUALITY_RES,
                PREF_GAME_BROADCAST_QUALITY_FRAMERATE,
                PREF_GAME_BROADCAST_QUALITY_BITRATE
            )
        )
    }

    /**
     * Removing the key rather than writing false lets the next read fall back to the delegate's
     * default.
     */
    fun resetGameBroadcastStreamStartBanner() {
        remove(PREF_DID_SHOW_GAME_BROADCAST_STREAM_START_BANNER)
    }

    fun resetHasShownStreamControlsOnboarding() {
        remove(PREF_HAS_SHOWN_SM_ONBOARDING)
    }

    /**
     * Nothing is emitted on subscription; only changes made after the listener is registered
     * produce items. The listener receives every key change in the file and filters it by the
     * fixed `updateTopic`. It reports the current property value, not anything taken from
     * `sharedPrefs`. For example, setting `gameBroadcastShowViewerCount` to false triggers a
     * `ViewerCountVisibility(false)` item on a `ViewerCountVisibility` subscription and nothing on
     * a `StreamPreviewVisibility` one.
     */
    fun observeBroadcastPreferenceUpdate(updateTopic: BroadcastPreferenceUpdateTopic): Flowable<BroadcastPreferenceUpdate> = Flowable.create({ emitter: FlowableEmitter<BroadcastPreferenceUpdate> ->
        val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPrefs, key ->
            when (updateTopic) {
                BroadcastPreferenceUpdateTopic.ViewerCountVisibility -> {
                    if (key == PREF_GAME_BROADCAST_VIEWER_COUNT_VISIBLE) {
                        emitter.onNext(BroadcastPreferenceUpdate.ViewerCountVisibility(gameBroadcastShowViewerCount))
                    }
                }
                BroadcastPreferenceUpdateTopic.StreamPreviewVisibility -> {
                    if (key == PREF_GAME_BROADCAST_STREAM_PREVIEW_VISIBLE) {
                        emitter.onNext(
                            BroadcastPreferenceUpdate.StreamPreviewVisibility(
                                gameBroadcastShowStreamPreview
                            )
                        )
                    }
                }
            }
        }
        // The disposable is attached before registering, so cancelling or disposing the stream
        // unregisters this exact listener instance. With `BackpressureStrategy.LATEST`, a slow
        // consumer sees only the newest pending value instead of a growing queue.
        emitter.setDisposable(Disposables.fromRunnable { preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener) })
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }, BackpressureStrategy.LATEST)

    /**
     * Portrait and landscape positions are kept under separate key pairs. A position never saved
     * for an orientation comes back as `Position(0, 0)` from the zero defaults.
     */
    fun getBubblePosition(isPortrait: Boolean): Position {
        return if (isPortrait) {
            Position(savedBubbleXPositionPortrait, savedBubbleYPositionPortrait)
        } else {
            Position(savedBubbleXPositionLandscape, savedBubbleYPositionLandscape)
        }
    }

    /**
     * Writes x and y as two separate property assignments, into the pair matching `isPortrait`.
     * For example, `saveBubblePosition(false, Position(40, 120))` leaves the portrait pair
     * unchanged.
     */
    fun saveBubblePosition(isPortrait: Boolean, bubblePosition: Position) {
        if (isPortrait) {
            savedBubbleXPositionPortrait = bubblePosition.x
            savedBubbleYPositionPortrait = bubblePosition.y
        } else {
            savedBubbleXPositionLandscape = bubblePosition.x
            savedBubbleYPositionLandscape = bubblePosition.y
        }
    }

    /**
     * The default of true means every alert type shows bubbles until its toggle is explicitly
     * turned off. This per-type key is independent of `showMessageBubbles`, which is stored under
     * its own key.
     */
    fun shouldShowMessageBubblesOfType(type: StreamControlsAlertType): Boolean =
        getBoolean(getSharedPrefKeyForMessageBubbleType(type), true)

    /**
     * Uses the same key mapping as `shouldShowMessageBubblesOfType`, so a value set here is the
     * one read there.
     */
    fun setMessageBubbleToggle(type: StreamControlsAlertType, value: Boolean) {
        updateBoolean(getSharedPrefKeyForMessageBubbleType(type), value)
    }

    /**
     * The expression `when` has no outer `else`, so the compiler requires every
     * `StreamControlsAlertType` subtype to be covered. A new subtype needs a branch here before
     * this compiles.
     */
    private fun getSharedPrefKeyForMessageBubbleType(alertBubbleType: StreamControlsAlertType) =
        when (alertBubbleType) {
            is StreamControlsAlertType.ChatMessages -> PREF_SHOW_CHAT_MESSAGE_BUBBLES
            is StreamControlsAlertType.ActivityFeedEvent -> when (alertBubbleType.filterCategoryId) {
                // Activity-feed events are keyed by their filter category id. The seven known
                // categories map to fixed constants. Any other id produces a key built from the id
                // itself, so an id of "foo" would be stored under "show_foo_bubbles".
                ActivityFeedLegacyFilterCategory.Followers.id -> PREF_SHOW_FOLLOW_BUBBLES
                ActivityFeedLegacyFilterCategory.Bits.id -> PREF_SHOW_BITS_BUBBLES
                ActivityFeedLegacyFilterCategory.Subs.id -> PREF_SHOW_SUB_BUBBLES
                ActivityFeedLegacyFilterCategory.GiftedSubs.id -> PREF_SHOW_SUB_GIFT_BUBBLES
                ActivityFeedLegacyFilterCategory.Raids.id -> PREF_SHOW_RAID_BUBBLES
                ActivityFeedLegacyFilterCategory.Hosts.id -> PREF_SHOW_HOST_BUBBLES
                ActivityFeedLegacyFilterCategory.Rewards.id -> PREF_SHOW_REWARD_REQUEST_BUBBLES
                else -> "show_${alertBubbleType.filterCategoryId}_bubbles"
            }
            is StreamControlsAlertType.MutedMicWarning -> PREF_SHOW_MUTED_MIC_BUBBLES
        }
}

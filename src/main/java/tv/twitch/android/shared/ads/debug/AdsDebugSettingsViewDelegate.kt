/*
 * Shows a debug settings screen for ad behavior and turns user edits into presenter events. The
 * layout is inflated once, its widgets are looked up into fields, and the init block gives each
 * widget one listener that pushes a matching Event through eventDispatcher. render writes each
 * State field back into its widget, so data runs in a loop: State to widgets to Events to the
 * presenter and back to State. The three radio groups go through paired mappers that convert
 * between checked view ids and enum values in both directions.
 */
package tv.twitch.android.shared.ads.debug

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup

import androidx.annotation.IdRes
import androidx.appcompat.widget.SwitchCompat

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.models.AdOverride

/**
 * Inflates with attachToRoot false, so container only supplies layout parameters and the root view
 * is passed to RxViewDelegate unattached; container may be null.
 */
class AdsDebugSettingsViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?,
) : RxViewDelegate<AdsDebugSettingsPresenter.State, AdsDebugSettingsPresenter.Event>(
    inflater.context,
    inflater.inflate(R.layout.ad_debug_settings, container, false)
) {
    /**
     * Kotlin runs property initializers and init blocks in textual order, so these lookups finish
     * before the init block below registers listeners on them; moving init above this point would
     * touch uninitialized fields.
     */
    private val adOverrideRadioGroup: RadioGroup = findView(R.id.ad_debug_ad_override_radio_group)
    private val forcePrerollsSwitch: SwitchCompat = findView(R.id.ad_debug_force_prerolls)
    private val forceCreativeId: EditText = findView(R.id.ad_debug_force_creative_id)
    private val bypassAdEligibilitySwitch: SwitchCompat = findView(R.id.always_request_ad)
    private val declineAllAdsSwitch: SwitchCompat = findView(R.id.never_request_ad)
    private val forceDeviceId: EditText = findView(R.id.ad_debug_force_device_id)
    private val forceAdvertisingId: EditText = findView(R.id.ad_debug_force_advertising_id)
    private val showSdaRadioGroup: RadioGroup = findView(R.id.stream_display_ads_radio_group)
    private val showHeadlinerAdSwitch: SwitchCompat = findView(R.id.ad_debug_headliner_ad)
    private val showAudioAdSwitch: SwitchCompat = findView(R.id.ad_debug_show_audio_ad_switch)
    private val contentClassificationRadioGroup: RadioGroup = findView(R.id.content_classification_radio_group)
    /**
     * The reset button has no matching State field: render never touches it, and it only emits an
     * event when clicked.
     */
    private val contentClassificationResetAckButton: Button = findView(R.id.reset_content_classification_ack_button)
    private val forceMidFeedAdSwitch: SwitchCompat = findView(R.id.mid_feed_ads_debug)
    private val forceFirstFeedAdSwitch: SwitchCompat = findView(R.id.first_feed_ads_debug)
    private val enableTestMidFeedAdsSwitch: SwitchCompat = findView(R.id.test_mid_feed_ads_debug)
    private val enableTestFirstFeedAdsSwitch: SwitchCompat = findView(R.id.test_first_feed_ads_debug)

    /**
     * The platform setters used here fire the listeners registered in init when a value changes,
     * and the EditText setText calls fire their TextWatcher on every call, so a render can push
     * events carrying the values it has just shown.
     */
    override fun render(state: AdsDebugSettingsPresenter.State) {
        adOverrideRadioGroup.check(adOverrideToId(state.adOverride))
        forcePrerollsSwitch.isChecked = state.forcePrerolls
        forceCreativeId.setText(state.creativeId)
        bypassAdEligibilitySwitch.isChecked = state.bypassAdEligibility
        declineAllAdsSwitch.isChecked = state.declineAllAds
        forceDeviceId.setText(state.deviceId)
        forceAdvertisingId.setText(state.advertisingId)
        showSdaRadioGroup.check(streamDisplayAdsToId(state.streamDisplayAdOverride))
        showHeadlinerAdSwitch.isChecked = state.showHeadlinerAd
        showAudioAdSwitch.isChecked = state.showAudioAd
        forceMidFeedAdSwitch.isChecked = state.forceMidFeedAds
        forceFirstFeedAdSwitch.isChecked = state.forceFirstFeedAds
        enableTestMidFeedAdsSwitch.isChecked = state.enableTestMidFeedAds
        enableTestFirstFeedAdsSwitch.isChecked = state.enableTestFirstFeedAds

        // Only the hiding direction is handled here; GONE also removes the two eligibility
        // switches' space from the layout.
        if (!state.adEligibilityVisible) {
            bypassAdEligibilitySwitch.visibility = View.GONE
            declineAllAdsSwitch.visibility = View.GONE
        }

        // Goes through contentClassificationWarningToId, so values other than StopSign and AgeGate
        // check the no_show button.
        contentClassificationRadioGroup.check(contentClassificationWarningToId(state.contentClassificationWarning))
    }

    /**
     * Any unlisted id maps to AdOverride.None, including ad_debug_override_nothing and the -1 that
     * RadioGroup reports when its check is cleared.
     */
    private fun idToAdOverride(@IdRes id: Int): AdOverride {
        return when (id) {
            R.id.ad_debug_single_app_install -> AdOverride.SingleAppInstall
            R.id.ad_debug_app_install_pod -> AdOverride.PodAppInstall
            R.id.ad_debug_audio_ad_pod -> AdOverride.AudioAdPod
            else -> AdOverride.None
        }
    }

    /**
     * Inverse of idToAdOverride for the three named overrides; for example, AudioAdPod maps to
     * ad_debug_audio_ad_pod and back to AudioAdPod. Every other AdOverride value selects the
     * override_nothing button, which reads back as None.
     */
    private fun adOverrideToId(adOverride: AdOverride): Int {
        return when (adOverride) {
            AdOverride.SingleAppInstall -> R.id.ad_debug_single_app_install
            AdOverride.PodAppInstall -> R.id.ad_debug_app_install_pod
            AdOverride.AudioAdPod -> R.id.ad_debug_audio_ad_pod
            else -> R.id.ad_debug_override_nothing
        }
    }

    /**
     * Unlisted ids, such as no_stream_display_ads or a cleared group's -1, give None.
     */
    private fun idToStreamDisplayAd(@IdRes id: Int): StreamDisplayAdOverride {
        return when (id) {
            R.id.left_thirds_stream_display_ads -> StreamDisplayAdOverride.LeftThird
            R.id.banner_stream_display_ads -> StreamDisplayAdOverride.Banner
            else -> StreamDisplayAdOverride.None
        }
    }

    /**
     * Round-trips with idToStreamDisplayAd: Banner and LeftThird map to their own buttons, and
     * anything else maps to no_stream_display_ads.
     */
    private fun streamDisplayAdsToId(adOverride: StreamDisplayAdOverride): Int {
        return when (adOverride) {
            StreamDisplayAdOverride.LeftThird -> R.id.left_thirds_stream_display_ads
            StreamDisplayAdOverride.Banner -> R.id.banner_stream_display_ads
            else -> R.id.no_stream_display_ads
        }
    }

    /**
     * The else branch makes content_classification_no_show and -1 both become None.
     */
    private fun idToContentClassificationWarning(@IdRes id: Int): ContentClassificationWarning {
        return when (id) {
            R.id.content_classification_stop_sign -> ContentClassificationWarning.StopSign
            R.id.content_classification_age_gate -> ContentClassificationWarning.AgeGate
            else -> ContentClassificationWarning.None
        }
    }

    /**
     * Mirrors idToContentClassificationWarning, so a rendered value reads back unchanged for
     * StopSign, AgeGate and None.
     */
    private fun contentClassificationWarningToId(contentClassificationWarning: ContentClassificationWarning): Int {
        return when (contentClassificationWarning) {
            ContentClassificationWarning.StopSign -> R.id.content_classification_stop_sign
            ContentClassificationWarning.AgeGate -> R.id.content_classification_age_gate
            else -> R.id.content_classification_no_show
        }
    }

    /**
     * Each listener only turns one widget change into one Event; none keeps state, and the
     * presenter decides what the change means.
     */
    init {
        adOverrideRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.AdOverrideChanged(idToAdOverride(checkedId)))
        }
        forcePrerollsSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ForcePrerollsChanged(checked))
        }
        // afterTextChanged sends the full current text after each edit, and a null Editable sends
        // nothing; the other two callbacks are required by TextWatcher but do nothing.
        forceCreativeId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ForceCreativeIdChanged(it))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        bypassAdEligibilitySwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.BypassAdEligibilityChanged(checked))
        }
        declineAllAdsSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.DeclineAllAdsChanged(checked))
        }
        forceDeviceId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ForceDeviceIdChanged(it))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        forceAdvertisingId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ForceAdvertisingIdChanged(it))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // checkedId passes through idToStreamDisplayAd, so clearing the group sends
        // ShowSdaChanged(None).
        showSdaRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ShowSdaChanged(idToStreamDisplayAd(checkedId)))
        }
        showHeadlinerAdSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ShowHeadlinerAdChanged(checked))
        }
        showAudioAdSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ShowAudioAdChanged(checked))
        }
        // The mapped value goes out as the event payload, so checking the age gate button sends
        // ContentClassificationWarningChanged(AgeGate).
        contentClassificationRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ContentClassificationWarningChanged(idToContentClassificationWarning(checkedId)))
        }
        // A click carries no value; ResetContentClassificationAck is pushed as is.
        contentClassificationResetAckButton.setOnClickListener {
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ResetContentClassificationAck)
        }
        // The four feed-ad switches each map one-to-one onto a boolean Event, matching the four
        // feed fields that render sets.
        forceMidFeedAdSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ForceMidFeedAdChanged(checked))
        }

        forceFirstFeedAdSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.ForceFirstFeedAdChanged(checked))
        }

        enableTestMidFeedAdsSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.EnableTestMidFeedAdsChanged(checked))
        }

        enableTestFirstFeedAdsSwitch.setOnCheckedChangeListener { _, checked ->
            eventDispatcher.pushEvent(AdsDebugSettingsPresenter.Event.EnableTestFirstFeedAdsChanged(checked))
        }
    }
}

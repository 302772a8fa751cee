/*
 * Renders a channel-skin call-to-action banner from presenter view states and reports taps on its
 * container back to the presenter as a Click event. By default the binding is inflated from the
 * given context. The init block wires the click listener once. Render fills in the text,
 * background color, creator avatar and brand logo, picking dark or light variants from the
 * night-mode setting.
 */
package tv.twitch.android.feature.channelskins

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.channelskins.databinding.ChannelskinsViewBinding

class ChannelSkinsViewDelegate(
    context: Context,
    private val binding: ChannelskinsViewBinding = ChannelskinsViewBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<ChannelSkinsPresenter.ViewState, ChannelSkinsPresenter.Event.View>(binding.root) {

    init {
        with(binding) {
            channelskinsContainer.setOnClickListener {
                eventDispatcher.pushEvent(ChannelSkinsPresenter.Event.View.Click)
            }
        }
    }

    override fun render(state: ChannelSkinsPresenter.ViewState) {
        when (state) {
            is ChannelSkinsPresenter.ViewState.Hidden -> {}
            is ChannelSkinsPresenter.ViewState.Showing -> {
                // Night mode is read on each render, so a theme change takes effect with the next
                // Showing state.
                val isDarkModeEnabled = ThemeManager.isNightModeEnabled(context)

                with(binding) {
                    ctaMessageText.text = state.ctaMessage
                    // A color from the state wins. Without one, the background is black in dark
                    // mode and white in light mode. Color.parseColor throws
                    // IllegalArgumentException on a string it cannot parse.
                    val containerColor =
                        state.colorHexCode?.let { Color.parseColor(it) }
                            ?: if (isDarkModeEnabled) {
                                Color.parseColor("#000000")
                            } else {
                                Color.parseColor("#FFFFFF")
                            }
                    channelskinsContainer.setBackgroundColor(containerColor)
                    val avatarURL = state.avatarURL
                    // When avatarURL is null, the creator avatar keeps its previous image.
                    if (avatarURL != null) {
                        creatorAvatar.setImageURL(avatarURL)
                    }
                    val brandLogoImageUrl = if (isDarkModeEnabled) state.logoAsset.darkModeURL else state.logoAsset.lightModeURL
                    brandAvatar.setImageURL(brandLogoImageUrl)
                }
            }
        }
    }
}

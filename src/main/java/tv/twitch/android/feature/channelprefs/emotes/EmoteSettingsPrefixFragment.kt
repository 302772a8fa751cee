package tv.twitch.android.feature.channelprefs.emotes

import androidx.fragment.app.Fragment
import tv.twitch.android.feature.channelprefs.R

/**
 * The channel's emote prefix screen (ChannelPreferencesDestination.EmotePrefix): shows its layout.
 */
class EmoteSettingsPrefixFragment : Fragment(R.layout.emote_settings_prefix_screen)

package tv.twitch.android.feature.channelprefs.emotes

import androidx.fragment.app.Fragment
import tv.twitch.android.feature.channelprefs.R

/**
 * The channel's emotes screen (ChannelPreferencesDestination.Emotes): shows its layout.
 */
class EmotesSettingsFragment : Fragment(R.layout.main_emotes_screen)

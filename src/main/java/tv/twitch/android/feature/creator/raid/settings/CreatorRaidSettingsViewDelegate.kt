/*
 * Passes the raid settings binding's root up to RxViewDelegate and adds no views, state or events
 * of its own, using only the generic state and event types.
 */
package tv.twitch.android.feature.creator.raid.settings

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.raid.settings.databinding.FragmentRaidSettingsWithOptionsBinding

class CreatorRaidSettingsViewDelegate(binding: FragmentRaidSettingsWithOptionsBinding) :
    RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(binding.root)

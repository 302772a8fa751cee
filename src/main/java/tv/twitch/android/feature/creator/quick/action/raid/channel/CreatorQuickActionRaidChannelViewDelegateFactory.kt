/*
 * Builds the raid channel quick action's view delegate around a newly inflated view binding, using
 * the injected activity's LayoutInflater so the inflated views get that activity's theme.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.quick.action.raid.channel.databinding.CreatorQuickActionRaidChannelBinding

class CreatorQuickActionRaidChannelViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorQuickActionRaidChannelViewDelegate>() {

    /**
     * Each call inflates a new binding, so two calls give two separate view trees.
     */
    override fun createViewDelegate() = CreatorQuickActionRaidChannelViewDelegate(
        CreatorQuickActionRaidChannelBinding.inflate(LayoutInflater.from(activity))
    )
}

package tv.twitch.android.feature.theatre.clip

import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.shared.player.presenters.ClipPlayerPresenter

/**
 * Exposes the injected ClipPlayerPresenter as a property and adds no behaviour; one a theatre
 * fragment, so its presenters share the player.
 */
@FragmentScope
class FragmentScopedClipPlayerHolder @Inject constructor(
    val clipPlayerPresenter: ClipPlayerPresenter
)

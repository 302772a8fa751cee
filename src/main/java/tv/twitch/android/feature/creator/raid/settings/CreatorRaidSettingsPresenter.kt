package tv.twitch.android.feature.creator.raid.settings

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter

/**
 * The presenter of the raid settings with options screen; the screen holds no option yet.
 */
class CreatorRaidSettingsPresenter @Inject constructor() :
    RxPresenter<PresenterState, CreatorRaidSettingsViewDelegate>()

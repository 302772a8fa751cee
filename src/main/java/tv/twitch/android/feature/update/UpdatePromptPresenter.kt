package tv.twitch.android.feature.update

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * The main activity's update prompt, registered for its lifecycle. The prompt runs on the app
 * store's in-app update service, which can't be had here (a device's store): no update is ever
 * offered, so nothing is shown or tracked.
 */
class UpdatePromptPresenter @Inject constructor() : BasePresenter()

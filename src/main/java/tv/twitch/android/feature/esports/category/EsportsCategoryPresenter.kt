/*
 * Coordinates an esports category page through two sub-presenters: the shared landing presenter,
 * which loads the grid, and the header presenter. At construction it pushes an Init header built
 * only from the launcher model. It then listens for the landing presenter's Loaded states and
 * pushes a fuller Loaded header whenever the directory is a subdirectory. Both sub-presenters
 * follow this presenter's lifecycle, and attachViewDelegate connects them to the fragment's two
 * delegates.
 */
package tv.twitch.android.feature.esports.category

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.esports.common.EsportsTextTokenHelper
import tv.twitch.android.feature.esports.landing.EsportsLandingPresenter
import tv.twitch.android.feature.esports.landing.EsportsLandingViewDelegate
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.models.esports.SubDirectoryHeaderViewModel
import tv.twitch.android.shared.verticals.pub.ContentContext
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.esports.dagger.CATEGORY_LAUNCHER_MODEL

class EsportsCategoryPresenter @Inject constructor(
    private val esportsLandingPresenter: EsportsLandingPresenter,
    private val esportsCategoryHeaderPresenter: EsportsCategoryHeaderPresenter,
    private val esportsTextTokenHelper: EsportsTextTokenHelper,
    @Named(CATEGORY_LAUNCHER_MODEL) private val categoryLauncherModel: EsportsCategoryLauncherModel
) : BasePresenter() {
    init {
        registerSubPresentersForLifecycleEvents(
            esportsLandingPresenter,
            esportsCategoryHeaderPresenter
        )

        // Deep links carry only a title, so their first header has no subtitle or art; internal
        // launches supply all three fields up front.
        when (categoryLauncherModel) {
            is EsportsCategoryLauncherModel.FromInternal -> {
                esportsCategoryHeaderPresenter.pushState(
                    EsportsCategoryHeaderPresenter.State.Init(
                        mapToHeaderFromInternal(
                            categoryLauncherModel
                        )
                    )
                )
            }
            is EsportsCategoryLauncherModel.FromDeepLink -> {
                esportsCategoryHeaderPresenter.pushState(
                    EsportsCategoryHeaderPresenter.State.Init(
                        mapToHeaderFromDeepLink(
                            categoryLauncherModel
                        )
                    )
                )
            }
        }

        // From this point, each Loaded state from the landing presenter replaces the header built
        // above.
        subscribeToLoadedEvents()
    }

    private fun subscribeToLoadedEvents() {
        directSubscribe(
            esportsLandingPresenter.stateObserver()
                .ofType(EsportsLandingPresenter.State.Loaded::class.java)
        ) {
            // TopLevelDirectory results leave the header unchanged; only a subdirectory response
            // carries the subtitle and category contexts used to build it.
            when (val directory = it.directory) {
                is VerticalDirectoryResponseModel.SubDirectory -> {
                    esportsCategoryHeaderPresenter.pushState(
                        EsportsCategoryHeaderPresenter.State.Loaded(
                            updateHeaderViewModelFromSubDirectory(
                                directory
                            )
                        )
                    )
                }
                is VerticalDirectoryResponseModel.TopLevelDirectory -> Unit
            }
        }
    }

    fun attachViewDelegate(
        esportsCategoryHeaderViewDelegate: EsportsCategoryHeaderViewDelegate,
        esportsLandingViewDelegate: EsportsLandingViewDelegate
    ) {
        // The header presenter attaches its delegate directly, while the landing presenter uses
        // its own attachViewDelegate.
        esportsCategoryHeaderPresenter.attach(esportsCategoryHeaderViewDelegate)
        esportsLandingPresenter.attachViewDelegate(esportsLandingViewDelegate)
    }

    private fun mapToHeaderFromDeepLink(launcherModel: EsportsCategoryLauncherModel.FromDeepLink) : SubDirectoryHeaderViewModel {
        return SubDirectoryHeaderViewModel(
            title = launcherModel.title,
            subtitle = null,
            boxArtUrl = null
        )
    }

    private fun mapToHeaderFromInternal(launcherModel: EsportsCategoryLauncherModel.FromInternal) : SubDirectoryHeaderViewModel {
        return SubDirectoryHeaderViewModel(
                title = launcherModel.title,
                subtitle = launcherModel.subtitle,
                boxArtUrl = launcherModel.boxArtUrl
        )
    }

    /**
     * The title always comes from the launcher model, never from the response. The subtitle is
     * parsed from text tokens, and the box art comes from the CategoryContext whose id equals the
     * launcher's categoryId. For example, with contexts for ids A and B and a launcher id of B,
     * B's game box art is used. If no id matches, or that context's game model is null, boxArtUrl
     * is null.
     */
    private fun updateHeaderViewModelFromSubDirectory(model: VerticalDirectoryResponseModel.SubDirectory) : SubDirectoryHeaderViewModel {
        val subtitle = esportsTextTokenHelper.parseTextTokens(model.subtitle)

        val boxArtUrl = model.contentContextList
            .filterIsInstance<ContentContext.CategoryContext>()
            .find { it.id == categoryLauncherModel.categoryId }
            ?.gameModel?.boxArtUrl

        return SubDirectoryHeaderViewModel(
            title = categoryLauncherModel.title,
            subtitle = subtitle,
            boxArtUrl = boxArtUrl
        )
    }
}

/*
 * Backs a debug screen that lists the experiments known to the app, lets a user search, favorite
 * and sort them, and lets them override or clear the bucket of each. Events from
 * ExperimentDebugViewDelegate arrive through the listener, which updates the search and sort state
 * or calls the experiment helper, then calls refresh. Refresh rebuilds every view model from the
 * local experiment list, the fetched mini experiments in the cache, stored overrides and
 * favorites, and pushes them to the view. attachViewDelegate must run before refresh can reach the
 * screen, and remote configuration updates also trigger refresh.
 */
package tv.twitch.android.shared.inspection

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.ChannelExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.IExperiment
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.provider.experiments.RemoteConfigurable
import tv.twitch.android.shared.experiments.ExperimentCache
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.experiments.ExperimentStore
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.ToastUtil

class ExperimentDebugPresenter @Inject constructor(private val experimentCache: ExperimentCache, private val experimentStore: ExperimentStore, private val experimentHelper: ExperimentHelperImpl, private val toastUtil: ToastUtil, private val dialogDismissDelegate: DialogDismissDelegate, @Named("LocalExperiments") private val localExperiments: @JvmSuppressWildcards List<RemoteConfigurable>, private val buildConfig: IBuildConfig, private val experimentDebugSharedPreferences: ExperimentDebugSharedPreferences) : BasePresenter() {

    /**
     * Stays null until attachViewDelegate runs; until then refresh builds models but nothing
     * displays them.
     */
    private var viewDelegate: ExperimentDebugViewDelegate? = null
    /**
     * Empty means no text filter; any other value keeps only experiments whose display name
     * contains it, ignoring case.
     */
    private var searchQuery: String = ""
    private var sortAlphabetically: Boolean = false

    /**
     * Every handler except the bucket override ends by calling refresh, so the list reflects the
     * new state immediately.
     */
    private val listener = object : ExperimentDebugViewDelegate.Listener {

        override fun onSearchRequested(search: CharSequence) {
            searchQuery = search.toString()
            refresh()
        }

        override fun onClearOverrides() {
            toastUtil.showToast(R.string.clear_debug_experiments_override)
            experimentHelper.resetOverrides()
            refresh()
        }

        override fun onManualRefresh() {
            toastUtil.showToast(R.string.refresh_debug_experiments)
            experimentHelper.refreshExperiments(buildConfig.versionCode)
            refresh()
        }

        override fun onExperimentBucketOverridden(experiment: RemoteConfigurable, selectedBucket: String) {
            overrideExperimentValue(experiment, selectedBucket)
        }

        override fun onSortAlphabeticallyToggled(sortAlphabetically: Boolean) {
            this@ExperimentDebugPresenter.sortAlphabetically = sortAlphabetically
            refresh()
        }

        override fun onFavoriteIconClicked(experiment: RemoteConfigurable, isFavorite: Boolean) {
            // isFavorite is the state before the click, so storing its negation toggles it.
            experimentDebugSharedPreferences.setFavoriteExperiment(experiment, !isFavorite)
            refresh()
        }
    }

    init {
        // Rebuilds the list whenever the helper reports updated remote configurables, such as
        // after onManualRefresh fetches new ones.
        asyncSubscribe(experimentHelper.getUpdatedRemoteConfigurablesObservable()) { refresh() }
    }

    fun attachViewDelegate(viewDelegate: ExperimentDebugViewDelegate) {
        // The listener is set before the view is stored, so items built by the first refresh
        // already route their events here.
        viewDelegate.setListener(listener)
        this.viewDelegate = viewDelegate
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view's debounced search subscription before the dialog is dismissed.
        viewDelegate?.setDestroyed()
        dialogDismissDelegate.dismiss()
    }

    fun onShow() {
        refresh()
    }

    private fun refresh() {
        val miniExperimentsMap = experimentCache.fetchedMiniExperimentsMap
        val filteredExperiments = localExperiments
                .filter {
                    StringUtils.isEmpty(searchQuery)
                            || it.displayName.contains(searchQuery, ignoreCase = true) }
                .filterNot {
                    // skip the AA and AAA experiments
                    it === Experiment.ANDROID_AA || it === Experiment.ANDROID_AAA }
                .sortedWith(compareBy<RemoteConfigurable>({ !experimentDebugSharedPreferences.isFavoritedExperiment(it) }, {
                    if (sortAlphabetically) it.displayName
                    // only grab mini experiment order when we need to
                    else if (it is IExperiment)
                        getMiniExperimentComparatorKey(miniExperimentsMap, it as IExperiment)
                    else 0 }))

        val viewModels = filteredExperiments
            .mapNotNull {
                // Experiment is checked before the general IExperiment branch, so plain Experiment
                // entries show the helper's enabled bucket while other IExperiment entries show
                // the fixed control group. Any entry without a fetched mini experiment model, or
                // when nothing was fetched, is dropped from the list.
                if (it is Experiment) {
                    if (miniExperimentsMap != null) {
                        val model = miniExperimentsMap[it.id]
                        model?.let { model ->
                            val experiment = it
                            experiment.let {
                                ExperimentSelectorViewModel(
                                    experiment,
                                    experimentHelper.getEnabledBucket(experiment),
                                    experimentStore.getOverrideValueForExperiment(experiment) ?: NOT_OVERRIDDEN_KEY,
                                    model.groups.map { it.value }.toMutableList(),
                                    experimentDebugSharedPreferences.isFavoritedExperiment(experiment)
                                )
                            }
                        }
                    } else {
                        null
                    }
                } else if (it is IExperiment) {
                    if (miniExperimentsMap != null) {
                        val model = miniExperimentsMap[it.id]
                        model?.let { model ->
                            val experiment = it
                            experiment.let {
                                ExperimentSelectorViewModel(
                                    experiment,
                                    TITAN_EXPERIMENT_CONTROL_GROUP,
                                    experimentStore.getOverrideValueForExperiment(experiment) ?: NOT_OVERRIDDEN_KEY,
                                    model.groups.map { it.value }.toMutableList(),
                                    experimentDebugSharedPreferences.isFavoritedExperiment(experiment)
                                )
                            }
                        }
                    }
                    // no mini experiments were fetched
                    else {
                        null
                    }
                } else {
                    null
                }
            }

        viewDelegate?.setExperiments(viewModels)
    }

    private fun overrideExperimentValue(experiment: RemoteConfigurable, newBucket: String) {
        // Picking the sentinel removes the override; any other bucket is stored and then pushed to
        // the experiment at once.
        if (NOT_OVERRIDDEN_KEY == newBucket) {
            experimentHelper.clearOverrideGroupForExperiment(experiment)
        } else {
            experimentHelper.overrideGroupForExperiment(experiment, newBucket)
            experimentHelper.forceUpdateExperimentByDebug(experiment)
        }

    }

    /**
     * Builds an ascending sort key from the fetched model's version, negated so higher versions
     * come first: versions 5 and 2 give -5 and -2. When the map has no model or no version for the
     * id, the negated ordinal is used instead, and any other IExperiment type gets 0.
     */
    private fun getMiniExperimentComparatorKey(miniExperimentsMap: Map<String, MiniExperimentModel>?, experiment: IExperiment): Int {
        val miniExperimentsKey = miniExperimentsMap?.keys?.firstOrNull { it == experiment.id }
        val experimentOrder = when(experiment) {
            is ChannelExperiment -> experiment.ordinal
            is Experiment -> experiment.ordinal
            else -> 0
        }
        miniExperimentsMap?.let {
            //Negate for descending version order.
            return miniExperimentsMap[miniExperimentsKey]?.version?.times(-1) ?: -experimentOrder}
        return -experimentOrder
    }

    companion object {
        /**
         * Sentinel bucket value meaning no override; it is compared by exact string equality in
         * overrideExperimentValue.
         */
        private val NOT_OVERRIDDEN_KEY = "reality!! "
        private const val TITAN_EXPERIMENT_CONTROL_GROUP = "control"
    }
}

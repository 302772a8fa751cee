/*
 * Runs a sectioned search screen: search() fetches the Top section for a query and binds the
 * result to the page provider, whose pages the pager adapter shows once attach() hands that
 * adapter to the view. Page presenters report back through the provider's event stream, where
 * reaching the bottom of a section fetches more results for that section and "view all" switches
 * the pager page. Each fetch outcome is reported to the availability tracker. currentQuery is the
 * state that links search() to later paging, so paging does nothing until a search has run.
 */
package tv.twitch.android.search.sectioned

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.search.sectioned.fetcher.SectionedSearchFetcher
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.discovery.preferences.banners.ContentDiscoveryFilteredSnackbarDirectoryType
import tv.twitch.android.shared.discovery.preferences.banners.ContentDiscoveryFilteredSnackbarHelper
import tv.twitch.android.shared.discovery.preferences.pub.IContentDiscoveryPreferenceApi
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.search.pub.model.SourceSearchQuerySubmitBundle
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class SectionedSearchPagerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val sectionedSearchFetcher: SectionedSearchFetcher,
    private val searchPageProvider: SearchPageProvider,
    private val toastUtil: ToastUtil,
    private val availabilityTracker: AvailabilityTracker,
    private val contentDiscoveryPreferenceApi: IContentDiscoveryPreferenceApi,
    private val snackbarHelper: ContentDiscoveryFilteredSnackbarHelper
) : BasePresenter() {

    private var viewDelegate: SectionedSearchPagerViewDelegate? = null
    private val searchPagerAdapter = PresenterPagerAdapter(searchPageProvider)
    private var searchDisposable: Disposable? by AutoDisposeProperty()
    /**
     * Last query given to search(); searchMore reads it so paging continues the current search. It
     * stays null until the first search.
     */
    private var currentQuery: String? = null

    init {
        registerInternalObjectForLifecycleEvents(searchPagerAdapter)

        directSubscribe(searchPageProvider.eventObserver) { event ->
            when (event) {
                is SearchSectionPresenterEvent.SectionScrolledToBottom -> {
                    // The query comes from stored state, not from the event; before any search it
                    // is null and searchMore returns early.
                    searchMore(currentQuery, event.type)
                }
                is SearchSectionPresenterEvent.ViewAll -> {
                    // The event's position is used directly as the pager page index.
                    viewDelegate?.setCurrentPage(event.position)
                }
            }
        }
    }

    fun attach(viewDelegate: SectionedSearchPagerViewDelegate) {
        viewDelegate.setAdapter(searchPagerAdapter)
        this.viewDelegate = viewDelegate

        // Tied to VIEW_DETACHED, so this subscription ends when the view detaches and a later
        // attach subscribes again.
        asyncSubscribe(viewDelegate.snackbarEventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            snackbarHelper.handleSnackbarEvent(
                event,
                ContentDiscoveryFilteredSnackbarDirectoryType.Search
            )
        }
    }

    fun search(query: String, bundle: SourceSearchQuerySubmitBundle?) {
        currentQuery = query
        // The first fetch always asks for the Top section. On success the provider binds the whole
        // response; on failure unavailability is recorded with the error message and a
        // network-error toast is shown.
        searchDisposable = sectionedSearchFetcher.fetchInitial(query, SectionType.Top, bundle)
            .async()
            .safeSubscribe({ response ->
                availabilityTracker.trackAvailability(AvailabilityComponent.SearchResults, Availability.Available)
                searchPageProvider.bind(response)
            }, { error ->
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.SearchResults,
                    Availability.Unavailable(error.message)
                )
                toastUtil.showToast(activity.getString(R.string.network_error))
            })

        // Preferences are fetched only when the helper reports the snackbar as eligible. The
        // snackbar is shown, and its display tracked, only if the preference passes
        // shouldShowSearchSnackbar.
        if (snackbarHelper.isSnackbarEligible()) {
            asyncSubscribe(contentDiscoveryPreferenceApi.getDiscoveryPreference()) { preference ->
                if (snackbarHelper.shouldShowSearchSnackbar(preference)) {
                    viewDelegate?.showContentFilteredSnackbar()
                    snackbarHelper.trackSnackbarDisplayed()
                }
            }
        }

    }

    private fun searchMore(query: CharSequence?, type: SectionType) {
        // Null or blank queries send no request; for example, "  " returns here.
        if (query.isNullOrBlank()) return

        // Results for one section are appended through paginate with that section's type. Unlike
        // the first search, a failure here is only tracked and shows no toast.
        asyncSubscribe(
            sectionedSearchFetcher.fetchMore(query.toString(), type),
            onSuccess = { response ->
                availabilityTracker.trackAvailability(AvailabilityComponent.SearchResults, Availability.Available)
                searchPageProvider.paginate(response, type)
            },
            onError = { error ->
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.SearchResults,
                    Availability.Unavailable(error.message)
                )
            }
        )
    }

    override fun onViewDetached() {
        // The snackbar is hidden and the tabs are unlinked before the base detach runs.
        viewDelegate?.hideContentFilteredSnackbar()

        // Detach the tab layout from the view pager
        viewDelegate?.cleanUpTabLayout()
        super.onViewDetached()
    }
}

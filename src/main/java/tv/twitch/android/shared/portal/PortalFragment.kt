package tv.twitch.android.shared.portal

import androidx.core.os.bundleOf
import org.json.JSONObject
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent

/**
 * Always targets the Twilight stack, because GeneratedUrl maps to PortalStack.TWILIGHT below.
 */
fun newPortalFragment(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    relativePath: String,
    parameters: Set<Pair<String, String>>,
    initialPageState: JSONObject,
): PortalFragment = newPortalFragment(
    screenName,
    availabilityComponent,
    progressType,
    PortalUrl.GeneratedUrl(
        relativePath,
        parameters,
    ),
    initialPageState,
)

// Loads the given URL as is on the Twilight stack.
fun newPortalFragmentWithRawUrl(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    url: String,
    initialPageState: JSONObject,
): PortalFragment = newPortalFragment(
    screenName,
    availabilityComponent,
    progressType,
    PortalUrl.RawUrl(url),
    initialPageState,
)

// Like RawUrl, but for tachyon.
fun newPortalFragmentWithTachyonRawUrl(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    url: String,
    initialPageState: JSONObject,
): PortalFragment = newPortalFragment(
    screenName,
    availabilityComponent,
    progressType,
    PortalUrl.TachyonRawUrl(url),
    initialPageState,
)

/**
 * All the other factories route here, so the arguments bundle is built in one place.
 */
fun newPortalFragment(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    portalUrl: PortalUrl,
    initialPageState: JSONObject,
): PortalFragment {
    // This is a when expression with no else branch, so adding a PortalUrl subtype fails to
    // compile until it is given a stack.
    val portalStack: PortalStack = when(portalUrl) {
        is PortalUrl.RawUrl, is PortalUrl.GeneratedUrl -> PortalStack.TWILIGHT
        is PortalUrl.TachyonRawUrl -> PortalStack.TACHYON
    }
    return PortalFragment().apply {
        // Enums are stored by ordinal, so CENTER is saved as 2. Reordering AvailabilityComponent,
        // PortalProgressType or PortalStack entries changes what saved arguments decode to. Page
        // state goes in as a string, and bundleOf throws IllegalArgumentException if portalUrl's
        // type cannot be put in a Bundle.
        arguments = bundleOf(
            "screenName" to screenName,
            "availabilityComponentOrdinal" to availabilityComponent.ordinal,
            "progressTypeOrdinal" to progressType.ordinal,
            "portalStackOrdinal" to portalStack.ordinal,
            "initialPageStateJson" to initialPageState.toString(),
            "portalUrl" to portalUrl
        )
    }
}

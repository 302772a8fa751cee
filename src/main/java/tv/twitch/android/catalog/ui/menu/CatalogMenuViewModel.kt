/*
 * Menu data split into ungrouped rows and the Components section.
 */
package tv.twitch.android.catalog.ui.menu

data class CatalogMenuViewModel(
    val unnamedSection: List<CatalogItemViewModel.Simple>,
    val componentsSection: List<CatalogItemViewModel>
)

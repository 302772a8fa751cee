/*
 * Offers one static setter that writes a CatalogDrawerFragment's presenter field with the value
 * the caller passes in.
 */
package tv.twitch.android.catalog.ui;

import dagger.MembersInjector;

public final class CatalogDrawerFragment_MembersInjector implements MembersInjector<CatalogDrawerFragment> {
    public static void injectPresenter(CatalogDrawerFragment catalogDrawerFragment, CatalogDrawerPresenter catalogDrawerPresenter) {
        catalogDrawerFragment.presenter = catalogDrawerPresenter;
    }
}

/*
 * Declares what a host activity offers fragments for its collapsible app bar: toolbar mode and
 * visibility, scroll flags, expanding and collapsing, title and color changes, and access to the
 * app bar, tab layout and support action bar. Extending ToolbarProvider means implementers also
 * handle toolbar title and visibility.
 */
package tv.twitch.android.core.fragments;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.core.activities.ToolbarMode;

public interface HasCollapsibleActionBar extends ToolbarProvider {
    void setToolbarMode(ToolbarMode toolbarMode);

    void setAppBarLayoutVisibility(boolean visible);

    void setToolbarOpaque();

    void setActionBarScrollFlags(int flags);

    void unsetActionBarScrollFlags();

    void expandActionBar();

    void collapseActionBar(boolean collapse);

    void enableCollapsibleActionBarTitle();

    void disableCollapsibleActionBarTitle();

    int getCollapsibleActionBarHeight();

    void setToolbarColor(int colorResource);

    void unsetToolbarColor();

    void setActionBarColor(int colorResource);

    void unsetActionBarColor();

    void unsetTabLayoutColors();

    /**
     * TwitchFragment attaches its padding-view offset listener to the layout returned here and
     * treats null as having no app bar.
     */
    AppBarLayout getAppBarLayout();

    TabLayout getTabLayout();

    ActionBar getSupportActionBarView();
}

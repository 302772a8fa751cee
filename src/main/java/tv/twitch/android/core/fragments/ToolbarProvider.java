package tv.twitch.android.core.fragments;

import androidx.appcompat.widget.Toolbar;

/**
 * An activity that owns the toolbar its fragments show their titles in.
 */
public interface ToolbarProvider {
    Toolbar getToolbar();

    CharSequence getToolbarTitle();

    void setToolbarTitle(CharSequence title);

    void setToolbarVisibility(boolean visible);
}

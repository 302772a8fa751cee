/*
 * Holds typed references to the views of the viewer landing layout, whose root is a DrawerLayout.
 * The inflate methods inflate the layout and hand its root to bind, and callers with an already
 * inflated root can call bind directly. bind looks up each required child by id and builds the
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first absent id, so every public field of a returned binding is set.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tv.twitch.android.feature.viewer.landing.R;

public final class ViewerLandingBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; it is the same object as drawerLayout.
     */
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final BottomNavigationView creatorLandingBottomNavigation;
    @NonNull
    public final ImageButton customCreateBottomNavButton;
    /**
     * Taken from the root view itself rather than from a child lookup, so it always equals
     * rootView.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout extraViewContainer;
    @NonNull
    public final FragmentContainerView followingStreamsFragment;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final FragmentContainerView fullscreenLayout;
    @NonNull
    public final FrameLayout snackbarViewContainer;
    @NonNull
    public final FrameLayout snackbarViewContainerWrapper;
    @NonNull
    public final BottomNavigationView viewerLandingBottomNavigation;

    /**
     * Private, so instances come only from bind, after every argument has been found.
     */
    private ViewerLandingBinding(@NonNull DrawerLayout rootView,
            @NonNull BottomNavigationView creatorLandingBottomNavigation,
            @NonNull ImageButton customCreateBottomNavButton, @NonNull DrawerLayout drawerLayout,
            @NonNull FrameLayout extraViewContainer,
            @NonNull FragmentContainerView followingStreamsFragment,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull FragmentContainerView fullscreenLayout,
            @NonNull FrameLayout snackbarViewContainer,
            @NonNull FrameLayout snackbarViewContainerWrapper,
            @NonNull BottomNavigationView viewerLandingBottomNavigation) {
        this.rootView = rootView;
        this.creatorLandingBottomNavigation = creatorLandingBottomNavigation;
        this.customCreateBottomNavButton = customCreateBottomNavButton;
        this.drawerLayout = drawerLayout;
        this.extraViewContainer = extraViewContainer;
        this.followingStreamsFragment = followingStreamsFragment;
        this.fragmentContainer = fragmentContainer;
        this.fullscreenLayout = fullscreenLayout;
        this.snackbarViewContainer = snackbarViewContainer;
        this.snackbarViewContainerWrapper = snackbarViewContainerWrapper;
        this.viewerLandingBottomNavigation = viewerLandingBottomNavigation;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    @UiThread
    public static ViewerLandingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes get no LayoutParams and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @UiThread
    public static ViewerLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the call returns the layout's own root rather than the
        // parent, which is what bind needs. The parent still shapes the root's layout params, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.viewer_landing, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewerLandingBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id;
        // A failed lookup breaks out of this block to the error path below. Lookups run in a fixed
        // order, so only the first missing id is reported.
        missingId: {
            id = R.id.creator_landing_bottom_navigation;
            BottomNavigationView creatorLandingBottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (creatorLandingBottomNavigation == null) {
                break missingId;
            }

            id = R.id.custom_create_bottom_nav_button;
            ImageButton customCreateBottomNavButton = ViewBindings.findChildViewById(rootView, id);
            if (customCreateBottomNavButton == null) {
                break missingId;
            }

            // The root itself serves as the drawer; the cast throws ClassCastException if the root
            // is not a DrawerLayout.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.extra_view_container;
            FrameLayout extraViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (extraViewContainer == null) {
                break missingId;
            }

            id = R.id.following_streams_fragment;
            FragmentContainerView followingStreamsFragment = ViewBindings.findChildViewById(rootView, id);
            if (followingStreamsFragment == null) {
                break missingId;
            }

            // This id and the next come from the viewer main package's resource class, not this
            // one.
            id = tv.twitch.android.feature.viewer.main.R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = tv.twitch.android.feature.viewer.main.R.id.fullscreen_layout;
            FragmentContainerView fullscreenLayout = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenLayout == null) {
                break missingId;
            }

            id = R.id.snackbar_view_container;
            FrameLayout snackbarViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (snackbarViewContainer == null) {
                break missingId;
            }

            id = R.id.snackbar_view_container_wrapper;
            FrameLayout snackbarViewContainerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (snackbarViewContainerWrapper == null) {
                break missingId;
            }

            id = R.id.viewer_landing_bottom_navigation;
            BottomNavigationView viewerLandingBottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (viewerLandingBottomNavigation == null) {
                break missingId;
            }

            return new ViewerLandingBinding((DrawerLayout) rootView,
                    creatorLandingBottomNavigation, customCreateBottomNavButton, drawerLayout,
                    extraViewContainer, followingStreamsFragment, fragmentContainer,
                    fullscreenLayout, snackbarViewContainer, snackbarViewContainerWrapper,
                    viewerLandingBottomNavigation);
        }
        // Example: if snackbar_view_container is the first absent view, id still holds its value.
        // getResourceName turns it into a full name of the form
        // package:id/snackbar_view_container, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

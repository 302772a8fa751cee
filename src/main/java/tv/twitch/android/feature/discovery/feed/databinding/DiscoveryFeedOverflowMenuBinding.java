/*
 * Gives typed access to the parts of a discovery feed overflow menu: its LinearLayout rows with
 * their icons and texts, a moderation container and a cancel button. The inflate overloads build
 * R.layout.discovery_feed_overflow_menu and pass its root to bind. bind checks every required
 * child by ID in a fixed order and throws on the first one that is absent. Instances come only
 * from bind, so each field of a returned binding refers to a view that was found.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedOverflowMenuBinding implements ViewBinding {
    /**
     * The menu's LinearLayout root, returned by getRoot; discoveryFeedOverflowMenuContainer is
     * this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TitleSmall blockBroadcasterText;

    @NonNull
    public final LinearLayout blockButton;

    @NonNull
    public final Button cancelButton;

    /**
     * Not looked up by ID: bind fills it with the root itself.
     */
    @NonNull
    public final LinearLayout discoveryFeedOverflowMenuContainer;

    @NonNull
    public final LinearLayout followButton;

    @NonNull
    public final ImageView followButtonIcon;

    @NonNull
    public final TitleSmall followButtonText;

    @NonNull
    public final LinearLayout moderationContainer;

    @NonNull
    public final LinearLayout notInterestedButton;

    @NonNull
    public final ImageView notInterestedRowIcon;

    @NonNull
    public final TitleSmall notInterestedRowText;

    @NonNull
    public final LinearLayout notificationsButton;

    @NonNull
    public final ImageView notificationsIcon;

    @NonNull
    public final TitleSmall reportBroadcasterText;

    @NonNull
    public final LinearLayout reportButton;

    /**
     * Private, reached only from bind after every view argument has been checked non-null.
     */
    private DiscoveryFeedOverflowMenuBinding(@NonNull LinearLayout rootView,
            @NonNull TitleSmall blockBroadcasterText, @NonNull LinearLayout blockButton,
            @NonNull Button cancelButton, @NonNull LinearLayout discoveryFeedOverflowMenuContainer,
            @NonNull LinearLayout followButton, @NonNull ImageView followButtonIcon,
            @NonNull TitleSmall followButtonText, @NonNull LinearLayout moderationContainer,
            @NonNull LinearLayout notInterestedButton, @NonNull ImageView notInterestedRowIcon,
            @NonNull TitleSmall notInterestedRowText, @NonNull LinearLayout notificationsButton,
            @NonNull ImageView notificationsIcon, @NonNull TitleSmall reportBroadcasterText,
            @NonNull LinearLayout reportButton) {
        this.rootView = rootView;
        this.blockBroadcasterText = blockBroadcasterText;
        this.blockButton = blockButton;
        this.cancelButton = cancelButton;
        this.discoveryFeedOverflowMenuContainer = discoveryFeedOverflowMenuContainer;
        this.followButton = followButton;
        this.followButtonIcon = followButtonIcon;
        this.followButtonText = followButtonText;
        this.moderationContainer = moderationContainer;
        this.notInterestedButton = notInterestedButton;
        this.notInterestedRowIcon = notInterestedRowIcon;
        this.notInterestedRowText = notInterestedRowText;
        this.notificationsButton = notificationsButton;
        this.notificationsIcon = notificationsIcon;
        this.reportBroadcasterText = reportBroadcasterText;
        this.reportButton = reportButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root stays detached and gets no layout params derived from a
     * parent.
     */
    @NonNull
    public static DiscoveryFeedOverflowMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params, and the
     * explicit addView does the attaching. A true attachToParent needs a non-null parent, because
     * addView is called on it.
     */
    @NonNull
    public static DiscoveryFeedOverflowMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.discovery_feed_overflow_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is added, so a missing child throws while the root is already
        // attached.
        return bind(root);
    }

    /**
     * The root is cast to LinearLayout only after the first three lookups. A root of another type
     * still throws ClassCastException, but only once block_broadcaster_text, block_button and
     * cancel_button have been found.
     */
    @NonNull
    public static DiscoveryFeedOverflowMenuBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out here with id still holding the missing ID. With several
        // views absent, only the first one checked is reported, starting with
        // block_broadcaster_text.
        missingId: {
            id = R.id.block_broadcaster_text;
            TitleSmall blockBroadcasterText = ViewBindings.findChildViewById(rootView, id);
            if (blockBroadcasterText == null) {
                break missingId;
            }

            id = R.id.block_button;
            LinearLayout blockButton = ViewBindings.findChildViewById(rootView, id);
            if (blockButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            // The generic lookup casts to the declared type, so a view with this ID but another
            // class throws ClassCastException instead of the missing-view error.
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // No lookup and no break for this field: it reuses the root, so this line can fail
            // only through the cast.
            LinearLayout discoveryFeedOverflowMenuContainer = (LinearLayout) rootView;

            id = R.id.follow_button;
            LinearLayout followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.follow_button_icon;
            ImageView followButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (followButtonIcon == null) {
                break missingId;
            }

            id = R.id.follow_button_text;
            TitleSmall followButtonText = ViewBindings.findChildViewById(rootView, id);
            if (followButtonText == null) {
                break missingId;
            }

            id = R.id.moderation_container;
            LinearLayout moderationContainer = ViewBindings.findChildViewById(rootView, id);
            if (moderationContainer == null) {
                break missingId;
            }

            id = R.id.not_interested_button;
            LinearLayout notInterestedButton = ViewBindings.findChildViewById(rootView, id);
            if (notInterestedButton == null) {
                break missingId;
            }

            id = R.id.not_interested_row_icon;
            ImageView notInterestedRowIcon = ViewBindings.findChildViewById(rootView, id);
            if (notInterestedRowIcon == null) {
                break missingId;
            }

            id = R.id.not_interested_row_text;
            TitleSmall notInterestedRowText = ViewBindings.findChildViewById(rootView, id);
            if (notInterestedRowText == null) {
                break missingId;
            }

            id = R.id.notifications_button;
            LinearLayout notificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationsButton == null) {
                break missingId;
            }

            id = R.id.notifications_icon;
            ImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
            if (notificationsIcon == null) {
                break missingId;
            }

            id = R.id.report_broadcaster_text;
            TitleSmall reportBroadcasterText = ViewBindings.findChildViewById(rootView, id);
            if (reportBroadcasterText == null) {
                break missingId;
            }

            id = R.id.report_button;
            LinearLayout reportButton = ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed, and rootView is cast again for the
            // root field.
            return new DiscoveryFeedOverflowMenuBinding((LinearLayout) rootView, blockBroadcasterText,
                    blockButton, cancelButton, discoveryFeedOverflowMenuContainer, followButton,
                    followButtonIcon, followButtonText, moderationContainer, notInterestedButton,
                    notInterestedRowIcon, notInterestedRowText, notificationsButton, notificationsIcon,
                    reportBroadcasterText, reportButton);
        }
        // Converts the leftover id to its resource name, of the form package:id/report_button, so
        // the exception names the view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

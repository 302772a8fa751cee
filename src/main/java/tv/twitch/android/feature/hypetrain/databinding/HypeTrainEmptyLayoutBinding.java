/*
 * Holds direct references to the eighteen required child views of the hype train empty layout,
 * together with its ConstraintLayout root. Both inflate overloads turn the layout resource into a
 * view tree, attach it to a parent only on request, and pass the root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all eighteen are found; the first
 * missing one ends the search with an exception naming that id. Every field is final and set once,
 * so a binding never switches to other views.
 */
package tv.twitch.android.feature.hypetrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleLarge;
import tv.twitch.android.feature.hypetrain.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class HypeTrainEmptyLayoutBinding implements ViewBinding {
    /**
     * These public view fields are non-null once construction succeeds, because bind calls the
     * constructor only after every lookup has returned a view.
     */
    public final TitleLarge announcementCentered;
    public final ImageView announcementIcon;
    public final TitleLarge announcementScrolling;
    public final TitleExtraSmall announcementSmall;
    public final TitleExtraSmall announcementSmallSecondary;
    public final BodySmall approachingAllTimeHighTitle;
    public final ImageView approachingTrophy;
    public final BodySmall countdown;
    public final ImageView expand;
    public final ImageView icon;
    public final TitleExtraSmall level;
    public final TitleLarge percentage;
    public final ImageView pillBackground;
    public final ProgressBar progressBar;
    /**
     * Kept private and exposed through getRoot; it comes from casting the view given to bind, so
     * that view must itself be a ConstraintLayout or bind fails with a ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final ImageView subscribeButton;
    public final BodySmall subtitle;
    public final TextView title;
    public final NetworkImageWidget trophyIcon;

    /**
     * Private, so instances come only from bind, which passes each argument only after checking it
     * for null.
     */
    private HypeTrainEmptyLayoutBinding(ConstraintLayout rootView, TitleLarge announcementCentered, ImageView announcementIcon, TitleLarge announcementScrolling, TitleExtraSmall announcementSmall, TitleExtraSmall announcementSmallSecondary, BodySmall approachingAllTimeHighTitle, ImageView approachingTrophy, BodySmall countdown, ImageView expand, ImageView icon, TitleExtraSmall level, TitleLarge percentage, ImageView pillBackground, ProgressBar progressBar, ImageView subscribeButton, BodySmall subtitle, TextView title, NetworkImageWidget trophyIcon) {
        this.rootView = rootView;
        this.announcementCentered = announcementCentered;
        this.announcementIcon = announcementIcon;
        this.announcementScrolling = announcementScrolling;
        this.announcementSmall = announcementSmall;
        this.announcementSmallSecondary = announcementSmallSecondary;
        this.approachingAllTimeHighTitle = approachingAllTimeHighTitle;
        this.approachingTrophy = approachingTrophy;
        this.countdown = countdown;
        this.expand = expand;
        this.icon = icon;
        this.level = level;
        this.percentage = percentage;
        this.pillBackground = pillBackground;
        this.progressBar = progressBar;
        this.subscribeButton = subscribeButton;
        this.subtitle = subtitle;
        this.title = title;
        this.trophyIcon = trophyIcon;
    }

    /**
     * Returns ConstraintLayout instead of the View declared by ViewBinding, so callers can use
     * layout-specific methods without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the result is never attached and the root's XML layout parameters
     * have no parent to be built from.
     */
    public static HypeTrainEmptyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HypeTrainEmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand afterwards, so the
        // returned view is the layout root rather than the parent, while a non-null parent still
        // supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.hype_train_empty_layout, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a failed lookup throws with the view already added to the
        // parent.
        return bind(root);
    }

    /**
     * Can also be used on a view inflated elsewhere, as long as its root is a ConstraintLayout
     * holding every required id.
     */
    public static HypeTrainEmptyLayoutBinding bind(View rootView) {
        // id is overwritten before each lookup so that, when one fails, control drops out of the
        // nested checks with id still holding the missing view's id; for example, if countdown is
        // absent, the seven lookups before it succeed, the countdown check fails, and the
        // exception names R.id.countdown.
        int id = R.id.announcement_centered;
        // findChildViewById searches below rootView, and each result is cast to the widget type
        // the layout must use; a view of another type under the same id throws ClassCastException
        // instead of yielding null.
        TitleLarge announcementCentered = (TitleLarge) ViewBindings.findChildViewById(rootView, id);
        if (announcementCentered != null) {
            id = R.id.announcement_icon;
            ImageView announcementIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (announcementIcon != null) {
                id = R.id.announcement_scrolling;
                TitleLarge announcementScrolling = (TitleLarge) ViewBindings.findChildViewById(rootView, id);
                if (announcementScrolling != null) {
                    id = R.id.announcement_small;
                    TitleExtraSmall announcementSmall = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                    if (announcementSmall != null) {
                        id = R.id.announcement_small_secondary;
                        TitleExtraSmall announcementSmallSecondary = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                        if (announcementSmallSecondary != null) {
                            id = R.id.approaching_all_time_high_title;
                            BodySmall approachingAllTimeHighTitle = (BodySmall) ViewBindings.findChildViewById(rootView, id);
                            if (approachingAllTimeHighTitle != null) {
                                id = R.id.approaching_trophy;
                                ImageView approachingTrophy = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (approachingTrophy != null) {
                                    id = R.id.countdown;
                                    BodySmall countdown = (BodySmall) ViewBindings.findChildViewById(rootView, id);
                                    if (countdown != null) {
                                        id = R.id.expand;
                                        ImageView expand = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (expand != null) {
                                            id = R.id.icon;
                                            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (icon != null) {
                                                id = R.id.level;
                                                TitleExtraSmall level = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                                                if (level != null) {
                                                    id = R.id.percentage;
                                                    TitleLarge percentage = (TitleLarge) ViewBindings.findChildViewById(rootView, id);
                                                    if (percentage != null) {
                                                        id = R.id.pill_background;
                                                        ImageView pillBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (pillBackground != null) {
                                                            id = R.id.progress_bar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                            if (progressBar != null) {
                                                                id = R.id.subscribe_button;
                                                                ImageView subscribeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (subscribeButton != null) {
                                                                    id = R.id.subtitle;
                                                                    BodySmall subtitle = (BodySmall) ViewBindings.findChildViewById(rootView, id);
                                                                    if (subtitle != null) {
                                                                        id = R.id.title;
                                                                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (title != null) {
                                                                            id = R.id.trophy_icon;
                                                                            // Last lookup; the order of the lookups only decides
                                                                            // which id is reported when several are missing.
                                                                            NetworkImageWidget trophyIcon = (NetworkImageWidget) ViewBindings.findChildViewById(rootView, id);
                                                                            if (trophyIcon != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // views.
                                                                                return new HypeTrainEmptyLayoutBinding((ConstraintLayout) rootView, announcementCentered, announcementIcon, announcementScrolling, announcementSmall, announcementSmallSecondary, approachingAllTimeHighTitle, approachingTrophy, countdown, expand, icon, level, percentage, pillBackground, progressBar, subscribeButton, subtitle, title, trophyIcon);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message points to the
        // exact resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so no caller ever holds a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the story_insights_banner layout: a creator name title, view and reaction count subtitles,
 * a dot separator, an insights icon, a toggle image and an info-text LinearLayout. The inflate
 * overloads inflate the layout, attach it by hand if asked, and delegate to bind. bind checks the
 * seven child IDs one after another and throws on the first absent one. When all are found, it
 * passes them and the root to the private constructor, which stores them in final fields.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.SubtitleExtraSmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;

public final class StoryInsightsBannerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TitleSmall creatorName;

    public final ImageView dotSeparator;

    /**
     * A LinearLayout, unlike the other children, which are text or image views. Lookup casts to
     * this type, so the view with ID info_text must be a LinearLayout.
     */
    public final LinearLayout infoText;

    public final ImageView insightsIcon;

    public final SubtitleExtraSmall reactionsText;

    public final ImageView toggleButton;

    public final SubtitleExtraSmall viewsText;

    private StoryInsightsBannerBinding(ConstraintLayout rootView, TitleSmall creatorName,
            ImageView dotSeparator, LinearLayout infoText, ImageView insightsIcon,
            SubtitleExtraSmall reactionsText, ImageView toggleButton,
            SubtitleExtraSmall viewsText) {
        this.rootView = rootView;
        this.creatorName = creatorName;
        this.dotSeparator = dotSeparator;
        this.infoText = infoText;
        this.insightsIcon = insightsIcon;
        this.reactionsText = reactionsText;
        this.toggleButton = toggleButton;
        this.viewsText = viewsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryInsightsBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryInsightsBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that parent only supplies layout params. Attaching
        // happens in the next step, and parent must then be non-null.
        View root = inflater.inflate(R.layout.story_insights_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryInsightsBannerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order: creator_name, dot_separator, info_text, insights_icon,
        // reactions_text, toggle_button, views_text. Each first stores its ID in id. If
        // dot_separator and views_text were both missing, the break leaves dot_separator in id,
        // and only that name is reported.
        missingId: {
            id = R.id.creator_name;
            TitleSmall creatorName = ViewBindings.findChildViewById(rootView, id);
            if (creatorName == null) {
                break missingId;
            }

            id = R.id.dot_separator;
            ImageView dotSeparator = ViewBindings.findChildViewById(rootView, id);
            if (dotSeparator == null) {
                break missingId;
            }

            id = R.id.info_text;
            LinearLayout infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.insights_icon;
            ImageView insightsIcon = ViewBindings.findChildViewById(rootView, id);
            if (insightsIcon == null) {
                break missingId;
            }

            id = R.id.reactions_text;
            // Both reactions_text and views_text are typed SubtitleExtraSmall. Each generic lookup
            // casts its result, so a differently typed view under either ID throws
            // ClassCastException.
            SubtitleExtraSmall reactionsText = ViewBindings.findChildViewById(rootView, id);
            if (reactionsText == null) {
                break missingId;
            }

            id = R.id.toggle_button;
            ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.views_text;
            SubtitleExtraSmall viewsText = ViewBindings.findChildViewById(rootView, id);
            if (viewsText == null) {
                break missingId;
            }

            // Reached only with all seven views non-null. The root must be a ConstraintLayout for
            // this cast.
            return new StoryInsightsBannerBinding((ConstraintLayout) rootView, creatorName, dotSeparator, infoText, insightsIcon, reactionsText, toggleButton, viewsText);
        }
        // Converts the remaining id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

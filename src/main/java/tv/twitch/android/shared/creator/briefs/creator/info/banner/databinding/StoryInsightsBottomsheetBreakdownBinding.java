/*
 * Holds typed references to the views of the story insights breakdown bottom sheet layout, whose
 * root is an ActionSheet. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or call bind on a view that is already inflated. bind looks up each required child
 * by id and builds the object only when all ten are found. A missing child makes bind throw a
 * NullPointerException naming that id, so a layout change that drops or renames one of these ids
 * fails at bind time rather than later at use.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheet;
import tv.twitch.android.core.ui.kit.primitives.LoadingSpinner;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget;

public final class StoryInsightsBottomsheetBreakdownBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as ActionSheet so callers
     * need no cast.
     */
    private final ActionSheet rootView;
    public final AppCompatImageView backButton;
    public final Group breakdownInfo;
    public final TitleDefault count;
    public final ImageView emote;
    public final FrameLayout image;
    public final LoadingSpinner loadingSpinner;
    public final AspectRatioMaintainingNetworkImageWidget previewImage;
    public final RecyclerView recyclerView;
    public final CardView thumbnailCard;
    public final TitleDefault title;

    /**
     * Private, so instances come only from bind, after bind has checked that every child view is
     * non-null; the arguments follow the field order.
     */
    private StoryInsightsBottomsheetBreakdownBinding(ActionSheet actionSheet, AppCompatImageView appCompatImageView, Group group, TitleDefault titleDefault, ImageView imageView, FrameLayout frameLayout, LoadingSpinner loadingSpinner, AspectRatioMaintainingNetworkImageWidget aspectRatioMaintainingNetworkImageWidget, RecyclerView recyclerView, CardView cardView, TitleDefault titleDefault2) {
        this.rootView = actionSheet;
        this.backButton = appCompatImageView;
        this.breakdownInfo = group;
        this.count = titleDefault;
        this.emote = imageView;
        this.image = frameLayout;
        this.loadingSpinner = loadingSpinner;
        this.previewImage = aspectRatioMaintainingNetworkImageWidget;
        this.recyclerView = recyclerView;
        this.thumbnailCard = cardView;
        this.title = titleDefault2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ActionSheet getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the new root gets no layout params from a container and stays
     * detached.
     */
    public static StoryInsightsBottomsheetBreakdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoryInsightsBottomsheetBreakdownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the new root rather than
        // the parent; a parent, when given, still supplies the root's layout params.
        View root = inflater.inflate(R.layout.story_insights_bottomsheet_breakdown, parent, false);
        // With attachToParent true, the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's ActionSheet root, because it is cast when the object is built;
     * any other root type throws ClassCastException once all the children are found.
     */
    public static StoryInsightsBottomsheetBreakdownBinding bind(View rootView) {
        // id always holds the view being looked up, so a failure reports the missing one
        int id = R.id.back_button;
        // Lookups run in field order and stop at the first miss. For example, if both count and
        // title are absent, the exception names count, because title is never searched.
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.breakdown_info;
            Group breakdownInfo = (Group) ViewBindings.findChildViewById(rootView, id);
            if (breakdownInfo != null) {
                id = R.id.count;
                TitleDefault count = (TitleDefault) ViewBindings.findChildViewById(rootView, id);
                if (count != null) {
                    id = R.id.emote;
                    ImageView emote = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (emote != null) {
                        id = R.id.image;
                        FrameLayout image = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            id = R.id.loading_spinner;
                            LoadingSpinner loadingSpinner = (LoadingSpinner) ViewBindings.findChildViewById(rootView, id);
                            if (loadingSpinner != null) {
                                id = R.id.preview_image;
                                AspectRatioMaintainingNetworkImageWidget previewImage = (AspectRatioMaintainingNetworkImageWidget) ViewBindings.findChildViewById(rootView, id);
                                if (previewImage != null) {
                                    id = R.id.recycler_view;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = R.id.thumbnail_card;
                                        CardView thumbnailCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                                        if (thumbnailCard != null) {
                                            id = R.id.title;
                                            TitleDefault title = (TitleDefault) ViewBindings.findChildViewById(rootView, id);
                                            if (title != null) {
                                                // Reached only when all ten children were found.
                                                return new StoryInsightsBottomsheetBreakdownBinding((ActionSheet) rootView, backButton, breakdownInfo, count, emote, image, loadingSpinner, previewImage, recyclerView, thumbnailCard, title);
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
        // getResourceName throws Resources.NotFoundException if id is not a known resource, so the
        // message below relies on the id coming from R.id.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message appends the full name in the package:type/entry form that getResourceName
        // returns, so it ends in id/title when only the title is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Holds typed references to every view of the prime video details layout, whose root is a
 * ConstraintLayout. The only way to create an instance is bind, which looks up twelve required
 * children by ID, one after another, and reaches the private constructor only once all are found.
 * PrimeContentContainerBinding calls bind on its prime_content_details child, so this binding
 * lives nested inside that container binding. All fields are final and set once.
 */
package tv.twitch.android.feature.theatre.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.theatre.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class PrimeVideoDetailsBinding implements ViewBinding {
    public final TextView castHeader;
    public final TextView castList;
    /**
     * Not a separate child: bind passes the root view itself, so container and getRoot() return
     * the same ConstraintLayout.
     */
    public final ConstraintLayout container;
    public final TextView contentAgeRating;
    public final TextView genres;
    public final TextView genresHeader;
    public final TextView metadataDescription;
    public final TextView metadataSubtitle;
    public final NetworkImageWidget metadataThumbnail;
    public final TextView metadataTitle;
    public final RatingBar primeVideoRating;
    public final TextView ratingsCount;
    /**
     * Same object as container, kept private and exposed through getRoot() for the ViewBinding
     * contract.
     */
    private final ConstraintLayout rootView;
    public final TextView yearPublished;

    private PrimeVideoDetailsBinding(ConstraintLayout rootView, TextView castHeader, TextView castList, ConstraintLayout container, TextView contentAgeRating, TextView genres, TextView genresHeader, TextView metadataDescription, TextView metadataSubtitle, NetworkImageWidget metadataThumbnail, TextView metadataTitle, RatingBar primeVideoRating, TextView ratingsCount, TextView yearPublished) {
        this.rootView = rootView;
        this.castHeader = castHeader;
        this.castList = castList;
        this.container = container;
        this.contentAgeRating = contentAgeRating;
        this.genres = genres;
        this.genresHeader = genresHeader;
        this.metadataDescription = metadataDescription;
        this.metadataSubtitle = metadataSubtitle;
        this.metadataThumbnail = metadataThumbnail;
        this.metadataTitle = metadataTitle;
        this.primeVideoRating = primeVideoRating;
        this.ratingsCount = ratingsCount;
        this.yearPublished = yearPublished;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is nested inside the previous one's null check, so the first missing ID stops
     * the search. The variable id is reassigned before every lookup, so on failure it names
     * exactly that missing view.
     */
    public static PrimeVideoDetailsBinding bind(View view) {
        int id = R.id.cast_header;
        TextView castHeader = (TextView) ViewBindings.findChildViewById(view, id);
        if (castHeader != null) {
            id = R.id.cast_list;
            TextView castList = (TextView) ViewBindings.findChildViewById(view, id);
            if (castList != null) {
                // The root is cast here, before the later lookups, so a root that is not a
                // ConstraintLayout throws a ClassCastException even if every remaining child
                // exists. No null check is needed because view is the root that was passed in.
                ConstraintLayout container = (ConstraintLayout) view;
                id = R.id.content_age_rating;
                TextView contentAgeRating = (TextView) ViewBindings.findChildViewById(view, id);
                if (contentAgeRating != null) {
                    id = R.id.genres;
                    TextView genres = (TextView) ViewBindings.findChildViewById(view, id);
                    if (genres != null) {
                        id = R.id.genres_header;
                        TextView genresHeader = (TextView) ViewBindings.findChildViewById(view, id);
                        if (genresHeader != null) {
                            id = R.id.metadata_description;
                            TextView metadataDescription = (TextView) ViewBindings.findChildViewById(view, id);
                            if (metadataDescription != null) {
                                id = R.id.metadata_subtitle;
                                TextView metadataSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (metadataSubtitle != null) {
                                    id = R.id.metadata_thumbnail;
                                    // This cast requires the view at metadata_thumbnail to be a
                                    // NetworkImageWidget, unlike the TextView lookups around it.
                                    NetworkImageWidget metadataThumbnail = (NetworkImageWidget) ViewBindings.findChildViewById(view, id);
                                    if (metadataThumbnail != null) {
                                        id = R.id.metadata_title;
                                        TextView metadataTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (metadataTitle != null) {
                                            id = R.id.prime_video_rating;
                                            RatingBar primeVideoRating = (RatingBar) ViewBindings.findChildViewById(view, id);
                                            if (primeVideoRating != null) {
                                                id = R.id.ratings_count;
                                                TextView ratingsCount = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (ratingsCount != null) {
                                                    id = R.id.year_published;
                                                    TextView yearPublished = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (yearPublished != null) {
                                                        // Reached only when all twelve lookups succeed.
                                                        // container appears twice because it fills both the
                                                        // rootView and the container parameters.
                                                        return new PrimeVideoDetailsBinding(container, castHeader, castList, container, contentAgeRating, genres, genresHeader, metadataDescription, metadataSubtitle, metadataThumbnail, metadataTitle, primeVideoRating, ratingsCount, yearPublished);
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
        // Reached from any failed check, with id still holding the resource that was being looked
        // up. For example, if genres were missing, the message would end with the resource name of
        // R.id.genres.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

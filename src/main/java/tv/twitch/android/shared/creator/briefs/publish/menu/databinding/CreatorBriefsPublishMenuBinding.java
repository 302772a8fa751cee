/*
 * Binds the creator_briefs_publish_menu layout to typed fields: a Button and CardView pair for
 * public publishing, another pair for subscribers, and a ComposeView for the save button. inflate
 * delegates to bind, which looks up the five required views in field order and constructs the
 * binding only if all are present. The first absent view ends the search with a
 * NullPointerException naming its resource. No content is set on the ComposeView here.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.shared.creator.briefs.publish.menu.R;

/**
 * Created only through bind, so each public field is non-null for the life of the instance.
 */
public final class CreatorBriefsPublishMenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button publicPublishButton;
    public final CardView publicPublishButtonCard;
    public final ComposeView saveButtonComposeView;
    public final Button subscribersPublishButton;
    public final CardView subscribersPublishButtonCard;

    private CreatorBriefsPublishMenuBinding(ConstraintLayout rootView, Button publicPublishButton, CardView publicPublishButtonCard, ComposeView saveButtonComposeView, Button subscribersPublishButton, CardView subscribersPublishButtonCard) {
        this.rootView = rootView;
        this.publicPublishButton = publicPublishButton;
        this.publicPublishButtonCard = publicPublishButtonCard;
        this.saveButtonComposeView = saveButtonComposeView;
        this.subscribersPublishButton = subscribersPublishButton;
        this.subscribersPublishButtonCard = subscribersPublishButtonCard;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CreatorBriefsPublishMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static CreatorBriefsPublishMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params without attaching it; attaching, when asked
        // for, happens through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.creator_briefs_publish_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Button here is the kit type from core.ui.kit.primitives, not android.widget.Button, so the
     * view with that id must be that class or the cast throws ClassCastException. The same holds
     * for the CardView and ComposeView lookups and for the ConstraintLayout root.
     */
    public static CreatorBriefsPublishMenuBinding bind(View rootView) {
        int id = R.id.public_publish_button;
        Button publicPublishButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (publicPublishButton != null) {
            int publicPublishButtonCardId = R.id.public_publish_button_card;
            CardView publicPublishButtonCard = (CardView) ViewBindings.findChildViewById(rootView, publicPublishButtonCardId);
            if (publicPublishButtonCard != null) {
                int saveButtonComposeViewId = R.id.save_button_compose_view;
                ComposeView saveButtonComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, saveButtonComposeViewId);
                if (saveButtonComposeView != null) {
                    int subscribersPublishButtonId = R.id.subscribers_publish_button;
                    Button subscribersPublishButton = (Button) ViewBindings.findChildViewById(rootView, subscribersPublishButtonId);
                    if (subscribersPublishButton != null) {
                        int subscribersPublishButtonCardId = R.id.subscribers_publish_button_card;
                        CardView subscribersPublishButtonCard = (CardView) ViewBindings.findChildViewById(rootView, subscribersPublishButtonCardId);
                        if (subscribersPublishButtonCard != null) {
                            return new CreatorBriefsPublishMenuBinding((ConstraintLayout) rootView, publicPublishButton, publicPublishButtonCard, saveButtonComposeView, subscribersPublishButton, subscribersPublishButtonCard);
                        }
                        // Each else records the id that failed. For example, a layout with both
                        // public views and the ComposeView but no subscribers_publish_button
                        // leaves id as subscribersPublishButtonId, and the message names it.
                        id = subscribersPublishButtonCardId;
                    } else {
                        id = subscribersPublishButtonId;
                    }
                } else {
                    id = saveButtonComposeViewId;
                }
            } else {
                id = publicPublishButtonCardId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

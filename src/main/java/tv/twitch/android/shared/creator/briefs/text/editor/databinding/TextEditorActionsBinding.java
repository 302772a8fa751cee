/*
 * Binds the text_editor_actions layout: a ConstraintLayout root with five ImageView buttons, a
 * color button that is a ConstraintLayout, border and color indicator ImageViews, a LinearLayout
 * style list and a FrameLayout picker container. inflate goes through bind, which looks up all ten
 * required children in field order, nesting one check per view, and builds the binding only when
 * every lookup succeeds. The first missing view stops the chain and is named in a
 * NullPointerException, so later views are never queried.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.text.editor.R;

/**
 * Every public field is non-null on any instance, because the private constructor is reached only
 * after all ten lookups pass.
 */
public final class TextEditorActionsBinding implements ViewBinding {
    public final ImageView alignmentButton;
    public final ImageView backgroundButton;
    /**
     * The color button is a ConstraintLayout rather than an ImageView, so the layout's
     * color_button view must be that class or bind throws ClassCastException.
     */
    public final ConstraintLayout colorButton;
    public final ImageView colorButtonBorder;
    public final ImageView colorButtonColorIndicator;
    public final ImageView emoteButton;
    public final ImageView fontButton;
    public final ImageView mentionButton;
    public final FrameLayout pickerListContainer;
    /**
     * Private and reached through getRoot, which returns it as a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout styleActionsList;

    private TextEditorActionsBinding(ConstraintLayout rootView, ImageView alignmentButton, ImageView backgroundButton, ConstraintLayout colorButton, ImageView colorButtonBorder, ImageView colorButtonColorIndicator, ImageView emoteButton, ImageView fontButton, ImageView mentionButton, FrameLayout pickerListContainer, LinearLayout styleActionsList) {
        this.rootView = rootView;
        this.alignmentButton = alignmentButton;
        this.backgroundButton = backgroundButton;
        this.colorButton = colorButton;
        this.colorButtonBorder = colorButtonBorder;
        this.colorButtonColorIndicator = colorButtonColorIndicator;
        this.emoteButton = emoteButton;
        this.fontButton = fontButton;
        this.mentionButton = mentionButton;
        this.pickerListContainer = pickerListContainer;
        this.styleActionsList = styleActionsList;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached
     * anywhere.
     */
    public static TextEditorActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static TextEditorActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params; addView below does
        // the attaching, once, when attachToParent is true.
        View root = inflater.inflate(R.layout.text_editor_actions, parent, false);
        // parent may be null only when attachToParent is false; otherwise addView is called on
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step reads the id into a local before the lookup so that, on failure, the else branch
     * can copy it into id for the message. The order is alignment, background, color button, its
     * border, its color indicator, emote, font, mention, picker list container, then style actions
     * list.
     */
    public static TextEditorActionsBinding bind(View rootView) {
        // Left as the alignment id so that a missing alignment button falls straight through to
        // the throw.
        int id = R.id.alignment_button;
        ImageView alignmentButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (alignmentButton != null) {
            int backgroundButtonId = R.id.background_button;
            ImageView backgroundButton = (ImageView) ViewBindings.findChildViewById(rootView, backgroundButtonId);
            if (backgroundButton != null) {
                int colorButtonId = R.id.color_button;
                ConstraintLayout colorButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, colorButtonId);
                if (colorButton != null) {
                    int colorButtonBorderId = R.id.color_button_border;
                    ImageView colorButtonBorder = (ImageView) ViewBindings.findChildViewById(rootView, colorButtonBorderId);
                    if (colorButtonBorder != null) {
                        int colorButtonColorIndicatorId = R.id.color_button_color_indicator;
                        ImageView colorButtonColorIndicator = (ImageView) ViewBindings.findChildViewById(rootView, colorButtonColorIndicatorId);
                        if (colorButtonColorIndicator != null) {
                            int emoteButtonId = R.id.emote_button;
                            ImageView emoteButton = (ImageView) ViewBindings.findChildViewById(rootView, emoteButtonId);
                            if (emoteButton != null) {
                                int fontButtonId = R.id.font_button;
                                ImageView fontButton = (ImageView) ViewBindings.findChildViewById(rootView, fontButtonId);
                                if (fontButton != null) {
                                    int mentionButtonId = R.id.mention_button;
                                    ImageView mentionButton = (ImageView) ViewBindings.findChildViewById(rootView, mentionButtonId);
                                    if (mentionButton != null) {
                                        int pickerListContainerId = R.id.picker_list_container;
                                        FrameLayout pickerListContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, pickerListContainerId);
                                        if (pickerListContainer != null) {
                                            int styleActionsListId = R.id.style_actions_list;
                                            LinearLayout styleActionsList = (LinearLayout) ViewBindings.findChildViewById(rootView, styleActionsListId);
                                            if (styleActionsList != null) {
                                                return new TextEditorActionsBinding((ConstraintLayout) rootView, alignmentButton, backgroundButton, colorButton, colorButtonBorder, colorButtonColorIndicator, emoteButton, fontButton, mentionButton, pickerListContainer, styleActionsList);
                                            }
                                            // Worked case: a layout with the first nine views but
                                            // no style_actions_list reaches here with id set to
                                            // styleActionsListId, and the message is the fixed
                                            // prefix followed by that resource's full name.
                                            id = styleActionsListId;
                                        } else {
                                            id = pickerListContainerId;
                                        }
                                    } else {
                                        id = mentionButtonId;
                                    }
                                } else {
                                    id = fontButtonId;
                                }
                            } else {
                                id = emoteButtonId;
                            }
                        } else {
                            id = colorButtonColorIndicatorId;
                        }
                    } else {
                        id = colorButtonBorderId;
                    }
                } else {
                    id = colorButtonId;
                }
            } else {
                id = backgroundButtonId;
            }
        }
        // getResourceName gives the package, type and entry name of the id, so the message
        // identifies the view even though only an int was kept.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

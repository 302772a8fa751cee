/*
 * Binds the creator_create_options_picker_layout tree, rooted at an ActionSheet, to ten typed
 * fields: six TableCell options and four ActionSheetSeparator views. inflate creates the tree and
 * passes it to bind, which resolves every child by id in a fixed sequence and constructs the
 * holder only when all ten are present; otherwise it throws a NullPointerException naming the
 * first absent id. The fields are final and set once in the constructor, so a binding never
 * changes which views it points to.
 */
package tv.twitch.android.shared.creator.create.options.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheet;
import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetSeparator;
import tv.twitch.android.core.ui.kit.patterns.table.TableCell;
import tv.twitch.android.shared.creator.create.options.picker.R;

public final class CreatorCreateOptionsPickerLayoutBinding implements ViewBinding {

    @NonNull
    public final TableCell optionEnterCreatorDashboard;

    @NonNull
    public final TableCell optionExitCreatorDashboard;

    @NonNull
    public final ActionSheetSeparator optionSeparatorEnterCreatorDashboard;

    @NonNull
    public final ActionSheetSeparator optionSeparatorExitCreatorDashboard;

    @NonNull
    public final ActionSheetSeparator optionSeparatorStory;

    @NonNull
    public final ActionSheetSeparator optionSeparatorStreamManager;

    @NonNull
    public final TableCell optionStory;

    @NonNull
    public final TableCell optionStreamGames;

    @NonNull
    public final TableCell optionStreamIrl;

    @NonNull
    public final TableCell optionStreamManager;

    /**
     * The same object bind received; every option cell and separator was found beneath it.
     */
    @NonNull
    private final ActionSheet rootView;

    @Override
    @NonNull
    public ActionSheet getRoot() {
        return this.rootView;
    }

    /**
     * Parameters arrive in alphabetical order of the field names, and many share a type, so
     * swapping two TableCell or ActionSheetSeparator arguments still compiles but wires the wrong
     * view to a field.
     */
    private CreatorCreateOptionsPickerLayoutBinding(@NonNull ActionSheet actionSheet, @NonNull TableCell tableCell, @NonNull TableCell tableCell2, @NonNull ActionSheetSeparator actionSheetSeparator, @NonNull ActionSheetSeparator actionSheetSeparator2, @NonNull ActionSheetSeparator actionSheetSeparator3, @NonNull ActionSheetSeparator actionSheetSeparator4, @NonNull TableCell tableCell3, @NonNull TableCell tableCell4, @NonNull TableCell tableCell5, @NonNull TableCell tableCell6) {
        this.rootView = actionSheet;
        this.optionEnterCreatorDashboard = tableCell;
        this.optionExitCreatorDashboard = tableCell2;
        this.optionSeparatorEnterCreatorDashboard = actionSheetSeparator;
        this.optionSeparatorExitCreatorDashboard = actionSheetSeparator2;
        this.optionSeparatorStory = actionSheetSeparator3;
        this.optionSeparatorStreamManager = actionSheetSeparator4;
        this.optionStory = tableCell3;
        this.optionStreamGames = tableCell4;
        this.optionStreamIrl = tableCell5;
        this.optionStreamManager = tableCell6;
    }

    /**
     * Only this three-argument form exists here; callers without a parent pass null and false. The
     * inflater is told not to attach so it returns the new ActionSheet rather than viewGroup, and
     * addView below attaches when asked, which requires a non-null viewGroup.
     */
    @NonNull
    public static CreatorCreateOptionsPickerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.creator_create_options_picker_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CreatorCreateOptionsPickerLayoutBinding bind(@NonNull View view) {
        // Lookups run in the order enter dashboard, exit dashboard, the four separators, then
        // story, stream games, stream IRL and stream manager, and id always holds the one just
        // tried. For example, if option_story is absent, the first six succeed, id becomes
        // option_story, its check fails, and the three later ids are never looked up, so the
        // message names option_story.
        int id = R.id.option_enter_creator_dashboard;
        TableCell tableCell = (TableCell) ViewBindings.findChildViewById(view, id);
        if (tableCell != null) {
            id = R.id.option_exit_creator_dashboard;
            TableCell tableCell2 = (TableCell) ViewBindings.findChildViewById(view, id);
            if (tableCell2 != null) {
                id = R.id.option_separator_enter_creator_dashboard;
                ActionSheetSeparator actionSheetSeparator = (ActionSheetSeparator) ViewBindings.findChildViewById(view, id);
                if (actionSheetSeparator != null) {
                    id = R.id.option_separator_exit_creator_dashboard;
                    ActionSheetSeparator actionSheetSeparator2 = (ActionSheetSeparator) ViewBindings.findChildViewById(view, id);
                    if (actionSheetSeparator2 != null) {
                        id = R.id.option_separator_story;
                        ActionSheetSeparator actionSheetSeparator3 = (ActionSheetSeparator) ViewBindings.findChildViewById(view, id);
                        if (actionSheetSeparator3 != null) {
                            id = R.id.option_separator_stream_manager;
                            ActionSheetSeparator actionSheetSeparator4 = (ActionSheetSeparator) ViewBindings.findChildViewById(view, id);
                            if (actionSheetSeparator4 != null) {
                                id = R.id.option_story;
                                TableCell tableCell3 = (TableCell) ViewBindings.findChildViewById(view, id);
                                if (tableCell3 != null) {
                                    id = R.id.option_stream_games;
                                    TableCell tableCell4 = (TableCell) ViewBindings.findChildViewById(view, id);
                                    if (tableCell4 != null) {
                                        id = R.id.option_stream_irl;
                                        TableCell tableCell5 = (TableCell) ViewBindings.findChildViewById(view, id);
                                        if (tableCell5 != null) {
                                            id = R.id.option_stream_manager;
                                            TableCell tableCell6 = (TableCell) ViewBindings.findChildViewById(view, id);
                                            if (tableCell6 != null) {
                                                // The root cast requires the inflated view itself to
                                                // be an ActionSheet, and each child cast above
                                                // throws ClassCastException, not
                                                // NullPointerException, when a view with a matching
                                                // id has another class.
                                                return new CreatorCreateOptionsPickerLayoutBinding((ActionSheet) view, tableCell, tableCell2, actionSheetSeparator, actionSheetSeparator2, actionSheetSeparator3, actionSheetSeparator4, tableCell3, tableCell4, tableCell5, tableCell6);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

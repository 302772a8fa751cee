/*
 * Wraps an inflated qna_overflow_menu view and exposes its ActionSheet root and the hide-callout
 * and report rows as typed fields. inflate creates the view and delegates to bind, which resolves
 * both rows or throws, so a constructed binding always holds non-null rows.
 */
package tv.twitch.android.shared.qna.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheet;
import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetTableRow;
import tv.twitch.android.shared.qna.impl.R;

public final class QnaOverflowMenuBinding implements ViewBinding {
    private final ActionSheet rootView;
    public final ActionSheetTableRow qnaHideCalloutRow;
    public final ActionSheetTableRow qnaReportRow;

    private QnaOverflowMenuBinding(ActionSheet actionSheet, ActionSheetTableRow actionSheetTableRow, ActionSheetTableRow actionSheetTableRow2) {
        this.rootView = actionSheet;
        this.qnaHideCalloutRow = actionSheetTableRow;
        this.qnaReportRow = actionSheetTableRow2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ActionSheet getRoot() {
        return this.rootView;
    }

    public static QnaOverflowMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is done separately with addView after a detached inflate, so the returned binding
     * wraps the same root whether or not z asked for attachment.
     */
    public static QnaOverflowMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.qna_overflow_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static QnaOverflowMenuBinding bind(View view) {
        // Rows are checked in order, hide-callout first, and i tracks the current ID so the thrown
        // message names the first row not found.
        int i = R.id.qna_hide_callout_row;
        ActionSheetTableRow actionSheetTableRow = (ActionSheetTableRow) ViewBindings.findChildViewById(view, i);
        if (actionSheetTableRow != null) {
            i = R.id.qna_report_row;
            ActionSheetTableRow actionSheetTableRow2 = (ActionSheetTableRow) ViewBindings.findChildViewById(view, i);
            if (actionSheetTableRow2 != null) {
                // The cast requires the root to be an ActionSheet, and any other view type throws
                // ClassCastException here.
                return new QnaOverflowMenuBinding((ActionSheet) view, actionSheetTableRow, actionSheetTableRow2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

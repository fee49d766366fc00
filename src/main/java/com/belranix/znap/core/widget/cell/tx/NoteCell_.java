/*
 * Concrete NoteCell that inflates cell_tx_note into itself, binds the note and label TextViews,
 * and then calls updateUI. Construction registers the cell on its own notifier, and
 * onFinishInflate inflates once and fires it, which reaches onViewChanged. Cells created in code
 * go through build, which calls onFinishInflate directly because no XML inflation will.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoteCell_ extends NoteCell
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation, which would add the layout's children again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * XML path: NoteCell substitutes its placeholder data.
     */
    public NoteCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NoteCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public NoteCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static NoteCell build(Context context, AttributeSet attrs) {
        NoteCell_ tempNoteCell = new NoteCell_(context, attrs);
        tempNoteCell.onFinishInflate();
        return tempNoteCell;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_tx_note, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration lands on the current notifier, so this cell's own notifier is made current
        // briefly and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NoteCell build(ZnapListCell.ZnapListCellData data, Context context) {
        NoteCell_ tempNoteCell = new NoteCell_(data, context);
        tempNoteCell.onFinishInflate();
        return tempNoteCell;
    }

    public static NoteCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        NoteCell_ tempNoteCell = new NoteCell_(data, context, attrs);
        tempNoteCell.onFinishInflate();
        return tempNoteCell;
    }

    public void onViewChanged(HasViews hasViews) {
        cell_tx_note = (TextView) hasViews.findViewById(R.id.cell_tx_note);
        cell_tx_label = (TextView) hasViews.findViewById(R.id.cell_tx_label);
        // Both fields must be set before updateUI, which writes to them.
        updateUI();
    }

}

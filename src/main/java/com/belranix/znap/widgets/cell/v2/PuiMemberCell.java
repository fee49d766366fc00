/*
 * Shows one PUI member as a two-line cell: the alias on the first line and first and last name on
 * the second. The data comes from a PuiMemberCellData, checked on each bind, and each bind also
 * marks the cell expandable.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class PuiMemberCell extends PowaCell {

	private static final int DEFAULT_LABEL = R.drawable.label_pui_normal;
	private static final int DEFAULT_MIDDLE_LAYOUT = R.layout.layout_cell_middle_two_line;
	private static final int DEFAULT_VIEW_OPTION = -1;

	public PuiMemberCell(Context context) {
		this(context, null);
	}

	public PuiMemberCell(Context context, AttributeSet attrs) {
		// Uses the label drawable, the two-line middle layout, and -1 as the right-box view
		// option.
		super(context, attrs, DEFAULT_LABEL, null, DEFAULT_MIDDLE_LAYOUT, DEFAULT_VIEW_OPTION, null);
	}

	@Override
	public void onCellDataChange(BaseCellData cellData) {
		// The data must be a PuiMemberCellData, because it is cast on the next line.
		Preconditions.checkArgument(cellData instanceof PuiMemberCellData);
		PuiMemberCellData puiMemberCellData = (PuiMemberCellData) cellData;

		((TextView) findViewById(R.id.txt_cell_text_1)).setText(puiMemberCellData.getPuiMember().getAlias());
		// The names are joined with one space, e.g. first "Ana" and last "Lee" give "Ana Lee".
		String fullName = puiMemberCellData.getPuiMember().getFirstName() + " " +
				puiMemberCellData.getPuiMember().getLastName();
		((TextView) findViewById(R.id.txt_cell_text_2)).setText(fullName);

		// Expandability is switched on here on every bind, not in the constructor.
		setExpandable(true);
	}
}

/*
 * Cell showing one identity document: its issuing country on the header line and its number on the
 * detail line, both read through IDDocumentCellData.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class IDDocumentCell extends PowaCell
{
    /**
     * Same layout as the accordion header, so both use the txtHeader and txtDetail views.
     */
    public static final int CELL_LAYOUT = R.layout.cell_variant_header_two_line;

    public IDDocumentCell(Context context){
        this(context, null);
    }

    public IDDocumentCell(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, -1, null, CELL_LAYOUT, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Rejects any other data type before binding.
        Preconditions.checkArgument(cellData instanceof IDDocumentCellData);

        IDDocumentCellData documentCellData = (IDDocumentCellData) cellData;

        bind(documentCellData);

    }

    /**
     * Private, so callers outside this class reach the inherited bind instead.
     */
    private void bind(IDDocumentCellData idDocumentCellData){

        final TextView textView1 = (TextView)findViewById(R.id.txtHeader);
        final TextView textView2 = (TextView)findViewById(R.id.txtDetail);

        textView1.setText(idDocumentCellData.getIssueCountry());
        textView2.setText(idDocumentCellData.getNumber());
    }
}

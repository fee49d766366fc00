/*
 * Expandable cell listing identity documents, each a key-value map, with a footer row and a header
 * showing the selected document's issuing country. Country names are resolved through the list
 * passed to bind, by building an IDDocumentCellData for the header and for every row. Footer
 * clicks are forwarded to an optional IDFooterListener with the document key set by initTitle;
 * item and header clicks are ignored.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.R;
import com.belranix.znap.util.PuiUtils;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EView;

@EView
public class IDDocumentAccordionCell extends AccordionWithListCell<Map<String, String>> implements AccordionCellListAdapter.AccordionListSelectionListener
{
    private static final String TAG = IDDocumentAccordionCell.class.getSimpleName();

    private static final int CELL_LAYOUT = R.layout.cell_variant_header_two_line;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_id_item;
    private static final int LIST_FOOTER_LAYOUT = R.layout.cell_id_footer;

    private List<Country> countryList;

    private String documentKey;

    private IDFooterListener idFooterListener;

    /**
     * Registers itself as the selection listener so footer clicks reach onListFooterClicked.
     */
    IDDocumentAccordionCell(Context context, AttributeSet attrs) {

        super(context, attrs, -1,
                CELL_LAYOUT, LIST_ITEM_LAYOUT, -1, LIST_FOOTER_LAYOUT);
        setListSelectionListener(this);
    }
    @Override
    public void onItemSelected(Object selectedItem, int selectedItemIndex) {

    }

    @Override
    public void onListHeaderClicked(){

    }

    @Override
    public void onListFooterClicked(){
        // With no listener set, footer clicks are dropped.
        if(idFooterListener != null){
            idFooterListener.onAccordionFooterClick(documentKey);
        }

    }

    public void setIdFooterListener(IDFooterListener idFooterListener){
        this.idFooterListener = idFooterListener;
    }

    /**
     * Stores the key used by footer clicks and the footer label; until this is called, both see a
     * null key.
     */
    public void initTitle(String documentKey){

        this.documentKey = documentKey;
        TextView txtHeaderTitle = (TextView) findViewById(R.id.txtHeader);

        txtHeaderTitle.setText(PuiUtils.getPuiLabel(getContext(), documentKey));
    }

    @Override
    protected void refreshHeader(Map<String, String> selectedItem, boolean isListEmpty) {

        final TextView txtHeaderDetail = (TextView) findViewById(R.id.txtDetail);

        // Without a selection, the detail line shows the please-select string instead of a
        // country.
        if(selectedItem != null){
            txtHeaderDetail.setVisibility(View.VISIBLE);
            IDDocumentCellData documentCellData = new IDDocumentCellData(selectedItem, countryList);

            txtHeaderDetail.setText(documentCellData.getIssueCountry());
        }else {
            txtHeaderDetail.setText(getResources().getString(R.string.common_label_please_select));
        }

    }

    @Override
    protected void refreshListItem(Map<String, String> listItem, int position, View listItemView) {
        // IDDocumentCell's own bind is private, so the call below resolves to the bind it
        // inherits.
        IDDocumentCell documentCell = (IDDocumentCell)listItemView.findViewById(R.id.cellListItem);

        documentCell.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

        IDDocumentCellData documentCellData = new IDDocumentCellData(listItem, countryList);

        documentCell.bind(documentCellData);
    }

    @Override
    protected void refreshListFooter(ViewGroup layoutListFooter) {
        final TextView footerTxt = (TextView) layoutListFooter.findViewById(R.id.footerTxt);
        footerTxt.setText(PuiUtils.getEmptyPuiLabel(getContext(), documentKey));
    }


    /**
     * countryList is stored before super.bind, so any refresh that runs during that call can
     * already map country IDs to names.
     */
    public void bind(BaseCellData cellData, List<Country> countryList) {
        this.cellData = cellData;
        this.countryList = countryList;
        super.bind(cellData);
    }

    /**
     * Interface listening on clicks on the list footer.
     */
    public interface IDFooterListener{

        /**
         * Notify that the list footer was clicked for the given document key.
         */
        void onAccordionFooterClick(final String documentKey);

    }
}

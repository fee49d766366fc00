/*
 * Shows one document type in one of two ways: an attribute cell when no documents of that type
 * were supplied, or an accordion listing them. setTitleKey stores the key and titles both cells,
 * and initData then decides which cell is visible and binds the accordion. Clicks on the attribute
 * cell or the accordion footer go to the IDDocumentWidgetListener with a key. Expanding or
 * collapsing the accordion moves focus to dummyTxt. The selection is read only from the accordion,
 * and only while it is visible.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.R;
import com.belranix.znap.util.PuiUtils;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.widget_id_document)
public class IDDocumentWidget extends LinearLayout implements IDDocumentAccordionCell.IDFooterListener,AccordionListener {

    private static String TAG = IDDocumentWidget.class.getSimpleName();

    @ViewById
    protected AttributeCell idCell;

    @ViewById
    protected IDDocumentAccordionCell accordionCell;

    @ViewById
    protected EditText dummyTxt;

    protected IDDocumentWidgetListener idDocumentWidgetListener;

    private String titleKey;
    private List<Map<String, String>> legalDocList;
    private List<Country> countryList;

    public IDDocumentWidget(Context context){
        this(context,null);
    }

    public IDDocumentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void initData(List<Map<String, String>> legalDocList,List<Country> countryList){

        this.legalDocList = legalDocList;
        this.countryList = countryList;

        // A null list and an empty list both take the else branch and show the attribute cell.
        if (legalDocList != null && !legalDocList.isEmpty()) {
            accordionCell.setVisibility(View.VISIBLE);
            accordionCell.setAccordionListener(this);
            IDDocumentAccordionCellData accordionData;
            // With exactly one document the index passed is 0, the first entry; with several it is
            // -1.
            if (legalDocList.size() == 1) {
                accordionData = new IDDocumentAccordionCellData(legalDocList, 0);
            } else {
                accordionData = new IDDocumentAccordionCellData(legalDocList, -1);
            }
            accordionCell.bind(accordionData,countryList);
            accordionCell.setIdFooterListener(this);
            idCell.setVisibility(View.GONE);

        } else {
            idCell.setVisibility(View.VISIBLE);
            accordionCell.setVisibility(View.GONE);
        }
    }

    public void setIdDocumentWidgetListener(IDDocumentWidgetListener idDocumentWidgetListener) {
        this.idDocumentWidgetListener = idDocumentWidgetListener;
    }

    public void setTitleKey(String key) {
        this.titleKey = key;
        // This touches idCell and accordionCell, so it must run after those views have been looked
        // up.
        AttributeCellData cellData = AttributeCellData.convert(PuiUtils.getEmptyPuiLabel(getContext(), key));
        idCell.bind(cellData);
        idCell.setExpandable(true);
        idCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after setTitleKey still gets
                // clicks; with none set, clicks do nothing.
                if (idDocumentWidgetListener != null)
                    idDocumentWidgetListener.onAttributeCellClick(titleKey);
            }
        });
        accordionCell.initTitle(key);
    }

    @Override
    public void onAccordionFooterClick(String key) {
        if (idDocumentWidgetListener != null)
            idDocumentWidgetListener.onAttributeCellClick(key);
    }


    @Override
    public void onExpand(Accordion accordion) {
        dummyTxt.requestFocus(); // to prevent focus on accordion cell when user click at expand cell
    }

    @Override
    public void onCollapse(Accordion accordion) {
        dummyTxt.requestFocus();
    }

    public String getTitleKey(){
        return titleKey;
    }


    public IDDocumentCellData getSelectedDocumentData(){
        IDDocumentCellData data = null;
        // The accordion is hidden when initData got a null or empty list, and in that case the
        // result stays null.
        if(accordionCell.getVisibility()==View.VISIBLE) {
            Map<String, String> idDocMap = accordionCell.getSelectedItem();
            if (idDocMap != null)
                data = new IDDocumentCellData(idDocMap, countryList);
        }

        return data;
    }

    public Map<String, String> getSelectedItem(){
        // Unlike getSelectedDocumentData, this ignores visibility and returns the accordion's item
        // as it is.
        return accordionCell.getSelectedItem();
    }

    public void showErrorIndicator(){
        // Both cells are marked, whichever one is visible.
        idCell.setWithRightIcon(true, R.drawable.list_alert_button_normal);
        accordionCell.getErrorHandler().setError("error");
    }

    public static interface IDDocumentWidgetListener {
        public void onAttributeCellClick(String key);
    }

}

/*
 * Hosts a set of IDDocumentWidget children inside the container view, one per document type key.
 * Callers add a widget per key with addLayout and then pass the full document list to addData.
 * addData stores that list and gives each child only the maps that hold its key as a value,
 * together with the country list set earlier. So setCountryList must come before addData, and
 * setIdDocumentWidgetListener reaches only children that already exist. Validation walks the same
 * children to mark and report those with no selection. getSelectedPositionList maps each child's
 * choice back to an index in the stored list.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.R;
import com.belranix.znap.util.PuiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Layout for ID Document Cell Composite list
 */
@EViewGroup(R.layout.widget_id_document_list)
public class IDDocumentListWidget extends LinearLayout {
    private static String TAG = IDDocumentListWidget.class.getSimpleName();

    @ViewById
    protected LinearLayout container;

    /**
     * Keys in the order addLayout received them.
     */
    private List<String> keys = new ArrayList<String>();
    private Context context;
    private List<Map<String, String>> originalDocList;
    private List<Country> countryList;


    public IDDocumentListWidget(Context context){
        this(context,null);
    }

    public IDDocumentListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void addLayout(String key) {
        IDDocumentWidget idDocumentWidget = IDDocumentWidget_.build(context);
        // Setting the key also titles the child's cells, and addData later matches documents
        // against this same key.
        idDocumentWidget.setTitleKey(key);
        container.addView(idDocumentWidget);
        keys.add(key);
    }

    public void clearAllChild() {
        container.removeAllViews();
    }


    public void addData(List<Map<String, String>> doclList) {

        // The whole list is kept unfiltered, so getSelectedPositionList can later give positions
        // relative to it.
        updateDocList(doclList);

        for (int i = 0; i < container.getChildCount(); i++) {

            View view = container.getChildAt(i);
            if (view instanceof IDDocumentWidget) {

                IDDocumentWidget idDocumentWidget = (IDDocumentWidget) view;

                List<Map<String, String>> docListByType = new ArrayList<Map<String, String>>();
                for (int j = 0; j < doclList.size(); j++) {
                    HashMap<String, String> map = (HashMap<String, String>) doclList.get(j);
                    // Matching checks every value in the map, not one field. For example, a map
                    // {type=PASSPORT, no=X1} goes to the widget keyed PASSPORT, and a map whose
                    // values contain two widgets' keys goes to both.
                    if (map.containsValue(idDocumentWidget.getTitleKey())) {
                        docListByType.add(map);
                    }
                }
                // Each child gets its own new list, possibly empty; an empty list makes it show
                // its attribute cell instead of the accordion.
                idDocumentWidget.initData(docListByType,countryList);

            }
        }

    }

    public void updateDocList(List<Map<String, String>> doclList){
      this.originalDocList = doclList;
    }

    public void setIdDocumentWidgetListener(IDDocumentWidget.IDDocumentWidgetListener idDocumentWidgetListener) {


        // Only children present now get the listener, so widgets added later by addLayout have
        // none until this is called again.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof IDDocumentWidget) {
                IDDocumentWidget idDocumentWidget = (IDDocumentWidget) view;
                idDocumentWidget.setIdDocumentWidgetListener(idDocumentWidgetListener);
            }
        }

    }

    public void setCountryList(List<Country> countryList){
        this.countryList = countryList;

    }


    public List<String> getMissingInputFieldKeys() {
        List<String> missingKeys = new ArrayList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof IDDocumentWidget) {
                IDDocumentWidget idDocumentWidget = (IDDocumentWidget) view;
                IDDocumentCellData idDocumentCellData = idDocumentWidget.getSelectedDocumentData();
                // A child with no selection, which includes one whose accordion is hidden, is
                // marked in place, and its display label is returned rather than its raw key.
                if(idDocumentCellData==null){
                    idDocumentWidget.showErrorIndicator();
                    String title = PuiUtils.getPuiLabel(getContext(), idDocumentWidget.getTitleKey());
                    missingKeys.add(title);
                }
            }
        }
        return missingKeys;
    }

    public List<Integer> getSelectedPositionList(){
        List<Integer> posList = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof IDDocumentWidget) {
                IDDocumentWidget idDocumentWidget = (IDDocumentWidget) view;
                Map<String,String> selectedItem = idDocumentWidget.getSelectedItem();
                // An equality lookup in the list stored by addData. It gives -1 when no stored map
                // equals the child's selection, for instance when nothing is selected, and results
                // follow child order.
                int pos = originalDocList.indexOf(selectedItem);
                posList.add(pos);
            }
        }
        return posList;
    }
}

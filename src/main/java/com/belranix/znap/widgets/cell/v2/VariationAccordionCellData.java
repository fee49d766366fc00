/*
 * Carries one variant set to VariationAccordionCell. The details list and the selected index go to
 * ListPowaCellData, and the set's name, type and URL are kept for the header and the footer. The
 * second constructor converts an API basket VariantSet with EntityConverter and then delegates to
 * the first.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.sellatia.api.mobile.util.EntityConverter;

public class VariationAccordionCellData extends ListPowaCellData<VariantSetDetail> {

    /**
     * Of these, VariationAccordionCell compares only TYPE_SIZE, and it ignores case when it does.
     */
    public static final String TYPE_COLOR = "Color";
    public static final String TYPE_SIZE = "Size";
    public static final String TYPE_CUSTOM = "Custom";

    private String variantName;
    private String variantType;
    /**
     * Used as the size-chart URL; when it is null, the cell shows no size-chart footer.
     */
    private String variantSetUrl;

    public VariationAccordionCellData(VariantSet variantSet, int selectedIndex) {
        super(variantSet.getVariantSetDetails(), selectedIndex);
        this.variantName = variantSet.getName();
        this.variantType = variantSet.getType();
        this.variantSetUrl = variantSet.getUrl();
    }

    public VariationAccordionCellData(com.sellatia.api.mobile.model.basket.datatype.VariantSet variantSet, int selectedIndex) {
        this(EntityConverter.convertVariantSet(variantSet), selectedIndex);
    }

    public String getVariantName() {
        return variantName;
    }

    public String getVariantType() {
        return variantType;
    }

    public String getVariantSetUrl() {
        return variantSetUrl;
    }
}

/*
 * Carries what CompletedAccountCell needs: an optional title, the AccountDetail to show, and
 * whether to prefix the alias. The shorter constructors default to no title and to showing the
 * alias, and getCellClass names CompletedAccountCell_ as the view to build.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.AccountDetail;

/**
 * @see CompletedAccountCell
 */
public class CompletedAccountCellData
        implements ZnapListCell.ZnapListCellData {

    public String title;

    public final AccountDetail ad;

    public final boolean showAlias;

    public CompletedAccountCellData(AccountDetail ad_) {
        this(ad_, true);
    }

    public CompletedAccountCellData(AccountDetail ad_, boolean showAlias_) {
        this(null, ad_, showAlias_);
    }

    public CompletedAccountCellData(String label_, AccountDetail ad_, boolean showAlias_) {
        title = label_;
        ad = ad_;
        showAlias = showAlias_;
    }

    @Override
    public Class<?> getCellClass() {
        return CompletedAccountCell_.class;
    }

}

/*
 * Accordion cell whose header shows a contact-this-merchant label and whose expanded body lists
 * the merchant's opening hours, hotline, email address and website from ContactMerchantCellData.
 * Binding only checks the data type and whitens the background. The values are read from the data
 * each time expand runs. Rows with a null value are hidden. The hotline, email and website texts
 * are turned into links, and their underlines are removed by replacing each URLSpan with an
 * underline-free subclass.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;

@EView
public class ContactMerchantCell extends AccordionCell {

    /**
     * Filled from the string resource of the same name.
     */
    @StringRes
    protected String tx_detail_label_contact_this_merchant;

    public ContactMerchantCell(Context context) {
        this(context, null);
    }

    public ContactMerchantCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.drawable.label_store, R.layout.layout_cell_middle_one_line,
                R.layout.cell_contact_merchant);
    }

    @AfterViews
    protected void initHeader() {
        TextView txtContactMerchant1 = (TextView) findViewById(R.id.txt_cell_text_1);
        txtContactMerchant1.setText(tx_detail_label_contact_this_merchant);
        setHeaderSeparatorVisible(false);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof ContactMerchantCellData);
        setCellBackgroundColor(Color.WHITE);
    }

    @Override
    public void expand() {
        super.expand();

        // The cast relies on onCellDataChange having accepted only ContactMerchantCellData.
        ContactMerchantCellData contactMerchantCellData = (ContactMerchantCellData) getCellData();

        LinearLayout ll_opening_hour = (LinearLayout)findViewById(R.id.ll_opening_hour);
        LinearLayout ll_hotline = (LinearLayout)findViewById(R.id.ll_hotline);
        LinearLayout ll_email_address = (LinearLayout)findViewById(R.id.ll_email_address);
        LinearLayout ll_website = (LinearLayout)findViewById(R.id.ll_website);

        TextView tv_value_opening_hour = (TextView)findViewById(R.id.tv_value_opening_hour);
        TextView tv_value_hotline = (TextView)findViewById(R.id.tv_value_hotline);
        TextView tv_value_email_address = (TextView)findViewById(R.id.tv_value_email_address);
        TextView tv_value_website = (TextView)findViewById(R.id.tv_value_website);

        String openingHour = contactMerchantCellData.getMerchantContactOperatingHours();
        String hotline = contactMerchantCellData.getMerchantContactHotline();
        String emailAddress = contactMerchantCellData.getMerchantContactEmail();
        String website = contactMerchantCellData.getMerchantContactWebsite();

        // A null value hides the whole row, label included. Its text view is still set below,
        // where null leaves it empty.
        if(openingHour == null){
            ll_opening_hour.setVisibility(View.GONE);
        }

        if(hotline == null){
            ll_hotline.setVisibility(View.GONE);
        }

        if(emailAddress == null){
            ll_email_address.setVisibility(View.GONE);
        }

        if(website == null){
            ll_website.setVisibility(View.GONE);
        }

        tv_value_opening_hour.setText(openingHour);
        tv_value_hotline.setText(hotline);
        tv_value_email_address.setText(emailAddress);
        tv_value_website.setText(website);

        // Linkify builds spans from the text just set, so each call must follow its setText.
        // stripUnderlines then rewrites those spans.
        Linkify.addLinks(tv_value_hotline, Linkify.PHONE_NUMBERS);
        stripUnderlines(tv_value_hotline);

        Linkify.addLinks(tv_value_email_address, Linkify.EMAIL_ADDRESSES);
        stripUnderlines(tv_value_email_address);

        Linkify.addLinks(tv_value_website, Linkify.WEB_URLS);
        stripUnderlines(tv_value_website);
    }

    /**
     * URLSpan that keeps the link's URL and inherited click handling but draws without an
     * underline.
     */
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Works on a spannable copy of the current text. Every URLSpan is swapped for a
     * URLSpanNoUnderline with the same URL over the same start and end, then the copy is put back
     * into the view. For example, a span over characters 0 to 12 is removed and its replacement
     * set on 0 to 12, so no range carries both.
     */
    private void stripUnderlines(TextView tv) {
        Spannable s = Spannable.Factory.getInstance().newSpannable(tv.getText());

        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }

        tv.setText(s);
    }
}

/*
 * Cell that renders an HtmlCellData's text as parsed HTML in a single text view; the nested data
 * class only holds the markup string.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class HtmlCell extends PowaCell
{

    public HtmlCell(Context context)
    {
        this(context, null);
    }


    public HtmlCell(Context context, AttributeSet attrs)
    {
        super(context, attrs, -1, null, R.layout.cell_html, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData)
    {
        // Any other data type fails this check before a view is touched.
        Preconditions.checkArgument(cellData instanceof HtmlCellData);

        HtmlCellData htmlCellData = (HtmlCellData) cellData;

        TextView textView1 = (TextView) findViewById(R.id.txt_cell_text_1);
        // The text is always parsed with Html.fromHtml; unlike HeaderAndDescriptionCell, there is
        // no plain-text path.
        textView1.setText(Html.fromHtml(htmlCellData.getHtmlText()));

    }

    /**
     * The Class HtmlCellData.
     */
    public static class HtmlCellData extends PowaCellData
    {
        /**
         * Set once in the constructor; there is no setter.
         */
        private String htmlText;

        public HtmlCellData(String htmlText)
        {
            this.htmlText = htmlText;
        }

        public String getHtmlText() {
            return htmlText;
        }
    }
}

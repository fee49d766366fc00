/*
 * Cell that shows a header, a description and an optional footer from a
 * HeaderAndDescriptionCellData. The description and footer are rendered either as plain text or as
 * parsed HTML. The nested data class holds the four values, and buildStringFromArray joins several
 * paragraphs into one description with a blank-line separator in the matching format.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class HeaderAndDescriptionCell extends PowaCell
{
	/**
	 * Applied only to the description and the footer; the header keeps its layout gravity.
	 */
	private int textGravity = Gravity.CENTER_HORIZONTAL;
	
	public HeaderAndDescriptionCell(Context context, AttributeSet attrs)
	{
		super(context, attrs, -1, null, R.layout.cell_header_and_description, -1, null);
	}

	@Override
	public void onCellDataChange(BaseCellData cellData)
	{
		Preconditions.checkArgument(cellData instanceof HeaderAndDescriptionCellData);
		
		HeaderAndDescriptionCellData hdcData = (HeaderAndDescriptionCellData) cellData;
		
		// Header and description are required; a null footer is allowed and hides the footer view.
		Preconditions.checkNotNull(hdcData.getHeader());
		Preconditions.checkNotNull(hdcData.getDescription());
		
		final TextView tvHeader = (TextView) findViewById(R.id.tvHeader);
		final TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
		final TextView tvFooter = (TextView) findViewById(R.id.tvFooter);
		
		tvHeader.setText(hdcData.getHeader());
		tvDescription.setGravity(textGravity);
		tvDescription.setText(hdcData.isHtml() ? Html.fromHtml(hdcData.getDescription()) : hdcData.getDescription());
		String footerText = hdcData.getFooter();
		// When the footer is null, its text and gravity are left as they were, and the view is
		// hidden below.
		if(footerText != null){
			tvFooter.setText(hdcData.isHtml() ? Html.fromHtml(footerText) : footerText);
			tvFooter.setGravity(textGravity);
		}
		tvFooter.setVisibility(footerText != null ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Only stores the value, which takes effect on the next onCellDataChange.
	 */
	public void setTextGravity(int gravity)
	{
		this.textGravity = gravity;
	}
	
	/**
	 * The Class HeaderAndDescriptionCellData.
	 */
	public static class HeaderAndDescriptionCellData extends PowaCellData
	{
		
		/** The header. */
		private String header;
		
		/** The description. */
		private String description;
		
		private String footer;
		
		/** Is it html or text. */
		private boolean isHtml;
		
		/**
		 * Joins the description paragraphs with buildStringFromArray using the same isHtml flag,
		 * so the separator matches how the text is later rendered.
		 */
		public HeaderAndDescriptionCellData(String header, String[] description, String footer, boolean isHtml)
		{
			this(header, buildStringFromArray(description, isHtml), footer, isHtml);
		}
		
		public HeaderAndDescriptionCellData(String header, String description, String footer)
		{
			this(header, description, footer, false);
		}
		
		/**
		 * Instantiates a new header and description cell data.
		 *
		 * @param header the header
		 * @param description the description
		 */
		public HeaderAndDescriptionCellData(String header, String description, String footer, boolean isHtml)
		{
			this.header = header;
			this.description = description;
			this.footer = footer;
			this.isHtml = isHtml;
		}
		
		/*
		 *  GETTERS
		 */
		
		/**
		 * Gets the header.
		 *
		 * @return the header
		 */
		public String getHeader()
		{
			return header;
		}
		
		/**
		 * Gets the description.
		 *
		 * @return the description
		 */
		public String getDescription()
		{
			return description;
		}
		
		public String getFooter()
		{
			return footer;
		}
		
		public boolean isHtml()
		{
			return isHtml;
		}
	}
	
	/**
	 * A separator is added only once the buffer holds text, so leading empty strings add nothing.
	 * {"A","B"} gives "A\n\nB", or "A<br><br>B" for HTML, while {"","B"} gives "B". An empty array
	 * yields an empty string.
	 */
	public static String buildStringFromArray(String[] strArray, boolean isHtml){
		StringBuffer stringBuffer = new StringBuffer();
		for(int i = 0; i < strArray.length; i++){
			if(stringBuffer.length() > 0){
				stringBuffer.append(isHtml ? "<br><br>" : "\n\n");
			}
			stringBuffer.append(strArray[i]);
		}
		return stringBuffer.toString();
	}
}

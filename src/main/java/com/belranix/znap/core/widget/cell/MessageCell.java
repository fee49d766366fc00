/*
 * Renders a message that may hold HTML anchors, turning them and any plain web addresses, email
 * addresses and phone numbers into clickable links. init runs once the view is bound and again
 * from setData. It turns newlines into line breaks, parses the HTML, saves the anchor spans, runs
 * Linkify, puts the anchors back and enables link clicks when any link exists.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName="cell_message")
public class MessageCell extends ZnapListCell {
	
	@ViewById
	protected TextView cell_text_message;
	
	private MessageCellData messageData;
	
	public MessageCell(ZnapListCellData data, Context ctx) {
		this(data, ctx, null);
	}
	
	public MessageCell(ZnapListCellData data, Context ctx, AttributeSet attributeSet) {
		super(data, ctx, attributeSet);
		messageData = (MessageCellData) data;
	}
	
	@AfterViews
	protected void init() {
		// ERROR messages get a fixed background color; other types leave the layout's background.
		if (messageData.type == MessageCellData.MSG_TYPE.ERROR) {
			cell_text_message.setBackgroundColor(Color.parseColor("#ffffe135"));
		}
		// HTML treats raw newlines as spaces, so each becomes a <br> tag to keep the message's
		// line breaks; text must not be null.
		String msg = messageData.text.replace("\n", "<br>");
		SpannableString text = new SpannableString(Html.fromHtml(msg));
		URLSpan[] htmlLinks = text.getSpans(0, text.length(), URLSpan.class);
		int[] linkStarts = new int[htmlLinks.length];
		int[] linkEnds = new int[htmlLinks.length];
		for (int i = 0; i < htmlLinks.length; i++) {
			linkStarts[i] = text.getSpanStart(htmlLinks[i]);
			linkEnds[i] = text.getSpanEnd(htmlLinks[i]);
		}

		boolean withLinks = Linkify.addLinks(text,
				Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		// Linkify drops existing link spans, so the anchors from the HTML are put back.
		for (int i = 0; i < htmlLinks.length; i++) {
			text.setSpan(htmlLinks[i], linkStarts[i], linkEnds[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		withLinks = withLinks || htmlLinks.length > 0;
		cell_text_message.setText(text);

		if (!withLinks) {
			Linkify.addLinks(cell_text_message, 0);
		} else {
			// Without this movement method the spans would be drawn but would not respond to taps.
			cell_text_message.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	public void setData(MessageCellData data) {
		messageData = data;
		init();
	}
}

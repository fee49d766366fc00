/*
 * Message text and its type for a message cell, defaulting to NORMAL; getCellClass points the list
 * at MessageCell_.
 */
package com.belranix.znap.core.widget.cell;

public class MessageCellData implements ZnapListCell.ZnapListCellData {
	
	public String text;
	public MSG_TYPE type;
	
	public static enum MSG_TYPE {
		ERROR, NORMAL;
	}
	
	public MessageCellData(String text) {
		this(text, MSG_TYPE.NORMAL);
	}
	
	public MessageCellData(String text, MSG_TYPE type) {
		this.text = text;
		this.type = type;
	}

	@Override
	public Class<?> getCellClass() {
		return MessageCell_.class;
	}

}

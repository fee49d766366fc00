package com.belranix.core.message;

/**
 * A message whose payload is a single string, read and set through this pair of methods.
 */
public interface TextMessage extends Message {

  /**
   * Get the text of this message.
   * @return the string containing the text of this message
   */
  public String getTextMessage();

  /**
   * Set the text of this message.
   */
  public void setTextMessage(String s);
 
}

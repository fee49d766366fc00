/*
 * Names the backend environments a client can target, each carrying the base address that toString
 * returns.
 */
package com.belranix.znap.delib.v3;

public enum ServiceProvider {

  CUSTOM_SERVER(""),
  TAG_SIT01("https://customer-sit01.staging.example"),
  TAG_SIT02("https://customer-sit02.staging.example"),
  TAG_SIT03("https://customer-sit03.staging.example"),
  TAG_SIT04("https://customer-sit04.staging.example"),
  
  TAG_QA01("https://customer-qa01.staging.example"),
  TAG_QA02("https://customer-qa02.staging.example"),
  TAG_QA03("https://customer-qa03.staging.example"),
  TAG_QA04("https://customer-qa04.staging.example"),
  TAG_QA05("https://customer-qa05.staging.example"),
  TAG_QA06("https://customer-qa06.staging.example"),
  
  AWS_SANDBOX_1("https://sandbox1.service.example"), 
  AWS_SANDBOX_2("https://sandbox2.service.example"), 
  AWS_SANDBOX_3("https://sandbox3.service.example"),
  PRODUCTION_SERVER("https://customer.service.example"),
  WEBSITE_SERVER("https://consumer.portal.example");
  
  /**
   * The listed addresses have no trailing slash.
   */
  private final String providerAddress;
  
  private ServiceProvider(String address) {
    providerAddress = address;
  }
  
  /**
   * Returns the base address rather than the constant name, so concatenating or logging a constant
   * yields its address; name() still gives the constant's name.
   */
  @Override
  public String toString() {
    return providerAddress;
  }
}

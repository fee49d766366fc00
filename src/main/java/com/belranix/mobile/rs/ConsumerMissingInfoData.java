/*
 * Contract for objects whose list of ConsumerMissingInfo entries can be read and replaced as a
 * whole.
 */
package com.belranix.mobile.rs;

import com.belranix.mobile.rs.component.ConsumerMissingInfo;

import java.util.List;

public interface ConsumerMissingInfoData {

    List<ConsumerMissingInfo> getConsumerMissingInfo();

    void setConsumerMissingInfo(List<ConsumerMissingInfo> missingInfoList);
}

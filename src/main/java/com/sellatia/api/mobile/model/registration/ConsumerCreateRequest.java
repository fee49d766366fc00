/*
 * Request that carries a single Consumer on top of whatever BeforePairingMobileRequest defines;
 * the consumer is null until setConsumer is called and is held by reference.
 */
package com.sellatia.api.mobile.model.registration;

import com.sellatia.api.mobile.model.BeforePairingMobileRequest;
import com.sellatia.api.mobile.model.registration.datatype.Consumer;

public class ConsumerCreateRequest extends BeforePairingMobileRequest {

    private static final long serialVersionUID = -8742210190931095149L;

    private Consumer consumer;

    public Consumer getConsumer() {
        return consumer;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }
}

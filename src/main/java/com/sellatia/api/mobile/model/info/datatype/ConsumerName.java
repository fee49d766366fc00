/*
 * Serializable bean holding a consumer's first and last name as two separate strings, with no
 * joining, trimming or checks.
 */
package com.sellatia.api.mobile.model.info.datatype;

import java.io.Serializable;

public class ConsumerName implements Serializable {

    /**
     * Changing this value makes earlier serialized ConsumerName objects unreadable.
     */
    private static final long serialVersionUID = -1489888982210557831L;

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}

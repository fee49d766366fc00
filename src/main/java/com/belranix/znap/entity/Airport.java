package com.belranix.znap.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * An airport a boarding pass can name, by its three-letter code.
 */
@Getter
@Setter
public class Airport implements Serializable {

    private static final long serialVersionUID = 1L;

    private String airportCode;
    private String airportName;
    private String cityName;
    private String countryName;
}

/*
 * Maps a catalogue product variant JSON object to a type with no properties. Because unknown keys
 * are ignored, Jackson accepts any object here and keeps none of its content.
 */
package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Carries no fields the app reads or sets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CatalogueProductVariantDetail implements Serializable {

    private static final long serialVersionUID = -785146708725750182L;
}

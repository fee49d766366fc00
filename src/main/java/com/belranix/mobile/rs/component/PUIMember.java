/*
 * Read-only profile of one member as decoded from JSON: names, contact details, date of birth,
 * gender, an emergency contact and two lists of string maps. Every field is either a plain string
 * or such a list, so this class does no parsing or validation.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PUIMember implements Serializable {

    private static final long serialVersionUID = 3061087449461435608L;

    @JsonProperty("alias")
    private String alias;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("email")
    private String email;

    @JsonProperty("contactNo")
    private String contactNo;

    /**
     * dateOfBirth and gender stay as raw strings, so callers must parse or map them.
     */
    @JsonProperty("dateOfBirth")
    private String dateOfBirth;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("emergencyContact")
    private String emergencyContact;

    @JsonProperty("emergencyContactNo")
    private String emergencyContactNo;

    /**
     * Each list entry is a flat map of string keys to string values, so whatever keys arrive for
     * each document or program are kept without a fixed schema.
     */
    @JsonProperty("legalDocs")
    private List<Map<String, String>> legalDocs;

    @JsonProperty("loyaltyPrograms")
    private List<Map<String, String>> loyaltyPrograms;

    public String getAlias() {
        return alias;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyContactNo() {
        return emergencyContactNo;
    }

    /**
     * Returns the held list itself, so a caller that changes it also changes this object.
     */
    public List<Map<String, String>> getLegalDocs() {
        return legalDocs;
    }

    public List<Map<String, String>> getLoyaltyPrograms() {
        return loyaltyPrograms;
    }
}

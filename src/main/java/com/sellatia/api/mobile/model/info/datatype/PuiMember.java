/*
 * Serializable bean for one person's personal data: an id and alias, names, email, gender, a birth
 * date string, a MobileNumber for contact, and a list of legal documents, each a string map.
 * Fields carry no checks, and each setter stores the reference it is given.
 */
package com.sellatia.api.mobile.model.info.datatype;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Personal data of one person the consumer may use at checkout. Each legal document is a map of
 * its fields.
 */
public class PuiMember implements Serializable {

    private static final long serialVersionUID = -2546786310860704037L;

    /**
     * Boxed Long, so an unset id reads null rather than 0.
     */
    private Long puiId;
    private String alias;
    private String firstName;
    private String lastName;
    private String email;
    private String gender;
    /**
     * Kept as a string with no parsing, so no date format is enforced here.
     */
    private String dateOfBirth;
    private MobileNumber contactNum;
    /**
     * Each map's keys name a document's fields. The list and its maps are kept by reference and
     * can be Java-serialized only if their implementations are serializable.
     */
    private List<Map<String, String>> legalDocs;

    public Long getPuiId() {
        return puiId;
    }

    public void setPuiId(Long puiId) {
        this.puiId = puiId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public MobileNumber getContactNum() {
        return contactNum;
    }

    public void setContactNum(MobileNumber contactNum) {
        this.contactNum = contactNum;
    }

    public List<Map<String, String>> getLegalDocs() {
        return legalDocs;
    }

    public void setLegalDocs(List<Map<String, String>> legalDocs) {
        this.legalDocs = legalDocs;
    }
}

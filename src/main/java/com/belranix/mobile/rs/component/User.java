/*
 * Carries a user's registration and profile data between the app and a JSON service. Jackson binds
 * each private field by its @JsonProperty name and ignores keys this class lacks. With NON_NULL,
 * unset fields are left out on output, so a request built with only some setters sends only those
 * keys. Most fields have a getter and a setter. nationalityCode, locale and registerSourceApp can
 * only be set from code. phoneNumbers can only be read, so it is filled only from parsed JSON.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AppType;
import com.belranix.core.type.Gender;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User implements Serializable {

    private static final long serialVersionUID = 4600829395895886652L;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("gender")
    private Gender gender;

    /**
     * The date of birth is kept as text; no date format is checked or applied here, so the string
     * goes out exactly as it was set.
     */
    @JsonProperty("dob")
    private String dob;

    @JsonProperty("emailAddress")
    private String emailAddress;

    /**
     * The password and the security answer are held as plain strings on the object. Like every
     * other field, each one is written to JSON whenever it is set.
     */
    @JsonProperty("password")
    private String password;

    @JsonProperty("countryOfResidence")
    private String countryOfResidence;

    @JsonProperty("nationalityCode")
    private String nationalityCode;

    @JsonProperty("locale")
    private String locale;

    @JsonProperty("securityQuestion")
    private String securityQuestion;

    @JsonProperty("securityAnswer")
    private String securityAnswer;

    @JsonProperty("registerSourceApp")
    private AppType registerSourceApp;

    /**
     * There is no setter, so this stays null unless the incoming JSON carries a "phoneNumbers"
     * array. Callers of getPhoneNumbers must handle null.
     */
    @JsonProperty("phoneNumbers")
    private List<PhoneNo> phoneNumbers;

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

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public void setRegisterSourceApp(AppType registerSourceApp) {
        this.registerSourceApp = registerSourceApp;
    }

    public List<PhoneNo> getPhoneNumbers() {
        return phoneNumbers;
    }
}

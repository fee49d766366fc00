/*
 * Holds one consumer account as plain serializable fields with getters and setters and no checks;
 * id, email, locale and registerSourceApp are stored exactly as given.
 */
package com.sellatia.api.mobile.model.registration.datatype;

import java.io.Serializable;

/**
 * A consumer account; the password is sent hashed.
 */
public class Consumer implements Serializable {

    private static final long serialVersionUID = 1373345302345809366L;

    private String id;
    private String emailAddress;
    private String password;
    private String locale;
    private String registerSourceApp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Stores whatever it is given; no hashing happens here, so callers must pass the already
     * hashed value the class comment refers to.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getRegisterSourceApp() {
        return registerSourceApp;
    }

    public void setRegisterSourceApp(String registerSourceApp) {
        this.registerSourceApp = registerSourceApp;
    }
}

package com.belranix.znap.core.entity;

import java.io.Serializable;

/**
 * A passenger on board, known by the nickname shown in the passenger cell.
 */
public class Passenger implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String nickname;

    public Passenger(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}

package com.braderen.testoto.base;

/**
 * A clause of a point; number is a letter such as "a".
 */
public class Khoan {
    String number;
    String name;

    public Khoan(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String get_number() {
        return number;
    }

    public String get_name() {
        return name;
    }
}

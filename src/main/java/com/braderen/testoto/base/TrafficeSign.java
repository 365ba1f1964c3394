/*
 * One tbl_traffice_sign row, fixed at construction: SignFragment keeps the signs whose type
 * matches a category and picks one out by its code.
 */
package com.braderen.testoto.base;

/**
 * A traffic sign; type is its category 1..6.
 */
public class TrafficeSign {
    String code;
    String name;
    int type;

    public TrafficeSign(String code, String name, int type) {
        this.code = code;
        this.name = name;
        this.type = type;
    }

    public String get_code() {
        return code;
    }

    public String get_name() {
        return name;
    }

    public int get_type() {
        return type;
    }
}

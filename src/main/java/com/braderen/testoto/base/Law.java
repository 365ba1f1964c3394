/*
 * One tbl_law row as read by DataBaseHelper: an id, a full name and a short name, fixed when the
 * object is built.
 */
package com.braderen.testoto.base;

public class Law {
    int id;
    String name;
    String short_name;

    public Law(int id, String name, String short_name) {
        this.id = id;
        this.name = name;
        this.short_name = short_name;
    }

    public int get_id() {
        return id;
    }

    public String get_name() {
        return name;
    }

    public String get_short_name() {
        return short_name;
    }
}

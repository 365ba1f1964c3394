package com.braderen.testoto.base;

import org.json.JSONArray;

/**
 * A point of an article; id_khoan lists the ids of its Khoan rows.
 */
public class Diem {
    int id;
    int number;
    String name;
    JSONArray id_khoan;

    public Diem(int id, int number, String name, JSONArray id_khoan) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.id_khoan = id_khoan;
    }

    public int get_id() {
        return id;
    }

    public int get_number() {
        return number;
    }

    public String get_name() {
        return name;
    }

    public JSONArray get_id_khoan() {
        return id_khoan;
    }
}

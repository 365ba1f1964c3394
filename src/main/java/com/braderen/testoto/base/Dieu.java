package com.braderen.testoto.base;

import org.json.JSONArray;

/**
 * An article. description and note are never null but may be empty; id_diem lists the ids of its
 * Diem rows.
 */
public class Dieu {
    int id;
    int id_chuong;
    int number;
    String name;
    String description;
    String note;
    JSONArray id_diem;

    public Dieu(int id, int id_chuong, int number, String name, String description, String note, JSONArray id_diem) {
        this.id = id;
        this.id_chuong = id_chuong;
        this.number = number;
        this.name = name;
        this.description = description;
        this.note = note;
        this.id_diem = id_diem;
    }

    public int get_id() {
        return id;
    }

    public int get_id_chuong() {
        return id_chuong;
    }

    public int get_number() {
        return number;
    }

    public String get_name() {
        return name;
    }

    public String get_description() {
        return description;
    }

    public String get_note() {
        return note;
    }

    public JSONArray get_id_diem() {
        return id_diem;
    }
}

package com.braderen.testoto.base;

/**
 * A chapter of a law; number counts the chapters within that law from 1.
 */
public class Chuong {
    int id;
    int id_law;
    int number;
    String name;

    public Chuong(int id, int id_law, int number, String name) {
        this.id = id;
        this.id_law = id_law;
        this.number = number;
        this.name = name;
    }

    public int get_id() {
        return id;
    }

    public int get_id_law() {
        return id_law;
    }

    public int get_number() {
        return number;
    }

    public String get_name() {
        return name;
    }
}

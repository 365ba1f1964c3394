package com.braderen.testoto.base;

import org.json.JSONArray;

/**
 * A question of the a1 set: the option texts and one 0/1 flag per option, where 1 marks a right
 * option. image is a drawable name, or null.
 */
public class Question {
    int id;
    String introdution;
    JSONArray question;
    JSONArray answer;
    String image;

    public Question(int id, String introdution, JSONArray question, JSONArray answer, String image) {
        this.id = id;
        this.introdution = introdution;
        this.question = question;
        this.answer = answer;
        this.image = image;
    }

    public int getID() {
        return id;
    }

    public String getIntrodution() {
        return introdution;
    }

    public JSONArray getQuestion() {
        return question;
    }

    public JSONArray getAnswer() {
        return answer;
    }

    public String getImage() {
        return image;
    }
}

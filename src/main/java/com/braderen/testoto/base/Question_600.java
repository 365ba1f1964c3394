package com.braderen.testoto.base;

import org.json.JSONArray;

/**
 * A question of the a2 set: the option texts and the number (1..4) of the right option. yesno is
 * 1 for a critical question. image is a drawable name, or null.
 */
public class Question_600 {
    String introdution;
    JSONArray question;
    int answer;
    int yesno;
    String image;

    public Question_600(String introdution, JSONArray question, int answer, int yesno, String image) {
        this.introdution = introdution;
        this.question = question;
        this.answer = answer;
        this.yesno = yesno;
        this.image = image;
    }

    public String getIntrodution() {
        return introdution;
    }

    public JSONArray getQuestion() {
        return question;
    }

    public int getAnswer() {
        return answer;
    }

    public int getYesno() {
        return yesno;
    }

    public String getImage() {
        return image;
    }
}

/*
 * Builds an a1 exam from a JSONObject. The object is either a database row from DataBaseHelper,
 * which has no "task", or this class's own getString output, which carries the answers, so an exam
 * in progress can be saved as text and rebuilt. question and task are parallel arrays sized from
 * the "question" array, and setTaskOne replaces the answer at one position.
 */
package com.braderen.testoto.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An exam of the a1 set with one answer array per question: 0/1 flags, one per option. getString
 * gives the JSON that the constructor reads back, answers included:
 * {"id":1,"number_question":20,"pass":16,"time":900000,"question":[1,23,...],"task":[[0,1,0],...]}.
 * Without "task" every answer array starts empty.
 */
public class DeThi {
    int id;
    int number_question;
    int pass;
    int time;
    int[] question;
    JSONArray[] task;

    public DeThi(JSONObject object) {
        // A missing key reads as 0.
        id = object.optInt("id");
        pass = object.optInt("pass");
        time = object.optInt("time");
        JSONArray ids = object.optJSONArray("question");
        if (ids == null) {
            ids = new JSONArray();
        }
        // When "number_question" is absent it falls back to the array length. When present it is
        // kept as given, and the arrays are still sized from "question".
        number_question = object.optInt("number_question", ids.length());
        JSONArray tasks = object.optJSONArray("task");
        question = new int[ids.length()];
        task = new JSONArray[ids.length()];
        for (int i = 0; i < ids.length(); i++) {
            question[i] = ids.optInt(i);
            // If "task" has fewer entries, or an entry is not an array, those answers start empty,
            // so 20 ids with 15 tasks leave the last 5 empty. Extra entries are ignored.
            JSONArray one = tasks == null ? null : tasks.optJSONArray(i);
            task[i] = one == null ? new JSONArray() : one;
        }
    }

    public int getID() {
        return id;
    }

    public int getNumberQuestion() {
        return number_question;
    }

    public int getPass() {
        return pass;
    }

    /**
     * The exam time in milliseconds.
     */
    public int getSecondsTime() {
        // For example, 900000 is 15 minutes.
        return time;
    }

    public int[] getQuestion() {
        // The internal array is returned, so changes to it change this exam.
        return question;
    }

    public JSONArray[] getTask() {
        return task;
    }

    public void setTaskOne(JSONArray answer, int index) {
        // index must be between 0 and question.length - 1, or an ArrayIndexOutOfBoundsException is
        // thrown.
        task[index] = answer;
    }

    public String getString() {
        JSONObject object = new JSONObject();
        JSONArray ids = new JSONArray();
        JSONArray tasks = new JSONArray();
        for (int i = 0; i < question.length; i++) {
            ids.put(question[i]);
            // A null answer is written as [], so the output holds one task per question.
            tasks.put(task[i] == null ? new JSONArray() : task[i]);
        }
        try {
            object.put("id", id);
            object.put("number_question", number_question);
            object.put("pass", pass);
            object.put("time", time);
            object.put("question", ids);
            object.put("task", tasks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}

/*
 * Holds an a2 exam as question ids and one chosen option per question, read from a JSONObject or
 * built empty and filled through the setters. getString writes the current state in the form the
 * JSON constructor reads back, so an exam can be saved as text and restored. Both arrays start
 * empty, so a new instance gives empty lists rather than failing.
 */
package com.braderen.testoto.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An exam of the a2 set with one answer per question: the chosen option 1..4, or 0 for none.
 * getString gives the JSON that the constructor reads back, answers included:
 * {"id":1,"number_question":35,"pass":32,"time":1320000,"question":[1,18,...],"task":[0,2,...]}.
 * Without "task" every answer starts at 0.
 */
public class DeThi_600 {
    int id;
    int number_question;
    int pass;
    int time;
    /**
     * The empty starting arrays let getString and the getters work on an instance made with the
     * no-argument constructor before any setter is called.
     */
    int[] question = new int[0];
    int[] task = new int[0];

    public DeThi_600() {}

    public DeThi_600(JSONObject object) {
        id = object.optInt("id");
        pass = object.optInt("pass");
        time = object.optInt("time");
        JSONArray ids = object.optJSONArray("question");
        if (ids == null) {
            ids = new JSONArray();
        }
        // When "number_question" is absent it falls back to the array length. When present it is
        // kept even if it differs from that length.
        number_question = object.optInt("number_question", ids.length());
        JSONArray tasks = object.optJSONArray("task");
        question = new int[ids.length()];
        task = new int[ids.length()];
        for (int i = 0; i < ids.length(); i++) {
            question[i] = ids.optInt(i);
            // A missing or non-numeric entry reads as 0, so 35 ids with no "task" give 35
            // unanswered questions. Entries beyond the question count are dropped.
            task[i] = tasks == null ? 0 : tasks.optInt(i);
        }
    }

    public int getNumberQuestion() {
        return number_question;
    }

    public void setNumberQuestion(int number_question) {
        this.number_question = number_question;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    /**
     * The exam time in milliseconds.
     */
    public int getSecondsTime() {
        // For example, 1320000 is 22 minutes.
        return time;
    }

    public void setSecondsTime(int time) {
        this.time = time;
    }

    public int[] getQuestion() {
        return question;
    }

    public void setQuestion(int[] question) {
        // The array is stored as given, and nothing here keeps it the same length as task.
        this.question = question;
    }

    public int[] getTask() {
        return task;
    }

    public void setTask(int[] task) {
        this.task = task;
    }

    public void setTaskOne(int answer, int index) {
        // index must fall inside the task array, or an ArrayIndexOutOfBoundsException is thrown.
        task[index] = answer;
    }

    public String getString() {
        JSONObject object = new JSONObject();
        JSONArray ids = new JSONArray();
        JSONArray tasks = new JSONArray();
        // question and task are written out separately. Lengths set through the setters carry into
        // the JSON, and reading it back resizes task to the question count.
        for (int q : question) {
            ids.put(q);
        }
        for (int t : task) {
            tasks.put(t);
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

/*
 * Robolectric tests drive Exam600Activity from its preparation screen through answering,
 * submitting, reviewing, retrying and recreation. Each test calls open with an exam id, passed as
 * the "id_de" extra. The right answers are not hard-coded: the tests read the question ids the
 * activity holds in de_thi_600 and look each one up through DataBaseHelper. choose taps a row by a
 * 1-based option number, so it only works once the start button has shown a question. On the
 * result screen the finish button leads back to preparation, where bt_start begins a fresh run.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.Question_600;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The a2 exam (Exam600Activity): 35 questions, one answer each, 32 to pass, and a wrong critical
 * question fails the exam.
 */
@RunWith(RobolectricTestRunner.class)
public class Exam600Test {
    ActivityController<Exam600Activity> controller;
    /**
     * Replaced by the result of Ui.recreate after a rotation, so later lookups go to the rebuilt
     * instance and not the old one.
     */
    Exam600Activity exam;
    DataBaseHelper db;

    /**
     * Id 0 gives the random exam and ids from 1 a fixed one, as the asserted toolbar titles show;
     * db uses the new activity as its context.
     */
    void open(int id) {
        controller = Ui.start(Exam600Activity.class, new Intent().putExtra("id_de", id));
        exam = controller.get();
        db = new DataBaseHelper(exam);
    }

    Question_600 question(int position) {
        // Maps a screen position from 0 to 34 to the current exam's stored question id and loads
        // that question; its getAnswer is the right option, counted from 1.
        return db.getQuestion600(exam.de_thi_600.getQuestion()[position]);
    }

    void choose(int option) {
        // The option is 1-based, so option 1 taps ROWS[0]; any value outside 1..4 throws
        // ArrayIndexOutOfBoundsException.
        Ui.tap(exam.findViewById(Ui.ROWS[option - 1]));
    }

    @Test
    public void prepareAnswerAndPass() {
        open(1);
        assertEquals("Làm đề số 1", ((Toolbar) exam.findViewById(R.id.tb_exam_600)).getTitle().toString());
        String preparation = Ui.text(exam, R.id.tv_first_text);
        // The preparation text must state the question count, the time limit and the pass mark.
        assertTrue(preparation, preparation.contains("35 câu hỏi") && preparation.contains("22 phút") && preparation.contains("32 câu"));

        Ui.click(exam, R.id.bt_start);
        // One answer per question: a second choice replaces the first.
        int right = question(0).getAnswer();
        // Taps a wrong option first (2 when 1 is right, otherwise 1), so the later tap really has
        // an earlier choice to replace.
        choose(right == 1 ? 2 : 1);
        choose(right);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == right - 1, ((CheckBox) exam.findViewById(Ui.BOXES[i])).isChecked());
        }
        // Question 0 is already answered, so the loop only answers from position 1 on, and it
        // presses next after every question.
        for (int i = 0; i < 35; i++) {
            if (i > 0) {
                choose(question(i).getAnswer());
            }
            Ui.click(exam, R.id.bt_de_next_600);
        }
        Ui.click(exam, R.id.bt_de_finsh_600);
        assertEquals("Đúng: 35", Ui.text(exam, R.id.tv_correct));
        assertEquals(exam.getString(R.string.dat), Ui.text(exam, R.id.tv_ketqua));

        // After submitting, the review shows the right option of question 5 in the highlight
        // colour.
        Ui.goTo(exam, 5);
        int shown = ((android.widget.TextView) exam.findViewById(Ui.OPTIONS[question(5).getAnswer() - 1])).getCurrentTextColor();
        assertEquals(ContextCompat.getColor(exam, R.color.theme_primary_light), shown);
    }

    @Test
    public void threeWrongStillPassButAWrongCriticalQuestionFails() {
        open(1);
        // -1 means no critical question has been seen yet; plainWrong counts the non-critical
        // questions left blank, up to three.
        int critical = -1;
        int plainWrong = 0;
        Ui.click(exam, R.id.bt_start);
        for (int i = 0; i < 35; i++) {
            Ui.goTo(exam, i);
            Question_600 q = question(i);
            // The first critical question and the first three plain ones stay blank and all the
            // others get their right answer; with one critical question among 35, that answers 31.
            if (q.getYesno() == 1 && critical < 0) {
                critical = i;
            } else if (q.getYesno() == 0 && plainWrong < 3) {
                plainWrong++;
            } else {
                choose(q.getAnswer());
            }
        }
        // Only the critical question differs between the two runs.
        Ui.goTo(exam, critical);
        // Answering the critical question brings the score to 32 of 35, exactly the pass mark,
        // with the three plain questions still wrong.
        choose(question(critical).getAnswer());
        Ui.click(exam, R.id.bt_de_finsh_600);
        assertEquals("Đúng: 32", Ui.text(exam, R.id.tv_correct));
        assertEquals(exam.getString(R.string.dat), Ui.text(exam, R.id.tv_ketqua));

        // Finish on the result screen returns to preparation, and start then begins with no
        // answers, as the count of 34 below confirms.
        Ui.click(exam, R.id.bt_de_finsh_600);
        Ui.click(exam, R.id.bt_start);
        for (int i = 0; i < 35; i++) {
            Ui.goTo(exam, i);
            Question_600 q = question(i);
            // && binds tighter than ||, so every plain question is answered and so is every
            // critical one except the chosen one: 34 right and one wrong critical question, which
            // fails the exam.
            if (q.getYesno() == 1 && i != critical || q.getYesno() == 0) {
                choose(q.getAnswer());
            }
        }
        Ui.click(exam, R.id.bt_de_finsh_600);
        assertEquals("Đúng: 34", Ui.text(exam, R.id.tv_correct));
        assertEquals(exam.getString(R.string.truotcocauliet), Ui.text(exam, R.id.tv_ketqua));
        // The unanswered critical question's cell in the grid turns red.
        assertEquals(ContextCompat.getColor(exam, R.color.material_red_A700), Ui.cellColor(exam, critical));

        // The review marks the critical question; the running exam does not.
        Ui.goTo(exam, critical);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_cauliet).getVisibility());
    }

    @Test
    public void theRandomExamDrawsThirtyFiveQuestionsWithACriticalOne() {
        open(0);
        assertEquals("Làm đề ngẫu nhiên theo chuẩn", ((Toolbar) exam.findViewById(R.id.tb_exam_600)).getTitle().toString());
        // Per draw: 1 from 1..15, 1 critical, 7 other from 17..165, then 2, 1, 2, 1, 10 and 10 from
        // the ranges starting at 167, 193, 214, 270, 305 and 487.
        int[] lows = {1, 17, 167, 193, 214, 270, 305, 487};
        // The three arrays run in parallel, giving 8 ranges; 1+7+2+1+2+1+10+10 = 34 plain
        // questions plus the one critical question makes 35. A plain id outside every range counts
        // nowhere and fails the array check.
        int[] highs = {15, 165, 191, 212, 268, 303, 485, 599};
        int[] expected = {1, 7, 2, 1, 2, 1, 10, 10};
        for (int draw = 0; draw < 30; draw++) {
            // Draw 0 checks the exam already loaded, and the other 29 call makeDethi600 again, so
            // the rule is checked over 30 random draws.
            int[] ids = draw == 0 ? exam.de_thi_600.getQuestion() : exam.makeDethi600().getQuestion();
            assertEquals(35, ids.length);
            int[] counts = new int[lows.length];
            int critical = 0;
            for (int i = 0; i < ids.length; i++) {
                // The ids must be strictly increasing, which means they are sorted and contain no
                // duplicates.
                assertTrue(i == 0 || ids[i - 1] < ids[i]);
                if (db.getQuestion600(ids[i]).getYesno() == 1) {
                    critical++;
                    continue;
                }
                for (int range = 0; range < lows.length; range++) {
                    if (ids[i] >= lows[range] && ids[i] <= highs[range]) {
                        counts[range]++;
                    }
                }
            }
            assertEquals(1, critical);
            assertArrayEquals(expected, counts);
        }

        Ui.click(exam, R.id.bt_start);
        // The running random exam still hides the critical marker.
        assertEquals(View.GONE, exam.findViewById(R.id.tv_cauliet).getVisibility());
        assertFalse(Ui.text(exam, R.id.question_introdution).trim().isEmpty());
    }

    @Test
    public void rotationKeepsTheAnswersAndThePlace() {
        open(2);
        Ui.click(exam, R.id.bt_start);
        int right = question(0).getAnswer();
        choose(right);
        Ui.goTo(exam, 4);
        // Ui.recreate returns the new instance, and the current position vi_tri must survive as 4.
        exam = Ui.recreate(controller);
        assertEquals(4, exam.vi_tri);
        assertEquals("Làm đề số 2", ((Toolbar) exam.findViewById(R.id.tb_exam_600)).getTitle().toString());
        Ui.goTo(exam, 0);
        assertTrue(((CheckBox) exam.findViewById(Ui.BOXES[right - 1])).isChecked());

        // The result can be shown again after a rotation on the result screen.
        Ui.click(exam, R.id.bt_de_finsh_600);
        // Only question 0 was answered, so the result shown again after recreation counts 1 right.
        exam = Ui.recreate(controller);
        Ui.click(exam, R.id.bt_de_next_600);
        assertEquals("Đúng: 1", Ui.text(exam, R.id.tv_correct));
    }
}

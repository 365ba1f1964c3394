/*
 * Robolectric tests of ExamActivity in class "a1". Before each test, Ui.setClass stores that class
 * and exam 1 is opened. Right answers come from DataBaseHelper as a JSONArray of 0/1 flags, one
 * per option, reached through the ids in exam.de_thi, and answer taps every row whose flag is 1.
 * The tests cover the countdown run by the main looper, submitting, review colours, retrying, the
 * back-key dialog, the time-out, swipe navigation and recreation. They also check that a question
 * with two right options counts only when both are ticked.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.braderen.testoto.base.DataBaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The a1 exam (ExamActivity): 20 questions, 16 to pass, several ticks per question.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    ActivityController<ExamActivity> controller;
    ExamActivity exam;
    /**
     * Rebuilt in openExamOne from the new activity, so it always uses the current exam's context.
     */
    DataBaseHelper db;

    @Before
    public void openExamOne() {
        Ui.setClass("a1");
        controller = Ui.start(ExamActivity.class, new Intent().putExtra("id_de", 1));
        exam = controller.get();
        db = new DataBaseHelper(exam);
    }

    JSONArray rightFlags(int position) {
        // Flag i belongs to option row i, and a value of 1 marks a right option.
        return db.getQuestion(exam.de_thi.getQuestion()[position]).getAnswer();
    }

    /** Ticks the right options of the question on screen; with onlyOne, just the first of them. */
    void answer(boolean onlyOne) throws JSONException {
        // Reads the flags for exam.vi_tri, so the question to answer must already be on screen; if
        // no flag is 1, nothing is tapped.
        JSONArray flags = rightFlags(exam.vi_tri);
        for (int i = 0; i < flags.length(); i++) {
            if (flags.getInt(i) == 1) {
                Ui.tap(exam.findViewById(Ui.ROWS[i]));
                if (onlyOne) {
                    return;
                }
            }
        }
    }

    int color(int id) {
        return ContextCompat.getColor(exam, id);
    }

    @Test
    public void prepareAnswerSubmitReviewAndRetry() throws JSONException {
        String preparation = Ui.text(exam, R.id.tv_first_text);
        assertTrue(preparation, preparation.contains("20 câu hỏi") && preparation.contains("15 phút") && preparation.contains("16 câu"));
        assertEquals(View.GONE, exam.findViewById(R.id.fragment_bottom_de).getVisibility());
        assertEquals("15:00", Ui.text(exam, R.id.countdown));

        Ui.click(exam, R.id.bt_start);
        // Advancing the main looper by two seconds takes the countdown from 15:00 to 14:58, so the
        // timer only moves as the looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("14:58", Ui.text(exam, R.id.countdown));
        assertEquals(getString(R.string.next), Ui.text(exam, R.id.bt_de_next));
        // Each press of next moves one place forward; after 20 presses from position 0 the
        // position wraps back to 0, as asserted after the loop.
        for (int i = 0; i < 20; i++) {
            assertEquals(i, exam.vi_tri);
            assertFalse(Ui.text(exam, R.id.question_introdution).trim().isEmpty());
            answer(false);
            Ui.click(exam, R.id.bt_de_next);
            // An answered question's grid cell takes the incorret colour while the exam is
            // running.
            assertEquals(color(R.color.incorret), Ui.cellColor(exam, i));
        }
        assertEquals(0, exam.vi_tri);

        Ui.click(exam, R.id.bt_de_finsh);
        assertEquals("Đúng: 20", Ui.text(exam, R.id.tv_correct));
        assertEquals("Sai : 0", Ui.text(exam, R.id.tv_incorrect));
        assertEquals(getString(R.string.dat), Ui.text(exam, R.id.tv_ketqua));
        assertEquals(getString(R.string.lamlai), Ui.text(exam, R.id.bt_de_finsh));

        // Review: the right options are coloured and the boxes can't be changed.
        Ui.goTo(exam, 3);
        // Question 3 is reviewed: a right option, and only a right option, has the highlight
        // colour, and no box accepts changes.
        JSONArray flags = rightFlags(3);
        for (int i = 0; i < flags.length(); i++) {
            int shown = ((TextView) exam.findViewById(Ui.OPTIONS[i])).getCurrentTextColor();
            assertEquals(flags.getInt(i) == 1, shown == color(R.color.theme_primary_light));
            assertFalse(exam.findViewById(Ui.BOXES[i]).isEnabled());
        }

        // The finish button, now labelled lamlai, resets the exam: start is back, the bottom bar
        // is hidden and cell 0 is white again.
        Ui.click(exam, R.id.bt_de_finsh);
        assertNotNull(exam.findViewById(R.id.bt_start));
        assertEquals(View.GONE, exam.findViewById(R.id.fragment_bottom_de).getVisibility());
        assertEquals(Color.WHITE, Ui.cellColor(exam, 0));
    }

    String getString(int id) {
        return exam.getString(id);
    }

    /** Starts, answers 15 other questions right, ticks the given one, and submits. */
    void takeFifteenRightAnd(int position, boolean onlyOne) throws JSONException {
        // position must be 0..19. The loop skips position, so it answers exactly 15 other
        // questions; for example, position 2 gives answers to 0, 1 and 3 through 15.
        Ui.click(exam, R.id.bt_start);
        for (int i = 0, done = 0; done < 15; i++) {
            if (i != position) {
                Ui.goTo(exam, i);
                answer(false);
                done++;
            }
        }
        Ui.goTo(exam, position);
        answer(onlyOne);
        Ui.click(exam, R.id.bt_de_finsh);
    }

    @Test
    public void aQuestionCountsOnlyWithEveryRightTickAndThePassMarkPasses() throws JSONException {
        // Finds the first question whose flags add up to more than 1, meaning it has at least two
        // right options.
        int twoRight = -1;
        for (int i = 0; i < 20 && twoRight < 0; i++) {
            JSONArray flags = rightFlags(i);
            int right = 0;
            for (int j = 0; j < flags.length(); j++) {
                right += flags.getInt(j);
            }
            if (right > 1) {
                twoRight = i;
            }
        }
        assertTrue("exam 1 has a question with two right options", twoRight >= 0);

        // Ticking only one of the two right options leaves 15 right, one below the pass mark of
        // 16.
        takeFifteenRightAnd(twoRight, true);
        assertEquals("Đúng: 15", Ui.text(exam, R.id.tv_correct));
        assertEquals(getString(R.string.truot), Ui.text(exam, R.id.tv_ketqua));

        // The missing tick makes 16, the pass mark.
        Ui.click(exam, R.id.bt_de_finsh);
        // The retry starts from blank answers, so ticking every right option now gives exactly 16.
        takeFifteenRightAnd(twoRight, false);
        assertEquals("Đúng: 16", Ui.text(exam, R.id.tv_correct));
        assertEquals(getString(R.string.dat), Ui.text(exam, R.id.tv_ketqua));
    }

    @Test
    public void backAsksOnlyDuringTheExam() {
        Ui.click(exam, R.id.bt_start);
        // During the exam, back shows a dialog and the activity keeps running; its positive button
        // finishes the activity.
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(exam.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted click handling run before the finishing check.
        Ui.idle();
        assertTrue(exam.isFinishing());

        // A fresh activity is still on its preparation screen, where back finishes it at once,
        // with no dialog.
        openExamOne();
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void timeOutSubmitsTheAnswersSoFar() throws JSONException {
        Ui.click(exam, R.id.bt_start);
        answer(false);
        // Sixteen minutes passes the fifteen-minute limit; the time-out submits the single answer
        // given, so the exam fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals("00:00", Ui.text(exam, R.id.countdown));
        assertEquals("Đúng: 1", Ui.text(exam, R.id.tv_correct));
        assertEquals(getString(R.string.truot), Ui.text(exam, R.id.tv_ketqua));
    }

    @Test
    public void swipesMoveBetweenQuestionsAndWrapAround() {
        Ui.click(exam, R.id.bt_start);
        // The swipe from 400 to 50 moves forward; the reverse direction moves back, so two back
        // swipes from 1 reach 0 and then wrap to 19.
        Ui.swipe(exam.findViewById(R.id.ll_question_1), 400, 50);
        assertEquals(1, exam.vi_tri);
        Ui.swipe(exam.findViewById(R.id.ll_question_1), 50, 400);
        Ui.swipe(exam.findViewById(R.id.ll_question_1), 50, 400);
        assertEquals(19, exam.vi_tri);
    }

    @Test
    public void rotationKeepsTheRunningExamAndThePreparation() throws JSONException {
        // Recreating on the preparation screen keeps that screen, and start still opens the first
        // question.
        exam = Ui.recreate(controller);
        Ui.click(exam, R.id.bt_start);
        assertNotNull(exam.findViewById(R.id.ll_question_1));

        answer(false);
        Ui.goTo(exam, 2);
        // The position, the answered cell's colour and the ticked boxes of question 0 must all
        // survive recreation.
        exam = Ui.recreate(controller);
        assertEquals(2, exam.vi_tri);
        assertEquals(color(R.color.incorret), Ui.cellColor(exam, 0));
        Ui.goTo(exam, 0);
        JSONArray flags = rightFlags(0);
        for (int i = 0; i < flags.length(); i++) {
            assertEquals(flags.getInt(i) == 1, ((CheckBox) exam.findViewById(Ui.BOXES[i])).isChecked());
        }

        // The result can be shown again after a rotation on the result screen.
        Ui.click(exam, R.id.bt_de_finsh);
        // Only question 0 was answered, so the result shown again after recreation counts 1 right.
        exam = Ui.recreate(controller);
        Ui.click(exam, R.id.bt_de_next);
        assertEquals("Đúng: 1", Ui.text(exam, R.id.tv_correct));
    }
}

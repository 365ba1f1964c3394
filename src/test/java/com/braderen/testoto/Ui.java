/*
 * Helpers that Robolectric tests use to act like a user. setClass stores a string under "loaibang"
 * in the "type" preferences. Other helpers start or recreate activities, send touch events, read
 * text, pick out blue spans and find an exam screen's numbered bottom cells. Each helper that
 * changes the screen ends with idle(), which runs the main looper, so a caller can read the result
 * at once.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * What a person does on the screen: store the class, start a screen, tap, swipe, read.
 */
class Ui {
    /**
     * The three arrays line up by index, so ROWS[i], BOXES[i] and OPTIONS[i] belong to the same
     * answer.
     */
    static final int[] ROWS = {R.id.ll_question_1, R.id.ll_question_2, R.id.ll_question_3, R.id.ll_question_4};
    static final int[] BOXES = {R.id.cb_question_1, R.id.cb_question_2, R.id.cb_question_3, R.id.cb_question_4};
    static final int[] OPTIONS = {R.id.tv_question_1, R.id.tv_question_2, R.id.tv_question_3, R.id.tv_question_4};

    static void setClass(String bang) {
        // Mode 0 is MODE_PRIVATE, and commit writes at once, so an activity started next reads the
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences("type", 0).edit().putString("loaibang", bang).commit();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // The caller's intent is changed in place, and its component is replaced by the given
        // type.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Rebuilds the screen, as a rotation does, and returns the new activity. */
    static <T extends Activity> T recreate(ActivityController<T> controller) {
        controller.recreate();
        idle();
        return controller.get();
    }

    static void idle() {
        // Runs every task now due on the main looper, including posted UI updates that assertions
        // depend on.
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view) {
        // Down and up share the down time t and are 50 ms apart, making a short press at (5, 5)
        // inside the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** A fast horizontal swipe from fromX to toX. */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        // Four moves at a quarter, half, three quarters and all of the way, 10 ms apart. From 400
        // to 0 that gives x = 300, 200, 100, 0, all at y = 50.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 50, 0));
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // Taking the next started intent removes it from the queue, so a second call sees a later
        // one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the exam row at position and checks that it opens exam with "id_de" = id. */
    static void tapAndCheck(Activity activity, ListView list, int position, Class<?> exam, int id) {
        // The same number is passed as row id and expected back as "id_de".
        list.performItemClick(list.getChildAt(position), position, id);
        assertEquals(id, next(activity, exam).getIntExtra("id_de", -1));
    }

    /** The parts of the text coloured Color.BLUE, joined by "|". */
    static String blue(CharSequence text) {
        StringBuilder out = new StringBuilder();
        // The cast needs styled text, and only spans whose colour is exactly Color.BLUE are
        // joined.
        Spanned spanned = (Spanned) text;
        for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == Color.BLUE) {
                out.append(out.length() == 0 ? "" : "|")
                        .append(text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
            }
        }
        return out.toString();
    }

    /** The bottom cell of question number position, found by its name as the exam screens do. */
    static View cell(Activity exam, int position) {
        // The id is looked up by name, so position 3 finds the view with id tv3.
        return exam.findViewById(exam.getResources().getIdentifier("tv" + position, "id", exam.getPackageName()));
    }

    static int cellColor(Activity exam, int position) {
        // The cell's background must be a ColorDrawable, and its ARGB colour is returned.
        return ((ColorDrawable) cell(exam, position).getBackground()).getColor();
    }

    static void goTo(Activity exam, int position) {
        cell(exam, position).performClick();
        idle();
    }
}

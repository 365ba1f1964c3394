/*
 * Robolectric tests of question browsing. The questions tab of MainActivity (ListTypeQuestion)
 * holds one view per category, and each opens QuestionActivity with the "type" and
 * "location_question" extras. QuestionActivity itself is checked for its answer button,
 * next/back/swipe navigation with wrap-around, the critical marker and the pictures. categories
 * switches the bottom navigation and idles before it reads the list; browse starts
 * QuestionActivity directly with a type and a 0-based position in that category. The a2 class is
 * the default, and Ui.setClass("a1") switches to a1.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braderen.testoto.base.DataBaseHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The questions tab (ListTypeQuestion) and browsing one category (QuestionActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
    static LinearLayout categories(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.cau_hoi);
        // Lets the tab change commit, so the category layout is in place before it is looked up.
        Ui.idle();
        return main.findViewById(R.id.ll_fragment_list_type_question);
    }

    static ActivityController<QuestionActivity> browse(int type, int location) {
        return Ui.start(QuestionActivity.class, new Intent().putExtra("type", type).putExtra("location_question", location));
    }

    @Test
    public void categoriesOpenAtTheFirstQuestionAndUnfoldTheirNumbers() {
        MainActivity main = Ui.start(MainActivity.class, new Intent()).get();
        LinearLayout list = categories(main);
        assertEquals(8, list.getChildCount());
        View critical = list.getChildAt(7);
        assertEquals("Câu điểm liệt", ((TextView) critical.findViewById(R.id.tv_item_fragment_all_question_title)).getText().toString());
        // Tapping the title of the eighth category, the critical questions, opens type 9 at
        // position 0.
        critical.findViewById(R.id.ll_title_list_item_fragment_all_question).performClick();
        Intent opened = Ui.next(main, QuestionActivity.class);
        assertEquals(9, opened.getIntExtra("type", -1));
        assertEquals(0, opened.getIntExtra("location_question", -1));

        // The 45 critical questions take six rows of up to eight numbers.
        View arrow = critical.findViewById(R.id.ib_collapse);
        ViewGroup numbers = critical.findViewById(R.id.tl_list_id_question);
        arrow.performClick();
        assertEquals(View.VISIBLE, numbers.getVisibility());
        assertEquals(6, numbers.getChildCount());
        // Rows hold eight numbers, so row 1, column 2 is position 8 + 2 = 10 of the category; it
        // shows question 27 and opens location 10.
        TextView number = (TextView) ((ViewGroup) numbers.getChildAt(1)).getChildAt(2);
        assertEquals("27", number.getText().toString());
        number.performClick();
        opened = Ui.next(main, QuestionActivity.class);
        assertEquals(9, opened.getIntExtra("type", -1));
        assertEquals(10, opened.getIntExtra("location_question", -1));
        // A second tap on the arrow folds the numbers away.
        arrow.performClick();
        assertEquals(View.GONE, numbers.getVisibility());

        Ui.setClass("a1");
        main = Ui.start(MainActivity.class, new Intent()).get();
        list = categories(main);
        // a1 has seven categories; the first number of row 5 is question 256.
        assertEquals(7, list.getChildCount());
        list.getChildAt(5).findViewById(R.id.ib_collapse).performClick();
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) list.getChildAt(5).findViewById(R.id.tl_list_id_question)).getChildAt(0);
        assertEquals("256", ((TextView) firstRow.getChildAt(0)).getText().toString());
    }

    @Test
    public void browsingShowsTheAnswerWrapsAroundAndKeepsItsPlace() {
        ActivityController<QuestionActivity> controller = browse(1, 0);
        QuestionActivity activity = controller.get();
        assertEquals("Câu 1", activity.getTitle().toString());
        // Every box stays unchecked until the answer button is pressed.
        for (int box : Ui.BOXES) {
            assertFalse(((CheckBox) activity.findViewById(box)).isChecked());
        }
        assertEquals("ĐÁP ÁN", Ui.text(activity, R.id.bt_center));
        Ui.click(activity, R.id.bt_center);
        // Type 1 at position 0 is question 1, so its right option comes from id 1; getAnswer is
        // 1-based.
        int answer = new DataBaseHelper(activity).getQuestion600(1).getAnswer();
        assertEquals(ContextCompat.getColor(activity, R.color.theme_primary_light),
                ((TextView) activity.findViewById(Ui.OPTIONS[answer - 1])).getCurrentTextColor());

        Ui.click(activity, R.id.bt_next);
        assertEquals("Câu 2", activity.getTitle().toString());
        Ui.click(activity, R.id.bt_back);
        // Back from question 2 reaches 1, and back again wraps to 166, the last question of type
        // 1; a forward swipe from 166 wraps to 1.
        Ui.click(activity, R.id.bt_back);
        assertEquals("Câu 166", activity.getTitle().toString());
        Ui.swipe(activity.findViewById(R.id.ll_question_1), 400, 50);
        assertEquals("Câu 1", activity.getTitle().toString());
        Ui.swipe(activity.findViewById(R.id.ll_question_1), 50, 400);

        // The position reached by the last back swipe, question 166, must survive recreation.
        assertEquals("Câu 166", Ui.recreate(controller).getTitle().toString());
    }

    @Test
    public void criticalQuestionsAreMarkedAndPicturesShown() {
        // The first critical question is 17, and it shows the marker.
        QuestionActivity critical = browse(9, 0).get();
        assertEquals("Câu 17", critical.getTitle().toString());
        assertEquals(View.VISIBLE, critical.findViewById(R.id.tv_cauliet).getVisibility());

        // Type 6 starts at question 305 in a2, and its picture is visible with a positive height.
        QuestionActivity signs = browse(6, 0).get();
        assertEquals("Câu 305", signs.getTitle().toString());
        assertEquals(View.VISIBLE, signs.findViewById(R.id.question_image).getVisibility());
        assertTrue(signs.findViewById(R.id.question_image).getLayoutParams().height > 0);

        Ui.setClass("a1");
        // In a1 the same type starts at question 256, and its picture is shown without the
        // critical marker.
        QuestionActivity a1 = browse(6, 0).get();
        assertEquals("Câu 256", a1.getTitle().toString());
        assertEquals(View.VISIBLE, a1.findViewById(R.id.question_image).getVisibility());
        assertEquals(View.GONE, a1.findViewById(R.id.tv_cauliet).getVisibility());
    }
}

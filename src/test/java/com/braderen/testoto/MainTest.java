/*
 * Robolectric tests of MainActivity. Choosing a1 in the navigation drawer stores the class, read
 * back through MainActivity.getLoaiBang, and the screen then lists the a1 exams. Taps on the exam
 * tab start an exam, while an item selection made on another tab starts nothing.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The drawer's class choice and the exam tab's taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void choosingA1InTheDrawerStoresItAndRecreatesWithItsExams() {
        ActivityController<MainActivity> controller = Ui.start(MainActivity.class, new Intent());
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.bang_a1, 0);
        // Lets the drawer action finish before anything is read; controller.get() is then called
        // again, so the checks use the instance shown after the switch.
        Ui.idle();
        assertEquals("a1", MainActivity.getLoaiBang(controller.get()));

        MainActivity main = controller.get();
        assertEquals("Bộ 450 câu hỏi", ((Toolbar) main.findViewById(R.id.tb_main)).getTitle().toString());
        ListView list = main.findViewById(android.R.id.list);
        assertEquals(8, list.getAdapter().getCount());
        // Row 2 of the a1 list opens ExamActivity with exam 3.
        Ui.tapAndCheck(main, list, 2, ExamActivity.class, 3);
    }

    @Test
    public void anA2ExamTapOpensTheSixHundredExamAndOtherTabsIgnoreTaps() {
        MainActivity main = Ui.start(MainActivity.class, new Intent()).get();
        Ui.tapAndCheck(main, (ListView) main.findViewById(android.R.id.list), 0, Exam600Activity.class, 0);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.cau_hoi);
        Ui.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof ListTypeQuestion);
        // With the questions tab showing, selecting item 4 must start no activity.
        main.onItemSelected(4);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

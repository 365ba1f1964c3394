/*
 * Robolectric tests of the exam lists: ListExamActivity in portrait and landscape, and the list
 * fragments of the main screen. lists writes every ListFragment as its class name followed by its
 * item ids, so a split across two panes can be checked with one string. Ui.tapAndCheck is given a
 * list, a row, the expected activity class and the id expected for that row. Without Ui.setClass
 * the screens show the a2 exams; after Ui.setClass("a1") they show the a1 exams.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ListExamTest {
    /** "Name: id id ...;" for each list fragment of the screen. */
    static String lists(java.util.List<Fragment> fragments) {
        // Every fragment passed in must be a ListFragment whose items are Chung.DummyItem, or the
        // casts throw ClassCastException.
        StringBuilder shown = new StringBuilder();
        for (Fragment fragment : fragments) {
            ListView list = ((ListFragment) fragment).getListView();
            shown.append(fragment.getClass().getSimpleName()).append(':');
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.append(' ').append(((Chung.DummyItem) list.getAdapter().getItem(i)).id);
            }
            shown.append(';');
        }
        return shown.toString();
    }

    @Test
    public void listsTheExamsOfTheStoredClass() {
        ListExamActivity a2 = Ui.start(ListExamActivity.class, new Intent()).get();
        assertEquals("20 đề", a2.getTitle().toString());
        ListView list = a2.findViewById(android.R.id.list);
        // For a2 there are 21 rows: the random exam with id 0 comes first, then exams 1 to 20, so
        // row 20 opens exam 20.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("Đề ngẫu nhiên", ((Chung.DummyItem) list.getAdapter().getItem(0)).title);
        Ui.tapAndCheck(a2, list, 0, Exam600Activity.class, 0);
        Ui.tapAndCheck(a2, list, 20, Exam600Activity.class, 20);

        Ui.setClass("a1");
        ListExamActivity a1 = Ui.start(ListExamActivity.class, new Intent()).get();
        assertEquals("8 đề", a1.getTitle().toString());
        list = a1.findViewById(android.R.id.list);
        // For a1 there are 8 rows with no random exam, so row 2 opens exam 3.
        assertEquals(8, list.getAdapter().getCount());
        Ui.tapAndCheck(a1, list, 2, ExamActivity.class, 3);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplitsTheExamsInTwoPanes() {
        ListExamActivity a2 = Ui.start(ListExamActivity.class, new Intent()).get();
        // In landscape, a2 splits into ids 0..10 and 11..20 and a1 into 1..4 and 5..8; row 0 of
        // the second pane is therefore exam 11, and row 3 of the first a1 pane is exam 4.
        assertEquals("ListExamLandOneFragment: 0 1 2 3 4 5 6 7 8 9 10;ListExamLandTwoFragment: 11 12 13 14 15 16 17 18 19 20;",
                lists(a2.getSupportFragmentManager().getFragments()));
        Ui.tapAndCheck(a2, ((ListFragment) a2.getSupportFragmentManager().getFragments().get(1)).getListView(), 0, Exam600Activity.class, 11);

        Ui.setClass("a1");
        ListExamActivity a1 = Ui.start(ListExamActivity.class, new Intent()).get();
        assertEquals("ListExamLandOneFragment: 1 2 3 4;ListExamLandTwoFragment: 5 6 7 8;",
                lists(a1.getSupportFragmentManager().getFragments()));
        Ui.tapAndCheck(a1, ((ListFragment) a1.getSupportFragmentManager().getFragments().get(0)).getListView(), 3, ExamActivity.class, 4);
    }

    @Test
    public void mainFragmentsListTheExamsAndOpenOne() {
        MainActivity main = Ui.start(MainActivity.class, new Intent()).get();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        // Replaces the first fragment with the three list fragments and commits at once, so their
        // lists can be compared in one string.
        main.getSupportFragmentManager().beginTransaction().remove(tab).add(new MainFragment(), "main")
                .add(new MainLandOneFragment(), "one").add(new MainLandTwoFragment(), "two").commitNow();
        assertEquals("MainFragment: 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20;"
                + "MainLandOneFragment: 0 1 2 3 4 5 6 7 8 9 10;MainLandTwoFragment: 11 12 13 14 15 16 17 18 19 20;",
                lists(main.getSupportFragmentManager().getFragments()));
        ListView two = ((ListFragment) main.getSupportFragmentManager().findFragmentByTag("two")).getListView();
        // No row view is needed: position 9 of the second pane is exam 11 + 9 = 20, and that must
        // be the id_de extra.
        two.performItemClick(null, 9, 20);
        assertEquals(20, Ui.next(main, Exam600Activity.class).getIntExtra("id_de", -1));

        // A host that is not a Callback is refused as soon as the list attaches.
        SignActivity other = Ui.start(SignActivity.class, new Intent().putExtra("id", 1)).get();
        assertThrows(IllegalStateException.class,
                () -> other.getSupportFragmentManager().beginTransaction().add(new MainFragment(), "main").commitNow());
    }
}

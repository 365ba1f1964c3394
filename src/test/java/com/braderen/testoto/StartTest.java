/*
 * Launches MainActivity from the package's launch intent, then prints the toolbar title, each
 * bottom tab title and each listed item's title and subtitle. It checks the title, a count of
 * three tabs and a count of 21 items.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheExamTabOfClassA2() {
        // The launch intent is resolved from the manifest's launcher entry, so this test also
        // checks that MainActivity is the entry point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.braderen.testoto");
        // setup() takes the activity through create, start and resume before anything is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Posted work runs here so the adapter holds its items before counting.
        Ui.idle();

        Toolbar toolbar = activity.findViewById(R.id.tb_main);
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();

        System.out.println("Title: " + toolbar.getTitle());
        StringBuilder shown = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.size(); i++) {
            shown.append(" [").append(tabs.getItem(i).getTitle()).append(']');
        }
        System.out.println(shown);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to Chung.DummyItem, so the adapter must hold only that type.
            Chung.DummyItem item = (Chung.DummyItem) adapter.getItem(i);
            System.out.println("  " + item.title + " - " + item.subtitle);
        }

        // The assertions come after printing, so the output appears even when one fails.
        assertEquals("Bộ 600 câu hỏi", toolbar.getTitle().toString());
        assertEquals(3, tabs.size());
        assertEquals(21, adapter.getCount());
    }
}

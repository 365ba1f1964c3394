/*
 * Shows GoiyDialogFragment with type 1 over MainActivity and checks its hint list. Every row's
 * title and the blue parts of its subtitle, read through Ui.blue, are joined into one string.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoiyDialogTest {
    @Test
    public void listsTheHintsWithQuotedWordsInBlue() {
        MainActivity main = Ui.start(MainActivity.class, new Intent()).get();
        GoiyDialogFragment goiy = new GoiyDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        goiy.setArguments(args);
        goiy.show(main.getSupportFragmentManager(), "goiy");
        // Lets the show transaction run, so getDialog and its list exist before they are read.
        Ui.idle();

        ListView list = goiy.getDialog().findViewById(R.id.lv_fragment_goiy_dialog);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built straight from the adapter with no recycled view, so it needs
            // no layout pass.
            View row = list.getAdapter().getView(i, null, list);
            CharSequence subtitle = ((TextView) row.findViewById(R.id.tv_item_dialog_subtitle)).getText();
            shown.append(((TextView) row.findViewById(R.id.tv_item_dialog_title)).getText()).append(": ")
                    .append(Ui.blue(subtitle)).append(';');
        }
        // Two rows; the second subtitle has two blue words, which come back joined by |, as the
        // expected text shows.
        assertEquals("Khái niệm: phần đường xe chạy;Quy tắc: cấm|không được;", shown.toString());
    }
}

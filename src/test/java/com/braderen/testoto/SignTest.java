/*
 * Robolectric tests for the sign screens. Choosing the sign tab in MainActivity lists categories,
 * and tapping a row starts SignActivity with that row's id as the "id" extra. SignActivity titles
 * itself after the category and lists its signs. When it also gets a "code" extra, it shows that
 * sign in a visible selected line. A third test filters SignArrayAdapter over all signs from
 * DataBaseHelper. The rows helper renders every adapter row as name and code, so a whole list
 * compares as one string.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.SignArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
    @Test
    public void signsTabListsCategoriesAndTapOpensOne() {
        MainActivity main = Ui.start(MainActivity.class, new Intent()).get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.bien_bao);
        // Selecting the tab runs its listener, and idle runs the posted work so the list is filled
        // before it is counted.
        Ui.idle();
        ListView list = main.findViewById(android.R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Vạch kẻ đường", ((Chung.DummyItem) list.getAdapter().getItem(5)).title);

        // Position is 1 but the row id is 2, and the next assertion expects 2, so the activity
        // passes the row id as "id", not the position.
        list.performItemClick(list.getChildAt(1), 1, 2);
        // Robolectric only records the started intent, so SignActivity is started by hand with it
        // below.
        Intent intent = Ui.next(main, SignActivity.class);
        assertEquals(2, intent.getIntExtra("id", -1));

        SignActivity sign = Ui.start(SignActivity.class, intent).get();
        assertEquals("Biển báo nguy hiểm", sign.getTitle().toString());
        ListView signs = sign.findViewById(R.id.lv_sign);
        assertEquals("Chỗ ngoặt nguy hiểm (mẫu) W.201|Giao nhau với đường sắt (mẫu) W.202|Trẻ em (mẫu) W.203", rows(signs));
        // Without a "code" extra the selected line stays hidden.
        assertEquals(View.GONE, sign.findViewById(R.id.tv_sign_selected).getVisibility());
    }

    @Test
    public void signCodeIsShownAsSelected() {
        Intent intent = new Intent().putExtra("id", 3).putExtra("code", "R.302");
        SignActivity sign = Ui.start(SignActivity.class, intent).get();
        TextView selected = sign.findViewById(R.id.tv_sign_selected);
        assertEquals(View.VISIBLE, selected.getVisibility());
        assertEquals("R.302: Tốc độ tối thiểu cho phép (mẫu)", selected.getText().toString());
        assertEquals("Biển hiệu lệnh", sign.getTitle().toString());
    }

    @Test
    public void signFilterIgnoresCase() {
        SignActivity activity = Ui.start(SignActivity.class, new Intent().putExtra("id", 1)).get();
        SignArrayAdapter adapter = new SignArrayAdapter(activity, R.layout.item_autocomplete,
                new DataBaseHelper(activity).get_all_traffice_sign());
        // Ui.idle runs the queued main-looper work so the filter's results reach the adapter
        // before the rows are read.
        adapter.getFilter().filter("ĐƯỜNG");
        Ui.idle();
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // Upper-case "ĐƯỜNG" still matches lower-case names, and it matches in the middle of names
        // such as W.202, so matching is neither case-sensitive nor prefix-only.
        assertEquals("Đường cấm (mẫu) P.101|Giao nhau với đường sắt (mẫu) W.202|Đường dành cho xe thô sơ (mẫu) R.303|"
                + "Đường ưu tiên (mẫu) I.401|Vạch người đi bộ qua đường (mẫu) V.602", rows(list));

        // A name found nowhere empties the list, and the list is told.
        boolean[] told = {false};
        // A one-element array lets the anonymous observer set a flag the test can read, and either
        // callback counts as notice.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                told[0] = true;
            }

            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        adapter.getFilter().filter("không có biển này");
        Ui.idle();
        assertEquals(0, adapter.getCount());
        assertTrue(told[0]);
    }

    /**
     * A null convertView makes getView build a fresh row for each position. "|" goes before every
     * row but the first, and each row is its name, a space, then its code.
     */
    static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.tv_item_autocomplete_name)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tv_item_autocomplete_code)).getText());
        }
        return out.toString();
    }
}

package com.braderen.testoto;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The Signs tab: the sign categories. A tap opens SignActivity on that category.
 */
public class SignListFragment extends ListStandardFragment {
    @Override
    ArrayList<Chung.DummyItem> addData() {
        return Chung.listSign();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SignActivity.class);
        intent.putExtra("id", listItem.get(position).id);
        startActivity(intent);
    }
}

/*
 * Loads every sign from the database, keeps those whose type equals the "id" argument and shows
 * them through SignArrayAdapter. If a sign's code equals the "code" argument, that sign's code and
 * name go into the header text view, which is then made visible, and the list jumps to its
 * position.
 */
package com.braderen.testoto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.SignArrayAdapter;
import com.braderen.testoto.base.TrafficeSign;

import java.util.ArrayList;

/**
 * The signs of category "id", each with its name and code. When "code" names one of them, that
 * sign is shown above the list and the list is scrolled to it.
 */
public class SignFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign, container, false);
        // The fragment must be created with arguments. If "code" is absent it is null,
        // equals(null) is false, and nothing is highlighted.
        int id = getArguments().getInt("id");
        String code = getArguments().getString("code");

        ArrayList<TrafficeSign> signs = new ArrayList<>();
        // The category filter runs in memory after the full table is read. The helper closes its
        // connection once the rows are read.
        for (TrafficeSign sign : new DataBaseHelper(getActivity()).get_all_traffice_sign()) {
            if (sign.get_type() == id) {
                signs.add(sign);
            }
        }
        ListView listView = (ListView) rootView.findViewById(R.id.lv_sign);
        listView.setAdapter(new SignArrayAdapter(getActivity(), R.layout.item_autocomplete, signs));

        // The loop does not stop at a match, so if codes repeat, the last match sets the header
        // and the scroll position.
        for (int i = 0; i < signs.size(); i++) {
            if (signs.get(i).get_code().equals(code)) {
                TextView selected = (TextView) rootView.findViewById(R.id.tv_sign_selected);
                selected.setText(signs.get(i).get_code() + ": " + signs.get(i).get_name());
                selected.setVisibility(View.VISIBLE);
                listView.setSelection(i);
            }
        }
        return rootView;
    }
}

/*
 * Lists every law from DataBaseHelper.get_all_law as rows with a title, subtitle and icon, and
 * adds a search box over all Dieu entries. onCreate loads the data once into listItem, which the
 * inner adapter reads on every call. onCreateView then builds the ListView and the search box.
 * Tapping a row starts LawActivity for a result with request code 4. Choosing a suggestion opens
 * LawDieuActivity with the Dieu's ids and the search text to highlight.
 */
package com.braderen.testoto;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.Dieu;
import com.braderen.testoto.base.Law;
import com.braderen.testoto.base.LawArrayAdapter;

import java.util.ArrayList;

public class LawListFragment extends Fragment {
    /**
     * Replaced in onCreate, which runs before onCreateView attaches MyListAdapter.
     */
    ArrayList<Chung.DummyItem> listItem = new ArrayList<Chung.DummyItem>();
    /**
     * Builds one DummyItem per Law, in the order get_all_law returns, each with the ic_law icon
     * and an empty last field.
     */
    ArrayList<Chung.DummyItem> addData(){
        ArrayList<Chung.DummyItem> dummies = new ArrayList<>();

        ArrayList<Law> data = new DataBaseHelper(getActivity()).get_all_law();
        for (Law law : data){
            dummies.add(new Chung.DummyItem(law.get_id(), R.mipmap.ic_law, law.get_name(), law.get_short_name(), ""));
        }

        return dummies;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listItem = addData();
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_law_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.lv_law_list);
        listView.setAdapter(new MyListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LawActivity.class);
                // The extra is the row position plus one, so the third row sends 3.
                intent.putExtra("id", position + 1);
                startActivityForResult(intent, 4);
            }
        });
        setAutoCompleteTextView(root);
        return root;
    }

    void setAutoCompleteTextView(View view){
        final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.autocomplete_law_list);
        final Button bt = (Button) view.findViewById(R.id.bt_law_list);

        // get data
        DataBaseHelper mydata = new DataBaseHelper(getActivity());
        // Every Dieu is loaded once, when the view is built, and handed to LawArrayAdapter.
        ArrayList<Dieu> data = mydata.get_all_dieu();

        final LawArrayAdapter autoAdapter = new LawArrayAdapter(getActivity(), R.layout.item_autocomplete_law, data);

        autoCompleteTextView.setAdapter(autoAdapter);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.setText("");
            }
        });
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewClicked, int pos, long id) {
                // chu comes from LawArrayAdapter.getChu. It goes to LawDieuActivity for
                // highlighting and is also written back into the box at the end.
                String chu = autoAdapter.getChu();
                DataBaseHelper mydata = new DataBaseHelper(getActivity());
                Object item = parent.getItemAtPosition(pos);

                if (item instanceof Dieu){
                    Dieu dieu = (Dieu) item;
                    Intent intent = new Intent(getActivity(), LawDieuActivity.class);
                    intent.putExtra("id_dieu", dieu.get_id());
                    intent.putExtra("id_chuong", dieu.get_id_chuong());
                    // The law id is looked up from the Dieu's chapter, because LawDieuActivity
                    // needs all three ids for its toolbar and body.
                    intent.putExtra("id_law", mydata.get_id_law(dieu.get_id_chuong()));
                    intent.putExtra("chu", chu);
                    startActivity(intent);
                }

                // AutoCompleteTextView puts the chosen suggestion's text into the box before this
                // listener runs; this line puts chu back.
                autoCompleteTextView.setText(chu);
            }
        });
    }

    /**
     * Reuses convertView when given one and otherwise inflates list_item_article. getItemId
     * returns the DummyItem id, not the position.
     */
    class MyListAdapter extends BaseAdapter{
        @Override
        public int getCount() { return listItem.size(); }

        @Override
        public Object getItem(int position) { return listItem.get(position); }

        @Override
        public long getItemId(int position) { return listItem.get(position).id; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                rowView = inflater.inflate(R.layout.list_item_article, parent, false);
            }

            Chung.DummyItem currentItem = (Chung.DummyItem) getItem(position);

            ((TextView) rowView.findViewById(R.id.article_title)).setText(currentItem.title);
            ((TextView) rowView.findViewById(R.id.article_subtitle)).setText(currentItem.subtitle);
            ((ImageView) rowView.findViewById(R.id.thumbnail)).setImageResource(currentItem.photoId);

            return rowView;
        }
    }
}

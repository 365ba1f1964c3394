/*
 * A ListFragment base class whose subclasses override addData to supply rows. onCreate stores the
 * result in listItem and attaches MyListAdapter, which shows each row's title, subtitle and icon.
 * A tap sends the row's DummyItem id to the host activity through Callback. Attaching checks that
 * the host implements Callback and throws IllegalStateException if it does not. Before that, a
 * no-op callback absorbs clicks.
 */
package com.braderen.testoto;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;

public class ListStandardFragment extends ListFragment {
    ArrayList<Chung.DummyItem> listItem = new ArrayList<>();
    /**
     * The default returns an empty list. It is called from onCreate, which runs after attach, so
     * overrides can use getActivity.
     */
    ArrayList<Chung.DummyItem> addData(){
        return new ArrayList<Chung.DummyItem>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listItem = addData();

        setListAdapter(new MyListAdapter());
        setHasOptionsMenu(true);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // The value passed on is the row's DummyItem id, not the position, so ids need not match
        // list order.
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        callback.onItemSelected(listItem.get(position).id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Calls onAttachToContext only below Android M. The onAttach(Context) overload calls it on
     * every version.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // Activities containing this fragment must implement its callbacks.
        if (!(context instanceof Callback)) {
            throw new IllegalStateException("Activity must implement callback interface.");
        }
        callback = (Callback) context;
    }

    /**
     * Binds rows the same way as LawListFragment.MyListAdapter: it reuses convertView when given
     * one, and getItemId returns the DummyItem id.
     */
    public class MyListAdapter extends BaseAdapter{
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

    public interface Callback {
        // Callback for when an item has been selected.
        void onItemSelected(int id);
    }

    /**
     * Starts as the shared no-op callback, so a click before onAttach does nothing.
     */
    private Callback callback = dummyCallback;
    private static final Callback dummyCallback = new Callback() {
        @Override
        public void onItemSelected(int id) {
        }
    };
}

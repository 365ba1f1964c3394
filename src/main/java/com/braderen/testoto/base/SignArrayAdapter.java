/*
 * Backs an autocomplete list of TrafficeSign entries that shows each sign's name and code and
 * narrows them by a case-insensitive substring match on the name. The adapter keeps two copies of
 * the given list. The filter searches the full copy on a worker thread, and publishResults refills
 * the shown copy that getCount, getItem and getView read.
 */
package com.braderen.testoto.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.braderen.testoto.R;

import java.util.ArrayList;
import java.util.List;

public class SignArrayAdapter extends ArrayAdapter<TrafficeSign> {
    private final Context mContext;
    private final int mLayoutResourceId;
    /**
     * The rows currently shown, replaced on every filter pass. mSignsAll keeps the full list
     * so that each pass searches everything.
     */
    private final List<TrafficeSign> mSigns;
    private final List<TrafficeSign> mSignsAll;


    /**
     * Both lists are copies, so clearing mSigns during filtering leaves the caller's list and the
     * full set intact.
     */
    public SignArrayAdapter(Context context, int resource, List<TrafficeSign> signs) {
        super(context, resource, signs);

        mContext = context;
        mLayoutResourceId = resource;
        mSigns = new ArrayList<TrafficeSign>(signs);
        mSignsAll = new ArrayList<TrafficeSign>(signs);
    }

    @Override
    public int getCount() {
        return mSigns.size();
    }

    @Override
    public TrafficeSign getItem(int position) {
        return mSigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change after each filter pass.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        try {
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                view = inflater.inflate(mLayoutResourceId, parent, false);
            } else {
                view = convertView;
            }
            TrafficeSign sign;
            sign = getItem(position);

            TextView nameView = (TextView) view.findViewById(R.id.tv_item_autocomplete_name);
            TextView codeView = (TextView) view.findViewById(R.id.tv_item_autocomplete_code);

            nameView.setText(sign.get_name());
            codeView.setText(sign.get_code());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // Puts the sign name, rather than the object's toString, into the text box when a
                // suggestion is picked.
                return ((TrafficeSign) (resultValue)).get_name();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<TrafficeSign> mSuggestions = new ArrayList<TrafficeSign>();
                if (constraint != null) {
                    // Scans mSignsAll on every pass, so widening the query restores rows that a
                    // narrower one removed. For example, "stop" keeps a sign named "Stop ahead"
                    // because both sides are lowercased.
                    for (TrafficeSign p : mSignsAll) {
                        if (p.get_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            mSuggestions.add(p);
                        }
                    }
                    filterResults.values = mSuggestions;
                    filterResults.count = mSuggestions.size();
                }
                return filterResults;
            }

            // get kết quả lọc
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // There are three outcomes: a non-empty result replaces the rows; a null
                // constraint restores every sign and invalidates the view; otherwise the list
                // stays empty.
                mSigns.clear();
                if (results != null && results.count > 0) {
                    for (Object object : (List<?>) results.values) {
                        if (object instanceof TrafficeSign) {
                            mSigns.add((TrafficeSign) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    mSigns.addAll(mSignsAll);
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }
            }
        };
    }
}

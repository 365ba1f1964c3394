/*
 * Backs an autocomplete list of law articles (Dieu). A filter pass keeps each article whose name,
 * or the name of any linked Diem or of that Diem's Khoan, contains the typed text. Each row then
 * shows the first matching text with the match in blue, plus a label built from the article's
 * chapter and law. The constructor loads every Diem and Khoan from DataBaseHelper up front.
 * performFiltering stores the typed text in chu, which getContain and cutString read when rows are
 * drawn, so a filter pass must run before getView.
 */
package com.braderen.testoto.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.braderen.testoto.Chung;
import com.braderen.testoto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LawArrayAdapter extends ArrayAdapter<Dieu> {
    private final Context mContext;
    private final int mLayoutResourceId;
    /**
     * The rows currently shown, replaced on every filter pass; mDieusAll keeps the full set
     * that each pass searches.
     */
    private final List<Dieu> mDieus;
    private final List<Dieu> mDieusAll;
    DataBaseHelper mydata;

    /**
     * Every Diem and Khoan, loaded once. The ids stored in the JSON arrays are 1-based, so id n is
     * read at index n-1.
     */
    ArrayList<Diem> list_diem;
    ArrayList<Khoan> list_khoan;
    /**
     * Both lists are copies, so publishResults clearing mDieus leaves the caller's list and the
     * full set untouched. Loading all Diem and Khoan rows here lets the search resolve ids by list
     * index instead of querying on each keystroke.
     */
    public LawArrayAdapter(Context context, int resource, List<Dieu> dieus) {
        super(context, resource, dieus);

        mContext = context;
        mLayoutResourceId = resource;
        mDieus = new ArrayList<Dieu>(dieus);
        mDieusAll = new ArrayList<Dieu>(dieus);
        mydata = new DataBaseHelper(context);
        list_diem = mydata.get_all_diem();
        list_khoan = mydata.get_all_khoan();
    }

    @Override
    public int getCount() {
        return mDieus.size();
    }

    @Override
    public Dieu getItem(int position) {
        return mDieus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a filter pass changes the list.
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
            Dieu dieu;
            dieu = getItem(position);

            TextView nameView = (TextView) view.findViewById(R.id.tv_item_autocomplete_law_name);
            TextView codeView = (TextView) view.findViewById(R.id.tv_item_autocomplete_law_code);
            nameView.setText(getContain(dieu));
            codeView.setText(getChuongLaw(dieu));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    /**
     * Repeats checkDieu's search order (article name, then each Diem by id, then that Diem's
     * Khoan) and returns the first hit passed through cutString, so the row shows the text that
     * made it match. A bad JSON entry is printed and the loop moves on to the next Diem. With no
     * hit the row gets an empty string.
     */
    Spannable getContain(Dieu dieu){
        if(dieu.get_name().toLowerCase().contains(chu.toLowerCase())){
            return cutString(dieu.get_name(),30);
        } else {
            JSONArray ls = dieu.get_id_diem();
            int size = ls.length();
            for(int i=0; i<size; i++){
                int id_diem = 0;
                try {
                    id_diem = ls.getInt(i);
                    // Ids are 1-based: id_diem 3 reads list_diem.get(2).
                    Diem diem = list_diem.get(id_diem-1);
                    if(diem.get_name().toLowerCase().contains(chu.toLowerCase())){
                        return cutString(diem.get_name(),30);
                    }else {
                        //check in khoan
                        JSONArray ls_khoan = diem.get_id_khoan();
                        int size_khoan = ls_khoan.length();
                        for(int j=0; j<size_khoan; j++){
                            int id_khoan = ls_khoan.getInt(j);
                            Khoan khoan = list_khoan.get(id_khoan-1);
                            if(khoan.get_name().toLowerCase().contains(chu.toLowerCase())){
                                return cutString(khoan.get_name(),30);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return new SpannableString("");
    }
    /**
     * The text of the latest filter pass. It is written in performFiltering and read while rows
     * are drawn.
     */
    String chu;
    /**
     * Strips leading space via Chung.removeFirstSpace, then finds the first case-insensitive
     * match. If the match starts more than long_cut characters in, the text is cut to begin
     * long_cut characters before it, moved forward past the next space so no word is split, and
     * prefixed with "...". In either branch the matched span is coloured blue.
     */
    Spannable cutString(String ban_dau, int long_cut){
        String cut = Chung.removeFirstSpace(ban_dau);
        int pos = cut.toLowerCase().indexOf(chu.toLowerCase());
        if(pos > long_cut){
            Spannable out;
            String vc = cut.substring(pos-long_cut);
            int j=0;
            while(j<vc.length() && vc.charAt(j)!=' '){j++;}
            // With no space to cut back to, the text is kept whole after "...".
            if (j == vc.length()) j = -1;
            vc = "..." + vc.substring(j + 1);
            out = new SpannableString(vc);
            ForegroundColorSpan foregroundBlue = new ForegroundColorSpan(Color.BLUE);
            // The match sat at index long_cut in vc; dropping j+1 characters and adding three dots
            // moves it to long_cut+2-j. With long_cut 30 and the first space at j=4, the span
            // starts at 28; with no space, j=-1 gives 33.
            int ls = (long_cut+2) - j;
            out.setSpan(foregroundBlue, ls, ls + chu.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return out;
        } else {
            Spannable out;
            out = new SpannableString(cut);
            ForegroundColorSpan foregroundBlue = new ForegroundColorSpan(Color.BLUE);

            out.setSpan(foregroundBlue, pos, pos+chu.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return out;
        }
    }
    public String getChu() {
        return chu;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                return ((Dieu) (resultValue)).get_name();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Stored for getContain and cutString, which highlight this same text in each row.
                chu = constraint.toString();
                FilterResults filterResults = new FilterResults();
                List<Dieu> mSuggestions = new ArrayList<Dieu>();
                if (constraint != null) {
                    // Searches mDieusAll rather than the shown list, so deleting characters can
                    // bring back articles that a narrower query removed.
                    for (Dieu p : mDieusAll) {
                        if (checkDieu(p,constraint.toString())) {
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
                // Runs on the UI thread after performFiltering, and the shown list is cleared
                // first. An empty result therefore leaves no rows, unless the constraint was null,
                // in which case the full list is restored and the view invalidated.
                mDieus.clear();
                if (results != null && results.count > 0) {
                    for (Object object : (List<?>) results.values) {
                        if (object instanceof Dieu) {
                            mDieus.add((Dieu) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    mDieus.addAll(mDieusAll);
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }
            }

            // Match rule shared with getContain: a case-insensitive substring test on the article
            // name, then each linked Diem, then each Khoan of that Diem, stopping at the first
            // hit.
            boolean checkDieu(Dieu dieu, String constraint){
                if(dieu.get_name().toLowerCase().contains(constraint.toLowerCase())){
                    return true;
                } else {
                    //check in diem
                    JSONArray ls = dieu.get_id_diem();
                    int size = ls.length();
                    for(int i=0; i<size; i++){
                        int id_diem = 0;
                        try {
                            id_diem = ls.getInt(i);
                            Diem diem = list_diem.get(id_diem-1);
                            if(diem.get_name().toLowerCase().contains(constraint.toLowerCase())){
                                return true;
                            } else {
                                //check in khoan
                                JSONArray ls_khoan = diem.get_id_khoan();
                                int size_khoan = ls_khoan.length();
                                for(int j=0; j<size_khoan; j++){
                                    int id_khoan = ls_khoan.getInt(j);
                                    Khoan khoan = list_khoan.get(id_khoan-1);
                                    if(khoan.get_name().toLowerCase().contains(constraint.toLowerCase())){
                                        return true;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        };
    }
    /**
     * Resolves the label with two database lookups, article to chapter and chapter to law, each
     * time a row is drawn. For example, number 5 in a law named X gives "Điều 5, X".
     */
    String getChuongLaw(Dieu dieu){
        Chuong chuong = mydata.get_chuong(dieu.get_id_chuong());
        Law law = mydata.get_law(chuong.get_id_law());
        return "Điều " + dieu.get_number() + ", " + law.get_name();
    }
}

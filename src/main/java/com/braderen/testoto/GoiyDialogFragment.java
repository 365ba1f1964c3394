/*
 * Builds an alert dialog listing title and content entries from one group in Chung.listDialogA1,
 * chosen by the type argument. The inner adapter inflates a row per entry and passes each content
 * string through setColor, which turns quoted passages blue.
 */
package com.braderen.testoto;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class GoiyDialogFragment extends DialogFragment {
    ArrayList<Chung.Dialog> listItem=new ArrayList<>();
    int type;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // type counts from 1, so type 1 picks the group at index 0; the arguments must be set.
        type = getArguments().getInt("type");
        listItem=Chung.listDialogA1.get(type-1);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view=getActivity().getLayoutInflater().inflate(R.layout.fragment_goiy_dialog, null);
        ListView listView=(ListView)view.findViewById(R.id.lv_fragment_goiy_dialog);
        MyListAdapter adapter=new MyListAdapter();
        listView.setAdapter(adapter);
        builder.setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                      // The button needs no action of its own; the dialog closes when it is
                      // tapped.
                      return;
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    // Colors the text between two opening quotes blue
    Spannable setColor(String content){
        Spannable spannableString = new SpannableString(content);
        int length=spannableString.length();
        int i=0;
        // Trace for "a “b“ c": at index 2 the opening quote sets start to 3, the inner loop stops
        // at the next quote at 4, the span covers "b", and i moves to 5 past the closing quote. A
        // quote with no partner runs i to the end and sets no span. With two adjacent quotes the
        // span is empty, i is not advanced, and the second quote is read as a new opening one.
        while (i<length){
            int start=i+1;
            if (spannableString.charAt(i)=='“'){
                for (i=start;i<length && spannableString.charAt(i)!='“';i++){}
                if (i<length){
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            else {
                i=start;
            }
            if (i>start){
                i++;
            }
        }
        return spannableString;
    }

    class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the entry's own id.
            return listItem.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one.
            if (convertView==null){
                LayoutInflater inflater= LayoutInflater.from(getActivity());
                convertView=inflater.inflate(R.layout.item_dialog,parent,false);
            }
            Chung.Dialog dialog=(Chung.Dialog) getItem(position);
            TextView textView_title=(TextView)convertView.findViewById(R.id.tv_item_dialog_title);
            textView_title.setText(dialog.title);
            TextView textView_content=(TextView)convertView.findViewById(R.id.tv_item_dialog_subtitle);
            textView_content.setText(setColor(dialog.content));
            // setJustificationMode exists only from API 26, so older versions keep the default
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView_content.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
            return convertView;
        }
    }
}

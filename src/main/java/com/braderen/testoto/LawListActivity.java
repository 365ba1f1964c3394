/*
 * Gets item selections through ListStandardFragment.Callback from an attached list fragment and
 * opens LawActivity with the chosen id under "id". The toolbar image button finishes the activity.
 * setAutoCompleteTextView sets up a search box over every traffic sign from DataBaseHelper: its
 * button clears the box, and choosing a suggestion opens SignActivity for that sign.
 */
package com.braderen.testoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.SignArrayAdapter;
import com.braderen.testoto.base.TrafficeSign;

import java.util.ArrayList;

public class LawListActivity extends AppCompatActivity implements ListStandardFragment.Callback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_law_list_activity);
        setSupportActionBar(toolbar);

        ((ImageButton) findViewById(R.id.ib_law_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void setAutoCompleteTextView(){
        final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autocomplete_law_list);
        Button bt = (Button) findViewById(R.id.bt_law_list);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.setText("");
            }
        });

        // get data
        DataBaseHelper mydata = new DataBaseHelper(this);
        ArrayList<TrafficeSign> data = mydata.get_all_traffice_sign();

        SignArrayAdapter autoAdapter = new SignArrayAdapter(this, R.layout.item_autocomplete, data);

        autoCompleteTextView.setAdapter(autoAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewClicked, int pos, long id) {
                // Only TrafficeSign items start SignActivity. The "id" extra carries the sign's
                // type, not a row id, and is sent alongside its code.
                Object item = parent.getItemAtPosition(pos);
                if (item instanceof TrafficeSign){
                    TrafficeSign trafficeSign = (TrafficeSign) item;
                    Intent intent = new Intent(getBaseContext(), SignActivity.class);
                    intent.putExtra("code", trafficeSign.get_code());
                    intent.putExtra("id", trafficeSign.get_type());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onItemSelected(int id) {
        // id is the DummyItem id that ListStandardFragment passes from onListItemClick.
        Intent intent = new Intent(this, LawActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}

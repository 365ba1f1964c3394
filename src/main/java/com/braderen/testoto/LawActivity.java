/*
 * Lists the chapters of one law read from DataBaseHelper, with the law name as the toolbar title.
 * Tapping a chapter header toggles the list of its articles below it, and tapping an article opens
 * LawDieuActivity with the article, chapter and law ids. The law id comes from the intent or,
 * after recreation, from the saved state.
 */
package com.braderen.testoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.braderen.testoto.base.Chuong;
import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.Dieu;
import com.braderen.testoto.base.Law;
import com.braderen.testoto.base.RomanNumber;

import java.util.ArrayList;

public class LawActivity extends AppCompatActivity{
    private static final String TAG="LawActivity";
    DataBaseHelper mydata;
    int id_law;
    Law law;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law);

        if (savedInstanceState==null){
            // Falls back to -1 when the extra is absent; the extras themselves must be present.
            id_law=getIntent().getExtras().getInt("id",-1);
        }
        else {
            id_law=savedInstanceState.getInt("id");
        }
        mydata=new DataBaseHelper(this);
        LinearLayout linearLayout_chapter=(LinearLayout)findViewById(R.id.ll_list_law);
        // The law must be loaded before setToolbar, which uses its name as the title.
        law=mydata.get_law(id_law);
        for (Chuong mychapter: mydata.get_chuong_id_law(id_law)){
            linearLayout_chapter.addView(setClick_chapter(mychapter,R.drawable.ic_dethi,R.layout.item_law_chuong));
        }

        setToolbar();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("id", id_law);
        super.onSaveInstanceState(savedInstanceState);
    }

    void setToolbar(){
        Toolbar toolbar =(Toolbar)findViewById(R.id.tb_law_activity);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(law.get_name());
    }

    /**
     * The layout's first child is a header row whose first child is the title text, e.g. chapter 4
     * reads "Chương IV. " followed by the chapter name.
     */
    LinearLayout setLayout_chapter(Chuong mychapter, int drawable,int layout){
        LinearLayout linearLayout=(LinearLayout) getLayoutInflater().inflate(layout,null);
        LinearLayout linearLayout_title=(LinearLayout)linearLayout.getChildAt(0);
        TextView textView=(TextView)linearLayout_title.getChildAt(0);
        RomanNumber roman_number=new RomanNumber();
        textView.setText("Chương "+roman_number.toRoman(mychapter.get_number())+". "+mychapter.get_name());
        return linearLayout;
    }

    LinearLayout setLayout_dieu(Dieu dieu, int layout){
        LinearLayout linearLayout=(LinearLayout) getLayoutInflater().inflate(layout,null);
        // The article layout keeps its title row as the second child, and that row's first child
        // is the text.
        LinearLayout linearLayout_dieu=(LinearLayout)linearLayout.getChildAt(1);
        TextView textView_dieu=(TextView)linearLayout_dieu.getChildAt(0);
        textView_dieu.setText("Điều "+dieu.get_number()+". "+dieu.get_name());
        return linearLayout;
    }

    LinearLayout setClick_chapter(final Chuong mychapter, int drawable, int layout){
        final LinearLayout linearLayout=setLayout_chapter(mychapter,drawable,layout);
        LinearLayout linearLayout_title=(LinearLayout)linearLayout.getChildAt(0);
        // The second child of a chapter row holds its articles.
        final LinearLayout linearLayout_include_child=(LinearLayout)linearLayout.getChildAt(1);
        linearLayout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The articles are fetched on every tap, before the check decides between showing
                // and hiding them.
                ArrayList<Dieu> mylist=mydata.get_dieu_id_chuong(mychapter.get_id());
                // An empty container means the chapter is collapsed, so its articles are added;
                // otherwise they are all removed.
                if (linearLayout_include_child.getChildCount()==0){
                    for (final Dieu dieu : mylist) {
                        linearLayout_include_child.addView(setClick_dieu(mychapter,dieu, R.layout.item_law_dieu));
                    }
                }
                else{
                    linearLayout_include_child.removeAllViews();
                }
            }
        });
        return linearLayout;
    }

    LinearLayout setClick_dieu(final Chuong chuong, final Dieu dieu, int layout){
        LinearLayout linearLayout=setLayout_dieu(dieu,layout);
        LinearLayout linearLayout_dieu=(LinearLayout)linearLayout.getChildAt(1);
        linearLayout_dieu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getBaseContext(),LawDieuActivity.class);
                intent.putExtra("id_dieu",dieu.get_id());
                intent.putExtra("id_chuong",chuong.get_id());
                intent.putExtra("id_law",id_law);
                // The law id doubles as the request code.
                startActivityForResult(intent,id_law);
            }
        });
        return linearLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the law id sent in setClick_dieu, so this writes the same id back.
        id_law =requestCode;
    }
}

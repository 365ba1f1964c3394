/*
 * Shows one Dieu with its Diem entries, and each Diem's Khoan entries nested under it, all read
 * through DataBaseHelper and built into a view tree. onCreate gets the three ids and the search
 * text chu, either from the launching intent or from saved state. It then fills the toolbar with
 * the law name and a Chuong heading, and addDieu builds the body. setColorDieu and setColorDiem
 * both read chu to color its first case-insensitive match blue, so chu must be set before either
 * runs. Leaving by back or by the toolbar up arrow finishes with RESULT_CANCELED.
 */
package com.braderen.testoto;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.braderen.testoto.base.Chuong;
import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.Diem;
import com.braderen.testoto.base.Dieu;
import com.braderen.testoto.base.Khoan;
import com.braderen.testoto.base.RomanNumber;

import java.util.ArrayList;

public class LawDieuActivity extends AppCompatActivity {
    DataBaseHelper mydata;
    int id_law, id_chuong, id_dieu;
    /**
     * Must not be null, because setColorDieu and setColorDiem call chu.equals on it.
     */
    String chu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_dieu);
        // Extras are read only on a fresh start; a restore reads what onSaveInstanceState saved.
        // A missing id key gives -1, and a missing chu gives "", which turns highlighting off.
        if (savedInstanceState == null){
            id_dieu = getIntent().getExtras().getInt("id_dieu", -1);
            id_chuong = getIntent().getExtras().getInt("id_chuong", -1);
            id_law = getIntent().getExtras().getInt("id_law", -1);
            chu = getIntent().getExtras().getString("chu", "");
        }
        else {
            id_dieu = savedInstanceState.getInt("id_dieu");
            id_chuong = savedInstanceState.getInt("id_chuong");
            id_law = savedInstanceState.getInt("id_law");
            chu = savedInstanceState.getString("chu");
        }
        // Must be created before setToolbar and addDieu, because both query the database through
        // this helper.
        mydata = new DataBaseHelper(this);
        setToolbar();
        addDieu();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("id_dieu", id_dieu);
        savedInstanceState.putInt("id_chuong", id_chuong);
        savedInstanceState.putInt("id_law", id_law);
        savedInstanceState.putString("chu", chu);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Builds the body in order. First the heading from setColorDieu, then the description and
     * note, each set to GONE when empty instead of showing blank. Then one inflated item_law_diem
     * per Diem, in the order get_diem_id_dieu returns, with that Diem's Khoan rows inside it.
     */
    void addDieu(){
        Dieu dieu = mydata.get_dieu(id_dieu);
        ((TextView) findViewById(R.id.tv_law_dieu_name)).setText(setColorDieu(dieu));

        TextView dieuDes = (TextView) findViewById(R.id.tv_law_dieu_description);
        if (dieu.get_description().length() != 0) dieuDes.setText(dieu.get_description());
        else dieuDes.setVisibility(View.GONE);

        TextView dieuNote = (TextView) findViewById(R.id.tv_law_dieu_note);
        if (dieu.get_note().length() != 0) dieuNote.setText(dieu.get_note());
        else dieuNote.setVisibility(View.GONE);

        // lay diem
        ArrayList<Diem> listDiem = mydata.get_diem_id_dieu(dieu.get_id());
        LinearLayout ll_list_law_dieu = findViewById(R.id.ll_list_law_dieu);
        for (Diem diem : listDiem){
            LinearLayout ll_law_diem = setLayout_diem(diem, R.layout.item_law_diem);
            ll_list_law_dieu.addView(ll_law_diem);

            // lay khoan
            LinearLayout ll_law_diem_item = (LinearLayout) ll_law_diem.getChildAt(1);
            // The Khoan rows go into child 1 of the Diem layout, because child 0 is the title
            // TextView that setLayout_diem fills. item_law_diem must keep that child order.
            ArrayList<Khoan> listKhoan = mydata.get_khoan_id_diem(diem.get_id());
            for (Khoan khoan : listKhoan){
                TextView khoan_tv = setLayout_khoan(khoan, R.layout.item_law_khoan);
                ll_law_diem_item.addView(khoan_tv);
            }
        }

    }

    /**
     * Inflates with a null parent so the caller can add the view itself. Child 0 must be a
     * TextView; for number 3 and name Abc it shows "3. Abc".
     */
    LinearLayout setLayout_diem(Diem diem, int res){
        LinearLayout ll_law_diem = (LinearLayout) getLayoutInflater().inflate(res, null);
        TextView temp = (TextView) ll_law_diem.getChildAt(0);
        temp.setText(setColorDiem(diem.get_number() + ". " + diem.get_name()));
        return ll_law_diem;
    }

    /**
     * Khoan labels use a ')' separator, so number 2 and name Abc read "2) Abc". The layout root
     * must be a TextView.
     */
    TextView setLayout_khoan(Khoan khoan, int res){
        TextView khoan_tv = (TextView) getLayoutInflater().inflate(res, null);
        khoan_tv.setText(setColorDiem(khoan.get_number() + ") " + khoan.get_name()));
        return khoan_tv;
    }

    /**
     * Enables the up arrow that onOptionsItemSelected handles. The chapter line is the Chuong
     * number passed through RomanNumber.toRoman, then ". " and the Chuong name.
     */
    void setToolbar(){
        // graphic toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_law_dieu);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // set toolbar content
        ((TextView) findViewById(R.id.tv_law)).setText(mydata.get_law(id_law).get_name());
        TextView tv_chuong = (TextView) findViewById(R.id.tv_chuong);
        Chuong temp = mydata.get_chuong(id_chuong);
        RomanNumber romanNumber = new RomanNumber();
        tv_chuong.setText("Chương " + romanNumber.toRoman(temp.get_number()) + ". " + temp.get_name());
    }

    /**
     * Bolds the text up to the first '.', then highlights chu. For number 5 and name Abc the text
     * is "Điều 5. Abc". The scan stops at the '.' at index 6, so "Điều 5" (indexes 0 to 5) is
     * bold. If there is no '.', p reaches the length and the whole text is bold.
     */
    Spannable setColorDieu(Dieu dieu){
        String temp = "Điều " + dieu.get_number() + ". " + dieu.get_name();
        Spannable spanned = new SpannableString(temp);

        int dai = spanned.length();
        int p = 0;
        while (p < dai && spanned.charAt(p) != '.') p++;
        spanned.setSpan(new StyleSpan(Typeface.BOLD),0, p, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!chu.equals("")){
            // Both strings are lowercased, so the match ignores case. The span starts at the index
            // found in the lowercased text and runs for chu's length. Only the first match is
            // colored.
            int x = temp.toLowerCase().indexOf(chu.toLowerCase());
            if (x != -1) spanned.setSpan(new ForegroundColorSpan(Color.BLUE), x, x + chu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanned;
    }

    /**
     * Makes the first character black and highlights chu the same way setColorDieu does. Both
     * callers' texts contain a two-character separator, so the text is long enough for the 0..1
     * span.
     */
    Spannable setColorDiem(String temp){
        Spannable spanned = new SpannableString(temp);

        spanned.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!chu.equals("")){
            int x = temp.toLowerCase().indexOf(chu.toLowerCase());
            if (x != -1) spanned.setSpan(new ForegroundColorSpan(Color.BLUE), x, x + chu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanned;
    }

    /**
     * Both ways out report RESULT_CANCELED to an activity that started this one for a result.
     */
    @Override
    public void onBackPressed(){
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setToolbar.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows one question at a time, loaded into a QuestionFragment, with back, next and answer buttons
 * under it. onCreate takes the question type and starting position from saved state or from the
 * launching intent. It then loads the ordered list of question IDs from the database, from a table
 * chosen by license type, and builds the center fragment and bottom buttons. setid moves the
 * position with wraparound and rebuilds both. The fragment calls setid itself on swipes because it
 * is given type -1. Back and the toolbar up button both finish with RESULT_CANCELED.
 */
package com.braderen.testoto;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.Question;

import java.util.ArrayList;

public class QuestionActivity extends AppCompatActivity {

    /**
     * Index into listID of the question now shown, not the question's database ID; it is saved in
     * onSaveInstanceState so a recreated activity returns to the same question.
     */
    int location_question = 0;
    String loai_bang;
    ArrayList<Integer> listID;
    int type;
    QuestionFragment questionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // Saved state wins over the intent, so after a rotation the user stays on the question
        // they moved to instead of the one the activity was opened at.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            location_question = savedInstanceState.getInt("location_question", 0);
        }
        else{
            // type falls back to -1 when the intent does not carry it.
            type = getIntent().getIntExtra("type", -1);
            location_question = getIntent().getIntExtra("location_question", 0);
            Log.d("biet", type+"   "+location_question);
        }

        DataBaseHelper databaseHelper = new DataBaseHelper(this);

        loai_bang = MainActivity.getLoaiBang(this);
        // A1 reads IDs from tbl_question by type; the other license reads tbl_question_600, where
        // type 9 takes the yes/no ID list instead of a type filter.
        if (loai_bang.equals(getString(R.string.a1))) {
            listID = databaseHelper.getListIDQuestionType(type, "tbl_question");
        }
        else{
            if (type==9){
                listID = databaseHelper.getListIDQuestionYesno("tbl_question_600");
            }
            else{
                listID = databaseHelper.getListIDQuestionType(type, "tbl_question_600");
            }
        }


        // location_question must index into listID, so an empty ID list or a saved position beyond
        // its end throws here.
        setLayoutCenter(listID.get(location_question));
        setLayoutBottom();
    }

    /**
     * Picks from a list of questions sorted by ID the ones whose IDs appear in Chung.index_a1,
     * scanning at most 150 index entries. The first loop skips index entries below the first
     * question's ID. The second then moves m forward by the gap between successive index entries,
     * which relies on the list's IDs being consecutive. Example: IDs 10 to 20 and index entries 12
     * and 15 give m = 0 + (12 - 10) = 2, which adds ID 12, then m = 2 + (15 - 12) = 5, which adds
     * ID 15.
     */
    ArrayList<Question> getOnlyA1(ArrayList<Question> listQuestions) {
        ArrayList<Question> result = new ArrayList<>();

        int n = listQuestions.size();
        int m = 0;
        int i = 0;

        while (Chung.index_a1[i] < listQuestions.get(0).getID()) {
            i++;
        }
        while ((i < 150) && (Chung.index_a1[i] <= listQuestions.get(n - 1).getID())) {
            m += Chung.index_a1[i] - listQuestions.get(m).getID();
            result.add(listQuestions.get(m));
            i++;
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the current question position and type
        outState.putInt("location_question", location_question);
        outState.putInt("type", type);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    /**
     * The title is built from the question's database ID, not from its position in listID; both
     * license branches set the same text.
     */
    private void setupToolbar(int id) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (loai_bang.equals(getString(R.string.a1))){
            setTitle("C\u00e2u " + id);
        }
        else{
            setTitle("C\u00e2u " + id);
        }
    }

    /**
     * Replaces the center fragment with a fresh QuestionFragment for question id. Type -1 marks it
     * as opened from here, so its swipes call back into setid. task gives the starting checkbox
     * state: an all-zero JSON array for A1 (nothing checked), or -1 for the other license, which
     * checks nothing because the fragment only pre-checks a positive value.
     */
    void setLayoutCenter(int id) {
        setupToolbar(id);

        Bundle args = new Bundle();
        args.putInt("id_question", id);
        args.putInt("type", -1);
        args.putString(getString(R.string.loaibang), loai_bang);
        if (loai_bang.equals(getString(R.string.a1))) {
            args.putString("task", "[0,0,0,0]");
        } else {
            args.putInt("task", -1);
        }
        // The field is updated on each call so the answer button always acts on the fragment
        // currently in the container.
        questionFragment = new QuestionFragment();
        questionFragment.setArguments(args);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_center_all, questionFragment);
        fragmentTransaction.commit();
    }

    /**
     * Rebinds all three buttons; the answer button reads questionFragment when clicked, so it
     * keeps working after setid swaps fragments.
     */
    void setLayoutBottom() {
        Button btCenter = (Button) findViewById(R.id.bt_center);
        btCenter.setText("\u0110\u00c1P \u00c1N");
        btCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionFragment.phuong_an_dung();
            }
        });

        Button btBack = (Button) findViewById(R.id.bt_back);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setid(-1);
            }
        });

        Button btNext = (Button) findViewById(R.id.bt_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setid(+1);
            }
        });
    }

    /**
     * +1 and -1 step through listID and wrap at both ends; any other value keeps the position and
     * just redraws. Example: with 5 IDs, +1 from position 4 goes to 0, and -1 from position 0 goes
     * to 4.
     */
    void setid(int i) {
        if (i == 1) {
            if (location_question == listID.size() - 1) {
                location_question = 0;
            } else {
                location_question++;
            }
        } else if (i == -1) {
            if (location_question == 0) {
                location_question = listID.size() - 1;
            } else {
                location_question--;
            }
        }
        setLayoutCenter(listID.get(location_question));
        setLayoutBottom();
    }

    /**
     * Back reports RESULT_CANCELED to the caller rather than going through the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

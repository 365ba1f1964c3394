/*
 * Shows exam sets for the license type stored in preferences, read once in onCreate through
 * MainActivity.getLoaiBang. Both the title and the activity opened on selection depend on whether
 * that type equals R.string.a1. If it does, ExamActivity opens; otherwise Exam600Activity opens.
 * Either one gets the chosen id as "id_de".
 */
package com.braderen.testoto;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ListExamActivity extends AppCompatActivity implements ListStandardFragment.Callback {
    void setToolbar(){
        if (loai_bang.equals(getString(R.string.a1))){
            setTitle("8 đề");
        }
        else {
            setTitle("20 đề");
        }
    }
    String loai_bang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_exam);
        // Must be set before setToolbar, which reads it.
        loai_bang = MainActivity.getLoaiBang(this);
        setToolbar();
    }

    @Override
    public void onItemSelected(int id) {
        if (loai_bang.equals(getString(R.string.a1))){
            Intent intent = new Intent(this, ExamActivity.class);
            intent.putExtra("id_de", id);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, Exam600Activity.class);
            intent.putExtra("id_de", id);
            startActivity(intent);
        }
    }
}

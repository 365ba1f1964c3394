/*
 * Shows the detail of one sign in a SignFragment under its own toolbar. onCreate takes the sign id
 * and code from the launching intent, or from saved state after recreation. It passes both to the
 * fragment and titles the toolbar from the matching entry of Chung.listSign(). Back and the up
 * button both finish with RESULT_CANCELED.
 */
package com.braderen.testoto;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SignActivity extends AppCompatActivity {
    int id = 0;
    String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        if (savedInstanceState == null) {
            // The launching intent must carry extras; id defaults to -1 and code to "0" when
            // absent.
            id = getIntent().getExtras().getInt("id", -1);
            code = getIntent().getExtras().getString("code", "0");
        } else {
            id = savedInstanceState.getInt("id");
            code = savedInstanceState.getString("code");
        }
        // The fragment is placed before the toolbar is set up, and both read the id already
        // restored above.
        setLayoutCenter(id, code);
        setToolbar();
    }

    void setToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tb_sign_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // id is 1-based against the sign list. Example: id 3 takes the title of
        // Chung.listSign().get(2).
        setTitle(Chung.listSign().get(id - 1).title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the current sign id and code
        outState.putInt("id", id);
        outState.putString("code", code);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    /**
     * replace swaps out whatever fragment is already in fl_list_sign, including one the framework
     * restored after recreation.
     */
    void setLayoutCenter(int id, String code) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("code", code);

        SignFragment signFragment = new SignFragment();
        signFragment.setArguments(args);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_list_sign, signFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This local id is the menu item ID and hides the sign id field inside this method.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

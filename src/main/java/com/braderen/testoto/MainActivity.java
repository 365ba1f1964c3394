/*
 * The main screen, with a bottom navigation bar and a side drawer. The bottom bar swaps the
 * fragment in frame_layout between the exam, question-type and sign lists, and type records which
 * list is showing. List selections arrive through Callback and open an exam only while type is 1.
 * The drawer saves the chosen license type in shared preferences and recreates the activity so the
 * title and lists are rebuilt from it. getLoaiBang is how other screens read that choice. Results
 * with request codes 1 to 3 select the matching bottom tab again.
 */
package com.braderen.testoto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements ListStandardFragment.Callback, NavigationView.OnNavigationItemSelectedListener{
    BottomNavigationView navigation;
    /**
     * Returning true marks the tapped tab as selected. An unknown id returns false and leaves the
     * bar unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.de_thi:
                    setCenter(new ListExamFragment());
                    // type tells onItemSelected which list is showing; only 1 opens an exam.
                    type = 1;
                    return true;
                case R.id.cau_hoi:
                    setCenter(new ListTypeQuestion());
                    type = 2;
                    return true;
                case R.id.bien_bao:
                    setCenter(new SignListFragment());
                    type = 3;
                    return true;
            }
            return false;
        }
    };

    void thu(){
        int p = 6;
        Log.i("khong", String.valueOf(p));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setToolbar();

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Shows the exam list directly on creation, without going through the bottom bar listener,
        // and sets type to match.
        type = 1;
        setCenter(new ListExamFragment());
    }

    void setCenter(Fragment fragment){
        if (!this.isFinishing()){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment frame_layout held, so only one list shows at a
            // time.
            transaction.replace(R.id.frame_layout, fragment);
            transaction.commit();
        }
    }

    /**
     * 1 is exams, 2 is question types and 3 is signs, matching the bottom tabs. It starts at 1 to
     * match the first list shown.
     */
    private int type = 1;
    @Override
    public void onItemSelected(int id) {
        // Taps in the question-type and sign lists are ignored here.
        if (type == 1){
            String bang = getLoaiBang(this);
            if (bang.equals(getString(R.string.a1))){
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

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Preferences file named by R.string.type.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.type), MODE_PRIVATE);
        if (id == R.id.bang_a1) {
            // apply updates the in-memory preferences at once, so getLoaiBang sees the new value
            // after recreate.
            sharedPreferences.edit().putString(getString(R.string.loaibang), getString(R.string.a1)).apply();
            recreate();
        } else if (id == R.id.bang_a2) {
            sharedPreferences.edit().putString(getString(R.string.loaibang), getString(R.string.a2)).apply();
            recreate();
        }
        // Runs for every drawer item. The bottom bar goes back to the exam tab, and its listener
        // loads a new ListExamFragment.
        navigation.setSelectedItemId(R.id.de_thi);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Reads the preferences file named by R.string.type under the key R.string.loaibang. When
     * nothing is stored it returns R.string.a2, so every caller's non-A1 branch is the default.
     */
    static String getLoaiBang(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.type), MODE_PRIVATE);
        return sharedPreferences.getString(activity.getString(R.string.loaibang), activity.getString(R.string.a2));
    }

    void setToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_main);
        setSupportActionBar(toolbar);
        String bang = getLoaiBang(this);
        if (bang.equals(getString(R.string.a1))){
            setTitle("Bộ 450 câu hỏi");
        }
        else {
            setTitle("Bộ 600 câu hỏi");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar. syncState matches that icon to whether
        // the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first, so the activity is left only when the drawer
        // is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2 and 3 each map to one tab and its type. Any other code leaves both
        // unchanged.
        if (requestCode == 1){
            type = 1;
            navigation.setSelectedItemId(R.id.de_thi);
        }
        else if (requestCode == 2){
            type = 2;
            navigation.setSelectedItemId(R.id.cau_hoi);
        }
        else if (requestCode == 3){
            type = 3;
            navigation.setSelectedItemId(R.id.bien_bao);
        }
    }
}

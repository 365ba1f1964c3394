/*
 * Runs one timed exam through three stages held in type: a preparation screen, the
 * question-by-question exam under a countdown, and a result screen. The exam set de_thi holds the
 * question ids and one JSON answer array per question in getTask(). setMove and setFinish read the
 * shown QuestionFragment's answer into that array before the question changes or scoring runs. The
 * bottom row of numbered cells is recolored from those arrays, and setCenter swaps the center area
 * between preparation, question and result fragments. Stage, position, remaining seconds and the
 * serialized exam are saved in onSaveInstanceState and rebuilt in onCreate.
 */
package com.braderen.testoto;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.DeThi;
import com.braderen.testoto.base.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivity extends AppCompatActivity {
    /**
     * Tag used for every center fragment, plus the argument keys under which ExamFinishFragment
     * reads back its counts and result text.
     */
    static String tag_fragment="tag_fragment";
    static String label_number_correct="number_correct";
    static String label_number_incorrect="number_incorrect";
    static String label_result="result";

    int flag_ad;
    InterstitialAd mInterstitialAd;
    DataBaseHelper my_db_helper;
    DeThi de_thi;
    QuestionFragment questionFragment;
    /**
     * Index of the question on screen, used for both getQuestion() and getTask().
     */
    int vi_tri;
    int type;// type = 0 : preparation; type=1 : doing exam; type = 2 : finish
    String loai_bang;
    /**
     * Remaining whole seconds, refreshed on each timer tick and saved with the state so the
     * countdown can resume from it.
     */
    int seconds_left=0;

    /**
     * Only one countdown runs at a time: setCountdown cancels this one before starting another.
     */
    CountDownTimer timer=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        my_db_helper=new DataBaseHelper(this);
        loai_bang=MainActivity.getLoaiBang(this);
        int i;
        if (savedInstanceState==null){
            // A fresh start needs the exam id in the intent extras; reset then clears every answer
            // and shows the preparation screen.
            int id=getIntent().getExtras().getInt("id_de");
            de_thi=my_db_helper.getDeThi(id);
            reset();
        }
        else {
            type=savedInstanceState.getInt("type");
            try {
                // The exam is rebuilt from the JSON string written by onSaveInstanceState,
                // including the answers chosen so far.
                de_thi=new DeThi(new JSONObject(savedInstanceState.getString("de_thi")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Restoring the preparation stage empties each answer array instead of refilling it
            // with four zeros as reset does; an empty array counts as unanswered in checkCau and
            // as wrong in checkQuestion.
            if (type==0){
                for (i=0;i<de_thi.getNumberQuestion();i++){
                    de_thi.getTask()[i]=new JSONArray();
                    setColoratBottom(i,0);
                }
                vi_tri=0;
                setPreparation();
                ((LinearLayout) findViewById(R.id.fragment_bottom_de)).setVisibility(View.GONE);
            }
            else if(type==1){
                vi_tri=savedInstanceState.getInt("vi_tri");
                seconds_left=savedInstanceState.getInt("seconds_left");
                // The saved seconds are turned back into milliseconds, e.g. 421 saved seconds
                // restart the timer at 421000 ms.
                setCountdown(seconds_left*1000);
                setLayoutCenter(de_thi.getQuestion()[vi_tri]);
                setBottomType1();
                // Cells of questions with at least one option chosen are drawn as answered, then
                // the current cell is drawn over them as current.
                for (i=0;i<de_thi.getNumberQuestion();i++){
                    if (checkCau(i)){
                        setColoratBottom(i,2);
                    }
                }
                setColoratBottom(vi_tri,1);
            }
            else if (type==2){
                // The result stage has no running timer, so only the frozen time is written;
                // checkExam recolors the cells by correctness.
                seconds_left=savedInstanceState.getInt("seconds_left");
                ((TextView) findViewById(R.id.countdown)).setText(secondsToString(seconds_left));
                setBottomType2();
                checkExam();
            }
        }
        setActionBar("Đề số " + de_thi.getID());
        setAd();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The whole exam, answers included, is stored as one string that onCreate parses back with
        // a JSONObject.
        savedInstanceState.putInt("vi_tri", vi_tri);
        savedInstanceState.putInt("type",type);
        savedInstanceState.putInt("seconds_left",seconds_left);
        savedInstanceState.putString("de_thi",de_thi.getString());
        super.onSaveInstanceState(savedInstanceState);
    }

    void setActionBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_exam);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Scores the exam and shows the result; reached from the submit button, from the result button
     * of stage 2, and when the countdown ends.
     */
    void setFinish(){
        type=2;
        // The answer on screen is stored before scoring; otherwise the question being viewed would
        // be scored with its previous answer. A result screen restored after recreation has no
        // question and no timer yet.
        if (questionFragment!=null) de_thi.setTaskOne(questionFragment.getAnswer(),vi_tri);
        // checkExam also recolors every cell: correct answers filled, the rest left white.
        int correct_number=checkExam();
        if (timer!=null) timer.cancel();
        Fragment finishFragment=new ExamFinishFragment();
        Bundle arguments=new Bundle();
        arguments.putInt(label_number_correct,correct_number);
        arguments.putInt(label_number_incorrect,de_thi.getNumberQuestion()-correct_number);
        // Reaching the pass mark exactly counts as passing, e.g. with a pass mark of 21, 21
        // correct gives the R.string.dat text.
        if (correct_number>=de_thi.getPass()) {
            arguments.putString(label_result, getString(R.string.dat));
        }
        else {
            arguments.putString(label_result, getString(R.string.truot));
        }
        finishFragment.setArguments(arguments);
        setCenter(finishFragment);
        setBottomType2();
    }

    protected void setCenter(Fragment fragment){
        // commitAllowingStateLoss lets the swap go through even after the state has been saved, as
        // when the timer ends while the screen is in the background; the guard skips it once the
        // activity is finishing or destroyed, when a transaction can no longer be applied.
        if (!(this.isFinishing()||this.isDestroyed())) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_center, fragment, tag_fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Puts the exam back in stage 0 with no answers; also bound to the retry button of the result
     * stage.
     */
    public void reset() {
        type = 0;
        for (int i=0;i<de_thi.getNumberQuestion();i++){
            try {
                // Four zeros per question, one flag per option, none chosen.
                de_thi.setTaskOne(new JSONArray("[0,0,0,0]"),i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setColoratBottom(i,0);
        }
        vi_tri=0;
        ((TextView) findViewById(R.id.countdown)).setText(secondsToString(de_thi.getSecondsTime() / 1000));
        setPreparation();
        ((LinearLayout) findViewById(R.id.fragment_bottom_de)).setVisibility(View.GONE);
    }

    /**
     * Passes the question count, pass mark, raw time value and loai_bang to the preparation
     * fragment, which converts the time to minutes.
     */
    void setPreparation(){
        Bundle mydata=new Bundle();
        mydata.putInt("number",de_thi.getNumberQuestion());
        mydata.putInt("pass",de_thi.getPass());
        mydata.putInt("time",de_thi.getSecondsTime());
        mydata.putString(getString(R.string.loaibang),loai_bang);
        ExamPreparationFragment preparationFragment=new ExamPreparationFragment();
        preparationFragment.setArguments(mydata);
        setCenter(preparationFragment);
    }

    /**
     * Called from the preparation fragment's start button; starts the countdown from the full time
     * and shows the question at vi_tri, which reset left at 0.
     */
    public void batDau() {
        type=1;
        setCountdown(de_thi.getSecondsTime());
        setLayoutCenter(de_thi.getQuestion()[vi_tri]);
        setBottomType1();
        setColoratBottom(vi_tri,1);
    }

    /**
     * Stage 1 buttons: the first moves to the next question, the second submits; setBottomType2
     * rebinds the same two buttons.
     */
    void setBottomType1() {
        ((LinearLayout) findViewById(R.id.fragment_bottom_de)).setVisibility(View.VISIBLE);
        Button bt_back = (Button) findViewById(R.id.bt_de_next);
        Button bt_next = (Button) findViewById(R.id.bt_de_finsh);
        bt_back.setText(getString(R.string.next));
        bt_next.setText(getString(R.string.nopbai));
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNext();
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFinish();
            }
        });
    }

    /**
     * Stage 2 buttons: the first shows the result again through setFinish, the second starts over
     * through reset.
     */
    void setBottomType2() {
        ((LinearLayout) findViewById(R.id.fragment_bottom_de)).setVisibility(View.VISIBLE);
        Button bt_back = (Button) findViewById(R.id.bt_de_next);
        Button bt_next = (Button) findViewById(R.id.bt_de_finsh);
        bt_back.setText(getString(R.string.ketqua));
        bt_next.setText(getString(R.string.lamlai));
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFinish();
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
    }

    /**
     * Looks up the view id named tv plus the index, so the layout needs a view tv0, tv1 and so on
     * for every question index; getIdentifier returns 0 when no such name exists.
     */
    int convertNumbertoID(int number) {
        String textT="tv"+number;
        return getResources().getIdentifier(textT, "id", getPackageName());
    }

    /**
     * Color 0 draws an unanswered cell, 1 the current question, 2 an answered or, after scoring, a
     * correct one.
     */
    void setColoratBottom(int i, int color){
        TextView textView=(TextView)findViewById(convertNumbertoID(i));
        if (color==1) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.incorret));
            textView.setBackgroundColor(ContextCompat.getColor(this, R.color.de_1));
        }
        else if (color==2){
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(ContextCompat.getColor(this, R.color.incorret));
        }
        else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.incorret));
            textView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * time_left is in milliseconds.
     */
    private void setCountdown(int time_left){
        TextView tv_countdown=(TextView)findViewById(R.id.countdown);
        if (timer!=null){
            timer.cancel();
        }
        startTimer(time_left,1000,tv_countdown);
    }



    /**
     * The answer array is taken at vi_tri, so callers set vi_tri first; it is passed as a string
     * together with the stage and loai_bang.
     */
    void setLayoutCenter(int id_question){
        Bundle arguments=new Bundle();
        arguments.putInt("id_question",id_question);
        arguments.putInt("type",type);
        arguments.putString("task",de_thi.getTask()[vi_tri].toString());
        arguments.putString(getString(R.string.loaibang),loai_bang);
        questionFragment=new QuestionFragment();
        questionFragment.setArguments(arguments);
        setCenter(questionFragment);
    }

    /**
     * Wraps from the last question to the first, e.g. with 30 questions index 29 moves to 0.
     */
    void setNext(){
        int next_int=vi_tri+1;
        if (vi_tri==(de_thi.getNumberQuestion()-1)){
            next_int=0;
        }
        setMove(next_int);
    }

    /**
     * Wraps from the first to the last: at index 0 the count is used and then decremented, so with
     * 30 questions 0 moves to 29.
     */
    void setPrevious(){
        int previous_int=vi_tri;
        if (vi_tri==0){
            previous_int=de_thi.getNumberQuestion();
        }
        previous_int-=1;
        setMove(previous_int);
    }

    /**
     * During the exam the answer on screen is saved into the current slot and that cell is
     * recolored answered or blank before the index changes; in other stages the index just moves
     * and the question is shown.
     */
    void setMove(int i){
        if (type==1){
            de_thi.setTaskOne(questionFragment.getAnswer(),vi_tri);
            if (checkCau(vi_tri)){
                setColoratBottom(vi_tri,2);
            }
            else {
                setColoratBottom(vi_tri, 0);
            }
            vi_tri=i;
            setColoratBottom(vi_tri,1);
            setLayoutCenter(de_thi.getQuestion()[vi_tri]);
        }
        else {
            vi_tri=i;
            setLayoutCenter(de_thi.getQuestion()[vi_tri]);
        }
    }

    /**
     * The tick interval is min_time minus 500, so the 1000 passed in gives 500 ms ticks; with the
     * rounding in onTick each whole second still shows even if a tick comes late.
     */
    private void startTimer(long total_time, long min_time,final TextView tv) {
        long count_down_interval=min_time-500;
        timer = new CountDownTimer(total_time, count_down_interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second: both 60400 ms and 59600 ms show as 60.
                seconds_left=(int)Math.round(millisUntilFinished/1000.0);
                tv.setText(secondsToString(seconds_left));
            }

            @Override
            public void onFinish() {
                tv.setText(secondsToString(0));
                // Running out of time submits the exam just as the submit button does.
                setFinish();
            }
        };
        timer.start();
    }

    /**
     * android.text.format.Time carries seconds over into minutes, so 125 becomes 02:05; hours are
     * not printed, so values of 3600 or more lose their hours.
     */
    private String secondsToString(int seconds) {
        Time time=new Time();
        time.minute=0;
        time.second=0;
        time.second=seconds;
        time.normalize(true);
        String str_min=String.valueOf(time.minute);
        String str_sec=String.valueOf(time.second);
        if (str_sec.length()<2) {
            str_sec = "0" + str_sec;
        }
        if (str_min.length()<2) {
            str_min = "0" + str_min;
        }
        return str_min+":"+str_sec;
    }

    /**
     * Takes the index from the view's resource name, e.g. a name ending in id/tv7 splits on tv to
     * give 7; pairs with convertNumbertoID.
     */
    public void clickItem(View v){
        Integer i = Integer.valueOf(v.getResources().getResourceName(
                v.getId()).split("tv")[1]);
        setMove(i);
    }

    /**
     * True when any option flag is 1, meaning the question has been answered; it says nothing
     * about correctness.
     */
    boolean checkCau(int vi_tri){
        JSONArray mynhap=de_thi.getTask()[vi_tri];
        boolean check=false;
        try {
            for (int j=0;j<mynhap.length();j++){
                if (mynhap.getInt(j)==1){
                    check=true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return check;
    }

    /**
     * Counts correct questions and recolors every cell on the way.
     */
    int checkExam(){
        int j=0;
        for (int i=0;i<de_thi.getNumberQuestion();i++){
            if (checkQuestion(de_thi.getTask()[i],de_thi.getQuestion()[i])){
                j+=1;
                setColoratBottom(i,2);
            }
            else {
                setColoratBottom(i,0);
            }
        }
        return j;
    }

    /**
     * An answer is correct only when each of its flags matches the stored answer at the same
     * position; an empty array is wrong.
     */
    boolean checkQuestion(JSONArray user_answer, int id_question){
        // One database read per question scored.
        Question question=my_db_helper.getQuestion(id_question);
        boolean flag=true;
        if (user_answer.length()==0){
            return false;
        }
        for (int i=0;i<user_answer.length();i++){
            try {
                if (user_answer.getInt(i)!=question.getAnswer().getInt(i)){
                    flag=false;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            questionExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A timer left running would outlive the screen and finish its exam later.
        if (timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the up button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            questionExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only during the exam does leaving ask for confirmation in a dialog; the other stages close
     * at once.
     */
    void questionExit() {
        if (type == 1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Nếu thoát bạn sẽ mất bài thi!").setPositiveButton("Thoát",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    ExamActivity.this.finish();
                                }
                            }).setNegativeButton("Tiếp tục", null);
            alert.show();
        }
        else {
            this.finish();
        }
    }

    void setAd(){
    }

    private void requestNewInterstitial() {
    }
}

/*
 * Runs one timed exam from start to result. It builds a random 35-question exam or loads a
 * numbered one from the database, then shows a preparation screen. It then shows one question at a
 * time with a countdown and a grid of numbered cells, and ends with a scored result. The field
 * type holds the phase (0 preparation, 1 answering, 2 result) and decides what navigation, the
 * back key and a restore do. Answers live in the exam's task array, in the same order as its
 * question ids, and each move stores the open fragment's answer there before switching. The whole
 * exam is saved as JSON so a recreated screen can resume it.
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
import com.braderen.testoto.base.DeThi_600;
import com.braderen.testoto.base.Question_600;

import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Exam600Activity extends AppCompatActivity {
    /**
     * Keys under which setFinish puts the correct count, incorrect count and verdict text into the
     * result fragment's arguments.
     */
    static  String label_number_correct = "number_correct";
    static  String label_number_incorrect = "number_incorrect";
    static  String label_result = "result";
    DeThi_600 de_thi_600;
    /**
     * Phase of the screen: 0 preparation, 1 answering with the timer running, 2 result shown;
     * saved and restored across recreation.
     */
    int type;
    String loai_bang;
    /**
     * Position in the exam's question and task arrays, not a question id; it also selects the grid
     * cell tv plus this number.
     */
    int vi_tri;
    /**
     * Whole seconds left, updated on each timer tick and saved so a restored exam restarts the
     * timer from here.
     */
    int seconds_left = 0;
    CountDownTimer timer=null;
    DataBaseHelper my_db_helper;
    static String tag_fragment = "tag_fragment";
    /**
     * Fragment for the question on screen; setMove and setFinish read the chosen answer from it,
     * so it must match vi_tri.
     */
    QuestionFragment questionFragment;
    InterstitialAd mInterstitialAd;
    int flag_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_600);
        // Holds the exam number from the launching intent, which later picks between the random
        // and the numbered exam and sets the title.
        int id_de = 0;
        my_db_helper = new DataBaseHelper(this);
        loai_bang = MainActivity.getLoaiBang(this);
        // A fresh start loads or builds the exam. A restore rebuilds it from the JSON saved in
        // onSaveInstanceState and resumes the saved screen state.
        // id_de 0 means a random exam built locally. Any other value is loaded from the
        // database. The title reads it after a restore too.
        id_de = this.getIntent().getExtras().getInt("id_de");
        if(savedInstanceState == null){
            if(id_de == 0){
                de_thi_600 = makeDethi600();
            }else {
                de_thi_600 = my_db_helper.getDeThi600(id_de);
            }
            // Clears all answers and shows the preparation screen with the bottom bar hidden.
            reset();
        }else {
            // On restore the saved phase decides which screen is rebuilt.
            type = savedInstanceState.getInt("type");

            try {
                // The JSON comes from getString in onSaveInstanceState, so saved answers come back
                // with the questions.
                de_thi_600 = new DeThi_600(new JSONObject(savedInstanceState.getString("de_thi")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (type){
                // Preparation phase: answers are cleared and the first question is selected, as
                // reset does, without restarting anything else.
                case 0:{
                    // set mang dap an = 0;
                    for (int i = 0; i < de_thi_600.getNumberQuestion() ; i++) {
                        de_thi_600.getTask()[i] = 0;
                        setColoratBottom(i,0);
                    }
                    // hien thi cau hoi dau tien
                    vi_tri = 0;
                    setPreparation();
                    LinearLayout ln = (LinearLayout) findViewById(R.id.fragment_bottom_de_600);
                    ln.setVisibility(View.GONE);
                    break;
                }
                case 1:{
                    vi_tri = savedInstanceState.getInt("vi_tri");
                    seconds_left = savedInstanceState.getInt("seconds_left");
                    // The timer restarts from the last ticked value, so a rotation loses at most
                    // the part of a second since that tick.
                    this.setCountdown(seconds_left * 1000);
                    setLayoutCenter(de_thi_600.getQuestion()[vi_tri]);
                    setBottomType1();
                    // Answered questions get the answered colour first, then the current one is
                    // marked last so its colour wins.
                    for (int i = 0; i < de_thi_600.getNumberQuestion(); i++) {
                        if(checkQuestionDaLamChua(i)){
                            setColoratBottom(i,2);
                        }
                    }
                    setColoratBottom(vi_tri,1);
                    break;
                }
                case 2:{
                    seconds_left = savedInstanceState.getInt("seconds_left");
                    TextView tv_time_de = (TextView) findViewById(R.id.countdown_600);
                    // In the result phase no timer runs; the frozen remaining time is only
                    // displayed.
                    tv_time_de.setText(secondsToString(seconds_left));
                    setBottomType2();
                    // Called here only to recolour the grid by correctness; the returned score is
                    // not used.
                    checkExam();
                    break;
                }
            }
        }
        if (id_de == 0) {
            setActionBar("Làm đề ngẫu nhiên theo chuẩn");
        }else {
            setActionBar("Làm đề số " + id_de);
        }
        setAd();
    }
    /**
     * Builds a random exam by drawing question ids from fixed ranges, one group at a time, with no
     * repeats inside a group; the answers start all unanswered.
     */
    DeThi_600 makeDethi600 (){
        Random rd = new Random();
        final int[] bo_so = new int[] {17,18,19,20,21,22,23,24,25,26,27,28,29,30,33,35,36,37,40,41,45,46,47,48,49,50,51,52,53,84,91,99,101,109,112,114,118,119,143,145,147,150,152,153,160};
        DeThi_600 deThi600 = new DeThi_600();
        // 35 questions, pass mark 32. The time value is handed to setCountdown as milliseconds:
        // 1320000 ms = 1320 s = 22 minutes.
        deThi600.setNumberQuestion(35);
        deThi600.setPass(32);
        deThi600.setSecondsTime(1320000);
        int[] question = new int[35];
        // nextInt(15) + 1 gives an id from 1 to 15.
        question[0] = rd.nextInt(15) + 1;
        // Slot 1 is always one of the 45 ids listed in bo_so.
        question[1] = bo_so[rd.nextInt(45)];
        int random_index;
        int random_number;
        // Slots 2 to 8 draw nextInt(149) + 17, an id from 17 to 165, redrawing on a repeat from
        // slot 1 onward or on any bo_so id, so they never repeat slot 1 either.
        for (int i = 2 ; i <= 8; i++) {
            random_index = rd.nextInt(153 - 4);
            random_number = random_index + 17;
            while (checkDuplicateQuestion(question,1,i - 1 , random_number) || Chung.checkInArray(bo_so, random_number)) {
                random_index = rd.nextInt(153 - 4);
                random_number = random_index + 17;
            }
            question[i] = random_number;
        }
        // Slots 9 and 10 draw nextInt(25) + 167, from 167 to 191; the duplicate check starts at 9,
        // so only these two slots are compared.
        for (int i = 9; i <= 10; i++) {
            random_index = rd.nextInt(191 - 166);
            random_number = random_index + 167;
            while (checkDuplicateQuestion(question,9,i - 1 , random_number)) {
                random_index = rd.nextInt(191 - 166);
                random_number = random_index + 167;
            }
            question[i] = random_number;
        }
        // Slot 11 takes one id from 193 to 212; a single draw cannot repeat.
        random_index = rd.nextInt(213 - 193);
        random_number = random_index + 193;
        question[11] = random_number;

        // Slots 12 and 13 take ids from 214 to 268, with no repeat between them.
        for (int i = 12; i <= 13; i++) {
            random_index = rd.nextInt(269 - 214);
            random_number = random_index + 214;
            while (checkDuplicateQuestion(question,12,i - 1 , random_number)) {
                random_index = rd.nextInt(269 - 214);
                random_number = random_index + 214;
            }
            question[i] = random_number;
        }
        // Slot 14 takes one id from 270 to 303.
        random_index = rd.nextInt(304 - 270);
        random_number = random_index + 270;
        question[14] = random_number;

        // Slots 15 to 24 draw nextInt(181) + 305, from 305 to 485, without repeats among
        // themselves.
        for (int i = 15; i <= 24; i++) {
            random_index = rd.nextInt(486 - 305);
            random_number = random_index + 305;
            while (checkDuplicateQuestion(question,15,i - 1 , random_number)) {
                random_index = rd.nextInt(486 - 305);
                random_number = random_index + 305;
            }
            question[i] = random_number;
        }

        // Slots 25 to 34 draw nextInt(113) + 487, from 487 to 599, without repeats among
        // themselves.
        for (int i = 25; i <= 34; i++) {
            random_index = rd.nextInt(600 - 487);
            random_number = random_index + 487;
            while (checkDuplicateQuestion(question,25,i - 1 , random_number)) {
                random_index = rd.nextInt(600 - 487);
                random_number = random_index + 487;
            }
            question[i] = random_number;
        }
        // Sorting shows the questions in ascending id order, mixing the bo_so id among slots 2 to
        // 8; all other groups keep their block order because their ranges do not overlap.
        Arrays.sort(question);
        deThi600.setQuestion(question);
        // One zero per question; 0 means unanswered throughout scoring and colouring.
        deThi600.setTask(new int[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
        return deThi600;
    }
    /**
     * Checks question[start..end] inclusive. For the first slot of a group end is start minus one,
     * for example start 9 and end 8, so the loop is skipped and false is returned.
     */
    boolean checkDuplicateQuestion(int[] question ,int start, int end, int number) {
        for (int i = start; i <= end; i++) {
            if(number == question[i]){
                return true;
            }
        }
        return false;
    }
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("vi_tri", vi_tri);
        savedInstanceState.putInt("type", type);
        savedInstanceState.putInt("seconds_left",seconds_left);
        // The exam, with its task array of answers, goes out as a JSON string and onCreate
        // rebuilds it from that.
        savedInstanceState.putString("de_thi",de_thi_600.getString());
        super.onSaveInstanceState(savedInstanceState);
    }
    /**
     * The toolbar becomes the support action bar when present; its up arrow reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    void setActionBar(String string_title) {
        Toolbar tb = (Toolbar) findViewById(R.id.tb_exam_600);
        if (tb != null) {
            setSupportActionBar(tb);
        }
        ActionBar actionBar = getSupportActionBar();
        setTitle(string_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Ends the exam in both cases: when the submit button is tapped and when the countdown
     * finishes.
     */
    void setFinish() {
        type = 2;
        // The answer on the current question is stored before scoring, so a question left open
        // when submitting or when time runs out still counts. A result screen restored after
        // recreation has no question and no timer yet.
        if (questionFragment != null) de_thi_600.setTaskOne(questionFragment.getAnswer600(), vi_tri);
        // Scoring also colours the grid: correct, wrong critical, or plain.
        int[] score = checkExam();
        // Cancelling stops a later onFinish from calling setFinish a second time.
        if (timer != null) timer.cancel();
        //create fragment show result
        ExamFinishFragment finishFragment = new ExamFinishFragment();
        // bundle
        Bundle bundle = new Bundle();
        bundle.putInt(label_number_correct,score[0]);
        // Incorrect is the total minus correct, so unanswered questions count as incorrect.
        bundle.putInt(label_number_incorrect,de_thi_600.getNumberQuestion() - score[0]);
        // Any wrong critical question fails the exam first: 34 correct with one wrong critical
        // gives the critical-fail text; with none, 32 correct passes and 31 fails.
        if(score[1] > 0 ){// vi them ... cau liet thi truot
            bundle.putString(label_result,getString(R.string.truotcocauliet));
        }else {
            if(score[0]  >= de_thi_600.getPass()){// dat
                bundle.putString(label_result,getString(R.string.dat));
            }else {
                bundle.putString(label_result,getString(R.string.truot));// truot
            }
        }
        finishFragment.setArguments(bundle);
        setCenter(finishFragment);
        // The bottom buttons become the result and retake pair.
        setBottomType2();
    }
    /**
     * Swaps the centre fragment and does nothing once the activity is finishing or destroyed, for
     * example when the timer fires after the user left.
     */
    protected void setCenter(Fragment f) {
        if(this.isFinishing() || this.isDestroyed()){
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_center, f, tag_fragment);
        // Allowing state loss lets the swap go through after the state is saved, as when the timer
        // ends the exam in the background.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Goes back to the preparation phase. The retake button also reaches it from the result
     * screen, where the timer has already been cancelled.
     */
    public void reset() {// hien thi cau hoi dau tien
        type = 0;
        for (int i = 0; i < de_thi_600.getNumberQuestion() ; i++) {
            de_thi_600.setTaskOne(0,i);
            setColoratBottom(i,0);
        }
        vi_tri = 0;
        TextView countdown = (TextView)findViewById(R.id.countdown_600);
        // The countdown reads 00:00 until batDau starts the timer.
        countdown.setText(secondsToString(0));
        setPreparation();
        LinearLayout ln = (LinearLayout) findViewById(R.id.fragment_bottom_de_600);
        ln.setVisibility(View.GONE);
    }
    /**
     * The time value passed on is the milliseconds figure the exam stores, the same one given to
     * the timer.
     */
    void setPreparation() {// giao dien sau khi dang tai de
        Bundle bundle = new Bundle();
        bundle.putInt("number", de_thi_600.getNumberQuestion());
        bundle.putInt("pass", de_thi_600.getPass());
        bundle.putInt("time", de_thi_600.getSecondsTime());
        bundle.putString(getString(R.string.loaibang),loai_bang);
        ExamPreparationFragment prepare = new ExamPreparationFragment();
        prepare.setArguments(bundle);
        setCenter(prepare);
    }
    /**
     * Starts the exam: runs the full timer, shows the question at vi_tri, which reset set to 0,
     * and marks its cell current.
     */
    public void batDau(){ // nut bat dau
        //type = giao dien sau khi an bat dau
        type = 1;
        setCountdown(de_thi_600.getSecondsTime());
        // hien thi cau hoi dau tien
        setLayoutCenter(de_thi_600.getQuestion()[vi_tri]);
        setBottomType1();
        setColoratBottom(vi_tri,1);
    }
    /**
     * The same two buttons serve every phase; this sets next and submit labels and replaces their
     * listeners.
     */
    void setBottomType1(){
        LinearLayout ln = (LinearLayout) findViewById(R.id.fragment_bottom_de_600);
        ln.setVisibility(View.VISIBLE);
        Button bt_de_next = (Button) findViewById(R.id.bt_de_next_600);
        Button bt_de_finsh = (Button) findViewById(R.id.bt_de_finsh_600);
        bt_de_next.setText(getString(R.string.next));
        bt_de_finsh.setText(getString(R.string.nopbai));
        bt_de_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNext();

            }
        });
        bt_de_finsh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setFinish();
            }
        });
    }
    /**
     * Reuses the same two buttons as result, which rebuilds the result screen, and retake, which
     * resets the exam.
     */
    void setBottomType2(){
        LinearLayout ln = (LinearLayout) findViewById(R.id.fragment_bottom_de_600);
        ln.setVisibility(View.VISIBLE);
        Button result = (Button) findViewById(R.id.bt_de_next_600);
        Button retest = (Button) findViewById(R.id.bt_de_finsh_600);
        result.setText(getString(R.string.ketqua));
        retest.setText(getString(R.string.lamlai));
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show result
                setFinish();
            }
        });
        retest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }
    /**
     * Resolves the grid cell by its resource name, so the layout must define tv0 up to one less
     * than the question count.
     */
    int convertNumbertoID(int number){
        String tv_i = "tv" + number;
        return getResources().getIdentifier(tv_i,"id", getPackageName());
    }
    void setColoratBottom(int phan_tu,int kt) {// 0 = default, 1 = current, 2 = answered/correct, 3 = wrong critical question
        TextView tv = (TextView) findViewById(convertNumbertoID(phan_tu));
        if(kt == 1) {
            tv.setTextColor(ContextCompat.getColor(this,R.color.incorret));
            tv.setBackgroundColor(ContextCompat.getColor(this,R.color.de_1));
        }else if (kt == 2) {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(ContextCompat.getColor(this,R.color.incorret));
        }else if (kt == 3) {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(ContextCompat.getColor(this,R.color.material_red_A700));
        } else {
            tv.setTextColor(ContextCompat.getColor(this,R.color.incorret));
            tv.setBackgroundColor(Color.WHITE);
        }
    }
    /**
     * Any running timer is cancelled first, so only one countdown ever calls setFinish.
     */
    private void setCountdown(int millis) {
        final TextView timerText = (TextView) findViewById(R.id.countdown_600); // Set the counter
        if(timer != null){
            timer.cancel();
        }
        startTimer(millis, 1000,timerText);
    }
    /**
     * Sends the question id, the phase and the stored answer at vi_tri to a new question fragment,
     * so vi_tri must be set before the call.
     */
    void setLayoutCenter(int question600) {
        Bundle bundle = new Bundle();
        bundle.putInt("id_question", question600);
        bundle.putInt("type", type);
        bundle.putInt("task", de_thi_600.getTask()[vi_tri]);
        bundle.putString(getString(R.string.loaibang),loai_bang);
        questionFragment = new QuestionFragment();
        questionFragment.setArguments(bundle);
        setCenter(questionFragment);
    }
    /**
     * Wraps around: with 35 questions, moving on from 34 goes back to 0.
     */
    void setNext() {
        setMove(vi_tri == de_thi_600.getNumberQuestion() - 1 ? 0 : vi_tri + 1);
    }
    /**
     * Wraps the other way: moving back from 0 goes to the last question.
     */
    void setPrevious() {
        setMove(vi_tri == 0 ? de_thi_600.getNumberQuestion() - 1 : vi_tri - 1);
    }
    /**
     * While answering, the open answer is stored and its cell turns answered or default before the
     * move. In other phases it only changes the shown question.
     */
    void setMove(int phan_tu_tiep_theo) {
        if(type == 1) {
            de_thi_600.setTaskOne(questionFragment.getAnswer600(), vi_tri);
            if(checkQuestionDaLamChua(vi_tri)) {
                setColoratBottom(vi_tri, 2);
            }else {
                setColoratBottom(vi_tri, 0);
            }
            vi_tri = phan_tu_tiep_theo;
            setColoratBottom(phan_tu_tiep_theo,1);
            setLayoutCenter(de_thi_600.getQuestion()[vi_tri]);
        }else {
            vi_tri = phan_tu_tiep_theo;
            setLayoutCenter(de_thi_600.getQuestion()[vi_tri]);
        }
    }
    private void startTimer(long value, long period, final TextView timerText) {
        // The interval is period minus 500, so 1000 gives a tick every 500 ms; rounding in onTick
        // then keeps the display on the nearest second.
        timer = new CountDownTimer(value, period - 500) {
            public void onFinish() {// time is up: submit the exam
                timerText.setText(secondsToString(0));
                setFinish();
            }

            public void onTick(long millisUntilFinished) {
                // Example: 1319400 ms left rounds 1319.4 down to 1319 seconds.
                seconds_left = (int) Math.round(millisUntilFinished / 1000.0);
                timerText.setText(secondsToString(seconds_left));
            }
        }.start();
    }
    /**
     * Normalizing carries seconds into minutes: 90 becomes 01:30 and 1320 becomes 22:00; each part
     * is padded to two digits.
     */
    private String secondsToString(int pTime) {
        Time time = new Time();
        time.minute = 0;
        time.second = 0;
        time.second = pTime;
        time.normalize(true);
        String min = String.valueOf(time.minute);
        String sec = String.valueOf(time.second);
        if (sec.length() < 2) {
            sec = "0" + sec;
        }
        if (min.length() < 2) {
            min = "0" + min;
        }
        return min + ":" + sec;
    }
    /**
     * Grid cells call this with their view; the resource name is split on tv and the rest is read
     * as the index, so tv12 moves to question 12.
     */
    public void clickItem(View view) {
        String id_resource = view.getResources().getResourceName(view.getId());
        int phan_tu_tiep_theo = Integer.valueOf(id_resource.split("tv")[1]);
        setMove(phan_tu_tiep_theo);
    }
    /**
     * True when any answer is stored, since answers are positive and 0 means unanswered.
     */
    boolean checkQuestionDaLamChua(int phan_tu) {
        if(de_thi_600.getTask()[phan_tu] > 0) {
            return true;
        }
        return false;
    }
    /**
     * Loads each question from the database. A question with getYesno() equal to 1 counts as a
     * wrong critical when missed, coloured 3; other misses stay default, and every match counts as
     * correct, coloured 2.
     */
    int[] checkExam() {//[0] = so cau dung,[1] = so cau liet sai
        int[] kq = new int[] {0,0};
        for (int i = 0; i < de_thi_600.getNumberQuestion() ; i++) {
            Question_600 q_600 = my_db_helper.getQuestion600(de_thi_600.getQuestion()[i]);
            if(q_600.getYesno() == 1) {
                if(de_thi_600.getTask()[i] != q_600.getAnswer()){
                    kq[1]++;
                    setColoratBottom(i,3);
                }else {
                    kq[0]++;
                    setColoratBottom(i,2);
                }
            }else {
                if(de_thi_600.getTask()[i] != q_600.getAnswer()){
                    setColoratBottom(i,0);
                }else {
                    kq[0]++;
                    setColoratBottom(i,2);
                }
            }
        }
        return kq;
    }
    /**
     * An answer of 0 is unanswered and never correct; otherwise it must equal the question's
     * stored answer.
     */
    boolean checkQuestion(int answer_task, int id_question) {
        Question_600 q_600 = my_db_helper.getQuestion600(id_question);
        if(answer_task == 0 ){
            return false;
        }
        if(answer_task == q_600.getAnswer()) {
            return true;
        }
        return false;
    }
    /**
     * The up arrow takes the same exit path as the back key.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                questionExit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onDestroy() {
        // A timer left running would outlive the screen and finish its exam later.
        if(timer != null){
            timer.cancel();
        }
        super.onDestroy();
    }
    /**
     * The back key is consumed and sent to questionExit, so a running exam is never left without
     * confirmation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            questionExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Only in the answering phase does a dialog ask before leaving, because the unsaved exam is
     * lost; other phases finish at once.
     */
    void questionExit(){
        if (type == 1) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Nếu thoát bạn sẽ mất bài thi!")
                    .setPositiveButton("Thoát", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("Tiếp tục", null)
                    .show();
        } else {
            finish();
        }
    }
    void setAd (){
    }
}

/*
 * Displays one question with up to four option rows, each with a checkbox. It handles the A1
 * format, where several options can be right and answers are 0/1 JSON arrays, and the other
 * license, where one option is right and the answer is its number. onCreate reads the arguments
 * and loads the question from the database, so it must run before onCreateView. onCreateView fills
 * the text, image and options, then either lets rows toggle by tap or, for type 2, locks them and
 * highlights the answer. phuong_an_dung reveals the answer on demand and getAnswer/getAnswer600
 * read the checkboxes back. Swipes go to QuestionActivity when type is negative and to the exam
 * activities otherwise.
 */
package com.braderen.testoto;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braderen.testoto.base.DataBaseHelper;
import com.braderen.testoto.base.Question;
import com.braderen.testoto.base.Question_600;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionFragment extends Fragment {
    int id_question;
    /**
     * Negative means the host is QuestionActivity (it passes -1, and phuong_an_dung sets -2); 2
     * shows the question locked with the answer highlighted; other values route swipes to
     * ExamActivity or Exam600Activity.
     */
    int type;
    /**
     * Kept so methods called later from the host activity, such as phuong_an_dung and getAnswer,
     * can reach the views.
     */
    View rootView;
    String loai_bang;
    /**
     * Option number (1 to 4) to show checked for the non-A1 license; zero or negative leaves every
     * box unchecked.
     */
    int task_600;
    Question question;
    Question_600 question_600;
    /**
     * Starting checked state for each A1 option, one entry per option, decoded from the task
     * argument.
     */
    boolean[] checker;

    public QuestionFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBaseHelper databaseHelper = new DataBaseHelper(getActivity());
        Bundle args1 = getArguments();
        // onCreateView reads loai_bang and the loaded question, so the fragment must be given
        // arguments before it is shown.
        if (args1 != null) {
            id_question = getArguments().getInt("id_question");
            type = getArguments().getInt("type");
            loai_bang = getArguments().getString(getString(R.string.loaibang));
            if (loai_bang.equals(getString(R.string.a1))) {
                question = databaseHelper.getQuestion(id_question);
                try {
                    // task holds one 0/1 entry per option; only 1 checks the box. Example:
                    // "[0,1,0,0]" for a three-option question gives checker {false, true, false}.
                    // If the array is shorter than the option count, getInt throws, the catch logs
                    // it, and the remaining entries stay false.
                    JSONArray task = new JSONArray(getArguments().getString("task"));
                    checker = new boolean[question.getQuestion().length()];
                    for (int i = 0; i < question.getQuestion().length(); i++) {
                        if (task.getInt(i) == 1) {
                            checker[i] = true;
                        } else {
                            checker[i] = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                question_600 = databaseHelper.getQuestion600(id_question);
                // The non-A1 path passes task as an int instead of a JSON string, matching what
                // QuestionActivity puts in.
                task_600 = getArguments().getInt("task");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question, container, false);
        TextView tv_cauLiet = (TextView) rootView.findViewById(R.id.tv_cauliet);
        TextView tv_introduction = (TextView) rootView.findViewById(R.id.question_introdution);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.question_image);
        if (loai_bang.equals(getString(R.string.a1))) {
            // The introduction is shown indented by four spaces after Chung.removeFirstSpace.
            tv_introduction.setText("    " + Chung.removeFirstSpace(question.getIntrodution()));
            tv_cauLiet.setVisibility(View.GONE);
            if (question.getImage() == null) {
                imageView.setVisibility(View.GONE);
            } else {
                // Questions with ID 110 or 111 get the image view width set to 500 pixels before
                // the image is loaded.
                if ((question.getID() >= 110) && (question.getID() <= 111)) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = 500;
                    imageView.setLayoutParams(params);
                }
                // The stored image name is looked up as a drawable resource name in this app's
                // package.
                imageView.setImageResource(getResources().getIdentifier(question.getImage(), "drawable", getActivity().getPackageName()));
            }
            rootView = hien_du_lieu(rootView, question.getQuestion());
            // Type 2 disables row taps and checkboxes and colors the right options; any other type
            // makes the rows toggle on tap.
            if (type == 2) {
                un_dong_bo_checkbox(rootView, question.getQuestion().length());
                un_check(rootView, question.getQuestion().length());
                hien_dap_an(rootView, question);
            } else {
                check_checkbox(rootView, question.getQuestion().length());
            }
            // Checkbox states are applied in both branches, so a locked question still shows the
            // checks passed in task.
            dong_bo_checkbox(rootView, question.getQuestion().length());
        } else {
            // The tv_cauliet label is shown only when the question's yesno flag is nonzero and
            // type is not 1.
            if (type == 1 || question_600.getYesno() == 0) {
                tv_cauLiet.setVisibility(View.GONE);
            }
            tv_introduction.setText("    " + Chung.removeFirstSpace(question_600.getIntrodution()));
            if (question_600.getImage() == null) {
                imageView.setVisibility(View.GONE);
            } else {
                // Scales the image height so that, at the full screen width, the aspect ratio is
                // kept. Example: a 400x200 drawable on a 1080-pixel-wide screen gets height 200 *
                // 1080 / 400 = 540.
                int resourceId = getResources().getIdentifier(question_600.getImage(), "drawable", getActivity().getPackageName());
                Drawable d = getResources().getDrawable(resourceId);
                int imageHeight = d.getIntrinsicHeight();
                int imageWidth = d.getIntrinsicWidth();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int widthDevice = displayMetrics.widthPixels;
                int heightImage = (imageHeight * widthDevice) / imageWidth;
                imageView.getLayoutParams().height = heightImage;
                imageView.setImageResource(resourceId);
            }
            rootView = hien_du_lieu(rootView, question_600.getQuestion());
            if (type == 2) {
                un_dong_bo_checkbox(rootView, question_600.getQuestion().length());
                un_check(rootView, question_600.getQuestion().length());
                hien_dap_an_600(rootView, question_600);
            } else {
                check_checkbox(rootView, question_600.getQuestion().length());
            }
            dong_bo_checkbox_600(rootView);
        }

        // Swipes on areas outside the option rows go through the fragment-wide detector defined at
        // the bottom of the class.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });
        return rootView;
    }

    /**
     * Hides the rows an option count does not use; rows 1 and 2 always stay. Example: l = 2 hides
     * rows 3 and 4, l = 3 hides only row 4.
     */
    View an_dung(View rootView, int l) {
        LinearLayout linearLayout;
        if (l < 4) {
            linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_question_4);
            linearLayout.setVisibility(View.GONE);
        }
        if (l < 3) {
            linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_question_3);
            linearLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Writes each option's text into its row. The first two options are always read, and a missing
     * entry only logs the JSONException; rows 3 and 4 are filled only when the array is that long.
     */
    View hien_du_lieu(View rootView, JSONArray question) {
        int size = question.length();
        rootView = an_dung(rootView, size);

        TextView step1 = (TextView) rootView.findViewById(R.id.tv_question_1);
        try {
            step1.setText(question.getString(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView step2 = (TextView) rootView.findViewById(R.id.tv_question_2);
        try {
            step2.setText(question.getString(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (size >= 3) {
            TextView step3 = (TextView) rootView.findViewById(R.id.tv_question_3);
            try {
                step3.setText(question.getString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (size >= 4) {
            TextView step4 = (TextView) rootView.findViewById(R.id.tv_question_4);
            try {
                step4.setText(question.getString(3));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Gives one option row its own gesture detector. Because onDown returns true, the row consumes
     * the whole gesture and the root view's listener never sees it, so the row repeats the fling
     * handling to keep swiping working over the options.
     */
    void checkBox(View rootView, int linearlayout_id, final int cb_id) {
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(linearlayout_id);
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            // Set in onTouch to the row being touched, which lets onSingleTapUp find the checkbox
            // inside that row.
            View viewTouch;
            GestureDetector gesture_linearlayout = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // On A2 a tap first clears every other option, so at most one box stays
                        // checked. The tapped box is then toggled, so tapping a checked box leaves
                        // none checked.
                        if (loai_bang.equals(getString(R.string.a2))) {
                            if (cb_id != R.id.cb_question_1) {
                                uncheckCheckbox(R.id.cb_question_1);
                            }
                            if (cb_id != R.id.cb_question_2) {
                                uncheckCheckbox(R.id.cb_question_2);
                            }
                            if (cb_id != R.id.cb_question_3) {
                                uncheckCheckbox(R.id.cb_question_3);
                            }
                            if (cb_id != R.id.cb_question_4) {
                                uncheckCheckbox(R.id.cb_question_4);
                            }
                        }
                        // viewTouch is set in onTouch before the event reaches the detector, so
                        // it is the row being touched.
                        CheckBox cb = (CheckBox) viewTouch.findViewById(cb_id);
                        cb.setChecked(!cb.isChecked());
                        return true;
                    }


                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    try {

                        // Same thresholds as the fragment-wide detector: vertical drift over 250
                        // px cancels the swipe. Example: moving 150 px left at 300 px/s with 40 px
                        // vertical drift goes to the next question.
                        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                            return false;
                        }

                        // right to left swipe
                        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                            nextQuestion();

                        }
                        // left to right swipe
                        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                            previousQuestion();
                        }

                    } catch (Exception e) {
                        // ignore failed swipe handling
                    }

                    // SimpleOnGestureListener's default onFling returns false, so the fling is
                    // reported as unhandled even when it navigated.
                    return super.onFling(e1, e2, velocityX, velocityY);
                }


            });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    this.viewTouch = v;
                    return gesture_linearlayout.onTouchEvent(event);
                }
            }
        );
    }

    /**
     * Uses the rootView field, not a passed view, so it reaches the views of the current
     * onCreateView.
     */
    void uncheckCheckbox(int id) {
        CheckBox temp = (CheckBox) rootView.findViewById(id);
        temp.setChecked(false);
    }

    void check_checkbox(View rootView, int l) {
        checkBox(rootView, R.id.ll_question_1, R.id.cb_question_1);
        checkBox(rootView, R.id.ll_question_2, R.id.cb_question_2);
        if (l >= 3) {
            checkBox(rootView, R.id.ll_question_3, R.id.cb_question_3);
        }
        if (l >= 4) {
            checkBox(rootView, R.id.ll_question_4, R.id.cb_question_4);
        }
    }

    /**
     * Copies checker into the visible checkboxes; checker must hold at least size entries, and at
     * least two for rows 1 and 2.
     */
    void dong_bo_checkbox(View rootView, int size) {
        CheckBox temp = (CheckBox) rootView.findViewById(R.id.cb_question_1);
        temp.setChecked(checker[0]);
        temp = (CheckBox) rootView.findViewById(R.id.cb_question_2);
        temp.setChecked(checker[1]);
        if (size >= 3) {
            temp = (CheckBox) rootView.findViewById(R.id.cb_question_3);
            temp.setChecked(checker[2]);
        }
        if (size >= 4) {
            temp = (CheckBox) rootView.findViewById(R.id.cb_question_4);
            temp.setChecked(checker[3]);
        }
    }

    /**
     * Finds the checkbox by building its resource name from the option number. Example: task_600 =
     * 3 looks up cb_question_3 and checks it.
     */
    void dong_bo_checkbox_600(View rootView) {
        if (task_600 > 0) {
            String cb_id = "cb_question_" + task_600;
            int id = getResources().getIdentifier(cb_id, "id", getActivity().getPackageName());
            CheckBox temp = (CheckBox) rootView.findViewById(id);
            temp.setChecked(true);
        }
    }

    /**
     * Replaces the row listeners with ones that return false, so taps no longer toggle the boxes
     * and the touch is left to the row's parent.
     */
    void un_dong_bo_checkbox(View rootView, int l) {
        LinearLayout linearLayout;
        linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_question_1);
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_question_2);
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        if (l >= 3) {
            linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_question_3);
            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if (l >= 4) {
            linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_question_4);
            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * Disables the checkboxes themselves so they cannot be toggled directly once the answer is
     * shown.
     */
    void un_check(View rootView, int l) {
        CheckBox temp = (CheckBox) rootView.findViewById(R.id.cb_question_1);
        temp.setEnabled(false);
        temp = (CheckBox) rootView.findViewById(R.id.cb_question_2);
        temp.setEnabled(false);
        if (l >= 3) {
            temp = (CheckBox) rootView.findViewById(R.id.cb_question_3);
            temp.setEnabled(false);
        }
        if (l >= 4) {
            temp = (CheckBox) rootView.findViewById(R.id.cb_question_4);
            temp.setEnabled(false);
        }
    }

    /**
     * The answer array runs parallel to the options; each entry equal to 1 has its text colored
     * theme_primary_light. Example: [0,1,1,0] colors rows 2 and 3.
     */
    void hien_dap_an(View rootView, Question question) {
        int size = question.getQuestion().length();
        TextView textView = (TextView) rootView.findViewById(R.id.tv_question_1);
        try {
            if (question.getAnswer().getInt(0) == 1) {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_primary_light));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        textView = (TextView) rootView.findViewById(R.id.tv_question_2);
        try {
            if (question.getAnswer().getInt(1) == 1) {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_primary_light));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (size >= 3) {
            textView = (TextView) rootView.findViewById(R.id.tv_question_3);
            try {
                if (question.getAnswer().getInt(2) == 1) {
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_primary_light));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (size >= 4) {
            textView = (TextView) rootView.findViewById(R.id.tv_question_4);
            try {
                if (question.getAnswer().getInt(3) == 1) {
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_primary_light));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The answer is a single option number turned into a view ID by name. Example: answer 2 colors
     * tv_question_2.
     */
    void hien_dap_an_600(View rootView, Question_600 question) {
        String phuong_an_dung = "tv_question_" + question.getAnswer();

        int id = getResources().getIdentifier(phuong_an_dung, "id", getActivity().getPackageName());

        TextView textView = (TextView) rootView.findViewById(id);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_primary_light));
    }

    /**
     * Called from the answer button in QuestionActivity. Setting type to -2 keeps it negative, so
     * swipes still go to QuestionActivity.setid, and the rows are then locked and the right
     * options highlighted in place without rebuilding the view.
     */
    void phuong_an_dung() {
        type = -2;
        if (loai_bang.equals(getString(R.string.a1))) {
            un_dong_bo_checkbox(rootView, question.getQuestion().length());
            un_check(rootView, question.getQuestion().length());
            hien_dap_an(rootView, question);
        } else {
            un_dong_bo_checkbox(rootView, question_600.getQuestion().length());
            un_check(rootView, question_600.getQuestion().length());
            hien_dap_an_600(rootView, question_600);
        }
    }

    /**
     * A1 only, since it reads question: returns one 0/1 entry per option in the same format as the
     * task argument and the stored answer. Example: boxes 1 and 3 checked on a three-option
     * question give [1,0,1].
     */
    JSONArray getAnswer() {
        JSONArray result = new JSONArray();
        int size = question.getQuestion().length();

        if (((CheckBox) rootView.findViewById(R.id.cb_question_1)).isChecked()) {
            result.put(1);
        } else {
            result.put(0);
        }
        if (((CheckBox) rootView.findViewById(R.id.cb_question_2)).isChecked()) {
            result.put(1);
        } else {
            result.put(0);
        }
        if (size >= 3) {
            if (((CheckBox) rootView.findViewById(R.id.cb_question_3)).isChecked()) {
                result.put(1);
            } else {
                result.put(0);
            }
        }
        if (size >= 4) {
            if (((CheckBox) rootView.findViewById(R.id.cb_question_4)).isChecked()) {
                result.put(1);
            } else {
                result.put(0);
            }
        }
        return result;
    }

    /**
     * Returns the highest-numbered checked option, or 0 when none is checked. The A2 single-tap
     * rule normally leaves at most one box checked. Example: only box 2 checked returns 2.
     */
    int getAnswer600() {
        int result = 0;
        int size = question_600.getQuestion().length();
        if (((CheckBox) rootView.findViewById(R.id.cb_question_1)).isChecked()) {
            result = 1;
        }
        if (((CheckBox) rootView.findViewById(R.id.cb_question_2)).isChecked()) {
            result = 2;
        }
        if (size >= 3) {
            if (((CheckBox) rootView.findViewById(R.id.cb_question_3)).isChecked()) {
                result = 3;
            }
        }
        if (size >= 4) {
            if (((CheckBox) rootView.findViewById(R.id.cb_question_4)).isChecked()) {
                result = 4;
            }
        }
        return result;
    }

    /**
     * With type not negative, the host must be ExamActivity for A1 or Exam600Activity otherwise,
     * or the cast fails.
     */
    void nextQuestion() {
        if (type<0) {
            ((QuestionActivity) getActivity()).setid(1);
        } else {
            if (loai_bang.equals(getString(R.string.a1))) {
                ((ExamActivity) getActivity()).setNext();
            } else {
                ((Exam600Activity) getActivity()).setNext();
            }
        }
    }

    void previousQuestion() {
        if (type<0){
            ((QuestionActivity) getActivity()).setid(-1);
        } else {
            if (loai_bang.equals(getString(R.string.a1))) {
                ((ExamActivity) getActivity()).setPrevious();
            } else {
                ((Exam600Activity) getActivity()).setPrevious();
            }
        }
    }

    /**
     * Swipe thresholds in pixels, with velocity in pixels per second as GestureDetector reports
     * it: at least 120 px horizontal travel, at most 250 px vertical drift, and at least 200 px/s
     * horizontal speed.
     */
    final int SWIPE_MIN_DISTANCE = 120;
    final int SWIPE_MAX_OFF_PATH = 250;
    final int SWIPE_THRESHOLD_VELOCITY = 200;

    /**
     * Detector used by the root view's touch listener. A right-to-left fling goes to the next
     * question and a left-to-right fling to the previous one; any exception during navigation is
     * swallowed.
     */
    final GestureDetector gesture = new GestureDetector(getActivity(),
            new GestureDetector.SimpleOnGestureListener() {


                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    try {

                        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                            return false;
                        }

                        // right to left swipe
                        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                            nextQuestion();

                        }
                        // left to right swipe
                        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                            previousQuestion();
                        }

                    } catch (Exception e) {
                        // ignore failed swipe handling
                    }

                    return super.onFling(e1, e2, velocityX, velocityY);
                }


            });

}

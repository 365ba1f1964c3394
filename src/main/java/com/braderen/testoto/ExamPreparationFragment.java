/*
 * Shows the exam rules before it starts and passes the start tap on to the hosting activity's
 * batDau; the count, pass mark and time come from the arguments ExamActivity.setPreparation sets.
 */
package com.braderen.testoto;

import android.app.Fragment;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ExamPreparationFragment extends Fragment {
    /**
     * Defaults used only when no arguments are set.
     */
    int pass=16;
    int time=15;
    int number=35;
    String loai_bang;

    public ExamPreparationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loai_bang=getString(R.string.a2);
        if (getArguments()!=null){
            pass=getArguments().getInt("pass",32);
            number=getArguments().getInt("number",35);
            // The time argument is in milliseconds; dividing by 60000 gives whole minutes, e.g.
            // 900000 gives 15.
            time=getArguments().getInt("time") / 60000;
            loai_bang=getArguments().getString(getString(R.string.loaibang));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_preparation, container, false);
        TextView tv_first_text=(TextView)rootView.findViewById(R.id.tv_first_text);
        String mytext="Đề thi có "+number+" câu hỏi làm trong "+time+" phút. Bạn sẽ đạt nếu làm đúng "+pass+" câu trở lên.";
        SpannableStringBuilder str = new SpannableStringBuilder(mytext);
        // The span ranges are fixed character offsets that cover the count, the minutes and the
        // pass mark only when each is two digits long, as with 35, 15 and 16.
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.incorret)), 10, 12, 0);
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.incorret)), 31, 33, 0);
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.incorret)), 64, 66, 0);
        tv_first_text.setText(str);
        Button bt_start=(Button)rootView.findViewById(R.id.bt_start);
        bt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is cast to ExamActivity only when loai_bang equals the a1 string
                // and to Exam600Activity otherwise, so the fragment must be hosted by the matching
                // one.
                if (loai_bang.equals(getString(R.string.a1))) {
                    ((ExamActivity)getActivity()).batDau();
                }
                else {
                    ((Exam600Activity)getActivity()).batDau();
                }
            }
        });
        return rootView;
    }

}

/*
 * Shows the result of a finished exam: the correct and incorrect counts and the pass or fail text
 * that ExamActivity.setFinish puts in the arguments are read in onCreate and written to three text
 * views.
 */
package com.braderen.testoto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ExamFinishFragment extends Fragment {
    private int number_correct, number_incorrect;
    private String result;

    public ExamFinishFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the counts stay 0 and the result text null.
        if (getArguments()!=null){
            number_correct=getArguments().getInt(ExamActivity.label_number_correct);
            number_incorrect=getArguments().getInt(ExamActivity.label_number_incorrect);
            result=getArguments().getString(ExamActivity.label_result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_exam_finish, container, false);
        TextView tv_number_correct=(TextView)rootView.findViewById(R.id.tv_correct);
        TextView tv_number_incorrect=(TextView)rootView.findViewById(R.id.tv_incorrect);
        TextView tv_result=(TextView)rootView.findViewById(R.id.tv_ketqua);
        tv_number_correct.setText("Đúng: "+number_correct);
        tv_number_incorrect.setText("Sai : "+number_incorrect);
        tv_result.setText(result);
        return rootView;
    }

}

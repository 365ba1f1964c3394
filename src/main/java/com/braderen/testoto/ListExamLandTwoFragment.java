package com.braderen.testoto;

import java.util.ArrayList;

public class ListExamLandTwoFragment extends ListStandardFragment {
    @Override
    ArrayList<Chung.DummyItem> addData() {
        // The rest of the exam list, after the part ListExamLandOneFragment shows.
        String bang = MainActivity.getLoaiBang(getActivity());
        if (bang.equals(getString(R.string.a1))){
            return Chung.chiaNho(Chung.listListExamA1());
        }
        else {
            return Chung.chiaNho(Chung.listListExamA2());
        }
    }
}

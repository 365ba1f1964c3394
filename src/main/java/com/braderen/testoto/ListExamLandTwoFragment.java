package com.braderen.testoto;

import java.util.ArrayList;

public class ListExamLandTwoFragment extends ListStandardFragment {
    @Override
    ArrayList<Chung.DummyItem> addData() {
        // Same data as ListExamLandOneFragment, also passed through chiaLon.
        String bang = MainActivity.getLoaiBang(getLifecycleActivity());
        if (bang.equals(getString(R.string.a1))){
            return Chung.chiaLon(Chung.listListExamA1());
        }
        else {
            return Chung.chiaLon(Chung.listListExamA2());
        }
    }
}

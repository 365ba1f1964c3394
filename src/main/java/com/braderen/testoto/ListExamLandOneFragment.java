/*
 * Works like ListExamFragment but passes the chosen exam list through Chung.chiaLon, so
 * ListStandardFragment shows what that call returns.
 */
package com.braderen.testoto;

import java.util.ArrayList;

public class ListExamLandOneFragment extends ListStandardFragment {
    @Override
    ArrayList<Chung.DummyItem> addData() {
        String bang = MainActivity.getLoaiBang(getActivity());
        if (bang.equals(getString(R.string.a1))){
            return Chung.chiaLon(Chung.listListExamA1());
        }
        else {
            return Chung.chiaLon(Chung.listListExamA2());
        }
    }
}

/*
 * Gives ListStandardFragment the A1 exam list when the stored license type equals R.string.a1, and
 * the A2 list otherwise.
 */
package com.braderen.testoto;

import java.util.ArrayList;

public class ListExamFragment extends ListStandardFragment{
    @Override
    ArrayList<Chung.DummyItem> addData() {
        String bang = MainActivity.getLoaiBang(getActivity());
        if (bang.equals(getString(R.string.a1))){
            return Chung.listListExamA1();
        }
        else {
            return Chung.listListExamA2();
        }
    }
}

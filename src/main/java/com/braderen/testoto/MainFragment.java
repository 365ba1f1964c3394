/*
 * Gives ListStandardFragment Chung.listMainA1 when the stored license type equals R.string.a1, and
 * Chung.listMainA2 otherwise.
 */
package com.braderen.testoto;

import java.util.ArrayList;

public class MainFragment extends ListStandardFragment {
    @Override
    ArrayList<Chung.DummyItem> addData(){
        String bang = MainActivity.getLoaiBang(getActivity());
        if (bang.equals(getString(R.string.a1))){
            return Chung.listMainA1();
        }
        else {
            return Chung.listMainA2();
        }
    }
}

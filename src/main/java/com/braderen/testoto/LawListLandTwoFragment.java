/*
 * Gives ListStandardFragment the list that Chung.chiaNho returns for Chung.listLaw.
 */
package com.braderen.testoto;

import java.util.ArrayList;

public class LawListLandTwoFragment extends ListStandardFragment {
    @Override
    ArrayList<Chung.DummyItem> addData() {
        return Chung.chiaNho(Chung.listLaw());
    }
}

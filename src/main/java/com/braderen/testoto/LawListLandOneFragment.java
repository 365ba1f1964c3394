/*
 * Gives ListStandardFragment the list that Chung.chiaLon returns for Chung.listLaw.
 */
package com.braderen.testoto;

import java.util.ArrayList;

public class LawListLandOneFragment extends ListStandardFragment {
    @Override
    ArrayList<Chung.DummyItem> addData() {
        return Chung.chiaLon(Chung.listLaw());
    }
}

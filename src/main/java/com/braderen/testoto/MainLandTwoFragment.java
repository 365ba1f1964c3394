/*
 * Returns the list data for this screen, taking the A1 main list or the A2 main list by the
 * current license type and passing it through Chung.chiaNho.
 */
package com.braderen.testoto;

import java.util.ArrayList;

public class MainLandTwoFragment extends ListStandardFragment{
	@Override
	ArrayList<Chung.DummyItem> addData() {
		if (MainActivity.getLoaiBang(getActivity()).equals(getString(R.string.a1))){
			return Chung.chiaNho(Chung.listMainA1());
		}
		else {
			return Chung.chiaNho(Chung.listMainA2());	
		}
	}
}

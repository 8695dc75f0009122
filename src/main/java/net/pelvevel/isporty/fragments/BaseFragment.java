/*
 * Provides shared helpers for fragments: a color picker dialog that hands the chosen color to the
 * caller's listener, and lookups that turn a stored country or sport name into the position of the
 * matching item in a list.
 */
package net.pelvevel.isporty.fragments;

import androidx.fragment.app.Fragment;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.Country;
import net.pelvevel.isporty.models.SportType;

public abstract class BaseFragment extends Fragment {

    protected void showColorPickerDialog(ColorEnvelopeListener listener) {
        // Cancel only dismisses the dialog. The positive button delivers the picked color envelope
        // to listener.
        new ColorPickerDialog.Builder(requireContext(), 4)
                .setTitle("Choose Theme Color")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton("Ok", listener)
                .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .show();
    }

    /**
     * Searches the list in order, ignoring case, and returns the first match's position. When
     * nothing matches it returns 0, so an unknown name selects the first item. Example: for
     * ["Egypt", "France"], "france" gives 1 and "Spain" gives 0.
     */
    protected int getSelectedCountryIndex(List<Country> countryList, String countryName) {
        int index = 0;
        for (Country country : countryList) {
            if (country.countryName.equalsIgnoreCase(countryName)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Follows the same rule as getSelectedCountryIndex, matched against each entry's sportType
     * name.
     */
    protected int getSelectedSportIndex(List<SportType> sportTypes, String sportName) {
        int index = 0;
        for (SportType sportType : sportTypes) {
            if (sportType.sportType.equalsIgnoreCase(sportName)) {
                return index;
            }
            index++;
        }
        return 0;
    }
}

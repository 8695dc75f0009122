/*
 * Lets the logged-in user view and edit their bio, phone, privacy flag, sport type and country.
 * Once the view exists it fills the fields from the session user, then loads every country. On
 * success it offers the country names as suggestions and resolves the user's saved country. It
 * then loads that country's sport types as suggestions. Save checks the sport and country fields,
 * sends all the values in one request, and stores the returned user in the session. When no user
 * is logged in, none of this runs and the save button gets no listener.
 */
package net.pelvevel.isporty.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.CountriesResponse;
import net.pelvevel.isporty.models.Country;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.SportType;
import net.pelvevel.isporty.models.SportTypesResponse;
import net.pelvevel.isporty.models.User;

public class AccountInfoFragment extends NetworkFragment {

    @BindView(R.id.edtPersonalBio)
    EditText edtPersonalBio;
    @BindView(R.id.edtPhone)
    AutoCompleteTextView edtPhone;
    @BindView(R.id.switchPrivacy)
    SwitchCompat switchPrivacy;

    @BindView(R.id.sportType)
    AutoCompleteTextView sportType;
    @BindView(R.id.country)
    AutoCompleteTextView country;

    @BindView(R.id.saveAccountInfo)
    Button saveAccountInfo;
    private User mUser;
    /**
     * Countries sorted by ascending id. This list is used both for the suggestion names and to
     * match the user's saved country.
     */
    private ArrayList<Country> allCounteris = new ArrayList<>();
    private ArrayList<SportType> allSports = new ArrayList<>();
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;


    @Override
    protected int getLayout() {
        return R.layout.fragment_account_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The user is read once and kept, because save and the country lookup both need its id and
        // country.
        mUser = AppController.getInstance(this).getSessionManager().getCurrentLoggedInUser();
        if (mUser == null)
            return;

        setUserAccountInfo();
        getAllCountries();
        saveAccountInfo.setOnClickListener(view1 -> saveAccountInfo());
    }

    private void saveAccountInfo() {
        // This rejects an empty field and the literal text "Sports Type" in any letter case. The
        // country check below works the same way with "Country Type", so the sport error shows
        // first when both fields are unset.
        if (!sportType.getText().toString().equalsIgnoreCase("") && !sportType.getText().toString().equalsIgnoreCase("Sports Type")) {
            if (!country.getText().toString().equalsIgnoreCase("") && !country.getText().toString().equalsIgnoreCase("Country Type")) {
                mProgressView.setVisibility(View.VISIBLE);
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", String.valueOf(mUser.userDetails.id));
                // An empty bio is sent as a single space rather than an empty string. The phone
                // number below is handled the same way.
                map.put("user_bio", edtPersonalBio.getText().toString().isEmpty() ? " " : edtPersonalBio.getText().toString());
                map.put("phone_number", !edtPhone.getText().toString().isEmpty() ? edtPhone.getText().toString() : " ");
                // The switch state is sent as the text "true" or "false", while loading the form
                // reads the stored value "1" as checked.
                map.put("private_profile", String.valueOf(switchPrivacy.isChecked()));
                map.put("sport_type", sportType.getText().toString());
                map.put("country", country.getText().toString());
                enqueue(getApi().userProfileSettingsPhase2(map), new CallBack<User>() {
                    @Override
                    public void onSuccess(User user) {
                        mProgressView.setVisibility(View.GONE);
                        Toast.makeText(requireContext(), user.message, Toast.LENGTH_SHORT).show();
                        // The user returned by the server replaces the session copy, so other
                        // screens that read the session see the saved values.
                        AppController.getInstance(requireContext()).getSessionManager().saveUserObj(user);
                    }

                    @Override
                    public void onError(RetrofitError error, boolean isConnectionError) {
                        super.onError(error, isConnectionError);
                        mProgressView.setVisibility(View.GONE);
                    }

                });
            } else {
                Toast.makeText(requireContext(), "Select Country Type", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireContext(), "Select Sports Type", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUserAccountInfo() {
        User user = AppController.getInstance(requireContext()).getSessionManager().getCurrentLoggedInUser();
        edtPhone.setText(user.userDetails.phoneNumber);
        edtPersonalBio.setText(user.userDetails.userBio);
        // Only the exact text "1", ignoring case, turns the switch on. Any other stored value
        // leaves it off.
        switchPrivacy.setChecked(user.userDetails.private_profile.equalsIgnoreCase("1"));
        sportType.setText(user.userDetails.sportType);
        country.setText(user.userDetails.country);

    }

    private void getAllCountries() {
        enqueue(getApi().getAllCountries(), new CallBack<CountriesResponse>() {
                    @Override
                    public void onSuccess(CountriesResponse response) {
                        // Countries are ordered by id here, so the fallback in getCountry picks
                        // the country with the lowest id.
                        Collections.sort(response.countries, (o1, o2) -> Long.compare(o1.id, o2.id));
                        allCounteris = (ArrayList<Country>) response.countries;
                        // With an empty list no suggestions are set and no sport types are
                        // requested, so the sport field keeps only its loaded text.
                        if (allCounteris.size() > 0) {
                            setAdapter(true);
                            // The sport request needs a country id, so it runs only after the
                            // countries arrive. getCountry also rewrites the country field.
                            getAllSportTypes(getCountry(mUser.userDetails.country));
                        }
                    }
                }
        );
    }

    private void getAllSportTypes(Country country) {
        HashMap<String, Object> map = new HashMap<>();
        // Sport types are asked for by the numeric id of the resolved country, not by the name
        // shown in the field.
        map.put("country_id", country.id);
        enqueue(getApi().getAllSportTypes(map), new CallBack<SportTypesResponse>() {
                    @Override
                    public void onSuccess(SportTypesResponse response) {
                        allSports = (ArrayList<SportType>) response.sportTypes;
                        if (allSports.size() > 0) {
                            // The country's sports only become suggestions; the sport loaded from
                            // the saved profile stays in the field.
                            setAdapter(false);
                        }
                    }
                }
        );
    }

    /**
     * true fills the country field's suggestions and false fills the sport field's. A threshold of
     * 1 makes suggestions appear after one typed character.
     */
    private void setAdapter(boolean countrytype) {
        if (countrytype) {
            ArrayList<String> countries = getStringList(false);
            ArrayAdapter adapter = new ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, countries);
            country.setAdapter(adapter);
            country.setThreshold(1);
        } else {
            ArrayList<String> sportTypes = getStringList(true);
            ArrayAdapter adapter = new ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, sportTypes);
            sportType.setAdapter(adapter);
            sportType.setThreshold(1);
        }
    }

    /**
     * true builds the list from the sport names and false from the country names, keeping the
     * order of the source list.
     */
    private ArrayList<String> getStringList(boolean isSportType) {
        ArrayList<String> types = new ArrayList<>();
        if (isSportType) {
            for (SportType sportType : allSports) {
                types.add(sportType.sportType);
            }
        } else {
            for (Country country : allCounteris) {
                types.add(country.niceName);
            }
        }
        return types;
    }

    // Matches by ISO3 code or name; falls back to the first country when nothing matches.
    private Country getCountry(final String country) {
        // Objects.equals lets a null saved country or a null ISO3 code compare without throwing.
        // The name is compared ignoring case, so a saved "germany" matches the name "Germany".
        Filter.Predicate<Country> isCountry = candidate -> Objects.equals(candidate.iso3, country) || candidate.niceName.equalsIgnoreCase(country);
        ArrayList<Country> selected = new ArrayList<>(Filter.filter(allCounteris, isCountry));
        // When nothing matches, the whole list is used, and the caller only gets here when it
        // holds at least one country. For example, with sorted ids 1, 2, 3 and an unknown saved
        // value, the country with id 1 is picked.
        ArrayList<Country> tempCountries = selected.size() > 0 ? selected : allCounteris;
        Country result = tempCountries.get(0);
        // The field is overwritten with the matched name, so a saved ISO3 code is shown as the
        // country's name.
        AccountInfoFragment.this.country.setText(result.niceName);
        return result;
    }


}

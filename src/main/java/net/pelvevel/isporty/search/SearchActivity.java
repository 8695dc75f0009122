/*
 * Shows a country spinner, a list of hashtags for the chosen country and a search box that opens
 * results for a typed query. onCreate wires up the views and starts getAllCountries. Once the
 * countries arrive they are sorted by id and loaded into the spinner, and the resulting selection
 * fires onItemSelected, which calls loadHashtags with that country's display name. No hashtags
 * load until the country list has come back. Submitting a query goes to PublicFunctions.openSearch
 * rather than filtering this screen.
 */
package net.pelvevel.isporty.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;

import net.pelvevel.isporty.BaseActivity;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.models.CountriesResponse;
import net.pelvevel.isporty.models.Country;
import net.pelvevel.isporty.models.Hashtags;
import net.pelvevel.isporty.models.HashtagsResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.search.searchresult.StringSearchAdapter;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.searchtext)
    SearchView searchbar;
    @BindView(R.id.countryBtn)
    Spinner spinner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.userback)
    ImageView backBtn;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    EmptyFragment mNetworkFragment;
    StringSearchAdapter mAdapter;
    UserDetail userDetail;
    ArrayAdapter<String> spinnerArrayAdapter;

    Integer[] colors;
    /**
     * Countries in id order as last received from the server; the spinner's entries are their
     * niceName values in the same order.
     */
    private ArrayList<Country> allCounteris = new ArrayList<>();
    PublicFunctions pf = new PublicFunctions();
    /**
     * Country code from PublicFunctions.getCountry; when it is empty, the spinner defaults to the
     * country whose iso is "USA".
     */
    String locale = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        emptyView.setVisibility(View.GONE);

        colors = UpdateColors.getUserColors(this);
        toolbar.setBackgroundColor(colors[0]);
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);

        // Provides the user id sent with every hashtag request.
        userDetail = new PublicFunctions().myInfo(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StringSearchAdapter(this);
        recyclerView.setAdapter(mAdapter);

        locale = pf.getCountry(this);

        spinner.setOnItemSelectedListener(this);

        searchbar.setFocusable(true);
        searchbar.setIconified(false);
        searchbar.requestFocusFromTouch();
        // Returning true consumes the close event, so the search view does not clear and collapse
        // itself.
        searchbar.setOnCloseListener(() -> true);
        searchbar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                findResult(query);
                // Returning false lets the SearchView also run its default submit handling after
                // the search is opened.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        backBtn.setOnClickListener(v -> onBackPressed());


        getAllCountries();

    }

    /**
     * Requests the hashtags for one country and fills the list; the progress overlay stays visible
     * until either callback runs.
     */
    private void loadHashtags(String country) {
        mProgressView.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userDetail.id);
        map.put("country", country);
        mNetworkFragment.enqueue(mNetworkFragment.getApi().getSearchPageHashtags(map), Objects.requireNonNull(mNetworkFragment).new CallBack<HashtagsResponse>() {
            @Override
            public void onSuccess(HashtagsResponse data) {
                mProgressView.setVisibility(View.GONE);
                // Hashtag objects are reduced to their text, so three returned hashtags give three
                // rows; an empty result or an error clears the list and shows the empty view
                // instead.
                if (data.hashtags.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    ArrayList<String> hashtagList = new ArrayList<>();
                    for (Hashtags hashtags : data.hashtags) {
                        hashtagList.add(hashtags.hashtag);
                    }
                    mAdapter.setData(hashtagList);
                } else {
                    mAdapter.setData(new ArrayList<>());
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(RetrofitError error, boolean dismissed) {
                super.onError(error, dismissed);
                mProgressView.setVisibility(View.GONE);
                mAdapter.setData(new ArrayList<>());
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void findResult(String query) {
        new PublicFunctions().openSearch(this, query);
    }

    private void getAllCountries() {
        // Hashtags are loaded only through this success path: filling the spinner selects a
        // country, which triggers the first loadHashtags call.
        mNetworkFragment.enqueue(mNetworkFragment.getApi().getAllCountries(), Objects.requireNonNull(mNetworkFragment).new CallBack<CountriesResponse>() {
            @Override
            public void onSuccess(CountriesResponse data) {
                // Sorting by id fixes the spinner order whatever order the server returns.
                Collections.sort(data.countries, new Comparator<Country>() {
                    @Override
                    public int compare(Country c1, Country c2) {
                        return Long.compare(c1.id, c2.id);
                    }
                });
                allCounteris = (ArrayList<Country>) data.countries;
                // An empty list leaves the spinner without an adapter, since getCountry would have
                // no first entry to fall back on.
                if (allCounteris.size() > 0) {
                    setSpinnerArrayAdapter();
                }
            }
        });
    }

    private void setSpinnerArrayAdapter() {
        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getStringList());
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        // With an empty locale, getCountry("USA") matches an iso of "usa" in any case, and its
        // niceName is looked up in the adapter to find the position; the spinner then reports the
        // selection to onItemSelected.
        spinner.setSelection(spinnerArrayAdapter.getPosition(getCountry(locale.isEmpty() ? "USA" : locale).niceName));
    }

    /**
     * Builds the display names in allCounteris order, so adapter positions line up with list
     * indices.
     */
    private ArrayList<String> getStringList() {
        ArrayList<String> stringList = new ArrayList<>();
        for (Country country : allCounteris) {
            stringList.add(country.niceName);
        }
        return stringList;
    }

    // Falls back to the first country when no ISO code matches
    private Country getCountry(final String countryCode) {
        Filter.Predicate<Country> predicate = new Filter.Predicate<Country>() {

            @Override
            public boolean apply(Country thisObj) {
                // Countries without an iso never match.
                if (thisObj.iso == null)
                    return false;
                return thisObj.iso.equalsIgnoreCase(countryCode);
            }
        };
        ArrayList<Country> search = new ArrayList<>(Filter.filter(allCounteris, predicate));
        return search.size() > 0 ? search.get(0) : allCounteris.get(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item is a niceName string, and that display name, not an iso code, is what
        // loadHashtags sends as the country.
        String country = parent.getItemAtPosition(position).toString();

        // Showing selected spinner item
        ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);

        loadHashtags(country);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}

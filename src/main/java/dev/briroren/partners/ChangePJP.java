/*
 * Builds a one-month editing screen from the JSON cached under Constants.key_resp: its "partner"
 * array fills one shared partner list, its "branch" array supplies per-partner branch lists, and
 * its "date" sets the month and how many of the 31 day rows stay visible. Each day row's partner
 * spinner listener writes the chosen partner and branch into the PJP at the same index of pjpList,
 * whose index 0 is an unused placeholder so that day k lives at index k. getpjpdata, called last
 * in onCreate, fills pjpList and the static days count that the listeners and save read. On save
 * the rows are copied into ChangePjp objects, checked, serialised with Gson and sent by Retrofit;
 * a "Success" reply triggers a re-login request that replaces the cached response and opens
 * Summary_tab.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import dev.briroren.partners.model.ChangePjp;
import dev.briroren.partners.model.PJP;

import io.fabric.sdk.android.Fabric;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePJP extends AppCompatActivity {

    /**
     * Wraps the stored key/value data; it is the source of the cached response, the user id and
     * the saved login credentials used below.
     */
    Preference preference;
    /**
     * Serialises newpjplist into the JSON text that uploaddata puts into the request.
     */
    Gson gson;
    /**
     * Both arrays come from the cached response in onCreate; the partner listeners later scan
     * ja_branch on every selection of a real partner.
     */
    JSONArray ja_partner, ja_branch;
    /**
     * The "date" string of the cached response; getpjpdata splits it on "-" and uses its first two
     * parts as year and month.
     */
    String date;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set to this activity in onCreate and used for adapters and toasts, including inside the
     * Retrofit callbacks.
     */
    Context mContext;

    /**
     * date_1 to date_31 show the day labels; getpjpdata writes the date of pjpList index k into
     * date_k.
     */
    @InjectView(R.id.date_1)
    TextView date_1;
    @InjectView(R.id.date_2)
    TextView date_2;
    @InjectView(R.id.date_3)
    TextView date_3;
    @InjectView(R.id.date_4)
    TextView date_4;
    @InjectView(R.id.date_5)
    TextView date_5;
    @InjectView(R.id.date_6)
    TextView date_6;
    @InjectView(R.id.date_7)
    TextView date_7;
    @InjectView(R.id.date_8)
    TextView date_8;
    @InjectView(R.id.date_9)
    TextView date_9;
    @InjectView(R.id.date_10)
    TextView date_10;
    @InjectView(R.id.date_11)
    TextView date_11;
    @InjectView(R.id.date_12)
    TextView date_12;
    @InjectView(R.id.date_13)
    TextView date_13;
    @InjectView(R.id.date_14)
    TextView date_14;
    @InjectView(R.id.date_15)
    TextView date_15;
    @InjectView(R.id.date_16)
    TextView date_16;
    @InjectView(R.id.date_17)
    TextView date_17;
    @InjectView(R.id.date_18)
    TextView date_18;
    @InjectView(R.id.date_19)
    TextView date_19;
    @InjectView(R.id.date_20)
    TextView date_20;
    @InjectView(R.id.date_21)
    TextView date_21;
    @InjectView(R.id.date_22)
    TextView date_22;
    @InjectView(R.id.date_23)
    TextView date_23;
    @InjectView(R.id.date_24)
    TextView date_24;
    @InjectView(R.id.date_25)
    TextView date_25;
    @InjectView(R.id.date_26)
    TextView date_26;
    @InjectView(R.id.date_27)
    TextView date_27;
    @InjectView(R.id.date_28)
    TextView date_28;
    @InjectView(R.id.date_29)
    TextView date_29;
    @InjectView(R.id.date_30)
    TextView date_30;
    @InjectView(R.id.date_31)
    TextView date_31;

    /**
     * ll_1 to ll_31 are the day rows; getpjpdata hides ll_29 to ll_31 as needed so only the days
     * of the current month remain visible.
     */
    @InjectView(R.id.ll_1)
    LinearLayout ll_1;
    @InjectView(R.id.ll_2)
    LinearLayout ll_2;
    @InjectView(R.id.ll_3)
    LinearLayout ll_3;
    @InjectView(R.id.ll_4)
    LinearLayout ll_4;
    @InjectView(R.id.ll_5)
    LinearLayout ll_5;
    @InjectView(R.id.ll_6)
    LinearLayout ll_6;
    @InjectView(R.id.ll_7)
    LinearLayout ll_7;
    @InjectView(R.id.ll_8)
    LinearLayout ll_8;
    @InjectView(R.id.ll_9)
    LinearLayout ll_9;
    @InjectView(R.id.ll_10)
    LinearLayout ll_10;
    @InjectView(R.id.ll_11)
    LinearLayout ll_11;
    @InjectView(R.id.ll_12)
    LinearLayout ll_12;
    @InjectView(R.id.ll_13)
    LinearLayout ll_13;
    @InjectView(R.id.ll_14)
    LinearLayout ll_14;
    @InjectView(R.id.ll_15)
    LinearLayout ll_15;
    @InjectView(R.id.ll_16)
    LinearLayout ll_16;
    @InjectView(R.id.ll_17)
    LinearLayout ll_17;
    @InjectView(R.id.ll_18)
    LinearLayout ll_18;
    @InjectView(R.id.ll_19)
    LinearLayout ll_19;
    @InjectView(R.id.ll_20)
    LinearLayout ll_20;
    @InjectView(R.id.ll_21)
    LinearLayout ll_21;
    @InjectView(R.id.ll_22)
    LinearLayout ll_22;
    @InjectView(R.id.ll_23)
    LinearLayout ll_23;
    @InjectView(R.id.ll_24)
    LinearLayout ll_24;
    @InjectView(R.id.ll_25)
    LinearLayout ll_25;
    @InjectView(R.id.ll_26)
    LinearLayout ll_26;
    @InjectView(R.id.ll_27)
    LinearLayout ll_27;
    @InjectView(R.id.ll_28)
    LinearLayout ll_28;
    @InjectView(R.id.ll_29)
    LinearLayout ll_29;
    @InjectView(R.id.ll_30)
    LinearLayout ll_30;
    @InjectView(R.id.ll_31)
    LinearLayout ll_31;

    /**
     * Day count of the current month, 28 to 31, set by getpjpdata through this.days; save loops
     * from 1 up to it.
     */
    public static int days;

    /**
     * One PJP per day with index 0 left as an empty placeholder, so the day k row, its spinners
     * and pjpList.get(k) all share the number k.
     */
    List<PJP> pjpList;

    /**
     * Labels for every partner spinner; index 0 is "Select New Partner", index 1 is "Leave", and
     * partners from the JSON follow from index 2.
     */
    List<String> spinnerpartner = new ArrayList<>();
    /**
     * Kept in step with spinnerpartner, so the id at any index belongs to the label at that same
     * index.
     */
    List<String> spinnerpartner_id = new ArrayList<>();

    /**
     * A single adapter over spinnerpartner, set on all 31 partner spinners in onCreate.
     */
    ArrayAdapter<String> partner_adapter;

    /**
     * s_partner_1 to s_partner_31 select the partner for each day; each has its own listener that
     * writes only into its own pjpList index.
     */
    @InjectView(R.id.s_partner_1)
    Spinner s_partner_1;
    @InjectView(R.id.s_partner_2)
    Spinner s_partner_2;
    @InjectView(R.id.s_partner_3)
    Spinner s_partner_3;
    @InjectView(R.id.s_partner_4)
    Spinner s_partner_4;
    @InjectView(R.id.s_partner_5)
    Spinner s_partner_5;
    @InjectView(R.id.s_partner_6)
    Spinner s_partner_6;
    @InjectView(R.id.s_partner_7)
    Spinner s_partner_7;
    @InjectView(R.id.s_partner_8)
    Spinner s_partner_8;
    @InjectView(R.id.s_partner_9)
    Spinner s_partner_9;
    @InjectView(R.id.s_partner_10)
    Spinner s_partner_10;
    @InjectView(R.id.s_partner_11)
    Spinner s_partner_11;
    @InjectView(R.id.s_partner_12)
    Spinner s_partner_12;
    @InjectView(R.id.s_partner_13)
    Spinner s_partner_13;
    @InjectView(R.id.s_partner_14)
    Spinner s_partner_14;
    @InjectView(R.id.s_partner_15)
    Spinner s_partner_15;
    @InjectView(R.id.s_partner_16)
    Spinner s_partner_16;
    @InjectView(R.id.s_partner_17)
    Spinner s_partner_17;
    @InjectView(R.id.s_partner_18)
    Spinner s_partner_18;
    @InjectView(R.id.s_partner_19)
    Spinner s_partner_19;
    @InjectView(R.id.s_partner_20)
    Spinner s_partner_20;
    @InjectView(R.id.s_partner_21)
    Spinner s_partner_21;
    @InjectView(R.id.s_partner_22)
    Spinner s_partner_22;
    @InjectView(R.id.s_partner_23)
    Spinner s_partner_23;
    @InjectView(R.id.s_partner_24)
    Spinner s_partner_24;
    @InjectView(R.id.s_partner_25)
    Spinner s_partner_25;
    @InjectView(R.id.s_partner_26)
    Spinner s_partner_26;
    @InjectView(R.id.s_partner_27)
    Spinner s_partner_27;
    @InjectView(R.id.s_partner_28)
    Spinner s_partner_28;
    @InjectView(R.id.s_partner_29)
    Spinner s_partner_29;
    @InjectView(R.id.s_partner_30)
    Spinner s_partner_30;
    @InjectView(R.id.s_partner_31)
    Spinner s_partner_31;

    /**
     * s_branch_1 to s_branch_31 are refilled by the matching partner listener with a new adapter
     * each time a partner is chosen.
     */
    @InjectView(R.id.s_branch_1)
    Spinner s_branch_1;
    @InjectView(R.id.s_branch_2)
    Spinner s_branch_2;
    @InjectView(R.id.s_branch_3)
    Spinner s_branch_3;
    @InjectView(R.id.s_branch_4)
    Spinner s_branch_4;
    @InjectView(R.id.s_branch_5)
    Spinner s_branch_5;
    @InjectView(R.id.s_branch_6)
    Spinner s_branch_6;
    @InjectView(R.id.s_branch_7)
    Spinner s_branch_7;
    @InjectView(R.id.s_branch_8)
    Spinner s_branch_8;
    @InjectView(R.id.s_branch_9)
    Spinner s_branch_9;
    @InjectView(R.id.s_branch_10)
    Spinner s_branch_10;
    @InjectView(R.id.s_branch_11)
    Spinner s_branch_11;
    @InjectView(R.id.s_branch_12)
    Spinner s_branch_12;
    @InjectView(R.id.s_branch_13)
    Spinner s_branch_13;
    @InjectView(R.id.s_branch_14)
    Spinner s_branch_14;
    @InjectView(R.id.s_branch_15)
    Spinner s_branch_15;
    @InjectView(R.id.s_branch_16)
    Spinner s_branch_16;
    @InjectView(R.id.s_branch_17)
    Spinner s_branch_17;
    @InjectView(R.id.s_branch_18)
    Spinner s_branch_18;
    @InjectView(R.id.s_branch_19)
    Spinner s_branch_19;
    @InjectView(R.id.s_branch_20)
    Spinner s_branch_20;
    @InjectView(R.id.s_branch_21)
    Spinner s_branch_21;
    @InjectView(R.id.s_branch_22)
    Spinner s_branch_22;
    @InjectView(R.id.s_branch_23)
    Spinner s_branch_23;
    @InjectView(R.id.s_branch_24)
    Spinner s_branch_24;
    @InjectView(R.id.s_branch_25)
    Spinner s_branch_25;
    @InjectView(R.id.s_branch_26)
    Spinner s_branch_26;
    @InjectView(R.id.s_branch_27)
    Spinner s_branch_27;
    @InjectView(R.id.s_branch_28)
    Spinner s_branch_28;
    @InjectView(R.id.s_branch_29)
    Spinner s_branch_29;
    @InjectView(R.id.s_branch_30)
    Spinner s_branch_30;
    @InjectView(R.id.s_branch_31)
    Spinner s_branch_31;

    @InjectView(R.id.save)
    Button save;

    /**
     * Rebuilt from pjpList on each save and serialised as the upload payload.
     */
    List<ChangePjp> newpjplist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the layout is set and views are bound.
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.inject so the @InjectView fields can find
        // their views.
        setContentView(R.layout.activity_change_pjp);
        // Starts Crashlytics crash reporting through Fabric with this activity as the context.
        Fabric.with(this, new Crashlytics());
        /**
         * initialise context
         */
        mContext = this;
        /**
         * bind butterknife
         */
        ButterKnife.inject(this);

        // Looks up the same R.id.toolbar view that ButterKnife already bound, so mToolbar still
        // refers to that toolbar when initialiseToolbar uses it.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Starts empty; getpjpdata fills it at the end of onCreate, before any spinner callback
        // reads from it.
        pjpList = new ArrayList<>();

        // Created here because it needs the activity context; later code in this class reads the
        // cached response and credentials through it.
        preference = new Preference(mContext);

        gson = new Gson();

        /**
         * initialise toolbar
         */
        initialiseToolbar("Change PJP");

        // The adapter is backed by the spinnerpartner list itself, so entries added to that list
        // appear once notifyDataSetChanged is called.
        partner_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerpartner);
        partner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Clearing both lists together keeps the labels and ids aligned from index 0 before the
        // fixed entries are added.
        spinnerpartner.clear();
        spinnerpartner_id.clear();

        // Placeholder at index 0 with id "0"; the partner listeners treat position 0 as "no
        // partner chosen".
        spinnerpartner.add("Select New Partner");
        spinnerpartner_id.add("0");

        // Fixed leave entry at index 1 with id "9"; every partner listener branches on position 1
        // to handle leave.
        spinnerpartner.add("Leave");
        spinnerpartner_id.add("9");

        try {
            // If the key holds no valid JSON or lacks "partner" or "branch", the catch below
            // leaves the spinners with only the two fixed entries.
            JSONObject resobj = new JSONObject(preference.getString(Constants.key_resp));

            ja_partner = resobj.getJSONArray("partner");
            ja_branch = resobj.getJSONArray("branch");

            // The partner at JSON index k ends up at spinner position k + 2; e.g. the third
            // partner in the array is shown at position 4.
            for (int k = 0; k < ja_partner.length(); k++) {
                JSONObject pobj = ja_partner.getJSONObject(k);

                spinnerpartner.add(pobj.getString("name"));
                spinnerpartner_id.add(pobj.getString("id"));
            }

            // Tells the adapter that entries were added after it was created.
            partner_adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // The error is only printed; partners read before the failing entry stay in the lists.
            e.printStackTrace();
        }


        // All 31 partner spinners share this one adapter, so every day row offers the same partner
        // list.
        s_partner_1.setAdapter(partner_adapter);
        s_partner_2.setAdapter(partner_adapter);
        s_partner_3.setAdapter(partner_adapter);
        s_partner_4.setAdapter(partner_adapter);
        s_partner_5.setAdapter(partner_adapter);
        s_partner_6.setAdapter(partner_adapter);
        s_partner_7.setAdapter(partner_adapter);
        s_partner_8.setAdapter(partner_adapter);
        s_partner_9.setAdapter(partner_adapter);
        s_partner_10.setAdapter(partner_adapter);
        s_partner_11.setAdapter(partner_adapter);
        s_partner_12.setAdapter(partner_adapter);
        s_partner_13.setAdapter(partner_adapter);
        s_partner_14.setAdapter(partner_adapter);
        s_partner_15.setAdapter(partner_adapter);
        s_partner_16.setAdapter(partner_adapter);
        s_partner_17.setAdapter(partner_adapter);
        s_partner_18.setAdapter(partner_adapter);
        s_partner_19.setAdapter(partner_adapter);
        s_partner_20.setAdapter(partner_adapter);
        s_partner_21.setAdapter(partner_adapter);
        s_partner_22.setAdapter(partner_adapter);
        s_partner_23.setAdapter(partner_adapter);
        s_partner_24.setAdapter(partner_adapter);
        s_partner_25.setAdapter(partner_adapter);
        s_partner_26.setAdapter(partner_adapter);
        s_partner_27.setAdapter(partner_adapter);
        s_partner_28.setAdapter(partner_adapter);
        s_partner_29.setAdapter(partner_adapter);
        s_partner_30.setAdapter(partner_adapter);
        s_partner_31.setAdapter(partner_adapter);

        // Day 1's partner spinner drives pjpList index 1: position 0 clears the day, position 1
        // marks it as leave, and any higher position stores a real partner and rebuilds the day 1
        // branch spinner from ja_branch.
        s_partner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Fresh branch lists are built on every partner selection; the branch listener
                // attached below captures these exact lists, so it always reads names and ids for
                // the partner chosen last.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Position 1 is the fixed "Leave" entry added in onCreate, whose id is "9".
                if (position == 1) {

                    pjpList.get(1).setPatner(spinnerpartner.get(position));
                    pjpList.get(1).setPatner_id(spinnerpartner_id.get(position));

                    // With leave chosen, the branch spinner offers just one item, "Leave" with id
                    // "9", at position 0.
                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_1.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // The branch is written here directly rather than through a branch listener,
                    // so the day is complete as soon as leave is picked; the result is branch
                    // "Leave" with branch id "9".
                    pjpList.get(1).setBranch(spinnerbranch.get(0));
                    pjpList.get(1).setBranch_id(spinnerbranch_id.get(0));
                    // setSelected changes the view's selected state; it does not move the spinner
                    // to another item.
                    s_branch_1.setSelected(true);

                } else if (position > 1) {

                    // Positions 2 and up are partners from the "partner" array; the name and id at
                    // the same position of the two parallel lists are stored together.
                    pjpList.get(1).setPatner(spinnerpartner.get(position));
                    pjpList.get(1).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Index 0 of the branch lists is a placeholder with id "0", so branch spinner
                    // position p always matches list index p.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only branches whose "p_id" equals the chosen partner id, ignoring
                            // case, are listed; e.g. with partner id "12", a branch with p_id "12"
                            // is added and one with p_id "13" is skipped. A partner with no
                            // branches leaves only the placeholder.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed branch entry stops the scan; branches added before it stay
                        // listed.
                        e.printStackTrace();
                    }

                    s_branch_1.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();

                    // Replaces any earlier listener on the day 1 branch spinner with one bound to
                    // the lists built just above.
                    s_branch_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real branch (position above 0) copies its name and id into day 1.
                            if (position > 0) {

                                pjpList.get(1).setBranch(spinnerbranch.get(position));
                                pjpList.get(1).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // The placeholder clears the branch, except when day 1's partner
                                // is "Leave": picking leave after a real partner swaps in the
                                // one-item Leave adapter while this older listener stays attached,
                                // and its position-0 call would otherwise wipe the "Leave"/"9"
                                // branch set in the leave case.
                                if (!s_partner_1.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(1).setBranch(null);
                                    pjpList.get(1).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Position 0, the "Select New Partner" placeholder, nulls all four fields;
                    // save then stops at this day because its partner id is null.
                    pjpList.get(1).setPatner(null);
                    pjpList.get(1).setPatner_id(null);
                    pjpList.get(1).setBranch(null);
                    pjpList.get(1).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // An empty adapter is set so no branches of a previously chosen partner stay
                    // visible in the day 1 branch spinner.
                    s_branch_1.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same three cases as day 1, applied to pjpList index 2 and the day 2 branch spinner.
        s_partner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection; the day 2 branch listener created further down keeps
                // references to these, not to any earlier ones.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Position 1 of the shared partner list is always "Leave", because onCreate adds
                // it second.
                if (position == 1) {

                    pjpList.get(2).setPatner(spinnerpartner.get(position));
                    pjpList.get(2).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_2.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave is recorded as both partner and branch: partner id "9" from the
                    // partner list and branch id "9" from the one-item branch list.
                    pjpList.get(2).setBranch(spinnerbranch.get(0));
                    pjpList.get(2).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_2.setSelected(true);

                } else if (position > 1) {

                    // A real partner: the label and id are read from the same position of the two
                    // parallel lists.
                    pjpList.get(2).setPatner(spinnerpartner.get(position));
                    pjpList.get(2).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // The placeholder keeps branch position 0 meaning "no branch chosen" for day
                    // 2.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // For day 2 the filter compares each branch's "p_id" to the selected
                            // partner id; matching branches keep their order from the JSON array.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error ends the scan early, leaving the branches matched so far.
                        e.printStackTrace();
                    }

                    s_branch_2.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Attached after setAdapter; it handles day 2 branch choices until the partner
                    // changes again.
                    s_branch_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {

                                pjpList.get(2).setBranch(spinnerbranch.get(position));
                                pjpList.get(2).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Reads the partner spinner's current label; when it is "Leave"
                                // the day's "Leave"/"9" branch is kept instead of being cleared.
                                if (!s_partner_2.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(2).setBranch(null);
                                    pjpList.get(2).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Clearing partner and branch ids to null makes save reject day 2 until a
                    // partner is picked again.
                    pjpList.get(2).setPatner(null);
                    pjpList.get(2).setPatner_id(null);
                    pjpList.get(2).setBranch(null);
                    pjpList.get(2).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Resets the branch spinner to an empty list for day 2.
                    s_branch_2.setAdapter(branch_adapter);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 3 selections land in pjpList index 3; the partner position decides between clearing,
        // leave and a real partner.
        s_partner_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // These lists exist only for this selection and are shared with the branch
                // listener created below, so names and ids stay matched to the same partner.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // The leave path skips the branch scan entirely, since leave needs no branch
                // choice.
                if (position == 1) {

                    pjpList.get(3).setPatner(spinnerpartner.get(position));
                    pjpList.get(3).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_3.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Index 0 of the one-item branch list is the "Leave" entry, so branch "Leave"
                    // and branch id "9" are stored for day 3.
                    pjpList.get(3).setBranch(spinnerbranch.get(0));
                    pjpList.get(3).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_3.setSelected(true);

                } else if (position > 1) {

                    // Stores the partner name and id for day 3; the branch is filled in later by
                    // the branch listener.
                    pjpList.get(3).setPatner(spinnerpartner.get(position));
                    pjpList.get(3).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Adds the "Select New Branch" entry with id "0" ahead of the matched
                    // branches.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Example for day 3: with ja_branch entries whose p_id values are "4",
                            // "7" and "4", choosing partner id "4" yields the placeholder plus the
                            // first and third branches at positions 1 and 2.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // The stack trace is printed and the day 3 branch list keeps whatever was
                        // added before the failing entry.
                        e.printStackTrace();
                    }

                    s_branch_3.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // The day 3 branch listener writes into index 3 using the lists captured from
                    // this selection.
                    s_branch_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the placeholder; any higher position is a branch of
                            // the chosen partner.
                            if (position > 0) {

                                pjpList.get(3).setBranch(spinnerbranch.get(position));
                                pjpList.get(3).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave is detected by the partner spinner's label text, compared
                                // without regard to case.
                                if (!s_partner_3.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(3).setBranch(null);
                                    pjpList.get(3).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Selecting the placeholder resets day 3 completely, so it fails validation in
                    // save.
                    pjpList.get(3).setPatner(null);
                    pjpList.get(3).setPatner_id(null);
                    pjpList.get(3).setBranch(null);
                    pjpList.get(3).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Clears the day 3 branch spinner by giving it an adapter over an empty list.
                    s_branch_3.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Routes day 4 choices into pjpList index 4, following the same three partner cases.
        s_partner_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Both lists start empty for each selection; the adapter below is built on the
                // label list.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 4: partner and branch both become "Leave" with id "9".
                if (position == 1) {

                    pjpList.get(4).setPatner(spinnerpartner.get(position));
                    pjpList.get(4).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_4.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Written straight into the PJP because no branch listener is set on this
                    // path.
                    pjpList.get(4).setBranch(spinnerbranch.get(0));
                    pjpList.get(4).setBranch_id(spinnerbranch_id.get(0));
                    // Only the view state changes here; the spinner's chosen position stays at 0,
                    // the single Leave item.
                    s_branch_4.setSelected(true);

                } else if (position > 1) {

                    // Any partner from the JSON sits at position 2 or higher in the shared partner
                    // list.
                    pjpList.get(4).setPatner(spinnerpartner.get(position));
                    pjpList.get(4).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // The placeholder at index 0 means a fresh partner choice leaves day 4's
                    // branch unset until a real branch is picked.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Case is ignored when matching "p_id" to the partner id, so ids
                            // differing only in letter case still match.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors in the branch data are printed and the scan stops.
                        e.printStackTrace();
                    }

                    s_branch_4.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // The listener is attached after the adapter so that it reads the same lists
                    // the adapter shows.
                    s_branch_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Picking a branch stores its name and id for day 4 from the captured
                            // lists.
                            if (position > 0) {

                                pjpList.get(4).setBranch(spinnerbranch.get(position));
                                pjpList.get(4).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // The leave check protects the "Leave"/"9" branch from being
                                // cleared by an older listener.
                                if (!s_partner_4.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(4).setBranch(null);
                                    pjpList.get(4).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // The placeholder case: all of day 4's partner and branch fields become null.
                    pjpList.get(4).setPatner(null);
                    pjpList.get(4).setPatner_id(null);
                    pjpList.get(4).setBranch(null);
                    pjpList.get(4).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Shows an empty branch spinner for day 4.
                    s_branch_4.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 5's partner spinner fills pjpList index 5 by the same rules as the other days.
        s_partner_5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each selection gets its own branch lists so an older listener never sees lists
                // it did not build.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Position 1 means the user picked "Leave" for day 5.
                if (position == 1) {

                    pjpList.get(5).setPatner(spinnerpartner.get(position));
                    pjpList.get(5).setPatner_id(spinnerpartner_id.get(position));

                    // The one-item branch list mirrors the leave choice so the branch spinner
                    // shows "Leave".
                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_5.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Day 5 is complete right away with branch "Leave" and id "9", which passes
                    // the branch check in save.
                    pjpList.get(5).setBranch(spinnerbranch.get(0));
                    pjpList.get(5).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_5.setSelected(true);

                } else if (position > 1) {

                    // The partner's name and id come from the same index, keeping them paired.
                    pjpList.get(5).setPatner(spinnerpartner.get(position));
                    pjpList.get(5).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder first, so branch positions from 1 upward are real branches.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Each ja_branch entry is checked; those for other partners are
                            // skipped.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A failure mid-scan leaves a partial branch list for day 5.
                        e.printStackTrace();
                    }

                    s_branch_5.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Bound to this selection's lists; a later partner change replaces it.
                    s_branch_5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branches start at position 1 because of the placeholder.
                            if (position > 0) {

                                pjpList.get(5).setBranch(spinnerbranch.get(position));
                                pjpList.get(5).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // If the partner label is "Leave", the leave branch stays in place
                                // when position 0 is reported.
                                if (!s_partner_5.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(5).setBranch(null);
                                    pjpList.get(5).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Resets day 5 so save will ask for a partner for its date.
                    pjpList.get(5).setPatner(null);
                    pjpList.get(5).setPatner_id(null);
                    pjpList.get(5).setBranch(null);
                    pjpList.get(5).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty adapter on the day 5 branch spinner.
                    s_branch_5.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 6 handling mirrors day 1, writing into pjpList index 6.
        s_partner_6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Local lists; the inner listener keeps them alive through its captured
                // references.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave case for day 6; no branch scan is needed.
                if (position == 1) {

                    pjpList.get(6).setPatner(spinnerpartner.get(position));
                    pjpList.get(6).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_6.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Sets the branch from the single Leave item so day 6 needs no further branch
                    // choice.
                    pjpList.get(6).setBranch(spinnerbranch.get(0));
                    pjpList.get(6).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_6.setSelected(true);

                } else if (position > 1) {

                    // The partner entry at this position has its id at the same index of
                    // spinnerpartner_id.
                    pjpList.get(6).setPatner(spinnerpartner.get(position));
                    pjpList.get(6).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Id "0" for the placeholder keeps the branch id list aligned with the label
                    // list.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Example for day 6: if no branch has a p_id equal to the chosen
                            // partner id, the branch spinner shows only "Select New Branch" and
                            // day 6 cannot pass save.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // JSON errors are logged and not shown to the user.
                        e.printStackTrace();
                    }

                    s_branch_6.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 6 branch choices go to pjpList index 6 through this listener.
                    s_branch_6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position above 0 is a real branch; its name and id are copied.
                            if (position > 0) {

                                pjpList.get(6).setBranch(spinnerbranch.get(position));
                                pjpList.get(6).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Keeps the leave branch when the partner is "Leave"; otherwise
                                // the placeholder clears the branch.
                                if (!s_partner_6.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(6).setBranch(null);
                                    pjpList.get(6).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Clears day 6 when the partner placeholder is chosen.
                    pjpList.get(6).setPatner(null);
                    pjpList.get(6).setPatner_id(null);
                    pjpList.get(6).setBranch(null);
                    pjpList.get(6).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // The day 6 branch spinner is emptied.
                    s_branch_6.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 7 selections update pjpList index 7 using the shared partner list positions.
        s_partner_7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists for this selection, shared with the inner branch listener.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Position 1 is leave, whose partner id is "9".
                if (position == 1) {

                    pjpList.get(7).setPatner(spinnerpartner.get(position));
                    pjpList.get(7).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_7.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Both branch name and id come from index 0 of the one-item list: "Leave" and
                    // "9".
                    pjpList.get(7).setBranch(spinnerbranch.get(0));
                    pjpList.get(7).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_7.setSelected(true);

                } else if (position > 1) {

                    // Records a real partner for day 7.
                    pjpList.get(7).setPatner(spinnerpartner.get(position));
                    pjpList.get(7).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // The placeholder ensures position 0 never stands for a real branch.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only branches of the selected partner go into the day 7 list.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Scan errors leave the branches already matched.
                        e.printStackTrace();
                    }

                    s_branch_7.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Reads from the captured lists, so the label and id at a position always come
                    // from the same branch.
                    s_branch_7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real branch choice completes day 7.
                            if (position > 0) {

                                pjpList.get(7).setBranch(spinnerbranch.get(position));
                                pjpList.get(7).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // The "Leave" label check stops a position-0 call from clearing
                                // the leave branch.
                                if (!s_partner_7.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(7).setBranch(null);
                                    pjpList.get(7).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // The partner placeholder nulls day 7's fields so save flags it.
                    pjpList.get(7).setPatner(null);
                    pjpList.get(7).setPatner_id(null);
                    pjpList.get(7).setBranch(null);
                    pjpList.get(7).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 7.
                    s_branch_7.setAdapter(branch_adapter);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 8's listener writes into pjpList index 8 in the three partner cases.
        s_partner_8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Branch label and id lists for this selection only.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave chosen for day 8.
                if (position == 1) {

                    pjpList.get(8).setPatner(spinnerpartner.get(position));
                    pjpList.get(8).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_8.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Day 8 gets branch "Leave", id "9", without any branch interaction.
                    pjpList.get(8).setBranch(spinnerbranch.get(0));
                    pjpList.get(8).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_8.setSelected(true);

                } else if (position > 1) {

                    // Stores the selected partner for day 8.
                    pjpList.get(8).setPatner(spinnerpartner.get(position));
                    pjpList.get(8).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at branch position 0 with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filtering by "p_id" gives only the chosen partner's branches.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // On a JSON error the list stays as built so far.
                        e.printStackTrace();
                    }

                    s_branch_8.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Bound to the day 8 lists created above.
                    s_branch_8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch positions start at 1.
                            if (position > 0) {

                                pjpList.get(8).setBranch(spinnerbranch.get(position));
                                pjpList.get(8).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave partner keeps its leave branch when position 0 is
                                // reported.
                                if (!s_partner_8.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(8).setBranch(null);
                                    pjpList.get(8).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Resets day 8 to null values.
                    pjpList.get(8).setPatner(null);
                    pjpList.get(8).setPatner_id(null);
                    pjpList.get(8).setBranch(null);
                    pjpList.get(8).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 8.
                    s_branch_8.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 9 selections go to pjpList index 9.
        s_partner_9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Fresh lists per selection, captured by the inner listener.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 9.
                if (position == 1) {

                    pjpList.get(9).setPatner(spinnerpartner.get(position));
                    pjpList.get(9).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_9.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // The leave branch is stored directly from the single-item list.
                    pjpList.get(9).setBranch(spinnerbranch.get(0));
                    pjpList.get(9).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_9.setSelected(true);

                } else if (position > 1) {

                    // A real partner for day 9 is stored by name and id.
                    pjpList.get(9).setPatner(spinnerpartner.get(position));
                    pjpList.get(9).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // The placeholder makes a new partner choice start with no branch chosen.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Example for day 9: two branches with the chosen partner's p_id give
                            // a branch spinner of three items, positions 0 to 2.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Branch scan errors are printed only.
                        e.printStackTrace();
                    }

                    s_branch_9.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Handles day 9 branch choices.
                    s_branch_9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position above 0 copies a real branch into day 9.
                            if (position > 0) {

                                pjpList.get(9).setBranch(spinnerbranch.get(position));
                                pjpList.get(9).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Protects the leave branch when the partner is "Leave".
                                if (!s_partner_9.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(9).setBranch(null);
                                    pjpList.get(9).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Clears day 9 when no partner is chosen.
                    pjpList.get(9).setPatner(null);
                    pjpList.get(9).setPatner_id(null);
                    pjpList.get(9).setBranch(null);
                    pjpList.get(9).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Day 9 branch spinner is emptied.
                    s_branch_9.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 10's partner listener updates pjpList index 10.
        s_partner_10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Lists created per selection and shared with the branch listener below.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 10: partner id "9".
                if (position == 1) {

                    pjpList.get(10).setPatner(spinnerpartner.get(position));
                    pjpList.get(10).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_10.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Branch "Leave" and id "9" are stored directly.
                    pjpList.get(10).setBranch(spinnerbranch.get(0));
                    pjpList.get(10).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_10.setSelected(true);

                } else if (position > 1) {

                    // A real partner fills day 10's partner name and id.
                    pjpList.get(10).setPatner(spinnerpartner.get(position));
                    pjpList.get(10).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder so position 0 means no branch.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Matches branches by "p_id" against the partner id, ignoring case.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry ends the scan.
                        e.printStackTrace();
                    }

                    s_branch_10.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Listener tied to the day 10 lists.
                    s_branch_10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real branch updates day 10.
                            if (position > 0) {

                                pjpList.get(10).setBranch(spinnerbranch.get(position));
                                pjpList.get(10).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // The leave label check keeps day 10's leave branch.
                                if (!s_partner_10.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(10).setBranch(null);
                                    pjpList.get(10).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 10 is reset when the placeholder is chosen.
                    pjpList.get(10).setPatner(null);
                    pjpList.get(10).setPatner_id(null);
                    pjpList.get(10).setBranch(null);
                    pjpList.get(10).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 10.
                    s_branch_10.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 11 selections are stored in pjpList index 11.
        s_partner_11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New per-selection lists for day 11.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 11.
                if (position == 1) {

                    pjpList.get(11).setPatner(spinnerpartner.get(position));
                    pjpList.get(11).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_11.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored from index 0 of the one-item list.
                    pjpList.get(11).setBranch(spinnerbranch.get(0));
                    pjpList.get(11).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_11.setSelected(true);

                } else if (position > 1) {

                    // Real partner stored for day 11.
                    pjpList.get(11).setPatner(spinnerpartner.get(position));
                    pjpList.get(11).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Branch placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only the chosen partner's branches are added for day 11.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // JSON errors leave a partial list.
                        e.printStackTrace();
                    }

                    s_branch_11.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // The day 11 branch listener reads these lists.
                    s_branch_11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch positions copy name and id.
                            if (position > 0) {

                                pjpList.get(11).setBranch(spinnerbranch.get(position));
                                pjpList.get(11).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave partner keeps its leave branch.
                                if (!s_partner_11.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(11).setBranch(null);
                                    pjpList.get(11).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Nulls day 11's fields on the placeholder.
                    pjpList.get(11).setPatner(null);
                    pjpList.get(11).setPatner_id(null);
                    pjpList.get(11).setBranch(null);
                    pjpList.get(11).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 11.
                    s_branch_11.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 12's listener writes into pjpList index 12.
        s_partner_12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists for day 12.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Position 1 is leave.
                if (position == 1) {

                    pjpList.get(12).setPatner(spinnerpartner.get(position));
                    pjpList.get(12).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_12.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Day 12 gets branch "Leave" and id "9" directly.
                    pjpList.get(12).setBranch(spinnerbranch.get(0));
                    pjpList.get(12).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_12.setSelected(true);

                } else if (position > 1) {

                    // Stores the real partner for day 12.
                    pjpList.get(12).setPatner(spinnerpartner.get(position));
                    pjpList.get(12).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at position 0.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Example for day 12: partner id "ab" also matches a branch whose p_id
                            // is "AB", because the comparison ignores case.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed and the scan ends.
                        e.printStackTrace();
                    }

                    s_branch_12.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Handles day 12 branch choices with these lists.
                    s_branch_12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real branch completes day 12.
                            if (position > 0) {

                                pjpList.get(12).setBranch(spinnerbranch.get(position));
                                pjpList.get(12).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave partner keeps the leave branch on position 0.
                                if (!s_partner_12.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(12).setBranch(null);
                                    pjpList.get(12).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Resets day 12.
                    pjpList.get(12).setPatner(null);
                    pjpList.get(12).setPatner_id(null);
                    pjpList.get(12).setBranch(null);
                    pjpList.get(12).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 12.
                    s_branch_12.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 13 selections update pjpList index 13.
        s_partner_13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Fresh lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 13.
                if (position == 1) {

                    pjpList.get(13).setPatner(spinnerpartner.get(position));
                    pjpList.get(13).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_13.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch written directly.
                    pjpList.get(13).setBranch(spinnerbranch.get(0));
                    pjpList.get(13).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_13.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 13.
                    pjpList.get(13).setPatner(spinnerpartner.get(position));
                    pjpList.get(13).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder keeps positions aligned.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filters branches by the chosen partner id.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the scan.
                        e.printStackTrace();
                    }

                    s_branch_13.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Listener bound to day 13's lists.
                    s_branch_13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position above 0 stores the branch.
                            if (position > 0) {

                                pjpList.get(13).setBranch(spinnerbranch.get(position));
                                pjpList.get(13).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // The leave check preserves the leave branch.
                                if (!s_partner_13.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(13).setBranch(null);
                                    pjpList.get(13).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 13 reset on placeholder.
                    pjpList.get(13).setPatner(null);
                    pjpList.get(13).setPatner_id(null);
                    pjpList.get(13).setBranch(null);
                    pjpList.get(13).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 13.
                    s_branch_13.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 14's partner listener uses pjpList index 14.
        s_partner_14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Lists for this selection only.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 14.
                if (position == 1) {

                    pjpList.get(14).setPatner(spinnerpartner.get(position));
                    pjpList.get(14).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_14.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored with id "9".
                    pjpList.get(14).setBranch(spinnerbranch.get(0));
                    pjpList.get(14).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_14.setSelected(true);

                } else if (position > 1) {

                    // Real partner stored for day 14.
                    pjpList.get(14).setPatner(spinnerpartner.get(position));
                    pjpList.get(14).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only matching "p_id" entries are listed.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors leave branches found so far.
                        e.printStackTrace();
                    }

                    s_branch_14.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Listener for day 14 branch choices.
                    s_branch_14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real branch is copied into day 14.
                            if (position > 0) {

                                pjpList.get(14).setBranch(spinnerbranch.get(position));
                                pjpList.get(14).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave partner keeps its branch.
                                if (!s_partner_14.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(14).setBranch(null);
                                    pjpList.get(14).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 14 reset.
                    pjpList.get(14).setPatner(null);
                    pjpList.get(14).setPatner_id(null);
                    pjpList.get(14).setBranch(null);
                    pjpList.get(14).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 14.
                    s_branch_14.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 15 selections go into pjpList index 15.
        s_partner_15.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists for day 15.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave case for day 15.
                if (position == 1) {

                    pjpList.get(15).setPatner(spinnerpartner.get(position));
                    pjpList.get(15).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_15.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch set directly.
                    pjpList.get(15).setBranch(spinnerbranch.get(0));
                    pjpList.get(15).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_15.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 15.
                    pjpList.get(15).setPatner(spinnerpartner.get(position));
                    pjpList.get(15).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at index 0.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Branch filter by partner id for day 15.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed only.
                        e.printStackTrace();
                    }

                    s_branch_15.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Listener bound to these day 15 lists.
                    s_branch_15.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position above 0 stores the branch.
                            if (position > 0) {

                                pjpList.get(15).setBranch(spinnerbranch.get(position));
                                pjpList.get(15).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave partner keeps the leave branch.
                                if (!s_partner_15.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(15).setBranch(null);
                                    pjpList.get(15).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 15 reset to null.
                    pjpList.get(15).setPatner(null);
                    pjpList.get(15).setPatner_id(null);
                    pjpList.get(15).setBranch(null);
                    pjpList.get(15).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 15.
                    s_branch_15.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 16's listener writes into pjpList index 16.
        s_partner_16.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Lists built for this selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 16.
                if (position == 1) {

                    pjpList.get(16).setPatner(spinnerpartner.get(position));
                    pjpList.get(16).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_16.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch "Leave" with id "9".
                    pjpList.get(16).setBranch(spinnerbranch.get(0));
                    pjpList.get(16).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_16.setSelected(true);

                } else if (position > 1) {

                    // Stores the real partner.
                    pjpList.get(16).setPatner(spinnerpartner.get(position));
                    pjpList.get(16).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder entry.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Matching branches for day 16's partner are appended in array order.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry ends the scan.
                        e.printStackTrace();
                    }

                    s_branch_16.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 16 branch listener.
                    s_branch_16.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(16).setBranch(spinnerbranch.get(position));
                                pjpList.get(16).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // The leave branch is kept on position 0.
                                if (!s_partner_16.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(16).setBranch(null);
                                    pjpList.get(16).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 16 reset.
                    pjpList.get(16).setPatner(null);
                    pjpList.get(16).setPatner_id(null);
                    pjpList.get(16).setBranch(null);
                    pjpList.get(16).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 16.
                    s_branch_16.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 17 selections update pjpList index 17.
        s_partner_17.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 17.
                if (position == 1) {

                    pjpList.get(17).setPatner(spinnerpartner.get(position));
                    pjpList.get(17).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_17.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored directly.
                    pjpList.get(17).setBranch(spinnerbranch.get(0));
                    pjpList.get(17).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_17.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 17.
                    pjpList.get(17).setPatner(spinnerpartner.get(position));
                    pjpList.get(17).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filters by "p_id".
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors leave partial branches.
                        e.printStackTrace();
                    }

                    s_branch_17.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Listener for day 17.
                    s_branch_17.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real branch is stored.
                            if (position > 0) {

                                pjpList.get(17).setBranch(spinnerbranch.get(position));
                                pjpList.get(17).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave partner's branch is kept.
                                if (!s_partner_17.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(17).setBranch(null);
                                    pjpList.get(17).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 17 reset.
                    pjpList.get(17).setPatner(null);
                    pjpList.get(17).setPatner_id(null);
                    pjpList.get(17).setBranch(null);
                    pjpList.get(17).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 17.
                    s_branch_17.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 18's listener writes into pjpList index 18.
        s_partner_18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 18.
                if (position == 1) {

                    pjpList.get(18).setPatner(spinnerpartner.get(position));
                    pjpList.get(18).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_18.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored.
                    pjpList.get(18).setBranch(spinnerbranch.get(0));
                    pjpList.get(18).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_18.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 18.
                    pjpList.get(18).setPatner(spinnerpartner.get(position));
                    pjpList.get(18).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at index 0.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only branches of the chosen partner.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed.
                        e.printStackTrace();
                    }

                    s_branch_18.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 18 branch listener.
                    s_branch_18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(18).setBranch(spinnerbranch.get(position));
                                pjpList.get(18).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch preserved.
                                if (!s_partner_18.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(18).setBranch(null);
                                    pjpList.get(18).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 18 reset.
                    pjpList.get(18).setPatner(null);
                    pjpList.get(18).setPatner_id(null);
                    pjpList.get(18).setBranch(null);
                    pjpList.get(18).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 18.
                    s_branch_18.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 19 selections go into pjpList index 19.
        s_partner_19.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists for this selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 19.
                if (position == 1) {

                    pjpList.get(19).setPatner(spinnerpartner.get(position));
                    pjpList.get(19).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_19.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch written directly.
                    pjpList.get(19).setBranch(spinnerbranch.get(0));
                    pjpList.get(19).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_19.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 19.
                    pjpList.get(19).setPatner(spinnerpartner.get(position));
                    pjpList.get(19).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Branch filter by partner id.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the scan.
                        e.printStackTrace();
                    }

                    s_branch_19.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Listener for day 19.
                    s_branch_19.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(19).setBranch(spinnerbranch.get(position));
                                pjpList.get(19).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave partner keeps its branch.
                                if (!s_partner_19.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(19).setBranch(null);
                                    pjpList.get(19).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 19 reset.
                    pjpList.get(19).setPatner(null);
                    pjpList.get(19).setPatner_id(null);
                    pjpList.get(19).setBranch(null);
                    pjpList.get(19).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 19.
                    s_branch_19.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 20's listener updates pjpList index 20.
        s_partner_20.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 20.
                if (position == 1) {

                    pjpList.get(20).setPatner(spinnerpartner.get(position));
                    pjpList.get(20).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_20.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored.
                    pjpList.get(20).setBranch(spinnerbranch.get(0));
                    pjpList.get(20).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_20.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 20.
                    pjpList.get(20).setPatner(spinnerpartner.get(position));
                    pjpList.get(20).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder entry.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only matching branches.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed.
                        e.printStackTrace();
                    }

                    s_branch_20.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 20 branch listener.
                    s_branch_20.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real branch is stored.
                            if (position > 0) {

                                pjpList.get(20).setBranch(spinnerbranch.get(position));
                                pjpList.get(20).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch preserved.
                                if (!s_partner_20.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(20).setBranch(null);
                                    pjpList.get(20).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 20 reset.
                    pjpList.get(20).setPatner(null);
                    pjpList.get(20).setPatner_id(null);
                    pjpList.get(20).setBranch(null);
                    pjpList.get(20).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 20.
                    s_branch_20.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 21 selections go into pjpList index 21.
        s_partner_21.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 21.
                if (position == 1) {

                    pjpList.get(21).setPatner(spinnerpartner.get(position));
                    pjpList.get(21).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_21.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch set.
                    pjpList.get(21).setBranch(spinnerbranch.get(0));
                    pjpList.get(21).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_21.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 21.
                    pjpList.get(21).setPatner(spinnerpartner.get(position));
                    pjpList.get(21).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at index 0.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filter by "p_id".
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors leave partial lists.
                        e.printStackTrace();
                    }

                    s_branch_21.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 21 branch listener.
                    s_branch_21.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(21).setBranch(spinnerbranch.get(position));
                                pjpList.get(21).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch kept.
                                if (!s_partner_21.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(21).setBranch(null);
                                    pjpList.get(21).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 21 reset.
                    pjpList.get(21).setPatner(null);
                    pjpList.get(21).setPatner_id(null);
                    pjpList.get(21).setBranch(null);
                    pjpList.get(21).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 21.
                    s_branch_21.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Day 22's listener writes into pjpList index 22.
        s_partner_22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 22.
                if (position == 1) {

                    pjpList.get(22).setPatner(spinnerpartner.get(position));
                    pjpList.get(22).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_22.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored.
                    pjpList.get(22).setBranch(spinnerbranch.get(0));
                    pjpList.get(22).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_22.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 22.
                    pjpList.get(22).setPatner(spinnerpartner.get(position));
                    pjpList.get(22).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only the chosen partner's branches.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed.
                        e.printStackTrace();
                    }

                    s_branch_22.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 22 branch listener.
                    s_branch_22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(22).setBranch(spinnerbranch.get(position));
                                pjpList.get(22).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch preserved.
                                if (!s_partner_22.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(22).setBranch(null);
                                    pjpList.get(22).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 22 reset.
                    pjpList.get(22).setPatner(null);
                    pjpList.get(22).setPatner_id(null);
                    pjpList.get(22).setBranch(null);
                    pjpList.get(22).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 22.
                    s_branch_22.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 23 selections update pjpList index 23.
        s_partner_23.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 23.
                if (position == 1) {

                    pjpList.get(23).setPatner(spinnerpartner.get(position));
                    pjpList.get(23).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_23.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch set.
                    pjpList.get(23).setBranch(spinnerbranch.get(0));
                    pjpList.get(23).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_23.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 23.
                    pjpList.get(23).setPatner(spinnerpartner.get(position));
                    pjpList.get(23).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder entry.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filter by partner id.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry ends the scan.
                        e.printStackTrace();
                    }

                    s_branch_23.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 23 branch listener.
                    s_branch_23.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(23).setBranch(spinnerbranch.get(position));
                                pjpList.get(23).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch kept.
                                if (!s_partner_23.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(23).setBranch(null);
                                    pjpList.get(23).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 23 reset.
                    pjpList.get(23).setPatner(null);
                    pjpList.get(23).setPatner_id(null);
                    pjpList.get(23).setBranch(null);
                    pjpList.get(23).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 23.
                    s_branch_23.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 24's listener writes into pjpList index 24.
        s_partner_24.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 24.
                if (position == 1) {

                    pjpList.get(24).setPatner(spinnerpartner.get(position));
                    pjpList.get(24).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_24.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored.
                    pjpList.get(24).setBranch(spinnerbranch.get(0));
                    pjpList.get(24).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_24.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 24.
                    pjpList.get(24).setPatner(spinnerpartner.get(position));
                    pjpList.get(24).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at index 0.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only matching branches.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed.
                        e.printStackTrace();
                    }

                    s_branch_24.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 24 branch listener.
                    s_branch_24.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(24).setBranch(spinnerbranch.get(position));
                                pjpList.get(24).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch preserved.
                                if (!s_partner_24.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(24).setBranch(null);
                                    pjpList.get(24).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 24 reset.
                    pjpList.get(24).setPatner(null);
                    pjpList.get(24).setPatner_id(null);
                    pjpList.get(24).setBranch(null);
                    pjpList.get(24).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 24.
                    s_branch_24.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 25 selections go into pjpList index 25.
        s_partner_25.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 25.
                if (position == 1) {

                    pjpList.get(25).setPatner(spinnerpartner.get(position));
                    pjpList.get(25).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_25.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch set.
                    pjpList.get(25).setBranch(spinnerbranch.get(0));
                    pjpList.get(25).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_25.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 25.
                    pjpList.get(25).setPatner(spinnerpartner.get(position));
                    pjpList.get(25).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filter by "p_id".
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors leave partial lists.
                        e.printStackTrace();
                    }

                    s_branch_25.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 25 branch listener.
                    s_branch_25.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(25).setBranch(spinnerbranch.get(position));
                                pjpList.get(25).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch kept.
                                if (!s_partner_25.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(25).setBranch(null);
                                    pjpList.get(25).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 25 reset.
                    pjpList.get(25).setPatner(null);
                    pjpList.get(25).setPatner_id(null);
                    pjpList.get(25).setBranch(null);
                    pjpList.get(25).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 25.
                    s_branch_25.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 26's listener updates pjpList index 26.
        s_partner_26.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 26.
                if (position == 1) {

                    pjpList.get(26).setPatner(spinnerpartner.get(position));
                    pjpList.get(26).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_26.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored.
                    pjpList.get(26).setBranch(spinnerbranch.get(0));
                    pjpList.get(26).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_26.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 26.
                    pjpList.get(26).setPatner(spinnerpartner.get(position));
                    pjpList.get(26).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder entry.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only the chosen partner's branches.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed.
                        e.printStackTrace();
                    }

                    s_branch_26.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 26 branch listener.
                    s_branch_26.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(26).setBranch(spinnerbranch.get(position));
                                pjpList.get(26).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch preserved.
                                if (!s_partner_26.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(26).setBranch(null);
                                    pjpList.get(26).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 26 reset.
                    pjpList.get(26).setPatner(null);
                    pjpList.get(26).setPatner_id(null);
                    pjpList.get(26).setBranch(null);
                    pjpList.get(26).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 26.
                    s_branch_26.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Day 27 selections go into pjpList index 27.
        s_partner_27.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 27.
                if (position == 1) {

                    pjpList.get(27).setPatner(spinnerpartner.get(position));
                    pjpList.get(27).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_27.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch set.
                    pjpList.get(27).setBranch(spinnerbranch.get(0));
                    pjpList.get(27).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_27.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 27.
                    pjpList.get(27).setPatner(spinnerpartner.get(position));
                    pjpList.get(27).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at index 0.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filter by partner id.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the scan.
                        e.printStackTrace();
                    }

                    s_branch_27.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 27 branch listener.
                    s_branch_27.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(27).setBranch(spinnerbranch.get(position));
                                pjpList.get(27).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch kept.
                                if (!s_partner_27.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(27).setBranch(null);
                                    pjpList.get(27).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 27 reset.
                    pjpList.get(27).setPatner(null);
                    pjpList.get(27).setPatner_id(null);
                    pjpList.get(27).setBranch(null);
                    pjpList.get(27).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 27.
                    s_branch_27.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 28 is the last day present in every month, so this row is never hidden by
        // getpjpdata; its selections go into pjpList index 28.
        s_partner_28.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 28.
                if (position == 1) {

                    pjpList.get(28).setPatner(spinnerpartner.get(position));
                    pjpList.get(28).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_28.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored.
                    pjpList.get(28).setBranch(spinnerbranch.get(0));
                    pjpList.get(28).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_28.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 28.
                    pjpList.get(28).setPatner(spinnerpartner.get(position));
                    pjpList.get(28).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only matching branches.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed.
                        e.printStackTrace();
                    }

                    s_branch_28.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 28 branch listener.
                    s_branch_28.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(28).setBranch(spinnerbranch.get(position));
                                pjpList.get(28).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch preserved.
                                if (!s_partner_28.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(28).setBranch(null);
                                    pjpList.get(28).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 28 reset.
                    pjpList.get(28).setPatner(null);
                    pjpList.get(28).setPatner_id(null);
                    pjpList.get(28).setBranch(null);
                    pjpList.get(28).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 28.
                    s_branch_28.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 29's row is hidden in 28-day months; when shown, its selections go into pjpList
        // index 29.
        s_partner_29.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 29.
                if (position == 1) {

                    pjpList.get(29).setPatner(spinnerpartner.get(position));
                    pjpList.get(29).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_29.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch set.
                    pjpList.get(29).setBranch(spinnerbranch.get(0));
                    pjpList.get(29).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_29.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 29.
                    pjpList.get(29).setPatner(spinnerpartner.get(position));
                    pjpList.get(29).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder entry.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filter by "p_id".
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors leave partial lists.
                        e.printStackTrace();
                    }

                    s_branch_29.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 29 branch listener.
                    s_branch_29.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(29).setBranch(spinnerbranch.get(position));
                                pjpList.get(29).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch kept.
                                if (!s_partner_29.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(29).setBranch(null);
                                    pjpList.get(29).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 29 reset.
                    pjpList.get(29).setPatner(null);
                    pjpList.get(29).setPatner_id(null);
                    pjpList.get(29).setBranch(null);
                    pjpList.get(29).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 29.
                    s_branch_29.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 30's row is shown only when the month has 30 or 31 days; its selections go into
        // pjpList index 30.
        s_partner_30.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Per-selection lists.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 30.
                if (position == 1) {

                    pjpList.get(30).setPatner(spinnerpartner.get(position));
                    pjpList.get(30).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_30.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch stored.
                    pjpList.get(30).setBranch(spinnerbranch.get(0));
                    pjpList.get(30).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_30.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 30.
                    pjpList.get(30).setPatner(spinnerpartner.get(position));
                    pjpList.get(30).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder at index 0.
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);

                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Only the chosen partner's branches.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // Errors are printed.
                        e.printStackTrace();
                    }

                    s_branch_30.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 30 branch listener.
                    s_branch_30.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(30).setBranch(spinnerbranch.get(position));
                                pjpList.get(30).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch preserved.
                                if (!s_partner_30.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(30).setBranch(null);
                                    pjpList.get(30).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 30 reset.
                    pjpList.get(30).setPatner(null);
                    pjpList.get(30).setPatner_id(null);
                    pjpList.get(30).setBranch(null);
                    pjpList.get(30).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 30.
                    s_branch_30.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day 31's row stays visible only in 31-day months; its selections go into pjpList index
        // 31.
        s_partner_31.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // New lists per selection.
                final List<String> spinnerbranch = new ArrayList<>();
                final List<String> spinnerbranch_id = new ArrayList<>();

                ArrayAdapter<String> branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
                branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Leave for day 31.
                if (position == 1) {

                    pjpList.get(31).setPatner(spinnerpartner.get(position));
                    pjpList.get(31).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.add("Leave");
                    spinnerbranch_id.add("9");

                    s_branch_31.setAdapter(branch_adapter);
                    branch_adapter.notifyDataSetChanged();

                    // Leave branch set.
                    pjpList.get(31).setBranch(spinnerbranch.get(0));
                    pjpList.get(31).setBranch_id(spinnerbranch_id.get(0));
                    s_branch_31.setSelected(true);

                } else if (position > 1) {

                    // Real partner for day 31.
                    pjpList.get(31).setPatner(spinnerpartner.get(position));
                    pjpList.get(31).setPatner_id(spinnerpartner_id.get(position));

                    spinnerbranch.clear();
                    spinnerbranch_id.clear();

                    // Placeholder with id "0".
                    spinnerbranch.add("Select New Branch");
                    spinnerbranch_id.add("0");

                    String p_id = spinnerpartner_id.get(position);
                    try {
                        for (int i = 0; i < ja_branch.length(); i++) {

                            JSONObject bobj = ja_branch.getJSONObject(i);

                            // Filter by partner id.
                            if (bobj.getString("p_id").equalsIgnoreCase(p_id)) {
                                spinnerbranch.add(bobj.getString("name"));
                                spinnerbranch_id.add(bobj.getString("id"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the scan.
                        e.printStackTrace();
                    }

                    s_branch_31.setAdapter(branch_adapter);

                    branch_adapter.notifyDataSetChanged();
                    // Day 31 branch listener.
                    s_branch_31.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Real branch stored.
                            if (position > 0) {

                                pjpList.get(31).setBranch(spinnerbranch.get(position));
                                pjpList.get(31).setBranch_id(spinnerbranch_id.get(position));

                            } else {

                                // Leave branch kept.
                                if (!s_partner_31.getSelectedItem().toString().equalsIgnoreCase("Leave")) {

                                    pjpList.get(31).setBranch(null);
                                    pjpList.get(31).setBranch_id(null);

                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } else {

                    // Day 31 reset.
                    pjpList.get(31).setPatner(null);
                    pjpList.get(31).setPatner_id(null);
                    pjpList.get(31).setBranch(null);
                    pjpList.get(31).setBranch_id(null);

                    spinnerbranch.clear();

                    branch_adapter.notifyDataSetChanged();
                    // Empty branch spinner for day 31.
                    s_branch_31.setAdapter(branch_adapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs after every listener is attached; spinner callbacks read pjpList, which only this
        // call fills.
        getpjpdata();
    }

    /**
     * Builds one PJP per day of the month named in the cached "date", sets the static days count,
     * hides the unused day rows and labels the visible ones.
     */
    private void getpjpdata() {

        try {
            // Reads the same cached response that onCreate used for partners and branches.
            JSONObject jobj = new JSONObject(preference.getString(Constants.key_resp));

            date = jobj.getString("date");

        } catch (JSONException e) {
            // On a parse error the stack trace is printed and date keeps its previous value.
            e.printStackTrace();
        }

        // The first part is taken as the year and the second as the month; e.g. "YYYY-02-DD" gives
        // datearr[1] = "02".
        String[] datearr = date.split("-");


        // Calendar months count from 0, hence the minus 1: month "02" becomes 1, February; day 1
        // is used so any month length is valid.
        Calendar cal = new GregorianCalendar(Integer.parseInt(datearr[0]), Integer.parseInt(datearr[1]) - 1, 1);

        // A local variable shadowing the static field; getActualMaximum returns the month's
        // length, e.g. 29 for February of a leap year and 31 for month "01".
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Empty placeholder at index 0 so that day k is stored at index k, matching the numbered
        // views and listeners.
        pjpList.add(new PJP());

        // After this loop pjpList holds days + 1 entries, indices 0 to days.
        for (int k = 1; k <= days; k++) {
            PJP pjp = new PJP();

            // Pads single-digit days with a zero: k = 7 gives "-07" and k = 12 gives "-12"; the
            // year and month parts are reused as given.
            if (k < 10) {
                pjp.setDate(datearr[0] + "-" + datearr[1] + "-0" + k);
            } else {
                pjp.setDate(datearr[0] + "-" + datearr[1] + "-" + k);
            }

            // Initial ids are "0", the same id as the partner and branch placeholders; partner and
            // branch names stay unset.
            pjp.setPatner_id("0");
            pjp.setBranch_id("0");

            pjpList.add(pjp);
        }

        // Copies the local count into the static field and hides rows past the month's end; e.g.
        // for 30 days only ll_31 is hidden, for 28 days ll_29 to ll_31.
        switch (days) {

            case 28:
                this.days = 28;

                ll_31.setVisibility(View.GONE);
                ll_30.setVisibility(View.GONE);
                ll_29.setVisibility(View.GONE);

                break;
            case 29:
                this.days = 29;

                ll_31.setVisibility(View.GONE);
                ll_30.setVisibility(View.GONE);

                break;
            case 30:
                this.days = 30;

                ll_31.setVisibility(View.GONE);

                break;
            case 31:
                this.days = 31;
                break;

        }

        // Runs over indices 1 to days; rows above days keep their layout text but are hidden by
        // the switch above.
        for (int i = 1; i < pjpList.size(); i++) {

            // Maps each index to its numbered date view.
            switch (i) {

                case 1:
                    date_1.setText(pjpList.get(i).getDate());
                    break;
                case 2:
                    date_2.setText(pjpList.get(i).getDate());
                    break;
                case 3:
                    date_3.setText(pjpList.get(i).getDate());
                    break;
                case 4:
                    date_4.setText(pjpList.get(i).getDate());
                    break;
                case 5:
                    date_5.setText(pjpList.get(i).getDate());
                    break;
                case 6:
                    date_6.setText(pjpList.get(i).getDate());
                    break;
                case 7:
                    date_7.setText(pjpList.get(i).getDate());
                    break;
                case 8:
                    date_8.setText(pjpList.get(i).getDate());
                    break;
                case 9:
                    date_9.setText(pjpList.get(i).getDate());
                    break;
                case 10:
                    date_10.setText(pjpList.get(i).getDate());
                    break;
                case 11:
                    date_11.setText(pjpList.get(i).getDate());
                    break;
                case 12:
                    date_12.setText(pjpList.get(i).getDate());
                    break;
                case 13:
                    date_13.setText(pjpList.get(i).getDate());
                    break;
                case 14:
                    date_14.setText(pjpList.get(i).getDate());
                    break;
                case 15:
                    date_15.setText(pjpList.get(i).getDate());
                    break;
                case 16:
                    date_16.setText(pjpList.get(i).getDate());
                    break;
                case 17:
                    date_17.setText(pjpList.get(i).getDate());
                    break;
                case 18:
                    date_18.setText(pjpList.get(i).getDate());
                    break;
                case 19:
                    date_19.setText(pjpList.get(i).getDate());
                    break;
                case 20:
                    date_20.setText(pjpList.get(i).getDate());
                    break;
                case 21:
                    date_21.setText(pjpList.get(i).getDate());
                    break;
                case 22:
                    date_22.setText(pjpList.get(i).getDate());
                    break;
                case 23:
                    date_23.setText(pjpList.get(i).getDate());
                    break;
                case 24:
                    date_24.setText(pjpList.get(i).getDate());
                    break;
                case 25:
                    date_25.setText(pjpList.get(i).getDate());
                    break;
                case 26:
                    date_26.setText(pjpList.get(i).getDate());
                    break;
                case 27:
                    date_27.setText(pjpList.get(i).getDate());
                    break;
                case 28:
                    date_28.setText(pjpList.get(i).getDate());
                    break;
                case 29:
                    date_29.setText(pjpList.get(i).getDate());
                    break;
                case 30:
                    date_30.setText(pjpList.get(i).getDate());
                    break;
                case 31:
                    date_31.setText(pjpList.get(i).getDate());
                    break;

            }


        }


    }

    /**
     * Must be called after mToolbar is set; it installs the toolbar as the action bar and shows
     * the up arrow, whose press onOptionsItemSelected handles.
     */
    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * check the menu item
         * go back on home press
         */
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key and closes this screen.
            onBackPressed();
        }
        // The superclass result is returned for every item, including home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only defers to the standard back handling.
        super.onBackPressed();
    }

    /**
     * Copies the day entries into ChangePjp objects, stops at the first day missing a partner or
     * branch, and uploads only when every day passes.
     */
    @OnClick(R.id.save)
    public void save() {

        // Cleared first so repeated taps on save do not append a second copy of every day.
        newpjplist.clear();
        // Uses the static days set by getpjpdata; index 0 of pjpList, the placeholder, is skipped.
        for (int k = 1; k <= days; k++) {
            ChangePjp cpjp = new ChangePjp();

            cpjp.setDate(pjpList.get(k).getDate());

            // Null ids, set when a placeholder was chosen, leave the ChangePjp partner unset,
            // which the check below treats as missing.
            if (pjpList.get(k).getPatner_id() != null) {
                cpjp.setPartner(pjpList.get(k).getPatner_id());
            }

            // A real partner with no branch chosen yet has a null branch id, so the branch stays
            // unset and is caught below.
            if (pjpList.get(k).getBranch_id() != null) {
                cpjp.setBranch(pjpList.get(k).getBranch_id());
            }

            newpjplist.add(cpjp);

        }

        // Stays true only if every day passes both checks.
        boolean flg = true;

        for (int k = 0; k < newpjplist.size(); k++) {

            // The partner is checked before the branch; e.g. a day with a partner but no branch
            // produces the branch message with that day's date, and no later days are checked.
            if (newpjplist.get(k).getPartner() == null || newpjplist.get(k).getPartner().equalsIgnoreCase("Select New Partner")) {
                Toast.makeText(getApplicationContext(), "Please select partner for date " + newpjplist.get(k).getDate(), Toast.LENGTH_LONG).show();
                flg = false;
                break;
            } else {
                if (newpjplist.get(k).getBranch() == null || newpjplist.get(k).getBranch().equalsIgnoreCase("Select New Branch")) {
                    Toast.makeText(getApplicationContext(), "Please select branch for date " + newpjplist.get(k).getDate(), Toast.LENGTH_LONG).show();
                    flg = false;
                    break;
                }
            }
        }

        if (flg) {

            // Gson turns the whole list into one JSON array, which becomes the newpjp request
            // value.
            uploaddata(gson.toJson(newpjplist));

        }
    }

    /**
     * Sends the serialised day list and the stored user id in one GET request and calls refresh on
     * a "Success" reply.
     */
    public void uploaddata(String data) {
        // The loading dialog is shown before the request and closed in every callback path below.
        LoadingDialog1.showLoadingDialog(this, "Loading....");

        // The JSON text is concatenated into the path unencoded; the user id comes from
        // key_user_id, which getdata writes.
        Call<String> call = RetrofitClient.getApi().getdata("partner/new_pjp.php/?newpjp=" + data + "&uid=" + preference.getString(Constants.key_user_id));
        // Hands the call object to LoadingDialog1 alongside the dialog.
        LoadingDialog1.setCall(call);

        // Runs the request asynchronously; Retrofit on Android delivers the callbacks on the main
        // thread, so the toasts and refresh can touch the UI.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Any exception while handling the reply falls to the catch, which shows a generic
                // error and closes the dialog.
                try {
                    LoadingDialog1.cancelLoading();
                    {
                        if (response.body() != null) {
                            // Only a body equal to "Success", ignoring case, counts; any other
                            // body shows an error and leaves the selections on screen for another
                            // try.
                            if (response.body().equalsIgnoreCase("Success")) {
                                Toast.makeText(mContext, "Pjp Data Uploaded Successfully...", Toast.LENGTH_LONG).show();

                                // On success the cached data is reloaded by logging in again.
                                refresh();
                            } else {
                                Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Timeouts and other failures both close the dialog and show the same message.
                if (t instanceof SocketTimeoutException) {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                } else {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Blanks two cached lists, then logs in again with the stored credentials so the cached
     * response is rebuilt.
     */
    public void refresh() {
        preference.putString(Constants.key_list_branch, "");
        preference.putString(Constants.key_list_meeting, "");

        // Reuses the login id and password saved by an earlier getdata call.
        getdata(preference.getString(Constants.key_login_id), preference.getString(Constants.key_login_pwd));
    }

    /**
     * Logs in with the given credentials, replaces the cached response, stores the user details
     * and opens Summary_tab when exactly one login record comes back.
     */
    public void getdata(String name, String pwd) {
        // showing loading dialog before making http call
        LoadingDialog1.showLoadingDialog(this, "Refreshing Data....");

        // Both credentials go through LoginActivity.encodeParam before being placed in the query.
        Call<String> call = RetrofitClient.getApi().getdata("partner/offline_login_refresh.php/?name=" + LoginActivity.encodeParam(name) + "&password=" + LoginActivity.encodeParam(pwd));
        // Hands the call object to LoadingDialog1 alongside the dialog.
        LoadingDialog1.setCall(call);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        // The response is cached before the login array is checked, so key_resp is
                        // replaced even when the credentials are rejected.
                        preference.putString(Constants.key_resp, response.body());

                        JSONArray ja_login = new JSONObject(response.body()).getJSONArray("login");
                        // Exactly one login record means success; zero or several records show the
                        // incorrect credentials message.
                        if (ja_login.length() == 1) {

                            JSONObject jsonobject = ja_login.getJSONObject(0);

                            // These values are read back by uploaddata (user id) and by refresh
                            // (login id and password).
                            preference.putString(Constants.key_user_id, jsonobject.getString("id"));
                            preference.putString(Constants.key_user_name, jsonobject.getString("name"));

                            preference.putString(Constants.key_login_id, name);
                            preference.putString(Constants.key_login_pwd, pwd);

                            // Adds the returned username to the "click" string set and writes the
                            // set back.
                            Set<String> set = preference.getset("click");
                            set.add(jsonobject.getString("username"));
                            preference.putset("click", set);

                            /**
                             * Open summary screen
                             */
                            Intent intent = new Intent(ChangePJP.this, Summary_tab.class);
                            // NEW_TASK is added to the intent, and finish below removes this
                            // screen so back does not return to it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Closes this screen after Summary_tab is started.
                            ChangePJP.this.finish();
                        } else {
                            // Shown when the login array does not hold exactly one record.
                            Toast.makeText(getApplicationContext(), "Incorrect User Name or Password", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // A null body means no usable reply; the cached response is left unchanged
                        // in that case.
                        Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Parse errors, such as a body without a "login" array, land here after the
                    // response has already been cached.
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Timeouts and other failures both close the dialog and show the same message.
                if (t instanceof SocketTimeoutException) {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                } else {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                }
            }

        });
    }
}

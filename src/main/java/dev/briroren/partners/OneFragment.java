/*
 * Shows the month's revenue target and achievement, plus per-partner totals, all taken from the
 * login response LoginActivity stored under key_resp. onCreateView inflates the layout and
 * attaches a MonthAdapter over an empty list. Each onStart parses the stored JSON, refills that
 * same list and sets the adapter again so it redraws. Meeting rows are matched to partners by
 * comparing their "pid" with each partner row's "name", and their counts are summed into that
 * partner's Month.
 */
package dev.briroren.partners;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.briroren.partners.model.Month;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends Fragment {
    Context mContext;
    LinearLayoutManager layoutManager;
    RecyclerView mRecyclerView;
    private static RecyclerView.Adapter mAdapter;
    MonthAdapter monthAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Preference preference;
    RecyclerView.SmoothScroller smoothScroller;
    ArrayList<Month> list_info;
    List<Month> monthList;

    TextView bb1, bb2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        // The application context serves Preference and the layout manager, while the adapter is
        // given the activity.
        mContext = getActivity().getApplicationContext();
        preference = new Preference(mContext);

        // This binds the host activity's views, not this fragment's; the fragment's own views are
        // found with findViewById below.
        ButterKnife.inject(getActivity());

        mRecyclerView = (RecyclerView)view.findViewById(R.id.my_recycler_view);
        bb1 = (TextView) view.findViewById(R.id.bb1);
        bb2 = (TextView) view.findViewById(R.id.bb2);
        monthList = new ArrayList<>();
        layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that item changes do not change the list's own size, so it can skip
        // re-measuring.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        monthAdapter = new MonthAdapter(monthList, getActivity());
        mRecyclerView.setAdapter(monthAdapter);

        return view;
    }

    private void getpjpdata() {
        try {
            // Clearing first keeps repeated onStart calls from adding duplicate rows.
            monthList.clear();
            // The stored string must be JSON with "login", "month_one" and "month_meeting" arrays;
            // if a key is missing, the catch below shows whatever rows were added before the
            // throw.
            String response = preference.getString(Constants.key_resp);
            JSONObject responseJson = new JSONObject(response);
            JSONArray loginArray = responseJson.getJSONArray("login");
            JSONObject user = loginArray.getJSONObject(0);
            int target =  Integer.parseInt(user.getString("target"));
            int achievement = Integer.parseInt(user.getString("achievement"));

            // A zero target would divide by zero, so the percentage is shown as "---%".
            if(target == 0){
                bb1.setText("Month’s Revenue target: ("+preference.getString(Constants.key_currency)+") "+ user.getString("target"));
                bb2.setText("MTD Revenue achievement: ("+preference.getString(Constants.key_currency)+") "+ user.getString("achievement")+" (---%)");
            } else {
                // Multiplying by 100L keeps the product in long, and the division truncates:
                // achievement 45000 and target 60000 give 4500000 / 60000 = 75, and 2 against 3
                // gives 66.
                int percent = (int) ((achievement * 100L) / target);
                bb1.setText("Month’s Revenue target: ("+preference.getString(Constants.key_currency)+") "+ user.getString("target"));
                bb2.setText("MTD Revenue achievement: ("+preference.getString(Constants.key_currency)+") "+ user.getString("achievement")+" ("+percent+"%)");
            }

            JSONArray monthArray = responseJson.getJSONArray("month_one");
            JSONArray meetingArray = responseJson.getJSONArray("month_meeting");

            // Each month_one entry becomes one Month, with partner from "name" and branch from
            // "count".
            for (int i = 0; i < monthArray.length(); i++) {
                JSONObject jsonObject = monthArray.getJSONObject(i);

                Month month = new Month();
                month.setPartner(jsonObject.getString("name"));
                month.setBranch(jsonObject.getString("count"));
                monthList.add(month);
            }
            // Every partner row scans every meeting entry, so the work grows with partners times
            // meetings.
            for (int j=0; j< monthList.size(); j++){
                String pid = monthList.get(j).getPartner();
                for (int k=0; k < meetingArray.length(); k++) {
                    JSONObject jsonObject = meetingArray.getJSONObject(k);
                    // Case is ignored, so pid "ab" matches a partner value of "AB".
                    if(jsonObject.getString("pid").equalsIgnoreCase(pid)) {
                        // The first match copies the counts as given; later matches parse both
                        // values and add them, so members "12" then "8" become "20".
                        if(monthList.get(j).getMem() == null){
                            monthList.get(j).setMem(jsonObject.getString("no_of_mem"));
                        } else {
                            int x = Integer.parseInt(monthList.get(j).getMem());
                            int y = x + Integer.parseInt(jsonObject.getString("no_of_mem"));
                            monthList.get(j).setMem(""+y);
                        }
                        if(monthList.get(j).getAppli() == null){
                            monthList.get(j).setAppli(jsonObject.getString("no_of_solar_appli"));
                        } else {
                            int x = Integer.parseInt(monthList.get(j).getAppli());
                            int y = x + Integer.parseInt(jsonObject.getString("no_of_solar_appli"));
                            monthList.get(j).setAppli(""+y);
                        }
                        if(monthList.get(j).getLead() == null){
                            monthList.get(j).setLead(jsonObject.getString("no_of_leads"));
                        } else {
                            int x = Integer.parseInt(monthList.get(j).getLead());
                            int y = x + Integer.parseInt(jsonObject.getString("no_of_leads"));
                            monthList.get(j).setLead(""+y);
                        }
                        // The meeting count starts at "1" and rises by one for each match, so
                        // three matching meetings give "3".
                        if(monthList.get(j).getMeet() == null){
                            monthList.get(j).setMeet("1");
                        } else {
                            int x = Integer.parseInt(monthList.get(j).getMeet());
                            int y = x + 1;
                            monthList.get(j).setMeet(""+y);
                        }
                    }
                }
            }
            // Setting the adapter again makes the RecyclerView rebind from the refilled list; the
            // catch does the same, so partial results are still shown.
            mRecyclerView.setAdapter(monthAdapter);
        } catch (JSONException e) {
            mRecyclerView.setAdapter(monthAdapter);
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getpjpdata();
    }

    public void fragmentBecameVisible(){
    }
}

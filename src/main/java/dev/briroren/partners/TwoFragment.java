/*
 * Lists the meetings from the stored response in a vertical RecyclerView. onCreateView sets up the
 * list, adapter and view, and onStart calls getpjpdata. getpjpdata clears the list, rebuilds it
 * from the "meeting" array and sets the adapter again to redraw.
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

import butterknife.ButterKnife;

import dev.briroren.partners.model.Meeting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoFragment extends Fragment {
    private RecyclerView.LayoutManager mLayoutManager;
    Context mContext;
    Preference preference;
    ArrayList<Meeting> list_info;
    RecyclerView.SmoothScroller smoothScroller;
    LinearLayoutManager layoutManager;
    MeetingAdapter meetingAdapter;
    List<Meeting> meetingList;
    RecyclerView mRecyclerView;
    private static RecyclerView.Adapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        mContext = getActivity().getApplicationContext();
        preference = new Preference(mContext);
        // Injects views into the host activity, not this fragment; on Summary_tab this assigns its
        // toolbar field.
        ButterKnife.inject(getActivity());
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        meetingList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        meetingAdapter = new MeetingAdapter(meetingList, getActivity());
        mRecyclerView.setAdapter(meetingAdapter);
        return rootView;
    }
    private void getpjpdata() {
        try {
            meetingList.clear();
            String strdata=preference.getString(Constants.key_resp);
            JSONObject jsonObject =new JSONObject(strdata);
            JSONArray jsonArray= jsonObject.getJSONArray("meeting");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsobj = jsonArray.getJSONObject(i);
                Meeting meeting = new Meeting();
                meeting.setCode(jsobj.getString("code"));
                // Partner and branch are stored as the raw pid and bid values; unlike the PJP tab,
                // they are not looked up to get names.
                meeting.setPartner(jsobj.getString("pid"));
                meeting.setBranch(jsobj.getString("bid"));
                meeting.setLoan(jsobj.getString("loan_officer"));
                meeting.setMem(jsobj.getString("no_of_mem"));
                meeting.setAppli(jsobj.getString("no_of_solar_appli"));
                meeting.setLead(jsobj.getString("no_of_leads"));
                // Keeps only the text after the first "Meeting/" and before any second one, so
                // "uploads/Meeting/a.jpg" becomes "a.jpg". A photo value without that marker is
                // stored unchanged.
                if (jsobj.getString("photo").contains("Meeting/")) {
                    String photoStr = jsobj.getString("photo").split("Meeting\\/")[1];
                    meeting.setPhoto(photoStr);
                }else {
                    meeting.setPhoto(jsobj.getString("photo"));
                }
                meetingList.add(meeting);
            }
            // Re-setting the adapter rebinds the rows from the refilled list.
            mRecyclerView.setAdapter(meetingAdapter);

        } catch (
                JSONException e
                )

        {
            // On a parse error the adapter is not set again, and entries added before the failure
            // stay in the list.
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, after onCreateView has created the list and adapter.
        getpjpdata();
    }

    public void fragmentBecameVisible(){
    }
}

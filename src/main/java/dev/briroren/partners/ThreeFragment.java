/*
 * Shows the stored PJP entries in a vertical list and offers a button that opens
 * NewRemoteBranchActivity. onCreateView creates the list, its adapter and the RecyclerView.
 * onStart then calls getpjpdata, which refills that same list from the stored response and sets
 * the adapter again so the view redraws. Partner and branch ids in each entry become names by
 * searching the response's partner and branch arrays.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import dev.briroren.partners.model.PJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeFragment extends Fragment {
    Context mContext;
    Preference preference;
    Button btn_remote;
    List<PJP> pjpList;
    RecyclerView.SmoothScroller smoothScroller;
    LinearLayoutManager layoutManager;
    RecyclerView mRecyclerView;
    PjpAdapter pjpAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_three, container, false);
        mRecyclerView= (RecyclerView) rootView.findViewById(R.id.my_recycler_view3);
        btn_remote=(Button)rootView.findViewById(R.id.btn_remote);
        // The application context backs the preference store and the layout manager, while the
        // adapter receives the activity itself.
        mContext=getActivity().getApplicationContext();
        pjpList = new ArrayList<>();
        preference=new Preference(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds this list instance. getpjpdata clears and refills it rather than
        // replacing it, so the adapter sees the new entries.
        pjpAdapter = new PjpAdapter( pjpList,getActivity());
        mRecyclerView.setAdapter(pjpAdapter);
        btn_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewRemoteBranchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Rebuilds the list from the stored response. The list is cleared first, so a missing "pjp",
     * "partner" or "branch" key leaves it empty. A parse error mid-loop keeps only the entries
     * read so far; the adapter is set again either way.
     */
    private void getpjpdata() {
        try {
            pjpList.clear();
            String strdata=preference.getString(Constants.key_resp);
            JSONObject jsonObject =new JSONObject(strdata);
            JSONArray jsonArray= jsonObject.getJSONArray("pjp");
            JSONArray  partnerjsonArray= jsonObject.getJSONArray("partner");
            JSONArray  branchjsonArray= jsonObject.getJSONArray("branch");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsobj = jsonArray.getJSONObject(i);
                PJP pjp=new PJP();
                pjp.setId(jsobj.getString("id"));
                    pjp.setDate( jsobj.getString("date"));
                // ids 7, 8 and 9 are fixed entries; others are looked up by id
                if(jsobj.getString("p_id").equalsIgnoreCase("7")){
                    pjp.setPatner("None");
                    pjp.setPatner_id("7");
                }else if(jsobj.getString("p_id").equalsIgnoreCase("8")){
                    pjp.setPatner("Others");
                    pjp.setPatner_id("8");
                }else if(jsobj.getString("p_id").equalsIgnoreCase("9")){
                    pjp.setPatner("Leave");
                    pjp.setPatner_id("9");
                }else {
                    // Linear search over all partners with no break. An unmatched id leaves the
                    // partner fields unset, and when several partners share the id, the last one
                    // wins. For example, p_id "12" copies the name and id of the partner whose id
                    // is "12"; matching ignores case.
                    for (int k = 0; k < partnerjsonArray.length(); k++) {
                        JSONObject jsobjpartner = partnerjsonArray.getJSONObject(k);
                        if (jsobjpartner.getString("id").equalsIgnoreCase(jsobj.getString("p_id"))) {
                            pjp.setPatner(jsobjpartner.getString("name"));
                            pjp.setPatner_id(jsobjpartner.getString("id"));
                        }
                    }
                }
                if(jsobj.getString("b_id").equalsIgnoreCase("7")){
                    pjp.setBranch("None");
                    pjp.setBranch_id("7");
                }else if(jsobj.getString("b_id").equalsIgnoreCase("8")){
                    pjp.setBranch("Others");
                    pjp.setBranch_id("8");
                }  else if(jsobj.getString("b_id").equalsIgnoreCase("9")){
                    pjp.setBranch("Leave");
                    pjp.setBranch_id("9");
                }else {
                    // Same lookup for branches: an unmatched b_id leaves the branch fields unset,
                    // and duplicate ids resolve to the last match.
                    for (int j = 0; j < branchjsonArray.length(); j++) {
                        JSONObject jsobjbranch = branchjsonArray.getJSONObject(j);
                        if (jsobjbranch.getString("id").equalsIgnoreCase(jsobj.getString("b_id"))) {
                            pjp.setBranch(jsobjbranch.getString("name"));
                            pjp.setBranch_id(jsobjbranch.getString("id"));

                        }
                    }
                }
                pjpList.add(pjp);
            }
            // Setting the same adapter again makes the RecyclerView rebind its rows from the
            // refilled list.
            mRecyclerView.setAdapter(pjpAdapter);

        } catch (
                JSONException e
                )

        {
            mRecyclerView.setAdapter(pjpAdapter);
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreateView has created the list and adapter, so returning
        // to the screen reloads the stored response.
        getpjpdata();
    }


    /**
     * Called by Summary_tab when the PJP tab is selected. The body is empty, so reloading happens
     * only through onStart.
     */
    public void fragmentBecameVisible(){
    }
}

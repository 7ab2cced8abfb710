/*
 * Shows PJP rows in a RecyclerView and lets the user confirm or change the partner and branch of
 * the row whose date equals the "date" field of the JSON response stored under key_resp. Binding
 * highlights matching rows and records the last one bound in selected. Tapping a matching row
 * opens pjpDialog when it has both partner and branch, otherwise pjpDialog_null. Both dialogs fill
 * spinners from the response's "partner" and "branch" arrays and keep the current choice in
 * Preference keys. On confirm they write p_id and b_id into the matching "pjp" entry, save the
 * response back and start PartnerActivity.
 */
package dev.briroren.partners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import dev.briroren.partners.model.PJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjpAdapter extends RecyclerView.Adapter<PjpAdapter.MyViewHolder> {

    /**
     * Rows in display order; adapter positions and the selected field both index into this list.
     */
    List<PJP> pjpList;

    ArrayList<String> pendingNames=new ArrayList<>();
    Context mContext;
    /**
     * Response date that marks rows as active; stays empty when the stored response cannot be
     * parsed or has no "date" key, so then no row matches.
     */
    String date="";
/**
 * Stays -1 until a row whose date matches is bound, then holds the position of the most recently
 * bound matching row; the confirm buttons only act when it is 0 or more.
 */
int selected=-1;
    int pos;

    Preference preference;
    /**
     * Holds one row's three texts and the container ll, which takes both the click listener and
     * the state-dependent background.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date, partner, branch;
        public LinearLayout ll;


        public MyViewHolder(View view) {
            super(view);

            date = (TextView) view.findViewById(R.id.date);
            partner = (TextView) view.findViewById(R.id.partner);
            branch = (TextView) view.findViewById(R.id.branch);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }


    /**
     * Reads the date once; a missing key_resp value comes back as an empty string, whose parse
     * throws JSONException, which is caught and leaves date empty.
     */
    public PjpAdapter(List<PJP> pjpList, Context mContext) {
        this.pjpList = pjpList;
        this.mContext = mContext;
        preference = new Preference(mContext);
        try {
            String resp = preference.getString(Constants.key_resp);
            JSONObject object = new JSONObject(resp);

            date=object.getString("date");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_pjp, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
     pos= position;
        PJP pjp = pjpList.get(position);
        // Exact string comparison, so a row matches only when its date text is identical to the
        // response date.
        if (pjp.getDate().equals(date))
        {
            // Rows are bound as they scroll into view, so with several matching rows the binding
            // order decides which position ends up here.
            selected=position;
            holder.ll.setBackgroundColor(Color.parseColor("#baba3b"));
            holder.date.setTextColor(Color.parseColor("#FFFFFF"));
            holder.partner.setTextColor(Color.parseColor("#FFFFFF"));
           holder.branch.setTextColor(Color.parseColor("#FFFFFF"));

            holder.date.setText(pjp.getDate());
            holder.partner.setText(pjp.getPatner());
            holder.branch.setText(pjp.getBranch());
            // Saves the matching row as id_partnerId_branchId, e.g. id 7, partner 3, branch 12
            // gives "7_3_12"; every rebind of a matching row overwrites it.
            preference.putString(Constants.key_pjp_old,pjp.getId()+"_"+pjp.getPatner_id()+"_"+pjp.getBranch_id());
        }
        else
        {
            // Both branches set every color, because a recycled holder would otherwise keep the
            // highlight of the row it showed before.
            holder.ll.setBackgroundColor(Color.parseColor("#DBDBDB"));
            holder.date.setTextColor(Color.parseColor("#111111"));
            holder.partner.setTextColor(Color.parseColor("#111111"));
            holder.branch.setTextColor(Color.parseColor("#111111"));

            holder.date.setText(pjp.getDate());
            holder.partner.setText(pjp.getPatner());
            holder.branch.setText(pjp.getBranch());

        }


        // The listener looks the row up again by its bound position; taps on rows whose date does
        // not match do nothing.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PJP pjp = pjpList.get(position);
                if (pjp.getDate().equals(date)) {

                    // Written only while the stored value has no "_", so the first tapped
                    // partner_branch pair is kept and later taps leave it unchanged.
                    if (!preference.getString(Constants.old_pjp).contains("_")) {
                        preference.putString(Constants.old_pjp,pjp.getPatner()+"_"+pjp.getBranch());
                    }
                    // The full dialog needs both names; a row missing either one goes to the
                    // dialog that starts in change mode.
                    if (pjp.getBranch() != null) {
                        if (pjp.getPatner() != null) {
                            pjpDialog(pjp, mContext);
                        } else {
                            pjpDialog_null(pjp, mContext);
                        }
                    } else {
                        pjpDialog_null(pjp, mContext);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pjpList.size();
    }

/*
This dialog is called when partner and branch are already saved. They may be changed, but then the saved meetings are removed.
 */
public void pjpDialog(final PJP pjp, final Context mContext) {
    // The dialog opens showing only the row's current partner and branch, one item each; the id
    // lists stay empty until Change rebuilds both lists.
    final List<String> spinnerpartner = new ArrayList<String>();
    final List<String> spinnerpartner_id = new ArrayList<String>();

    spinnerpartner.add(pjp.getPatner());

    final ArrayAdapter partner_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerpartner);
    partner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


    final List<String> spinnerbranch = new ArrayList<String>();
    final List<String> spinnerbranch_id = new ArrayList<String>();
    spinnerbranch.add(pjp.getBranch());

    // Stores the current ids and names first, so pressing Confirm without changing anything writes
    // the same partner and branch back into the pjp entry.
    preference.putString(Constants.key_branch_id,pjp.getBranch_id());
    preference.putString(Constants.key_partner_id,pjp.getPatner_id());
    preference.putString(Constants.key_partner_name,pjp.getPatner());
    preference.putString(Constants.key_branch_name,pjp.getBranch());
    final ArrayAdapter branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,spinnerbranch);
    branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


    // Untitled dialog built from dialog_pjp, the same layout pjpDialog_null uses.
    final Dialog dialog = new Dialog(mContext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_pjp);
    TextView date_view = (TextView) dialog.findViewById(R.id.date);

    final Spinner spartner = (Spinner) dialog.findViewById(R.id.partner);
    spartner.setAdapter(partner_adapter);

    final Spinner sbranch = (Spinner) dialog.findViewById(R.id.branch);
    sbranch.setAdapter(branch_adapter);

    date_view.setText(pjp.getDate());

    final Button bttnyes = (Button) dialog.findViewById(R.id.bttnyes);
    // The partner spinner holds a single item here, so this tests the row's own partner; for a
    // "Leave" day Confirm is hidden until Change makes it visible again.
    if (spartner.getSelectedItem().toString().equalsIgnoreCase("Leave")) {
        bttnyes.setVisibility(View.GONE);

    }
    bttnyes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Nothing happens while either spinner still shows its placeholder; in the initial
            // state both show real names, so this passes.
            if (!sbranch.getSelectedItem().toString().equalsIgnoreCase("Select New Branch") && !spartner.getSelectedItem().toString().equalsIgnoreCase("Select New Partner")) {
                if (selected >= 0) {

                    PJP selectedPjp = pjpList.get(selected);
                    String id = pjp.getId();
                    JSONObject object = null;

                    // Entries taken from the array belong to object's tree, so the p_id and b_id
                    // put into the entry whose id matches case-insensitively appear in
                    // object.toString().
                    try {
                        String resp = preference.getString(Constants.key_resp);
                        object = new JSONObject(resp);

                        JSONArray jsonArray = object.getJSONArray("pjp");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String pjp_id = json.getString("id");

                            if (pjp_id.equalsIgnoreCase(id)) {
                                json.put("p_id", preference.getString(Constants.key_partner_id));
                                json.put("b_id", preference.getString(Constants.key_branch_id));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    preference.putString(Constants.key_resp, object.toString());

                    dialog.dismiss();

                    // Same id_partnerId_branchId format as key_pjp_old, built from the ids now
                    // stored in Preference.
                    preference.putString(Constants.key_pjp_new, id + "_" + preference.getString(Constants.key_partner_id) + "_" + preference.getString(Constants.key_branch_id));
                    mContext.startActivity(new Intent(mContext, PartnerActivity.class));
                }
            }


        }

    });

    // Change only asks for confirmation; the spinners and stored values change after the user
    // confirms.
    final Button bttchange = (Button) dialog.findViewById(R.id.bttchange);
    bttchange.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
            alertDialog.setTitle("Confirm change PJP ?");
            // A key_list_branch value longer than one character counts as saved meetings and gets
            // the longer warning; an empty value gets the short one.
            if (preference.getString(Constants.key_list_branch).length() > 1)
                alertDialog.setMessage("Changing PJP will delete all saved branch and center meetings.\nAnd a notification will be sent to your manager");
            else
                alertDialog.setMessage("A notification will be sent to your manager");
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener(){ public void onClick(DialogInterface dialog, int which) { }});
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener(){ public void onClick(DialogInterface dialog, int which) {
                // Clears the saved branch list, meeting list and branch id; key_partner_id keeps
                // its old value until a new partner is picked.
                preference.putString(Constants.key_list_branch, "");
                preference.putString(Constants.key_list_meeting, "");
                preference.putString(Constants.key_branch_id, "");
                // Swaps buttons so Confirm is shown again, also for a "Leave" day where it was
                // hidden.
                bttchange.setVisibility(View.GONE);
                bttnyes.setVisibility(View.VISIBLE);
                spartner.setBackgroundResource(R.drawable.spinner_bg);
                sbranch.setBackgroundResource(R.drawable.spinner_bg);
                // Each name list and its id list stay index-aligned, with placeholder names at
                // position 0 and id "0"; the adapters wrap these same lists, so
                // notifyDataSetChanged shows the new contents.
                spinnerpartner.clear();
                spinnerpartner_id.clear();
                spinnerpartner.add("Select New Partner");
                spinnerpartner_id.add("0");
                spinnerbranch.clear();
                spinnerbranch_id.clear();
                spinnerbranch.add("Select New Branch");
                spinnerbranch_id.add("0");

                spartner.setSelection(0);
                sbranch.setSelection(0);

                try {
                    String resp = preference.getString(Constants.key_resp);
                    JSONObject object = new JSONObject(resp);

                    JSONArray jsonArray = object.getJSONArray("partner");
                      JSONArray   ja_branch = object.getJSONArray("branch");


                    // Partners follow the placeholder, so spinner position i is partner i-1 in the
                    // array; position 1 is the first partner.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        spinnerpartner.add(json.getString("name"));
                        spinnerpartner_id.add(json.getString("id"));

                    }


                    partner_adapter.notifyDataSetChanged();
                    branch_adapter.notifyDataSetChanged();


                    // For a real partner, stores its id and name, then rebuilds the branch list
                    // with only those "branch" entries whose p_id equals the partner id, ignoring
                    // case.
                    spartner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (i > 0) {
                                preference.putString(Constants.key_partner_id, spinnerpartner_id.get(i));
                                preference.putString(Constants.key_partner_name, spinnerpartner.get(i));
                                spinnerbranch.clear();
                                spinnerbranch_id.clear();
                                spinnerbranch.add("Select New Branch");
                                spinnerbranch_id.add("0");
                                // Moves the branch spinner back to the placeholder so a branch of
                                // the previous partner stays unselected.
                                sbranch.setSelection(0);
                                try {
                                    String id = spinnerpartner_id.get(i);
                                    for (int j = 0; j < ja_branch.length(); j++) {
                                        JSONObject jsonObject = ja_branch.getJSONObject(j);
                                        String pid = jsonObject.getString("p_id");
                                        if (pid.equalsIgnoreCase(id)) {
                                            spinnerbranch.add(jsonObject.getString("name"));
                                            spinnerbranch_id.add(jsonObject.getString("id"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs for every selection, including the placeholder, so the branch
                            // spinner always reflects the lists.
                            branch_adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // Only a real branch updates the stored id and name; choosing the placeholder
                    // leaves the previous values.
                    sbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (i > 0) {
                                preference.putString(Constants.key_branch_id, spinnerbranch_id.get(i));
                                preference.putString(Constants.key_branch_name, spinnerbranch.get(i));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });



                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }});
            alertDialog.show();
        }

    });

    // Shows the dialog; the button listeners do all further work.
    dialog.show();

}
    /*
    This dialog is for a PJP that has only a date, without a saved partner or branch
   */
    public void pjpDialog_null(final PJP pjp, final Context mContext) {
        JSONArray ja_branch;
        // Starts directly in change mode: no current names are shown, only placeholders followed
        // by the partners from the response.
        final List<String> spinnerpartner = new ArrayList<String>();
        final List<String> spinnerpartner_id = new ArrayList<String>();


        final ArrayAdapter partner_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerpartner);
        partner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        final List<String> spinnerbranch = new ArrayList<String>();
        final List<String> spinnerbranch_id = new ArrayList<String>();


        final ArrayAdapter branch_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,spinnerbranch);
        branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pjp);
        TextView date_view = (TextView) dialog.findViewById(R.id.date);

         final Spinner spartner = (Spinner) dialog.findViewById(R.id.partner);
        spartner.setAdapter(partner_adapter);

        final Spinner sbranch = (Spinner) dialog.findViewById(R.id.branch);
        sbranch.setAdapter(branch_adapter);

        date_view.setText(pjp.getDate());


        final  Button bttnyes = (Button) dialog.findViewById(R.id.bttnyes);
        // Clears saved branches, meetings and the branch id at once, with no confirmation step as
        // in pjpDialog.
        preference.putString(Constants.key_list_branch,"");
        preference.putString(Constants.key_list_meeting,"");
        preference.putString(Constants.key_branch_id,"");
        final  Button bttchange= (Button) dialog.findViewById(R.id.bttchange);
        TextView head=(TextView) dialog.findViewById(R.id.head);

        bttchange.setVisibility(View.GONE);
        bttnyes.setVisibility(View.VISIBLE);
        // Sets the heading, since this dialog opens straight into the change flow.
        head.setText("Change PJP ?");


            spartner.setBackgroundResource(R.drawable.spinner_bg);
            sbranch.setBackgroundResource(R.drawable.spinner_bg);
            spinnerpartner.clear();
            spinnerpartner_id.clear();
            spinnerpartner.add("Select New Partner");
            spinnerpartner_id.add("0");
            spinnerbranch.clear();
            spinnerbranch_id.clear();
            spinnerbranch.add("Select New Branch");
            spinnerbranch_id.add("0");

        spartner.setSelection(0);
        sbranch.setSelection(0);

        // Same partner list as pjpDialog's Change path; position 1 is the first partner in the
        // "partner" array.
        try {
            String resp = preference.getString(Constants.key_resp);
            JSONObject object = new JSONObject(resp);

         JSONArray   jsonArray = object.getJSONArray("partner");
            ja_branch = object.getJSONArray("branch");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                spinnerpartner.add(json.getString("name"));
                spinnerpartner_id.add(json.getString("id"));

            }


            partner_adapter.notifyDataSetChanged();
            branch_adapter.notifyDataSetChanged();



            // Same filtering as in pjpDialog: a real partner stores its id and name and rebuilds
            // the branch list from entries with matching p_id.
            spartner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i > 0 ) {
                        preference.putString(Constants.key_partner_id, spinnerpartner_id.get(i));
                        preference.putString(Constants.key_partner_name,spinnerpartner.get(i));
                        spinnerbranch.clear();
                        spinnerbranch_id.clear();
                        spinnerbranch.add("Select New Branch");
                        spinnerbranch_id.add("0");
                        sbranch.setSelection(0);
                        try{
                            String id =spinnerpartner_id.get(i);
                            for (int j = 0; j < ja_branch.length(); j++) {
                                JSONObject jsonObject=ja_branch.getJSONObject(j);
                                String pid=jsonObject.getString("p_id");
                                if(pid.equalsIgnoreCase(id))
                                {
                                    spinnerbranch.add(jsonObject.getString("name"));
                                    spinnerbranch_id.add(jsonObject.getString("id"));
                                }
                            }}
                        catch(JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    branch_adapter.notifyDataSetChanged();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            sbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i > 0) {
                        preference.putString(Constants.key_branch_id, spinnerbranch_id.get(i));
                        preference.putString(Constants.key_branch_name,spinnerbranch.get(i));
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });



        } catch (JSONException e) {
            e.printStackTrace();
        }



        bttnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both spinners must show real choices; e.g. a chosen partner with the branch
                // still on "Select New Branch" makes the click do nothing.
                if(!sbranch.getSelectedItem().toString().equalsIgnoreCase("Select New Branch") && !spartner.getSelectedItem().toString().equalsIgnoreCase("Select New Partner"))
                {
                    if (selected >=0) {

                        PJP selectedPjp = pjpList.get(selected);
                        String id = pjp.getId();
                        JSONObject object = null;

                        try {
                            String resp = preference.getString(Constants.key_resp);
                            object = new JSONObject(resp);

                            JSONArray jsonArray = object.getJSONArray("pjp");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                String pjp_id = json.getString("id");

                                // Only entries whose id equals this row's id, ignoring case, get
                                // the new p_id and b_id from Preference.
                                if (pjp_id.equalsIgnoreCase(id)) {
                                    json.put("p_id", preference.getString(Constants.key_partner_id));
                                    json.put("b_id", preference.getString(Constants.key_branch_id));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        preference.putString(Constants.key_resp, object.toString());

                        dialog.dismiss();

                        // Records the new choice in the same format as key_pjp_old before
                        // PartnerActivity starts.
                        preference.putString(Constants.key_pjp_new, id + "_" + preference.getString(Constants.key_partner_id) + "_" + preference.getString(Constants.key_branch_id));
                        mContext.startActivity(new Intent(mContext, PartnerActivity.class));
                    }
                }


            }

        });

        dialog.show();
    }



}

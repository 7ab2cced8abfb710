/*
 * Lets a user record, for one partner branch, a branding answer, a leaflet count, comments and
 * per-SKU quantities, and keeps them in preferences until an upload. Partner, branch and stock
 * rows come from a cached server response stored under key_resp. The chosen partner and branch ids
 * go into preferences, and the branch listener, the save handler and locate() read them back from
 * there. Entries are kept as a JSON list of RemoteBranch. With stocking on, saving also rewrites
 * the stock counts in the cached response. The saved button starts a speed test, then a confirm
 * dialog, then a chain of uploads, each clearing its key and calling the next, and ends with a
 * data refresh.
 */
package dev.briroren.partners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.briroren.partners.model.Images;
import dev.briroren.partners.model.RemoteBranch;
import dev.briroren.partners.model.Result;
import dev.briroren.partners.model.SKU;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class NewRemoteBranchActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.aa)
    CardView card_branch;
    @InjectView(R.id.bb)
    CardView card_sku;
    @InjectView(R.id.btm)
    LinearLayout btm;

    @InjectView(R.id.save)
    Button save;
    @InjectView(R.id.saved)
    Button saved;
    @InjectView(R.id.rg)
    RadioGroup rg;
    @InjectView(R.id.na)
    TextView stock_head;
    @InjectView(R.id.yes)
    RadioButton yes;
    @InjectView(R.id.no)
    RadioButton no;
    @InjectView(R.id.quant_leaf)
    EditText quant_leaf;
    @InjectView(R.id.comments)
    EditText comments;
    /**
     * Comma-separated SKU names of the chosen partner, read from its "sku" field. When a branch is
     * picked it is split into one SKU row per name.
     */
    String selected_sku = "";
    TextView b_mgr, b_contact, b_address;
    /**
     * Quantities from the stored entry being edited, in that entry's SKU order. locate() and the
     * zero-total delete path add these back to stock. Empty strings here are replaced by "0"
     * before parsing.
     */
    List<String> saved_quantities = new ArrayList<>();

    Preference preference;
    Context mContext;
    JSONObject resp_json;
    /**
     * Parsed from key_resp. They are reparsed on every branch choice because saving writes changed
     * stock counts back into that preference.
     */
    JSONArray ja_partner, ja_branch, ja_stock;
    Spinner spartner, sbranch;
    Gson gson;
    /**
     * Labels and ids sit in parallel lists, so one index gives both a row's name and its id. Index
     * 0 is the prompt row with id "0".
     */
    final List<String> spinnerpartner = new ArrayList<>();
    final List<String> spinnerpartner_id = new ArrayList<>();
    final List<String> spinnerbranch = new ArrayList<>();
    final List<String> spinnerbranch_id = new ArrayList<>();
    ArrayAdapter<String> branch_adapter;
    ArrayAdapter<String> partner_adapter;

    @InjectView(R.id.my_recycler_view4)
    RecyclerView mRecyclerView;
    /**
     * Rebuilt on every branch choice around skuList. Its text callback writes typed quantities
     * back into skuList.
     */
    SkuAdapter skuAdapter;
    List<SKU> skuList;
    /**
     * Pending entries, reparsed from key_list_remote_branch on each branch choice. They are
     * written back as JSON after every add, replace or removal.
     */
    List<RemoteBranch> branch_list = new ArrayList<>();
    /**
     * -1 when the chosen partner and branch have no stored entry. Otherwise it is that entry's
     * index in branch_list, which Update replaces or removes and locate() uses to pick the stock
     * formula.
     */
    int saved_index = -1;
    String resp;
    String loc = "";
    Dialog dialog;
    /**
     * Rows and status icons of the upload progress dialog. show_alert fills them, and each upload
     * step turns its own icon green on success.
     */
    LinearLayout ll_branch, ll_rm_branch, ll_leads, ll_image,ll_meeting,ll_noti;
    ImageView img_branch, img_rm_branch, img_leads, img_images,img_meeting,img_noti;
    public ArrayList<File> file_list = new ArrayList<>();
    /**
     * Pending images parsed from key_images. upload_image sends index 0, removes it on success and
     * repeats until the list is empty.
     */
    ArrayList<Images> image_list = new ArrayList<>();
    /**
     * download() sets startTime and endTime around the speed-test request, and takenTime is their
     * difference in milliseconds.
     */
    long startTime, endTime, takenTime;
    HttpEntity resEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_remote_branch);
        gson = new Gson();
        Fabric.with(this, new Crashlytics());
        mContext = this;
        preference = new Preference(mContext);
        // The injected fields stay null until this call, so it has to come before
        // initialiseToolbar and any other use of mToolbar, rg, save and the rest.
        ButterKnife.inject(this);
        initialiseToolbar("Remote Branch");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapters wrap the label lists themselves. Any later add or clear on those lists
        // shows up only after notifyDataSetChanged.
        branch_adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, spinnerbranch);
        branch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        partner_adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, spinnerpartner);
        partner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spartner = (Spinner) findViewById(R.id.sp_partner);
        spartner.setAdapter(partner_adapter);
        sbranch = (Spinner) findViewById(R.id.sp_branch);
        sbranch.setAdapter(branch_adapter);

        skuList = new ArrayList<>();
        b_mgr = (TextView) findViewById(R.id.b_mgr);
        b_contact = (TextView) findViewById(R.id.b_contact);
        b_address = (TextView) findViewById(R.id.b_address);
        b_mgr.setText("-");
        b_contact.setText("-");
        b_address.setText("-");

        // Both spinners start with only their prompt row, so a real choice is always at position 1
        // or higher.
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

        // Everything up to the matching catch depends on key_resp parsing as an object with
        // "partner", "branch" and "stock" arrays. If any of these is missing, the exception skips
        // the listeners set below, though the save handler after the catch is still attached.
        try {
            resp = preference.getString(Constants.key_resp);
            resp_json = new JSONObject(resp);
            ja_partner = resp_json.getJSONArray("partner");
            ja_branch = resp_json.getJSONArray("branch");
            ja_stock = resp_json.getJSONArray("stock");

            // Partner array index k lands at spinner position k + 1 because of the prompt row. The
            // stocking lookups later use getSelectedItemPosition() - 1 to get back to k.
            for (int i = 0; i < ja_partner.length(); i++) {
                JSONObject partner_row = ja_partner.getJSONObject(i);
                spinnerpartner.add(partner_row.getString("name"));
                spinnerpartner_id.add(partner_row.getString("id"));
            }
            partner_adapter.notifyDataSetChanged();
            branch_adapter.notifyDataSetChanged();

            // Pending entries are sent through download(), which tests the connection before
            // show_alert offers the upload.
            saved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download();
                }
            });

            spartner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Choosing a real partner resets the form, stores its id and name, and
                    // rebuilds the branch list from branch rows whose p_id matches the partner id,
                    // compared case-insensitively. For example, partner id "7" keeps only branch
                    // rows with p_id "7".
                    if (pos > 0) {
                        clear();
                        saved.setVisibility(View.GONE);
                        preference.putString(Constants.key_partner_id, spinnerpartner_id.get(pos));
                        preference.putString(Constants.key_partner_name, spinnerpartner.get(pos));
                        spinnerbranch.clear();
                        spinnerbranch_id.clear();
                        spinnerbranch.add("Select New Branch");
                        spinnerbranch_id.add("0");
                        // Puts the branch spinner back on its prompt row, so no branch of the
                        // previous partner stays selected against the new list.
                        sbranch.setSelection(0);
                        try {
                            String partner_id = spinnerpartner_id.get(pos);
                            for (int i = 0; i < ja_branch.length(); i++) {
                                JSONObject branch_row = ja_branch.getJSONObject(i);
                                if (branch_row.getString("p_id").equalsIgnoreCase(partner_id)) {
                                    spinnerbranch.add(branch_row.getString("name"));
                                    spinnerbranch_id.add(branch_row.getString("id"));
                                }
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    } else {
                        // Back on the partner prompt row, the form is hidden. The saved button
                        // shows only while a pending list is stored; upload success and refresh
                        // store the empty string, which fails the length test.
                        card_branch.setVisibility(View.GONE);
                        card_sku.setVisibility(View.GONE);
                        save.setVisibility(View.GONE);
                        if (preference.getString(Constants.key_list_remote_branch).length() > 1) {
                            saved.setVisibility(View.VISIBLE);
                        } else {
                            saved.setVisibility(View.GONE);
                        }
                    }
                    // Runs for both outcomes, so the branch spinner shows either the rebuilt list
                    // or the unchanged one.
                    branch_adapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            sbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int i, long id) {
                    // Both spinners have to be past their prompt rows. Otherwise the else branch
                    // hides the branch card, SKU card and save button.
                    if (i > 0 && spartner.getSelectedItemPosition() > 0) {
                        clear();
                        saved_index = -1;
                        skuList.clear();

                        try {
                            // key_resp is reread here because locate() and the delete path rewrite
                            // the stock array in preferences. Without this, the SKU rows would
                            // show counts from before the last save.
                            String stored_resp = preference.getString(Constants.key_resp);
                            resp_json = new JSONObject(stored_resp);
                            ja_partner = resp_json.getJSONArray("partner");
                            ja_branch = resp_json.getJSONArray("branch");
                            ja_stock = resp_json.getJSONArray("stock");
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        saved_quantities.clear();
                        preference.putString(Constants.key_branch_id, spinnerbranch_id.get(i));
                        preference.putString(Constants.key_branch_name, spinnerbranch.get(i));
                        skuList.clear();

                        // An empty stored string means no pending entries. Gson is only asked to
                        // parse a non-empty list.
                        String stored_list = preference.getString(Constants.key_list_remote_branch);
                        if (stored_list.length() > 0) {
                            Type type = new TypeToken<List<RemoteBranch>>() {
                            }.getType();
                            branch_list = gson.fromJson(stored_list, type);
                        } else {
                            branch_list.clear();
                        }
                        boolean found = false;
                        // The stored entry for this pair is found by partner id and branch id,
                        // both compared case-insensitively against the ids just written to
                        // preferences. The first match wins.
                        for (int i1 = 0; i1 < branch_list.size(); i1++) {
                            if (branch_list.get(i1).getP_id().equalsIgnoreCase(preference.getString(Constants.key_partner_id)) && branch_list.get(i1).getB_id().equalsIgnoreCase(preference.getString(Constants.key_branch_id))) {
                                saved_index = i1;
                                found = true;
                                break;
                            }
                        }
                        // Keeps the stored quantities by position. They are what locate() and the
                        // delete path give back to stock before applying a new quantity.
                        if (saved_index != -1) {
                            RemoteBranch saved_entry = branch_list.get(saved_index);
                            for (int ii = 0; ii < saved_entry.getSku().size(); ii++) {
                                saved_quantities.add(saved_entry.getSku().get(ii).getQuantity());
                            }
                        }

                        if (found) {
                            // saved remote branch found; load it for editing

                                try {
                                    // Reads the chosen partner's stocking flag into the shared
                                    // Constants.stocking. "0" hides stock_head here, and the save
                                    // handler treats "1" as the mode where quantities are checked
                                    // against stock and deducted.
                                    Constants.stocking = ja_partner.getJSONObject(spartner.getSelectedItemPosition() - 1).getString("stocking");
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                                if (Constants.stocking.equalsIgnoreCase("0")) {
                                    stock_head.setVisibility(View.GONE);
                                } else {
                                    stock_head.setVisibility(View.VISIBLE);
                                }
                                card_branch.setVisibility(View.VISIBLE);
                                card_sku.setVisibility(View.VISIBLE);
                                save.setVisibility(View.VISIBLE);
                                // Finds the chosen branch row, fills manager, contact and address,
                                // and builds SKU rows from the partner's sku string. For example,
                                // "A,B" gives ids 0 and 1. Each row's stock defaults to "0" and
                                // takes sku_stock from a stock row with this branch id and the
                                // same name, case-insensitive; if several rows match, the last one
                                // wins. Quantities start empty.
                                for (int i1 = 0; i1 < ja_branch.length(); i1++) {
                                    try {
                                        JSONObject branch_row = ja_branch.getJSONObject(i1);
                                        if (preference.getString(Constants.key_branch_id).equalsIgnoreCase(branch_row.getString("id"))) {
                                            b_mgr.setText(branch_row.getString("mgr_name"));
                                            b_contact.setText(branch_row.getString("contact_no"));
                                            b_address.setText(branch_row.getString("address"));
                                            for (int ii = 0; ii < ja_partner.length(); ii++) {
                                                JSONObject partner_row = ja_partner.getJSONObject(ii);
                                                if (preference.getString(Constants.key_partner_id).equalsIgnoreCase(partner_row.getString("id"))) {
                                                    selected_sku = partner_row.getString("sku");
                                                }
                                            }
                                            String[] sku_names = selected_sku.split(",");
                                            if (sku_names.length > 0) {
                                                for (int ii = 0; ii < sku_names.length; ii++) {
                                                    SKU sku = new SKU();
                                                    sku.setId(ii);
                                                    sku.setName(sku_names[ii]);
                                                    sku.setStock("0");
                                                    for (int j = 0; j < ja_stock.length(); j++) {
                                                        JSONObject stock_row = ja_stock.getJSONObject(j);
                                                        if (stock_row.getString("b_id").equalsIgnoreCase(preference.getString(Constants.key_branch_id)) && sku_names[ii].equalsIgnoreCase(stock_row.getString("sku_name"))) {
                                                            sku.setStock(stock_row.getString("sku_stock"));
                                                        }
                                                    }
                                                    sku.setQuantity("");
                                                    skuList.add(sku);
                                                }
                                            }
                                        }
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                }

                                // The button text doubles as the mode flag. The save handler and
                                // locate() compare it with "Update" and "Save" to choose between
                                // replacing and adding.
                                save.setText("Update");
                                RemoteBranch saved_entry = branch_list.get(saved_index);
                                rg.clearCheck();
                                // Any stored branding other than "yes", compared
                                // case-insensitively, checks the no button.
                                if (saved_entry.getBranding().equalsIgnoreCase("yes")) {
                                    yes.setChecked(true);
                                    no.setChecked(false);
                                } else {
                                    no.setChecked(true);
                                    yes.setChecked(false);
                                }

                                quant_leaf.setText(saved_entry.getLeaflets());
                                comments.setText(saved_entry.getComment());

                                // Stored quantities are copied by position. The stored SKU list
                                // must therefore be in the same order as the rebuilt one and no
                                // longer than it, or skuList.get would go out of range.
                                for (int ii = 0; ii < saved_entry.getSku().size(); ii++) {
                                    skuList.get(ii).setQuantity(saved_entry.getSku().get(ii).getQuantity());
                                }

                                // A fresh adapter is made for each branch choice. Its callback
                                // sends each edit to updateQuantity, so skuList always holds what
                                // the user typed.
                                skuAdapter = new SkuAdapter(skuList, new OnEditTextChanged() {
                                    @Override
                                    public void onTextChanged(int position, String text) {
                                        updateQuantity(position, text);
                                    }
                                });
                                mRecyclerView.setAdapter(skuAdapter);

                        } else {
                            // no saved entry for this branch; start a new one
                                yes.setChecked(false);
                                // Clears both radio buttons, so the save handler's branding check
                                // fails until the user picks one.
                                no.setChecked(false);
                                quant_leaf.setText("");
                                comments.setText("");
                                skuList.clear();
                                // "Save" mode: the save handler and locate() will append a new
                                // entry instead of replacing one.
                                save.setText("Save");
                                try {
                                    // Same stocking lookup as in the edit path. Spinner position
                                    // minus 1 is the partner array index.
                                    Constants.stocking = ja_partner.getJSONObject(spartner.getSelectedItemPosition() - 1).getString("stocking");
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                                if (Constants.stocking.equalsIgnoreCase("0")) {
                                    stock_head.setVisibility(View.GONE);
                                } else {
                                    stock_head.setVisibility(View.VISIBLE);
                                }
                                card_branch.setVisibility(View.VISIBLE);
                                card_sku.setVisibility(View.VISIBLE);
                                save.setVisibility(View.VISIBLE);
                                // Same row building as the edit path, but quantities stay empty
                                // because there is no stored entry to copy from.
                                for (int i1 = 0; i1 < ja_branch.length(); i1++) {
                                    try {
                                        JSONObject branch_row = ja_branch.getJSONObject(i1);
                                        if (preference.getString(Constants.key_branch_id).equalsIgnoreCase(branch_row.getString("id"))) {
                                            b_mgr.setText(branch_row.getString("mgr_name"));
                                            b_contact.setText(branch_row.getString("contact_no"));
                                            b_address.setText(branch_row.getString("address"));
                                            for (int ii = 0; ii < ja_partner.length(); ii++) {
                                                JSONObject partner_row = ja_partner.getJSONObject(ii);
                                                if (preference.getString(Constants.key_partner_id).equalsIgnoreCase(partner_row.getString("id"))) {
                                                    selected_sku = partner_row.getString("sku");
                                                }
                                            }
                                            String[] sku_names = selected_sku.split(",");
                                            if (sku_names.length > 0) {
                                                for (int ii = 0; ii < sku_names.length; ii++) {
                                                    SKU sku = new SKU();
                                                    sku.setId(ii);
                                                    sku.setName(sku_names[ii]);
                                                    sku.setStock("0");
                                                    for (int j = 0; j < ja_stock.length(); j++) {
                                                        JSONObject stock_row = ja_stock.getJSONObject(j);
                                                        if (stock_row.getString("b_id").equalsIgnoreCase(preference.getString(Constants.key_branch_id)) && sku_names[ii].equalsIgnoreCase(stock_row.getString("sku_name"))) {
                                                            sku.setStock(stock_row.getString("sku_stock"));
                                                        }
                                                    }
                                                    sku.setQuantity("");
                                                    skuList.add(sku);
                                                }
                                            }
                                        }
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                }
                                skuAdapter = new SkuAdapter(skuList, new OnEditTextChanged() {
                                    @Override
                                    public void onTextChanged(int position, String text) {
                                        updateQuantity(position, text);
                                    }
                                });
                                mRecyclerView.setAdapter(skuAdapter);
                        }

                    } else {
                        // Reached when either spinner is on its prompt row. This includes the
                        // resets after a save, which set both spinners to 0.
                        card_branch.setVisibility(View.GONE);
                        card_sku.setVisibility(View.GONE);
                        save.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }


        // Validation order is branding choice, leaflet count, then comments. The first one missing
        // shows its toast and nothing is stored.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stocking mode. The actual add or replace happens in locate(), which checks
                // quantities against stock.
                if(Constants.stocking.equalsIgnoreCase("1")){
                    if (rg.getCheckedRadioButtonId() == -1) {
                        Toast.makeText(getApplicationContext(), "Category wise branding done ?", Toast.LENGTH_SHORT).show();
                    } else if(quant_leaf.getText().length()<1){
                        Toast.makeText(getApplicationContext(), "Enter number of Quantity of leaflets left", Toast.LENGTH_SHORT).show();
                    } else if(comments.getText().length()<1){
                        Toast.makeText(getApplicationContext(), "Enter Comments if any", Toast.LENGTH_SHORT).show();
                    } else {
                        // The total is summed only in Update mode, treating empty quantities as 0.
                        // For example, "", "3" and "2" give 5. In Save mode the total stays 0, and
                        // the test below sends every Save to locate().
                        int total = 0;
                        if(save.getText().toString().equalsIgnoreCase("Update")){
                            for(int i=0;i<skuList.size();i++){
                                if(skuList.get(i).getQuantity().equalsIgnoreCase("")){
                                    total = total + 0;
                                } else {
                                    total = total + Integer.parseInt(skuList.get(i).getQuantity());
                                }
                            }
                        }
                        // Update with every quantity empty or zero deletes the stored entry. The
                        // quantities it held are first given back to the branch's stock. For
                        // example, stock 4 with stored 3 becomes 7.
                        if(total==0 && save.getText().toString().equalsIgnoreCase("Update")){
                            try {
                                JSONObject stored_json;
                                String stored_resp = preference.getString(Constants.key_resp);
                                stored_json = new JSONObject(stored_resp);
                                JSONArray stored_stock = stored_json.getJSONArray("stock");
                                for (int i = 0; i < skuList.size(); i++) {
                                    for (int j = 0; j < stored_stock.length(); j++) {
                                        JSONObject stock_row = stored_stock.getJSONObject(j);
                                        // Only stock rows of the branch now selected in the
                                        // spinner are changed, matched by SKU name
                                        // case-insensitively.
                                        if (spinnerbranch_id.get(sbranch.getSelectedItemPosition()).equalsIgnoreCase(stock_row.getString("b_id"))) {
                                            if (skuList.get(i).getName().equalsIgnoreCase(stock_row.getString("sku_name"))) {
                                                if (saved_quantities.get(i).equalsIgnoreCase("")) {
                                                    saved_quantities.set(i, "0");
                                                }
                                                int prev = Integer.parseInt(saved_quantities.get(i));
                                                int stock = Integer.parseInt(stock_row.getString("sku_stock"));
                                                stock_row.put("sku_stock", stock + prev);
                                            }
                                        }
                                    }

                                }
                                // The restored stock is written before the entry is removed and
                                // the list is saved.
                                preference.putString(Constants.key_resp, stored_json.toString());
                                branch_list.remove(saved_index);
                                preference.putString(Constants.key_list_remote_branch, gson.toJson(branch_list));
                                Toast.makeText(getApplicationContext(), "Branch Deleted...", Toast.LENGTH_SHORT).show();
                                // Moving both spinners to the prompt row makes the branch listener
                                // hide the form.
                                spartner.setSelection(0);
                                sbranch.setSelection(0);
                                yes.setChecked(false);
                                no.setChecked(false);
                                quant_leaf.setText("");
                                comments.setText("");
                                skuList.clear();
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        } else {
                            locate();
                        }
                    }
                } else {
                    // Non-stocking mode. Quantities are neither checked against stock nor deducted
                    // from it.
                    if (rg.getCheckedRadioButtonId() == -1) {
                        Toast.makeText(getApplicationContext(), "Category wise branding done ?", Toast.LENGTH_SHORT).show();
                    } else if(quant_leaf.getText().length()<1){
                        Toast.makeText(getApplicationContext(), "Enter number of Quantity of leaflets left", Toast.LENGTH_SHORT).show();
                    } else if(comments.getText().length()<1){
                        Toast.makeText(getApplicationContext(), "Enter Comments if any", Toast.LENGTH_SHORT).show();
                    } else {
                        int total = 0;
                        for(int i=0;i<skuList.size();i++){
                            if(skuList.get(i).getQuantity().equalsIgnoreCase("")){
                                total = total + 0;
                            } else {
                                total = total + Integer.parseInt(skuList.get(i).getQuantity());
                            }
                        }
                        // In Update mode a zero total removes the entry and leaves the stock
                        // unchanged. A non-zero total replaces the entry at saved_index.
                        if(save.getText().toString().equalsIgnoreCase("Update")) {
                            if (total == 0) {
                                branch_list.remove(saved_index);
                                preference.putString(Constants.key_list_remote_branch, gson.toJson(branch_list));
                                Toast.makeText(getApplicationContext(), "Branch Deleted...", Toast.LENGTH_SHORT).show();
                                spartner.setSelection(0);
                                sbranch.setSelection(0);
                                yes.setChecked(false);
                                no.setChecked(false);
                                quant_leaf.setText("");
                                comments.setText("");
                                skuList.clear();
                            } else {
                                RemoteBranch add = new RemoteBranch();
                                add.setU_id(preference.getString(Constants.key_user_id));
                                add.setP_id(preference.getString(Constants.key_partner_id));
                                add.setB_id(preference.getString(Constants.key_branch_id));
                                // "0" marks entries saved without a stock check, while locate()
                                // stores "1".
                                add.setRemote("0");
                                if (rg.getCheckedRadioButtonId() == R.id.yes) {
                                    add.setBranding("yes");
                                } else {
                                    add.setBranding("no");
                                }
                                add.setLeaflets(quant_leaf.getText().toString());
                                // mSKU holds the same SKU objects as skuList, not copies. The
                                // stored entry therefore has the quantities as typed.
                                List<SKU> mSKU = new ArrayList<>();
                                for (int i = 0; i < skuList.size(); i++) {
                                    mSKU.add(skuList.get(i));
                                }
                                add.setSku(mSKU);
                                add.setComment(comments.getText().toString());
                                if (save.getText().toString().equalsIgnoreCase("Save")) {
                                    branch_list.add(add);
                                } else {
                                    branch_list.set(saved_index, add);
                                }
                                preference.putString(Constants.key_list_remote_branch, gson.toJson(branch_list));
                                Toast.makeText(getApplicationContext(), "Branch details saved...", Toast.LENGTH_SHORT).show();
                                spartner.setSelection(0);
                                sbranch.setSelection(0);
                                yes.setChecked(false);
                                no.setChecked(false);
                                quant_leaf.setText("");
                                comments.setText("");
                                skuList.clear();
                            }
                        } else {
                            // A new entry needs at least one non-zero quantity. For example, all
                            // fields empty gives total 0 and the "Enter sku quantity" toast.
                            if(total==0){
                                Toast.makeText(getApplicationContext(), "Enter sku quantity", Toast.LENGTH_SHORT).show();
                            } else {
                                RemoteBranch add = new RemoteBranch();
                                add.setU_id(preference.getString(Constants.key_user_id));
                                add.setP_id(preference.getString(Constants.key_partner_id));
                                add.setB_id(preference.getString(Constants.key_branch_id));
                                add.setRemote("0");
                                if (rg.getCheckedRadioButtonId() == R.id.yes) {
                                    add.setBranding("yes");
                                } else {
                                    add.setBranding("no");
                                }
                                add.setLeaflets(quant_leaf.getText().toString());
                                List<SKU> mSKU = new ArrayList<>();
                                for (int i = 0; i < skuList.size(); i++) {
                                    mSKU.add(skuList.get(i));
                                }
                                add.setSku(mSKU);
                                add.setComment(comments.getText().toString());
                                if (save.getText().toString().equalsIgnoreCase("Save")) {
                                    branch_list.add(add);
                                } else {
                                    branch_list.set(saved_index, add);
                                }
                                preference.putString(Constants.key_list_remote_branch, gson.toJson(branch_list));
                                Toast.makeText(getApplicationContext(), "Branch details saved...", Toast.LENGTH_SHORT).show();
                                spartner.setSelection(0);
                                sbranch.setSelection(0);
                                yes.setChecked(false);
                                no.setChecked(false);
                                quant_leaf.setText("");
                                comments.setText("");
                                skuList.clear();
                            }
                        }
                    }
                }
                // Runs after every path, valid or not, so the saved button reflects whether any
                // pending list is now stored.
                if (preference.getString(Constants.key_list_remote_branch).length() > 1) {
                    saved.setVisibility(View.VISIBLE);
                } else {
                    saved.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * position is an index into skuList. It matches the adapter's rows because the adapter is
     * built from that same list.
     */
    private void updateQuantity(int position, String text) {
        skuList.get(position).setQuantity(text);
    }

    /**
     * Needs mToolbar already injected. The up arrow it enables is handled in onOptionsItemSelected
     * as a back press.
     */
    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes back. Every item, home included, then reaches the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rechecked on each start, so the saved button also follows changes made while another screen
     * was in front.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (preference.getString(Constants.key_list_remote_branch).length() > 1) {
            saved.setVisibility(View.VISIBLE);
        } else {
            saved.setVisibility(View.GONE);
        }
    }

    /**
     * Checks each entered quantity against the stock it may use. Then it stores the entry with
     * remote "1" and deducts the quantities from the cached stock. When editing, the shown stock
     * already has the stored quantity taken off, so that stored quantity is added back before
     * comparing.
     */
    public void locate(){
        boolean over_stock = false;
        int sku_index = 0;
        for (sku_index = 0; sku_index < skuList.size(); sku_index++) {
            if (!skuList.get(sku_index).getQuantity().equalsIgnoreCase("")) {
                // prev is 0 for a new entry or an empty stored quantity. For example, shown stock
                // 5 with stored 3 allows up to 8, so entering 9 sets over_stock.
                int prev = saved_index != -1 && !saved_quantities.get(sku_index).equalsIgnoreCase("") ? Integer.parseInt(saved_quantities.get(sku_index)) : 0;
                if (Integer.parseInt(skuList.get(sku_index).getStock()) + prev < Integer.parseInt(skuList.get(sku_index).getQuantity())) {
                    over_stock = true;
                    break;
                } else {
                    int quantity = Integer.parseInt(skuList.get(sku_index).getQuantity());
                }
            }
        }
        if (over_stock) {
            // sku_index is 0-based, so the toast adds 1. A failure at index 1 names "sku 2".
            Toast.makeText(getApplicationContext(), "Please enter valid stock for sku " + (sku_index + 1), Toast.LENGTH_LONG).show();
        } else {
            RemoteBranch add = new RemoteBranch();
            add = new RemoteBranch();
            add.setU_id(preference.getString(Constants.key_user_id));
            add.setP_id(preference.getString(Constants.key_partner_id));
            add.setB_id(preference.getString(Constants.key_branch_id));
            add.setRemote("1");
            if (rg.getCheckedRadioButtonId() == R.id.yes) {
                add.setBranding("yes");
            } else {
                add.setBranding("no");
            }
            add.setLeaflets(quant_leaf.getText().toString());
            List<SKU> mSKU = new ArrayList<>();
            for (int i = 0; i < skuList.size(); i++) {
                mSKU.add(skuList.get(i));
            }
            add.setSku(mSKU);
            add.setComment(comments.getText().toString());


            // "Save" appends. Any other text means Update, which replaces the entry at
            // saved_index.
            if (save.getText().toString().equalsIgnoreCase("Save")) {
                branch_list.add(add);
            } else {
                branch_list.set(saved_index, add);
            }


            // The entry list is persisted before the stock is changed. A JSON failure in the stock
            // step still leaves the entry saved.
            preference.putString(Constants.key_list_remote_branch, gson.toJson(branch_list));


            // Editing: new stock = stock - current + prev. For example, shown stock 2, stored 3
            // and new 4 give 1. Empty quantities are set to "0" on the shared SKU objects first,
            // so skuList and the stored entry also get "0".
            if (saved_index != -1) {
                try {
                    // editing a saved entry: add back the old quantity and subtract the new one
                    String stored_resp = preference.getString(Constants.key_resp);
                    JSONObject stored_json = new JSONObject(stored_resp);
                    JSONArray stored_stock = stored_json.getJSONArray("stock");
                    JSONObject stock_row;
                    for (int i = 0; i < mSKU.size(); i++) {
                        for (int j = 0; j < stored_stock.length(); j++) {
                            stock_row = stored_stock.getJSONObject(j);
                            // The branch id comes from the spinner position, so this needs the
                            // spinner to still be on the branch being saved, which it is until the
                            // reset below.
                            if (spinnerbranch_id.get(sbranch.getSelectedItemPosition()).equalsIgnoreCase(stock_row.getString("b_id"))) {
                                if (mSKU.get(i).getName().equalsIgnoreCase(stock_row.getString("sku_name"))) {
                                    if (saved_quantities.get(i).equalsIgnoreCase("")) {
                                        saved_quantities.set(i, "0");
                                    }
                                    int prev = Integer.parseInt(saved_quantities.get(i));
                                    if (mSKU.get(i).getQuantity().equalsIgnoreCase("")) {
                                        mSKU.get(i).setQuantity("0");
                                    }
                                    int current = Integer.parseInt(mSKU.get(i).getQuantity());
                                    int stock = Integer.parseInt(stock_row.getString("sku_stock"));
                                    stock_row.put("sku_stock", stock - current + prev);
                                }
                            }
                        }

                    }
                    preference.putString(Constants.key_resp, stored_json.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            } else {
                // New entry: stock minus the entered quantity. For example, 10 - 4 gives 6. SKUs
                // with an empty quantity leave their stock row unchanged.
                try {
                    // new entry: subtract the entered quantity from the branch stock
                    String stored_resp = preference.getString(Constants.key_resp);
                    JSONObject stored_json = new JSONObject(stored_resp);
                    JSONArray stored_stock = stored_json.getJSONArray("stock");
                    JSONObject stock_row;
                    for (int i = 0; i < mSKU.size(); i++) {
                        for (int j = 0; j < stored_stock.length(); j++) {
                            stock_row = stored_stock.getJSONObject(j);
                            if (spinnerbranch_id.get(sbranch.getSelectedItemPosition()).equalsIgnoreCase(stock_row.getString("b_id"))) {
                                if (mSKU.get(i).getName().equalsIgnoreCase(stock_row.getString("sku_name"))) {
                                    if (!mSKU.get(i).getQuantity().equalsIgnoreCase("")) {
                                        int current = Integer.parseInt(mSKU.get(i).getQuantity());
                                        int stock = Integer.parseInt(stock_row.getString("sku_stock"));
                                        stock_row.put("sku_stock", stock - current);
                                    }
                                }
                            }
                        }
                    }
                    preference.putString(Constants.key_resp, stored_json.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            // Resetting both spinners hides the form through the branch listener. skuList is
            // emptied so the next branch choice starts fresh.
            Toast.makeText(getApplicationContext(), "Branch details saved...", Toast.LENGTH_SHORT).show();
            spartner.setSelection(0);
            sbranch.setSelection(0);
            yes.setChecked(false);
            no.setChecked(false);
            quant_leaf.setText("");
            comments.setText("");
            skuList.clear();
        }
    }


    /**
     * Sends the whole pending remote branch list, as JSON, in one URL-encoded query value. If the
     * body contains "success" anywhere, the list is cleared and the form reset.
     */
    public void upload() {
        LoadingDialog1.showLoadingDialog(this, "Loading....");

        Call<String> upload = RetrofitClient.getApi().getdata("partner/remote_branch.php/?name="+
                encodeQueryValue(preference.getString(Constants.key_list_remote_branch)));

        LoadingDialog1.setCall(upload);
        upload.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    LoadingDialog1.cancelLoading();
                    // A null body throws here, and the catch shows the error toast and cancels the
                    // loading dialog.
                    if (response.body().contains("success")) {

                        Toast.makeText(getApplicationContext(), "Branch details saved...", Toast.LENGTH_SHORT).show();

                        preference.putString(Constants.key_list_remote_branch,"");

                        spartner.setSelection(0);
                        sbranch.setSelection(0);
                        rg.clearCheck();
                        yes.setChecked(false);
                        no.setChecked(false);
                        quant_leaf.setText("");
                        comments.setText("");
                        skuList.clear();
                        // The list was just set to "", so this always hides the saved button.
                        if (preference.getString(Constants.key_list_remote_branch).length() > 1) {
                            saved.setVisibility(View.VISIBLE);
                        } else {
                            saved.setVisibility(View.GONE);
                        }

                    } else {
                        Toast.makeText(mContext,"Error. Please try Again!!!",Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mContext,"Error. Please try Again!!!",Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Timeouts and other failures are handled the same way: cancel the loading dialog
                // and show the same toast.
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
     * Connection check. It times how long fetching check.png takes, offers a retry if that took
     * over 20 seconds, and otherwise moves on to show_alert.
     */
    public void download() {
        startTime = System.currentTimeMillis();
        LoadingDialog1.showLoadingDialog(this, "Testing internet connection");
        Call<String> dwnload = RetrofitClient.getApi().getdata("check.png");
        LoadingDialog1.setCall(dwnload);
        dwnload.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {

                        int file_size = response.body().length() / 1024;

                        endTime = System.currentTimeMillis();
                        takenTime = endTime - startTime;
                        // Dividing a double keeps the fraction. For example, 20,500 ms gives 20.5,
                        // which is over 20 and brings up the slow-connection dialog.
                        double z = takenTime;
                        if((z/1000)>20){
                            final AlertDialog alertDialog = new AlertDialog.Builder(NewRemoteBranchActivity.this).create();
                            alertDialog.setTitle("Poor Internet Connection");
                            alertDialog.setMessage("Internet connectivity seems to be very slow. Please try again!!!");
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                                @SuppressLint("WrongConstant")
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry starts a new timed request, which resets startTime.
                                    download();
                                }
                            });
                            alertDialog.show();
                        } else {
                            show_alert();
                        }

                    } else {
                        // A null body, such as from an error response, ends the check with a toast
                        // and no upload.
                        Toast.makeText(mContext,"Error. Please try Again!!!",Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mContext,"Error. Please try Again!!!",Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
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
     * Resets only the form fields and skuList. The callers set spinners, saved_index and button
     * text themselves.
     */
    public void clear(){
        rg.clearCheck();
        yes.setChecked(false);
        no.setChecked(false);
        quant_leaf.setText("");
        comments.setText("");
        skuList.clear();
    }

    /**
     * Asks for confirmation. On OK, with a connection, it opens the progress dialog and starts the
     * upload chain at the first kind of data that is pending.
     */
    public void show_alert() {

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("Confirm ?");
        alertDialog.setMessage("Do you want to upload all branch and center meeting details?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {

                if (Connectivity.isConnected(mContext)) {
                    dialog = new Dialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_upload);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;
                    // The dialog is the screen width minus 80 pixels wide, with wrap-content
                    // height.
                    dialog.getWindow().setLayout(width - 80, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll_branch = (LinearLayout) dialog.findViewById(R.id.ll_branch);
                    ll_rm_branch = (LinearLayout) dialog.findViewById(R.id.ll_rm_branch);
                    ll_leads = (LinearLayout) dialog.findViewById(R.id.ll_leads);
                    ll_image = (LinearLayout) dialog.findViewById(R.id.ll_image);
                    ll_meeting = (LinearLayout) dialog.findViewById(R.id.ll_meeting);
                    ll_noti = (LinearLayout) dialog.findViewById(R.id.ll_noti);
                    img_branch = (ImageView) dialog.findViewById(R.id.img_branch);
                    img_rm_branch = (ImageView) dialog.findViewById(R.id.img_rm_branch);
                    img_leads = (ImageView) dialog.findViewById(R.id.img_leads);
                    img_meeting = (ImageView) dialog.findViewById(R.id.img_meeting);
                    img_images = (ImageView) dialog.findViewById(R.id.img_images);
                    img_noti = (ImageView) dialog.findViewById(R.id.img_noti);
                    // The dialog's own done button, which shadows the field of the same name. It
                    // stays hidden until upload_noti finishes or finds nothing to send.
                    final Button saved = (Button) dialog.findViewById(R.id.saved);
                    saved.setVisibility(View.GONE);


                    // Each row starts with the same loading image. The matching upload step
                    // replaces it with the green image on success.
                    Glide.with(mContext).load(R.drawable.charging).into(img_branch);
                    Glide.with(mContext).load(R.drawable.charging).into(img_rm_branch);
                    Glide.with(mContext).load(R.drawable.charging).into(img_leads);
                    Glide.with(mContext).load(R.drawable.charging).into(img_meeting);
                    Glide.with(mContext).load(R.drawable.charging).into(img_images);
                    Glide.with(mContext).load(R.drawable.charging).into(img_noti);

                    dialog.setCancelable(true);

                    dialog.show();

                    // Done: closes the dialog and refreshes all data from the server.
                    saved.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            refresh();
                        }
                    });
                    // A row is shown only when its key holds at least two characters. The empty
                    // string that each step stores after a successful upload hides the row.
                    if (preference.getString(Constants.key_images).length() < 2) {
                        ll_image.setVisibility(View.GONE);
                    } else {
                        ll_image.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_list_branch).length() < 2) {
                        ll_branch.setVisibility(View.GONE);
                    } else {
                        ll_branch.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_list_remote_branch).length() < 2) {
                        ll_rm_branch.setVisibility(View.GONE);
                    } else {
                        ll_rm_branch.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_list_meeting).length() < 2) {
                        ll_meeting.setVisibility(View.GONE);
                    } else {
                        ll_meeting.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_list_leads).length() < 2) {
                        ll_leads.setVisibility(View.GONE);
                    } else {
                        ll_leads.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_pjp_new).length() < 2) {
                        ll_noti.setVisibility(View.GONE);
                    } else {
                        ll_noti.setVisibility(View.VISIBLE);
                    }

                    // Start of the chain. The else-if order matches the chain order, and each step
                    // also passes on when its own key is empty, so starting at the first pending
                    // kind skips nothing after it.
                    if (preference.getString(Constants.key_images).length() > 1) {
                        try {
                            String gson_string = preference.getString(Constants.key_images);
                            if (gson_string.length() > 0) {
                                Type type = new TypeToken<ArrayList<Images>>() {
                                }.getType();
                                image_list = gson.fromJson(gson_string, type);
                            } else {
                                image_list.clear();
                            }
                            // A stored but empty image list goes straight to the branch upload.
                            if (image_list.size() > 0) {
                                upload_image();
                            } else {
                                upload_branch();
                            }
                        } catch (Exception e) {
                            // A parse or start failure is only logged. The dialog stays open with
                            // no step running.
                            Log.e("Debug", "error: " + e.getMessage(), e);
                            LoadingDialog1.cancelLoading();
                        }
                    } else if (preference.getString(Constants.key_list_branch).length() > 1) {
                        upload_branch();
                    } else if (preference.getString(Constants.key_list_meeting).length() > 1) {
                        upload_meeting();
                    } else if (preference.getString(Constants.key_list_leads).length() > 1) {
                        upload_leads();
                    } else if (preference.getString(Constants.key_list_remote_branch).length() > 1) {
                        upload_rm_branch();
                    } else if (preference.getString(Constants.key_pjp_new).length() > 1) {
                        upload_noti();
                    }
                } else {
                    Constants.noInternetDialog(mContext);
                }
            }
        });

        alertDialog.show();
    }


    /**
     * Sends the first pending image as multipart part "file", with its file name and a path value
     * of its type followed by "//". After each success it removes index 0 and calls itself, so
     * images go one at a time in list order. A response outside 2xx, or a failure, stops the chain
     * and leaves the dialog open.
     */
    public void upload_image() {

        try {
            if (image_list.size() > 0) {
                File file = new File(image_list.get(0).getPath());
                Log.d("ContentValues", "Filename " + file.getName());
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
                RequestBody path = RequestBody.create(MediaType.parse("text/plain"), image_list.get(0).getType() + "//");

                Call<Result> fileUpload = RetrofitClient.getApi().uploadFile(fileToUpload, filename, path);
                fileUpload.enqueue(new retrofit2.Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (!response.isSuccessful()) {
                            Log.d("ContentValues", "Error " + response.code());
                            LoadingDialog1.cancelLoading();
                            return;
                        }
                        // key_images is cleared only after the last image. A run that stops midway
                        // starts again from the full stored list next time.
                        image_list.remove(0);
                        upload_image();
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Log.d("ContentValues", "Error " + t.getMessage());
                        LoadingDialog1.cancelLoading();
                    }
                });
            } else {
                // No images left: mark the row green, clear the stored list and continue with
                // branches.
                Glide.with(mContext).load(R.drawable.green).into(img_images);
                preference.putString(Constants.key_images, "");
                upload_branch();
            }
        } catch (Exception e) {
            Log.e("Debug", "error: " + e.getMessage(), e);
            LoadingDialog1.cancelLoading();
        }

    }

    /**
     * Sends the pending branch list. A body containing "Success", case-sensitive, counts as done.
     * The part after the first colon is kept as brvid for upload_meeting. For example,
     * "Success:17" stores "17", and "Success:17:x" also stores "17".
     */
    public void upload_branch() {

        if (preference.getString(Constants.key_list_branch).length() > 1) {
            Call<String> upload = RetrofitClient.getApi().branch(preference.getString(Constants.key_list_branch));
            LoadingDialog1.setCall(upload);
            upload.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        if (response.body().contains("Success")) {
                            Glide.with(mContext).load(R.drawable.green).into(img_branch);

                            preference.putString(Constants.key_list_branch, "");
                            if (response.body().contains(":")) {
                                String branch_list_id[] = response.body().split(":");
                                preference.putString(Constants.brvid, branch_list_id[1]);
                            }
                            upload_meeting();


                        } else {
                            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                            // Errors dismiss the progress dialog. Keys cleared by earlier steps
                            // stay cleared, so the next run resumes at this step.
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            upload_meeting();
        }
    }

    /**
     * Sends pending meetings together with brvid, either from this run's branch upload or the
     * value stored by an earlier one.
     */
    public void upload_meeting() {

        if (preference.getString(Constants.key_list_meeting).length() > 1) {
            Call<String> upload = RetrofitClient.getApi().meeting(preference.getString(Constants.brvid), preference.getString(Constants.key_list_meeting));
            LoadingDialog1.setCall(upload);
            upload.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        // Unlike the branch step, the whole body has to equal "success", ignoring
                        // case.
                        if (response.body().equalsIgnoreCase("success")) {
                            Glide.with(mContext).load(R.drawable.green).into(img_meeting);
                            preference.putString(Constants.key_list_meeting, "");
                            upload_leads();
                        } else {
                            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            upload_leads();
        }
    }

    /**
     * Sends pending leads. On an exact "success" body it clears them and moves on to remote
     * branches.
     */
    public void upload_leads() {

        if (preference.getString(Constants.key_list_leads).length() > 1) {
            Call<String> upload = RetrofitClient.getApi().leads(preference.getString(Constants.key_list_leads));
            LoadingDialog1.setCall(upload);
            upload.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        if (response.body().equalsIgnoreCase("success")) {
                            Glide.with(mContext).load(R.drawable.green).into(img_leads);
                            preference.putString(Constants.key_list_leads, "");
                            upload_rm_branch();
                        } else {
                            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            upload_rm_branch();
        }
    }

    /**
     * Sends the remote branch list as an encoded query value, the same request as upload(). Here
     * the body has to equal "success" exactly, ignoring case.
     */
    public void upload_rm_branch() {

        if (preference.getString(Constants.key_list_remote_branch).length() > 1) {
            Call<String> upload = RetrofitClient.getApi().getdata("partner/remote_branch.php/?name="+
                    encodeQueryValue(preference.getString(Constants.key_list_remote_branch)));
            LoadingDialog1.setCall(upload);
            upload.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        if (response.body().equalsIgnoreCase("success")) {
                            Glide.with(mContext).load(R.drawable.green).into(img_rm_branch);
                            preference.putString(Constants.key_list_remote_branch, "");
                            upload_noti();
                        } else {
                            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            upload_noti();
        }
    }

    /**
     * Sends the new PJP value prefixed with "yes_". The message is "no" when old_pjp equals
     * partner name + "_" + branch name. For example, with partner P and branch B, old_pjp "P_B"
     * gives "no". Otherwise the message joins user id, old_pjp and that name pair with "$$".
     */
    public void upload_noti() {
        if (preference.getString(Constants.key_pjp_new).length() > 1) {
            String sub = "yes_" + preference.getString(Constants.key_pjp_new);
            String msg = "";
            if(preference.getString(Constants.old_pjp).equalsIgnoreCase(preference.getString(Constants.key_partner_name)+"_"+preference.getString(Constants.key_branch_name))){
                msg = "no";
            } else {
                msg = preference.getString(Constants.key_user_id)+"$$"+preference.getString(Constants.old_pjp)+"$$"+preference.getString(Constants.key_partner_name)+"_"+preference.getString(Constants.key_branch_name);
            }
            Call<String> upload = RetrofitClient.getApi().notif(sub,msg);
            LoadingDialog1.setCall(upload);
            upload.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        if (response.body().equalsIgnoreCase("success")) {
                            Glide.with(mContext).load(R.drawable.green).into(img_noti);
                            preference.putString(Constants.key_pjp_new, "");
                            preference.putString(Constants.key_pjp_old, "");
                            // Last step. Both PJP keys are cleared and the done button appears.
                            dialog.findViewById(R.id.saved).setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Nothing to send, so the chain ends here and the done button appears.
            dialog.findViewById(R.id.saved).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clears every pending key except key_images, which upload_image clears itself. Then it logs
     * in again with the stored credentials to fetch fresh data.
     */
    public void refresh() {
        preference.putString(Constants.key_list_branch, "");
        preference.putString(Constants.key_list_meeting, "");
        preference.putString(Constants.old_pjp, "");
        preference.putString(Constants.key_list_leads, "");
        preference.putString(Constants.key_list_remote_branch, "");
        preference.putString(Constants.key_report, "");
        preference.putString(Constants.key_pjp_new, "");
        preference.putString(Constants.key_pjp_old, "");
        getdata(preference.getString(Constants.key_login_id),preference.getString(Constants.key_login_pwd));
    }


    /**
     * Null becomes "". Other values are form-encoded as UTF-8. For example, "a b&c" becomes
     * "a+b%26c".
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected to be
            // thrown.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in again and stores the whole body as key_resp before checking it. The cached partner,
     * branch and stock data are replaced even when the login array then fails the check.
     */
    public void getdata(String login_id, String login_pwd) {
        LoadingDialog1.showLoadingDialog(this, "Refreshing Data....");

        Call<String> login = RetrofitClient.getApi().getdata("partner/offline_login_refresh.php/?name=" + encodeQueryValue(login_id) + "&password=" + encodeQueryValue(login_pwd));
        LoadingDialog1.setCall(login);
        login.enqueue(new retrofit2.Callback<String>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        preference.putString(Constants.key_resp, response.body());
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray jsonArray = jsonObject.getJSONArray("login");
                        // Exactly one login row counts as success. Zero rows, or more than one,
                        // shows the incorrect-credentials toast.
                        if (jsonArray.length() == 1) {
                            JSONObject jobject = jsonArray.getJSONObject(0);
                            preference.putString(Constants.key_user_id, jobject.getString("id"));
                            preference.putString(Constants.key_user_name, jobject.getString("name"));
                            preference.putString(Constants.key_login_id, login_id);
                            preference.putString(Constants.key_login_pwd, login_pwd);
                            // Adds the returned username to the stored "click" set, read through
                            // getset and written back through putset.
                            Set<String> set = preference.getset("click");
                            set.add(jobject.getString("username"));
                            preference.putset("click", set);

                            // Opens Summary_tab in a new task and finishes this activity, so back
                            // does not return to the emptied form.
                            Intent i = new Intent(NewRemoteBranchActivity.this, Summary_tab.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Incorrect User Name or Password", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // A null body is handled above. This catch covers JSON that fails to parse and
                    // rows missing a field.
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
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

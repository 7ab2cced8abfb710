/*
 * Lists the leads saved on the device under key_list_leads, with delete icons shown, and lets the
 * user add one or open the server copy. The stored JSON is parsed once in onCreate, and the same
 * list object goes to LeadsAdapter, which edits and re-saves it on delete. The add button opens
 * AddLead tagged with type "b" and the stored branch id, and finishes this screen because AddLead
 * starts a new LeadsOffline after saving.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.briroren.partners.model.Leads;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LeadsOffline extends AppCompatActivity{
    Context mContext;
    Gson gson;
    Preference preference;
    Button btn_add;
    RecyclerView listItem;
    String t_id,type;
    ArrayList<Leads> leads =new ArrayList<>();
    Toolbar mToolbar;
    ImageView logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leads_offline);
        Fabric.with(this, new Crashlytics());
        mContext = this;
        gson = new Gson();
        btn_add = (Button) findViewById(R.id.btn_add);
        preference = new Preference(mContext);
        ButterKnife.inject(this);
        // initialiseToolbar needs this view, since it passes it to setSupportActionBar and then
        // configures the action bar that call installs.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        logo = (ImageView)findViewById(R.id.logo);
        initialiseToolbar("View People");
        listItem = (RecyclerView) findViewById(R.id.list_item);
        // Declares that the list's own size does not depend on its contents, so adapter changes
        // need not remeasure it.
        listItem.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listItem.setLayoutManager(layoutManager);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                                    Intent i = new Intent(LeadsOffline.this, AddLead.class);
                                    i.putExtra("type", "b");
                                    i.putExtra("t_id", preference.getString(Constants.key_branch_id));
                                    // Finishing here keeps a single LeadsOffline on the back
                                    // stack, because AddLead opens a new one once a lead is saved.
                                    finish();
                                    startActivity(i);
                                }

        });

        String leads_s =preference.getString(Constants.key_list_leads);

        // An empty stored string leaves the adapter with an empty list; length() requires the
        // stored value to be non-null.
        if(leads_s.length()>0) {
            Type type = new TypeToken<List<Leads>>() {
            }.getType();
            leads = gson.fromJson(leads_s, type);
        }
        else {
            leads.clear();
        }
            listItem.setAdapter(new LeadsAdapter(this, leads,"0"));




        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LeadsOnline opens only when Connectivity reports a connection; otherwise the
                // no-internet dialog is shown.
                if(Connectivity.isConnected(mContext)){
                    Intent intent=new Intent(LeadsOffline.this,LeadsOnline.class);
                    startActivity(intent);
                }else {
                    Constants.noInternetDialog(mContext);
                }
            }
        });

    }

    public void initialiseToolbar(String title){

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed(); // Always call the superclass method first

    }
}

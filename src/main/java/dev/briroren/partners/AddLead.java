/*
 * Form screen that collects a lead's name, mobile and comment, tags it with the type and t_id from
 * the launching intent, and appends it to the JSON list kept in Preference under key_list_leads.
 * The list is loaded once in onCreate, and every save writes the whole in-memory list back over
 * the stored value. After a save this screen replaces itself with LeadsOffline; the saved button
 * opens LeadsOffline on top, and the logo opens LeadsOnline only when connected.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.briroren.partners.model.Leads;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddLead extends AppCompatActivity{
    Context mContext;
    ImageView logo;
    EditText name,mobile,comment;
    Button add,saved;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    Gson gson;
    Preference preference;
    List<Leads> leads_list = new ArrayList<>();
    String t_id,type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_add_lead);
        mContext = this;
        gson = new Gson();
        preference = new Preference(mContext);
        ButterKnife.inject(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        logo = (ImageView)findViewById(R.id.logo);
        name = (EditText)findViewById(R.id.name);
        // Both extras come from the launching intent, and getStringExtra gives null for any extra
        // a launcher leaves out; LeadsOffline sends "b" and the stored branch id.
        type = getIntent().getStringExtra("type");
        t_id = getIntent().getStringExtra("t_id");
        mobile = (EditText)findViewById(R.id.mobile);
        comment = (EditText)findViewById(R.id.comment);
        add = (Button)findViewById(R.id.add);
        saved = (Button)findViewById(R.id.saved);


        initialiseToolbar("Add People");

        String leads_s =preference.getString(Constants.key_list_leads);

        // length() is called on the stored string, so Preference.getString must return a non-null
        // value here; an empty string means no leads have been saved yet.
        if(leads_s.length()>0) {
            // This local Type variable shadows the String field type only inside this block, so
            // the add listener below still reads the intent extra.
            Type type = new TypeToken<List<Leads>>() {
            }.getType();
            leads_list = gson.fromJson(leads_s, type);
        }
        else {
            leads_list.clear();
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Checks run in the order name, mobile, comment, and only the first empty
                    // field is reported; text is not trimmed, so a single space passes.
                    if (name.getText().toString().length() < 1) {
                        Toast.makeText(mContext, "Enter name", Toast.LENGTH_LONG).show();
                    } else if (mobile.getText().toString().length() < 1) {
                        Toast.makeText(mContext, "Enter mobile", Toast.LENGTH_LONG).show();
                    } else if (comment.getText().toString().length() < 1) {
                        Toast.makeText(mContext, "Enter comments", Toast.LENGTH_LONG).show();
                    } else {


                        Leads leads = new Leads();

                        leads.setType(type);
                        leads.setT_id(t_id);
                        leads.setName(name.getText().toString());
                        leads.setComment(comment.getText().toString());
                        leads.setMob(mobile.getText().toString());
                        // The old entries plus this one are written back as one JSON array, so
                        // with two stored leads the saved value becomes a three-element array.
                        leads_list.add(leads);
                        preference.putString(Constants.key_list_leads, gson.toJson(leads_list));


                        Toast.makeText(mContext, "Leads Saved", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(AddLead.this, LeadsOffline.class);
                        // finish() takes this form off the back stack, so pressing back on
                        // LeadsOffline does not return to it; the new activity still starts
                        // afterwards.
                        finish();
                        startActivity(i);
                    }
            }
        });

        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddLead.this, LeadsOffline.class);

                startActivity(i);
            }
        });


        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Connectivity.isConnected(mContext)){
                    Intent intent=new Intent(AddLead.this,LeadsOnline.class);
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

        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press; the
        // returned value still comes from super.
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

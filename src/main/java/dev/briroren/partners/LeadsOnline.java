/*
 * Fetches the leads stored on the server for the branch id kept in Preference and shows them
 * without delete icons. getdata clears the list, shows the shared LoadingDialog1, registers the
 * Retrofit call with it and enqueues the request; the callback closes the dialog, parses the JSON
 * reply into Leads and sets a LeadsAdapter. A parse error or a network failure closes the dialog
 * and shows a toast instead.
 */
package dev.briroren.partners;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import dev.briroren.partners.model.Leads;

import io.fabric.sdk.android.Fabric;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadsOnline extends AppCompatActivity{
    Context mContext;
    Gson gson;
    Preference preference;
    RecyclerView listItem;
    String t_id,type;
    Toolbar mToolbar;
    ArrayList<Leads> leads =new ArrayList<>();
    ImageView logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_leads_online);
        mContext = this;
        gson = new Gson();
        preference = new Preference(mContext);

        ButterKnife.inject(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        logo = (ImageView)findViewById(R.id.logo);
        initialiseToolbar("Saved Leads");

        listItem = (RecyclerView) findViewById(R.id.list_item);
        listItem.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listItem.setLayoutManager(layoutManager);



     // The request starts only after the RecyclerView and its layout manager are set up, because
     // the response callback sets the adapter on listItem.
     getdata();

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


    public void getdata() {

        // Clearing first keeps a repeated call from adding the new reply to the old one.
        leads.clear();
        LoadingDialog1.showLoadingDialog(LeadsOnline.this, "Loading....");

        Call<String> callDetails = RetrofitClient.getApi().getdata("partner/leads.php/?name="+ preference.getString(Constants.key_branch_id));

        LoadingDialog1.setCall(callDetails);
        // Enqueue the call
        callDetails.enqueue(new Callback<String>() {
            // Retrofit on Android delivers these callbacks on the main thread, so the views and
            // toasts can be touched directly.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {

                        // The body must be an object whose "leads" array holds objects with string
                        // fields name, mob and comment;
                        // {"leads":[{"name":"A","mob":"1","comment":"x"}]} gives one row. A
                        // missing key throws JSONException, which the catch below turns into an
                        // error toast.
                        JSONObject resp = new JSONObject(response.body());
                        JSONArray jsonArray = resp.getJSONArray("leads");


                        for (int k = 0 ; k <jsonArray.length();k++){

                            JSONObject object = jsonArray.getJSONObject(k);

                            // Only name, mob and comment are copied; type and t_id are not set on
                            // leads read from the server.
                            Leads lead =new Leads();

                            lead.setName(object.getString("name"));

                            lead.setMob(object.getString("mob"));
                            lead.setComment(object.getString("comment"));
                            leads.add(lead);



                        }
                        // Passing "1" hides the delete icon on every row of this server list.
                        listItem.setAdapter(new LeadsAdapter(getApplicationContext(), leads,"1"));


                    } else {
                        Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Both branches act the same: a timeout and any other failure each close the
                // dialog and show the same toast.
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

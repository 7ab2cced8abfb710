/*
 * Shows the partner whose id is stored under key_partner_id, using the login response saved under
 * key_resp. onCreate finds that entry in the "partner" array, puts its name in the toolbar and
 * lists its comma-separated "sku" values. It also stores the entry's "stocking" value in
 * Constants.stocking for other screens. The button opens BranchActivity.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    Context mContext;
    TextView p_name;
    ListView list;
    Button btn_partner;
    Preference preference;
    /**
     * Stays "" when no partner matches, and "".split(",") returns one empty string, so the list
     * then shows a single blank row.
     */
    String selected_sku = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        Fabric.with(this, new Crashlytics());
        mContext = this;
        ButterKnife.inject(this);
        preference = new Preference(mContext);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        list = (ListView) findViewById(R.id.list);
        p_name = (TextView) findViewById(R.id.p_name);
        btn_partner = (Button) findViewById(R.id.btn_partner);
        btn_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PartnerActivity.this, BranchActivity.class);
                startActivity(intent);
            }
        });

        try {
            String response = preference.getString(Constants.key_resp);
            JSONObject responseJson = new JSONObject(response);
            JSONArray jarr = responseJson.getJSONArray("partner");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jsonObject = jarr.getJSONObject(i);
                // Ids are compared ignoring case; if several entries match, the last one sets the
                // title, skus and stocking.
                if(preference.getString(Constants.key_partner_id).equalsIgnoreCase(jsonObject.getString("id"))){
                    initialiseToolbar("Partner- "+jsonObject.getString("name"));
                    selected_sku = jsonObject.getString("sku");
                    Constants.stocking = jsonObject.getString("stocking");
                }
            }
            // A value of "A,B,C" gives three rows, A, B and C; any spaces after the commas are
            // kept.
            String[] skus = selected_sku.split(",");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1, skus);
            list.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns on the up arrow, which onOptionsItemSelected maps to onBackPressed.
     */
    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A press on the home arrow goes back, and the item is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}

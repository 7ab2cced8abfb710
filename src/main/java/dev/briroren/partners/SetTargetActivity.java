/*
 * Loads the SKU list for the logged-in user from the server, shows each item in a list with an
 * editable target field, and uploads the items whose target is above zero once the user confirms.
 * getdata fills targets and attaches the inner adapter, whose text watchers write typed values
 * back into the same Target objects. onViewClicked then filters those objects into
 * targets_to_save, show_save_alert asks for confirmation, and save_target posts them as JSON.
 * After a successful save, refresh blanks several cached preference values and refresh_login
 * fetches the login data again before opening Summary_tab. Each network call shows a loading
 * dialog, registers the call with it and cancels it in both callbacks.
 */
package dev.briroren.partners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import dev.briroren.partners.model.Target;

import io.fabric.sdk.android.Fabric;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetTargetActivity extends AppCompatActivity {

    /**
     * Serializes targets_to_save into the single JSON string that save_target sends; it is created
     * in onCreate before any save can happen.
     */
    Gson gson;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    @InjectView(R.id.save)
    Button save;
/**
 * Every item parsed from the server, in display order. The adapter reads it by position, and its
 * watchers write each typed target back into these same objects.
 */
ArrayList<Target> targets= new ArrayList<>();
    Context mContext;
    Preference preference;
    /**
     * Subset of targets whose entered target is above zero; it is rebuilt on every save click and
     * serialized by save_target.
     */
    ArrayList<Target> targets_to_save= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_target);
        Fabric.with(this, new Crashlytics());
        mContext=this;
        // ButterKnife.inject sets the annotated fields here, so my_recycler_view and save are
        // usable below; the findViewById call after it looks up the toolbar again.
        ButterKnife.inject(this);
        preference=new Preference(mContext);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initialiseToolbar("Set Target");
        gson = new Gson();
        // The request is only enqueued here. Retrofit delivers Android callbacks on the main
        // thread after onCreate returns, so the layout manager set below is in place before the
        // adapter is attached.
        getdata(preference.getString(Constants.key_login_id),preference.getString(Constants.key_login_pwd));
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

    }
    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }
    /**
     * Sends the stored credentials as URL-encoded query parameters, so characters such as & or
     * spaces cannot split the query. The body is expected to be a JSON array of objects with id,
     * SKU_Name and Price; each object becomes a Target tagged with the stored user id.
     */
    public void getdata(final String name,final String password) {
        LoadingDialog1.showLoadingDialog(this, "Refreshing Data....");
        Call<String> call= RetrofitClient.getApi().getdata("partner/new/viewTarget.php/?name="+Uri.encode(name)+"&password="+Uri.encode(password));
        LoadingDialog1.setCall(call);
        call.enqueue(new Callback<String>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        JSONArray arr = new JSONArray(response.body());
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonObject = arr.getJSONObject(i);
                                Target item = new Target();
                                item.setId(jsonObject.getString("id"));
                                item.setName(jsonObject.getString("SKU_Name"));
                                item.setPrice(jsonObject.getString("Price"));
                                item.setU_id(preference.getString(Constants.key_user_id));
                                targets.add(item);
                            }
                            // The adapter is attached only after the whole array has been parsed.
                            // An empty array leaves the list without an adapter and shows a toast
                            // instead.
                            my_recycler_view.setAdapter(new SetTargetActivity.CategoryListAdapter());
                        } else {
                            Toast.makeText(getApplicationContext(),"No SKU Found",Toast.LENGTH_LONG).show();
                        }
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
                // Timeouts and every other failure are handled identically: the dialog is
                // dismissed and a retry message is shown.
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
     * Rebuilds targets_to_save from scratch on each click, keeping items whose entered text parses
     * to an integer above zero. For example, targets typed as 5, 0 and 12 yield two items to save.
     * The confirmation dialog appears only when at least one item qualifies.
     */
    @OnClick(R.id.save)
    public void onViewClicked() {
        targets_to_save.clear();
        for (int i=0;i<targets.size();i++){
            Target t=targets.get(i);
            if (Integer.parseInt(t.getTarget())>0){
                targets_to_save.add(t);
            }

        }
        if (targets_to_save.size() > 0) {
            show_save_alert();
        } else {
            Toast.makeText(mContext, "Please enter target", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * OK hands the current targets_to_save to save_target. Cancel's empty listener simply lets the
     * dialog close without sending anything.
     */
    public void show_save_alert() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("Save Target");
        alertDialog.setMessage("Do you want to save all Target?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        save_target();
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.show();
    }


    /**
     * The whole filtered list goes out as one JSON string through setTarget. Each Target's fields,
     * including the user id set in getdata and the text typed by the user, appear as Gson maps
     * them.
     */
    public void save_target(){
        String json = gson.toJson(targets_to_save);
        RetrofitClient.GitApiInterface git = RetrofitClient.getApi();
        LoadingDialog1.showLoadingDialog(this, "Saving Targets");
        Call<String> call = git.setTarget(json);
        LoadingDialog1.setCall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    // Any body containing the text Success counts as saved; any other body shows
                    // an error toast. A null body throws into the catch below. refresh runs only
                    // after the user taps OK on the success dialog.
                    if (response.body().contains("Success")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setTitle("Success");
                        alertDialog.setMessage("Target saved successfully");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        refresh();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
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


    /**
     * Overwrites the values under these eight keys with empty strings, then logs in again with the
     * stored login id and password.
     */
    public void refresh(){
        preference.putString(Constants.key_list_branch,"");
        preference.putString(Constants.key_list_meeting,"");
        preference.putString(Constants.old_pjp,"");
        preference.putString(Constants.key_list_leads,"");
        preference.putString(Constants.key_list_remote_branch,"");
        preference.putString(Constants.key_report,"");
        preference.putString(Constants.key_pjp_new,"");
        preference.putString(Constants.key_pjp_old,"");
        refresh_login(preference.getString(Constants.key_login_id),preference.getString(Constants.key_login_pwd));
    }

    /**
     * Calls the offline login refresh endpoint with URL-encoded credentials. The body must be a
     * JSON object holding a login array; exactly one entry counts as a valid login.
     */
    public void refresh_login(String name,String password) {
        LoadingDialog1.showLoadingDialog(this, "Refreshing Data....");
        Call<String> call= RetrofitClient.getApi().getdata("partner/offline_login_refresh.php/?name="+Uri.encode(name)+"&password="+Uri.encode(password));
        LoadingDialog1.setCall(call);
        call.enqueue(new Callback<String>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        // The raw body is cached before parsing, so it stays stored even when
                        // parsing below throws.
                        preference.putString(Constants.key_resp,response.body());
                        JSONObject resp = new JSONObject(response.body());
                        JSONArray loginsArray = resp.getJSONArray("login");
                        if (loginsArray.length() == 1) {
                            JSONObject jsonObject = loginsArray.getJSONObject(0);
                            preference.putString(Constants.key_user_id, jsonObject.getString("id"));
                            preference.putString(Constants.key_user_name, jsonObject.getString("name"));
                            preference.putString(Constants.key_login_id, name);
                            preference.putString(Constants.key_login_pwd, password);
                            // The username is added to the set stored under click. A Set ignores
                            // duplicates, so logging in again as the same user leaves a single
                            // entry.
                            Set<String> usernames=preference.getset("click");
                            usernames.add(jsonObject.getString("username"));
                            preference.putset("click",usernames);
                            Intent intent= new Intent(SetTargetActivity.this,Summary_tab.class);
                            // The activity finishes after starting Summary_tab, so back from there
                            // does not return to this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();

                        }else {
                            // Zero entries and several entries are both reported as a wrong user
                            // name or password.
                            Toast.makeText(getApplicationContext(),"Incorrect User Name or Password",Toast.LENGTH_LONG).show();
                        }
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
     * Shows every item of the activity's targets list and writes what the user types into the
     * matching Target. It reads the outer list directly, so that list must be filled before the
     * adapter is attached.
     */
    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
        public CategoryListAdapter() {

        }


        @Override
        public SetTargetActivity.CategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_target, viewGroup, false);
            return new SetTargetActivity.CategoryListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SetTargetActivity.CategoryListAdapter.ViewHolder viewHolder, final int position) {

            Target target = targets.get(position);
             viewHolder.name.setText(target.getName());
            // Rows are recycled. Removing the watcher from the previous bind first stops both the
            // clearing below and later typing from writing into the Target of the old position.
            viewHolder.quant.removeTextChangedListener(viewHolder.watcher);
            viewHolder.quant.setText("");
            viewHolder.quant.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the full current text. Typing twelve, for example, stores
                    // 1 and then 12, so the Target always holds what the field shows.
                    targets.get(position).setTarget(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



        }

        @Override
        public int getItemCount() {
            return targets.size();

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            EditText quant;
            /**
             * Remembers the watcher attached by the last bind so the next bind can detach it from
             * quant.
             */
            TextWatcher watcher;

            public ViewHolder(View view) {

                super(view);
                name = view.findViewById(R.id.name);

                quant = view.findViewById(R.id.quant);


            }
        }
    }
}

/*
 * Screen that lists the center meetings saved on the device, shows the details of the chosen one,
 * and on request tests the connection and uploads all stored data to the server. onCreate decodes
 * the meeting list from Preference as JSON and fills the spinner; picking an entry copies that
 * meeting's fields and photo into the form. The summary button runs download(), which times a test
 * fetch; if the fetch is fast enough, show_alert() opens a progress dialog and starts the chain
 * upload_image, upload_branch, upload_meeting, upload_leads, upload_rm_branch, upload_noti. Each
 * step sends one kind of stored data and, on success, clears its key and calls the next. When the
 * chain finishes the saved button appears, and its click calls refresh(), which clears the stored
 * keys and logs in again through getdata().
 */
package dev.briroren.partners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.briroren.partners.model.Branch;
import dev.briroren.partners.model.Images;
import dev.briroren.partners.model.Meeting;
import dev.briroren.partners.model.Result;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Summary_Meeting extends AppCompatActivity {
    /**
     * Bound by injection and assigned again in onCreate from the same id.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Parses the JSON lists kept in Preference. It is created in onCreate, so show_alert and
     * doFileUpload depend on onCreate having run first.
     */
    Gson gson;
    /**
     * Key-value store that holds every pending upload as a string. Throughout this class a value
     * shorter than two characters means there is nothing to send.
     */
    Preference preference;
    Context mContext;

    @InjectView(R.id.meeting)
    Spinner s_meeting;
    @InjectView(R.id.rrr)
    RelativeLayout rl_meeting;

    /**
     * Meetings decoded from key_list_meeting. Spinner positions index straight into this list, so
     * its order has to match the order of the spinner entries.
     */
    List<Meeting> meetingList=new ArrayList<>();
    @InjectView(R.id.save)
    Button save;
    @InjectView(R.id.scrl)
    ScrollView scrl;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.loan)
    EditText loan;
    @InjectView(R.id.mem)
    EditText mem;
    @InjectView(R.id.appli)
    EditText appli;
    @InjectView(R.id.leads)
    EditText leads;
    @InjectView(R.id.item_check_demon)
    CheckBox item_check_demon;
    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.item_check_marketing)
    CheckBox item_check_marketing;
    @InjectView(R.id.summary)
    Button summary;
    /**
     * Last spinner position passed to the item listener.
     */
    int selected;
    private String userChoosenTask;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    /**
     * Files sent by doFileUpload as numbered parts. The list is cleared at the start of each
     * upload.
     */
    public ArrayList<File> file_list = new ArrayList<>();
    List<Branch> branch_list=new ArrayList<>();
    private Uri fileUri;
    /**
     * Response entity of the latest doFileUpload post.
     */
    HttpEntity resEntity;
    /**
     * Progress dialog built by show_alert. The upload callbacks dismiss it on failure, so they
     * rely on show_alert having created it.
     */
    Dialog dialog;
    /**
     * Rows of the progress dialog, one per upload step. A row is hidden when its stored string is
     * shorter than two characters.
     */
    LinearLayout ll_noti,ll_branch,ll_rm_branch, ll_image, ll_leads,ll_meeting;
    /**
     * Status icon for each step: it starts as a loading image and is replaced by a green image
     * when that step succeeds.
     */
    ImageView img_branch,img_rm_branch,img_images,img_leads,img_meeting, img_noti;
    /**
     * Stays hidden until upload_noti completes. Its click dismisses the dialog and calls
     * refresh().
     */
    Button saved;
    /**
     * Queue of images still to send. upload_image removes the head after each successful response.
     */
    ArrayList<Images> image_list = new ArrayList<>();
    /**
     * Status text, reset in onStart.
     */
    String loc="";
    /**
     * Start and end times of the test fetch in download(), in milliseconds; takenTime is end minus
     * start.
     */
    long startTime;
    long endTime;
    long takenTime;

    LocationManager locationManager;

    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics crash reporting before the layout is built, so errors in the rest of
        // onCreate are covered.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_summary__meeting);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mContext=this;
        // Must come after setContentView, because injection looks the views up in the content view
        // that was just set.
        ButterKnife.inject(this);
        preference=new Preference(mContext);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initialiseToolbar("Visits done");
        gson=new Gson();
        String data=preference.getString(Constants.key_list_meeting);
        // Only a non-empty stored string is parsed. Otherwise meetingList stays the empty list
        // from its declaration and the empty branch below is taken.
        if (data.length()>0) {
            // The anonymous TypeToken subclass keeps the generic type List<Meeting>, which Gson
            // needs in order to build Meeting objects instead of generic maps.
            Type type = new TypeToken<List<Meeting>>() {
            }.getType();
            meetingList = gson.fromJson(data, type);
        }
        List<String> pickList = new ArrayList<>();

        // With no meetings the spinner still gets one placeholder entry so it is not empty, but
        // the container holding it is hidden.
        if (meetingList.size()==0)
        {
            pickList.add("No Center Meeting Saved");
            rl_meeting.setVisibility(View.GONE);
        }
        else {
            rl_meeting.setVisibility(View.VISIBLE);
            // Codes are added in list order, so spinner position i matches meetingList index i;
            // the selection listener depends on this.
            for (int i = 0; i < meetingList.size(); i++) {
                pickList.add(meetingList.get(i).getCode());
            }
        }
        // Simple string adapter over the codes, with the platform's standard closed and dropdown
        // row layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, pickList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_meeting.setAdapter(adapter);
        s_meeting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // The spinner calls this once with position 0 after the adapter is set, so the
                // first entry is filled in without any tap.
                selected = position;

                // Two label values hide the details panel; any other entry is treated as a meeting
                // and shown.
                if (s_meeting.getSelectedItem().toString().equalsIgnoreCase("Add New Center Meeting")) {

                    scrl.setVisibility(View.GONE);
                }
                else if (s_meeting.getSelectedItem().toString().equalsIgnoreCase("Select Center Meeting")) {

                    scrl.setVisibility(View.GONE);
                }
                else
                {
                    // Guards the placeholder case: when the list is empty the only entry is the
                    // placeholder text, and get(position) would throw.
                    if (meetingList.size()>0) {
                        scrl.setVisibility(View.VISIBLE);
                        Meeting meeting = meetingList.get(position);
                        code.setText(meeting.getCode());
                        loan.setText(meeting.getLoan());
                        mem.setText(meeting.getMem());
                        appli.setText(meeting.getAppli());
                        leads.setText(meeting.getLead());
                        // Both check boxes are switched on for every stored meeting, whatever the
                        // record holds.
                        item_check_demon.setChecked(true);
                        item_check_marketing.setChecked(true);
                       // The photo path is the external storage root, then a fixed folder, then
                       // the stored file name; for example, a photo named a.jpg resolves to
                       // <root>/Briroren_Partner/Meeting/a.jpg.
                       fileUri = Uri.parse(Environment.getExternalStorageDirectory() + "/Briroren_Partner/Meeting/" + meeting.getPhoto());
                        img1.setImageURI(fileUri);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * True only when the GPS provider is on; network-based location alone does not count.
     */
    private boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Offers to open the system location settings. Cancel only closes the dialog.
     */
    private void showAlert() {
        final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                        "use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset every time the activity becomes visible, not only when it is first created.
        loc = "Please wait while we attempt";
    }

    /**
     * Installs mToolbar as the action bar, so mToolbar must already be set. It shows the up arrow
     * and uses the given text as the title.
     */
    public void initialiseToolbar(String toolbarName) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(toolbarName);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow behaves like the back key, and super is still called after the
        // switch. Every other item goes straight to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Summary button handler. Nothing is uploaded until the connection test in download() passes
     * and the user confirms.
     */
    @OnClick(R.id.summary)
    public void summary()
    {

        download();
    }
    /**
     * Save button handler. It only closes the screen; the meeting shown is already stored.
     */
    @OnClick(R.id.save)
    public void save()
    {

finish();
    }
    /**
     * Sends all pending lists and the notification field in one multipart POST using blocking
     * Apache HttpClient calls, so it must run off the main thread. The success toast and refresh
     * are posted back to the UI thread.
     */
    private void doFileUpload(){
        try {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost("http://203.0.113.10/partner/save_offline2.php");
            MultipartEntity reqEntity = new MultipartEntity();

            reqEntity.addPart("tag", new StringBody("all"));
            // The PJP value is sent with yes_ in front of it, the same format upload_noti uses.
            reqEntity.addPart("pjp", new StringBody("yes_"+(preference.getString(Constants.key_pjp_new))));
            // notification is "no" when the stored old PJP equals partner_branch, compared
            // ignoring case. Otherwise it joins the user id, the old PJP and the new
            // partner_branch with "$$"; for example, user 7 moving from A_B to C_D gives
            // 7$$A_B$$C_D.
            if (preference.getString(Constants.old_pjp).equalsIgnoreCase(preference.getString(Constants.key_partner_name)+"_"+preference.getString(Constants.key_branch_name))) {
                reqEntity.addPart("notification", new StringBody("no"));
            }
            else {
                reqEntity.addPart("notification", new StringBody(preference.getString(Constants.key_user_id)+"$$"+preference.getString(Constants.old_pjp)+"$$"+preference.getString(Constants.key_partner_name)+"_"+preference.getString(Constants.key_branch_name)));
            }
            reqEntity.addPart("branch", new StringBody((preference.getString(Constants.key_list_branch))));
            reqEntity.addPart("meeting", new StringBody((preference.getString(Constants.key_list_meeting))));
            reqEntity.addPart("name", new StringBody((preference.getString(Constants.key_login_id))));
            reqEntity.addPart("leads", new StringBody((preference.getString(Constants.key_list_leads))));



            // Reparses key_list_branch. If that string is empty, branch_list keeps its earlier
            // contents, and if that list is also empty, get(0) below throws and the outer catch
            // logs it.
            String data=preference.getString(Constants.key_list_branch);
            if (data.length()>0) {
                Type type = new TypeToken<List<Branch>>() {
                }.getType();
                branch_list = gson.fromJson(data, type);
            }

            File img=new File(branch_list.get(0).getPhoto());
            file_list.clear();

            for (int i=0;i<meetingList.size();i++)
            {
                File file=new File ( meetingList.get(i).getPhoto());
            }


            // Parts are numbered from 1, so the third file goes in uploadedfile_meeting3. The
            // count part tells the server how many numbered parts to read.
            for (int i=0;i<file_list.size();i++){

                File f = new File(file_list.get(i).getAbsolutePath());

                reqEntity.addPart("uploadedfile_meeting" + (i+1), new FileBody(f));


            }

            reqEntity.addPart("count", new StringBody(Integer.toString( file_list.size())));
            httppost.setEntity(reqEntity);
            resEntity = httpclient.execute(httppost).getEntity();

            final String responseStr = EntityUtils.toString(resEntity);

            if (resEntity != null) {
                Log.i("RESPONSE", responseStr);
                // refresh() writes preferences and shows a loading dialog, and the toast needs the
                // UI thread, so both are posted there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            refresh();
                            Toast.makeText(getApplicationContext(), "All the data uploaded successfully. You can now logout.", Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception ex){
            Log.e("Debug", "error: " + ex.getMessage(), ex);
        }
    }

    /**
     * Asks for confirmation. If the device is online, it then builds the progress dialog and
     * starts the upload chain at the first step that has data.
     */
    public void show_alert()
    {
        android.app.AlertDialog alert= new android.app.AlertDialog.Builder(mContext).create();
        alert.setTitle("Confirm ?");
        alert.setMessage("Do you want to upload all branch and center meeting details?");
        alert.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {



                if (Connectivity.isConnected(mContext)) {

                    // Each confirmation creates a new dialog and rebinds the row and icon fields,
                    // so the upload callbacks update the dialog currently on screen.
                    dialog = new Dialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_upload);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;


                    // The width is the screen width minus 80 pixels (a 1080 px wide screen gives
                    // 1000 px), and the height wraps the content.
                    dialog.getWindow().setLayout(width - 80, WindowManager.LayoutParams.WRAP_CONTENT);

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
                    saved = (Button) dialog.findViewById(R.id.saved);
                    // Hidden until upload_noti completes, so refresh cannot be triggered while
                    // steps are still pending.
                    saved.setVisibility(View.GONE);


                    // All six icons start with the loading image; each step replaces its own icon
                    // with the green one on success.
                    Glide.with(mContext).load(R.drawable.charging).into(img_branch);
                    Glide.with(mContext).load(R.drawable.charging).into(img_rm_branch);
                    Glide.with(mContext).load(R.drawable.charging).into(img_leads);
                    Glide.with(mContext).load(R.drawable.charging).into(img_meeting);
                    Glide.with(mContext).load(R.drawable.charging).into(img_images);
                    Glide.with(mContext).load(R.drawable.charging).into(img_noti);
                    dialog.setCancelable(true);
                    dialog.show();
                    saved.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            refresh();
                        }
                    });
                    // A stored string shorter than two characters hides its row. The upload steps
                    // use the same threshold (length greater than 1) to decide whether to send.
                    if (preference.getString(Constants.key_images).length()<2) {


                        ll_image.setVisibility(View.GONE);
                    }
                    else {


                        ll_image.setVisibility(View.VISIBLE);
                    }

                    if (preference.getString(Constants.key_list_branch).length()<2) {


                        ll_branch.setVisibility(View.GONE);
                    }
                    else {


                        ll_branch.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_list_remote_branch).length()<2) {

                        ll_rm_branch.setVisibility(View.GONE);
                    }
                    
                    else {

                        ll_rm_branch.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_list_meeting).length()<2) {

                        ll_meeting.setVisibility(View.GONE);
                    }

                    else {

                        ll_meeting.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_list_leads).length()<2) {

                        ll_leads.setVisibility(View.GONE);
                    }

                    else {

                        ll_leads.setVisibility(View.VISIBLE);
                    }
                    if (preference.getString(Constants.key_pjp_new).length()<2) {

                        ll_noti.setVisibility(View.GONE);
                    }

                    else {

                        ll_noti.setVisibility(View.VISIBLE);
                    }


                    // Picks where the chain starts: the first of images, branches, meetings,
                    // leads, remote branches and PJP that has data. Each later step checks its own
                    // key again, so starting further along still runs every remaining step. If
                    // none has data, no step runs and the saved button stays hidden.
                    if (preference.getString(Constants.key_images).length() > 1) {
                        try {

                            String data = preference.getString(Constants.key_images);
                            if (data.length() > 0) {
                                Type type = new TypeToken<List<Images>>() {
                                }.getType();
                                image_list = gson.fromJson(data, type);

                            } else {

                                image_list.clear();
                            }

                            // If the image string parses to an empty list, the chain skips
                            // straight to branches without clearing key_images.
                            if (image_list.size() > 0) {
                                upload_image();
                            } else {
                                upload_branch();
                            }


                        } catch (Exception ex) {
                            // A parse failure stops the chain here. Only the loading indicator is
                            // cancelled; the progress dialog stays open.
                            Log.e("Debug", "error: " + ex.getMessage(), ex);
                            LoadingDialog1.cancelLoading();
                        }
                    } else if (preference.getString(Constants.key_list_branch).length()>1) {
                        upload_branch();
                    }

                    else if (preference.getString(Constants.key_list_meeting).length()>1) {
                        upload_meeting();
                    }
                    else if (preference.getString(Constants.key_list_leads).length()>1) {
                        upload_leads();
                    }
                    else if (preference.getString(Constants.key_list_remote_branch).length()>1) {
                        upload_rm_branch();
                    }
                    else if (preference.getString(Constants.key_pjp_new).length()>1) {
                        upload_noti();
                    }
                }
                else
                    Constants.noInternetDialog(mContext);

            }});

        alert.show();
    }

    /**
     * Sends image_list one file at a time. Each successful response removes the head and calls
     * this method again, so files go strictly in order, and a failure stops with the rest still
     * queued. When the queue is empty, it marks the images row green, clears key_images and moves
     * on to branches.
     */
    public void upload_image()
    {
        try {

            if (image_list.size() > 0) {

                // Only the head of the queue is sent. Its path must name a readable file, because
                // OkHttp reads the file when the request body is written.
                File file = new File(image_list.get(0).getPath()); //File Path

                Log.d("ContentValues", "Filename " + file.getName());
                //creating request body for file
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                RequestBody descBody = RequestBody.create(MediaType.parse("text/plain"), file.getName());

                // The type part is the image's type with "//" appended; a type of shop is sent as
                // shop//.
                RequestBody type=RequestBody.create(MediaType.parse("text/plain"), image_list.get(0).getType()+"//");

                Call<Result> call2 = RetrofitClient.getApi().uploadFile(body, descBody,type);
                call2.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {

                        // A non-success status ends the chain with the file still at the head of
                        // the queue. Only the loading indicator is cancelled.
                        if (!response.isSuccessful()) {
                            Log.d("ContentValues", "Error " + response.code());
                            LoadingDialog1.cancelLoading();
                            return;
                        }
                        // Removing the head before calling again is what moves the queue forward;
                        // the next upload starts from inside this callback.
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
                Glide.with(mContext).load(R.drawable.green).into(img_images);
                // Clearing the key means a later confirmation will not send these images again.
                preference.putString(Constants.key_images,"");
                upload_branch();

            }

        } catch (Exception ex) {
            Log.e("Debug", "error: " + ex.getMessage(), ex);
            LoadingDialog1.cancelLoading();
        }
    }

    //////////////////////////////////////////////////////////Function For Uplaoding Branch///////////////////////////////////////////////////////////////
    public void upload_branch() {

// Sends the branch list as one string. If the reply contains "Success", it marks the row green,
// clears the key and continues to meetings. Any other reply, a null body or a network failure
// dismisses the dialog and leaves the key set, so a later run sends it again.
if (preference.getString(Constants.key_list_branch).length()>1) {

    RetrofitClient.GitApiInterface gitApiInterface = RetrofitClient.getApi();
    appendLog("branch", preference.getString(Constants.key_list_branch));
    Call<String> call2 = gitApiInterface.branch(preference.getString(Constants.key_list_branch));
    LoadingDialog1.setCall(call2);
    call2.enqueue(new Callback<String>() {

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {

                // Unlike the later steps, this check is a case-sensitive substring match, because
                // the reply can carry a value after a colon.
                if (response.body().contains("Success")) {
                    Glide.with(mContext).load(R.drawable.green).into(img_branch);
                    preference.putString(Constants.key_list_branch,"");
                    String reply = response.body();
                    // The piece after the first colon is stored as brvid, which upload_meeting
                    // sends with the meetings. "Success:42" stores 42; with more colons, as in
                    // "Success:42:x", only the second piece (42) is kept.
                    if (reply.contains(":")) {
                        String[] arrOfStr=reply.split(":");

                         preference.putString(Constants.brvid, arrOfStr[1]);
                    }
                    upload_meeting();
                } else {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    appendLog("error", response.toString());
                }
            } catch (Exception e) {
                // A null body makes contains() throw, which lands here, so the toString of the
                // response is logged instead of a body.
                appendLog("error", response.toString());
                Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                appendLog("error", Log.getStackTraceString(e));
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // Both branches do the same thing: a timeout is handled like any other failure.
            if (t instanceof SocketTimeoutException) {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            } else {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            }
        }
    });
}
else
{
    upload_meeting();
}
    }


//////////////////////////////////////////////////////////Function For Uplaoding Meeting///////////////////////////////////////////////////////////////

    public void upload_meeting() {
// Sends the stored brvid together with the meeting list. If the branch step had nothing to send in
// this run, brvid is whatever an earlier run stored.
if (preference.getString(Constants.key_list_meeting).length()>1) {

    RetrofitClient.GitApiInterface gitApiInterface = RetrofitClient.getApi();
    appendLog("meeting", preference.getString(Constants.brvid)+"--"+preference.getString(Constants.key_list_meeting));
    
    Call<String> call2 = gitApiInterface.meeting(preference.getString(Constants.brvid), preference.getString(Constants.key_list_meeting));
    LoadingDialog1.setCall(call2);
    call2.enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {

                // The whole body must equal success, ignoring case: "Success" passes, but
                // "success" followed by a newline does not.
                if (response.body().equalsIgnoreCase("success")) {
                    Glide.with(mContext).load(R.drawable.green).into(img_meeting);
                    preference.putString(Constants.key_list_meeting,"");
                    upload_leads();
                } else {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    appendLog("error", response.toString());

                }
            } catch (Exception e) {
                appendLog("error", response.toString());
                Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(e));
                dialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (t instanceof SocketTimeoutException) {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            } else {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            }
        }
    });
}
else
{
    upload_leads();
}
    }



//////////////////////////////////////////////////////////Function For Uplaoding Leads///////////////////////////////////////////////////////////////


    public void upload_leads() {

// Same pattern as upload_meeting, for the leads list. On success it continues to the remote-branch
// step; any failure stops the chain with the key kept.
if (preference.getString(Constants.key_list_leads).length()>1) {
    RetrofitClient.GitApiInterface gitApiInterface = RetrofitClient.getApi();
    appendLog("lead",preference.getString(Constants.key_list_leads));

    Call<String> call2 = gitApiInterface.leads(preference.getString(Constants.key_list_leads));
    LoadingDialog1.setCall(call2);
    call2.enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {

                // Exact match ignoring case, as in the meeting step.
                if (response.body().equalsIgnoreCase("success")) {
                    {
                        Glide.with(mContext).load(R.drawable.green).into(img_leads);
                        preference.putString(Constants.key_list_leads, "");
                        upload_rm_branch();
                    }
                } else {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    appendLog("error", response.toString());
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", response.toString());
                dialog.dismiss();
                appendLog("error", Log.getStackTraceString(e));
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (t instanceof SocketTimeoutException) {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            } else {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            }
        }
    });
}
else
{
    upload_rm_branch();
}
    }


//////////////////////////////////////////////////////////Function For Uplaoding Remote Branch///////////////////////////////////////////////////////////////

    public void upload_rm_branch() {

// Sends the remote-branch list in the URL query, percent-encoded by Uri.encode (a space becomes
// %20), instead of as a form field.
if (preference.getString(Constants.key_list_remote_branch).length()>1) {
    RetrofitClient.GitApiInterface gitApiInterface = RetrofitClient.getApi();
    appendLog("rem", preference.getString(Constants.key_list_remote_branch));

    Call<String> call2 = gitApiInterface.getdata("partner/remote_branch.php/?name=" + Uri.encode(preference.getString(Constants.key_list_remote_branch)));
    LoadingDialog1.setCall(call2);

    call2.enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {

                // On success it clears the key and hands over to the last step.
                if (response.body().equalsIgnoreCase("success")) {
                    Glide.with(mContext).load(R.drawable.green).into(img_rm_branch);
                    preference.putString(Constants.key_list_remote_branch, "");
                    upload_noti();
                } else {
                    appendLog("error", response.toString());
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            } catch (Exception e) {
                appendLog("error", response.toString());
                Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                appendLog("error", Log.getStackTraceString(e));
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (t instanceof SocketTimeoutException) {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            } else {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            }
        }
    });
}else
{
    upload_noti();
}
    }


//////////////////////////////////////////////////////////Function For Uplaoding NOTIFICATION///////////////////////////////////////////////////////////////

    public void upload_noti() {
// Last step. It sends the new PJP with yes_ in front and the same notification field that
// doFileUpload builds; for example, a new PJP of C_D is sent as yes_C_D.
if (preference.getString(Constants.key_pjp_new).length()>1) {
    String data = "yes_" + preference.getString(Constants.key_pjp_new);

    String notification;
    if (preference.getString(Constants.old_pjp).equalsIgnoreCase(preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name))) {
        notification = "no";
    } else {
        notification = preference.getString(Constants.key_user_id) + "$$" + preference.getString(Constants.old_pjp) + "$$" + preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name);
    }

    Call<String> call2 = RetrofitClient.getApi().notif(data, notification);

    LoadingDialog1.setCall(call2);
    call2.enqueue(new Callback<String>() {

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {

                // On success it clears both PJP keys so the notification is not sent twice.
                if (response.body().equalsIgnoreCase("success")) {
                    Glide.with(mContext).load(R.drawable.green).into(img_noti);
                    preference.putString(Constants.key_pjp_new, "");
                    preference.putString(Constants.key_pjp_old, "");
                    // Showing saved is how the chain signals that it has finished; it is also
                    // shown when there is no PJP to send.
                    saved.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    appendLog("error", response.toString());
                }
            } catch (Exception e) {
                appendLog("error", response.toString());
                Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                appendLog("error", Log.getStackTraceString(e));
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (t instanceof SocketTimeoutException) {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            } else {
                dialog.dismiss();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                appendLog("error", Log.getStackTraceString(t));
            }
        }
    });
}
else

{
    saved.setVisibility(View.VISIBLE);
}
    }



//////////////////////////////////////Refresh/////////////////////////////////////////////////////

    public void refresh(){

        // Clears the pending lists, the report and the PJP keys, then logs in again with the
        // stored credentials to reload fresh data. key_images is not among the cleared keys.
        preference.putString(Constants.key_list_branch,"");
        preference.putString(Constants.key_list_meeting,"");
        preference.putString(Constants.old_pjp,"");
        preference.putString(Constants.key_list_leads,"");
        preference.putString(Constants.key_list_remote_branch,"");
        preference.putString(Constants.key_report,"");
        preference.putString(Constants.key_pjp_new,"");
        preference.putString(Constants.key_pjp_old,"");
        // The credentials are read after the clears; they are not among the cleared keys, so they
        // are still there.
        getdata(preference.getString(Constants.key_login_id),preference.getString(Constants.key_login_pwd));

    }
    /**
     * Logs in again against the refresh endpoint, with name and password percent-encoded in the
     * query. Exactly one entry in the login array counts as success: it stores the user id, name
     * and credentials, then opens Summary_tab and closes this screen.
     */
    public void getdata(final String name,final String password) {
        LoadingDialog1.showLoadingDialog(Summary_Meeting.this, "Refreshing Data....");
        Call<String> call2 = RetrofitClient.getApi().getdata("partner/offline_login_refresh.php/?name=" + Uri.encode(name) + "&password=" + Uri.encode(password));
        LoadingDialog1.setCall(call2);
        call2.enqueue(new Callback<String>() {
            @Override
            @SuppressLint("WrongConstant")
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {

                        // The raw reply is stored before parsing, so it is kept even when the JSON
                        // is malformed and the catch runs.
                        preference.putString(Constants.key_resp,response.body());
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray jsonArray = jsonObject.getJSONArray("login");
                        // Zero entries and several entries are both treated as wrong credentials.
                        if (jsonArray.length() == 1) {
                            JSONObject object = jsonArray.getJSONObject(0);

                            preference.putString(Constants.key_user_id, object.getString("id"));
                            preference.putString(Constants.key_user_name, object.getString("name"));
                            preference.putString(Constants.key_login_id, name);
                            preference.putString(Constants.key_login_pwd, password);

                            // Adds the username to the stored set named click; a name already in
                            // the set is not added twice.
                            Set<String> stringSet = preference.getset("click");
                            stringSet.add(object.getString("username"));
                            preference.putset("click", stringSet);
                            Intent intent=new Intent(Summary_Meeting.this,Summary_tab.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();

                        } else {

                            Toast.makeText(getApplicationContext(), "Incorrect User Name or Password", Toast.LENGTH_LONG).show();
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
    //////////////////////////////All for testing internet/////////////////////////////////////
    public void download()
    {
        // Times a fetch of check.png to judge the connection. The start time is taken before the
        // request and the end time in the callback, so the figure includes connection setup and
        // queueing.
        startTime = System.currentTimeMillis();
        LoadingDialog1.showLoadingDialog(Summary_Meeting.this,"Testing internet connection");
        Call<String> call2 = RetrofitClient.getApi().getdata("check.png");
        LoadingDialog1.setCall(call2);
        call2.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();

                    // Retrofit gives a null body for an unsuccessful status, so any such status
                    // stops here with a toast.
                    if (response.body() == null )
                    {
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();

                        appendLog("error", response.toString());

                    }
                    else
                    {
                        int filesize=response.body().length()/1024;
                        endTime = System.currentTimeMillis();
                        // For example, a start of 1000 ms and an end of 23500 ms give 22500 ms,
                        // which is 22.5 s and over the 20 s limit.
                        takenTime = endTime - startTime;

                        // Copied to a double before dividing, so the seconds keep their fraction;
                        // integer division would turn 20900 ms into 20 and pass the test.
                        double timeInsec = takenTime;

                        timeInsec=timeInsec/1000;


                        // More than 20 seconds for the test download counts as a poor connection
                        if (timeInsec>20)
                        {
                            final android.app.AlertDialog alert= new android.app.AlertDialog.Builder(Summary_Meeting.this).create();
                            alert.setTitle("Poor Internet Connection");
                            alert.setMessage("Internet connectivity seems to be very slow. Please try again!!!");
                            alert.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            // Retry runs the whole test again with a fresh start time; Cancel just
                            // closes the alert.
                            alert.setButton(DialogInterface.BUTTON_POSITIVE,"Retry", new DialogInterface.OnClickListener() {
                                @SuppressLint("WrongConstant")
                                public void onClick(DialogInterface dialog, int which) {
                                    download();
                                }
                            });
                            alert.show();


                        }
                        else
                        {
                          // The connection is fast enough, so the flow moves on to the upload
                          // confirmation.
                          show_alert();

                        }

                    }

                } catch (Exception e) {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                    // Failures while timing or showing the alert are reported with the same toast
                    // as a network failure.
                    appendLog("error", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    appendLog("error", Log.getStackTraceString(t));
                } else {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    appendLog("error", Log.getStackTraceString(t));
                }
            }
        });
    }

    ////////////////////////////////////// Function for Logging//////////////////////////////////

    public static void appendLog(String url, String resp) {
    }

}

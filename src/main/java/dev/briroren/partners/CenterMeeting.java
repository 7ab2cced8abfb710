/*
 * Shows a form for recording a center meeting: the user picks a saved meeting or starts a new one
 * from a spinner, captures one photo, confirms the device location and stores the result locally.
 * Saved meetings and the list of photos awaiting upload are kept as JSON strings in Preference
 * under key_list_meeting and key_images, and are decoded with Gson. onCreate loads the meetings
 * and builds the spinner, and the spinner's listener fills or clears the form. The save button
 * validates the form and calls locate, whose confirm dialog writes the meeting and restarts the
 * activity so the spinner reloads. The photo lives in file_list, and its name is rebuilt each time
 * from the date, the stored user, partner and branch names, and the meeting code.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.briroren.partners.model.Images;
import dev.briroren.partners.model.Meeting;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CenterMeeting extends AppCompatActivity {
    Context mContext;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.meeting)
    Spinner s_meeting;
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
    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.item_check_marketing)
    CheckBox item_check_marketing;
    @InjectView(R.id.save)
    Button save;
    @InjectView(R.id.btm)
    LinearLayout btm;
    @InjectView(R.id.scrl)
    ScrollView scrl;
    @InjectView(R.id.summary)
    Button summary;
    Preference preference;
    private String userChoosenTask;
    /**
     * Meetings in the order they were stored; the spinner lists their codes after its two fixed
     * entries.
     */
    List<Meeting> meetingList = new ArrayList<>();
    Gson gson;
    int selected;
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;
    /**
     * Set only by getLocation, as decimal strings. Both stay empty until a last known location is
     * found, and the confirm dialog refuses to save while both are empty.
     */
    String lattitude = "";
    String longitude = "";
    /**
     * Holds at most one file, the meeting's photo: every write either adds to an empty list or
     * replaces index 0, and the new-meeting branch clears it. save requires it to be non-empty.
     */
    public ArrayList<File> file_list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_meeting);
        Fabric.with(this, new Crashlytics());
        mContext = this;
        // Injection needs the layout set above, since every bound view is looked up by id in it.
        // It also attaches the click handlers for img1, save and summary.
        ButterKnife.inject(this);
        preference = new Preference(mContext);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initialiseToolbar("Center Meeting");
        gson = new Gson();
        // An empty stored string leaves meetingList as the empty list created at the field;
        // otherwise the JSON array is decoded into Meeting objects.
        String meeting_s = preference.getString(Constants.key_list_meeting);
        if (meeting_s.length() > 0) {
            Type type = new TypeToken<List<Meeting>>() {
            }.getType();
            meetingList = gson.fromJson(meeting_s, type);
        }

        // With no meetings the spinner holds only the add entry, so the form opens straight into a
        // new meeting; otherwise it starts at the select prompt. Example: three saved meetings
        // give five entries: the prompt, the add entry, then the three codes.
        List<String> spinnerArray = new ArrayList<String>();
        if (meetingList.size() == 0) {
            spinnerArray.add("Add New Center Meeting");
        } else {
            spinnerArray.add("Select Center Meeting");
            spinnerArray.add("Add New Center Meeting");
            for (int i = 0; i < meetingList.size(); i++) {
                spinnerArray.add(meetingList.get(i).getCode());
            }
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_meeting.setAdapter(adapter);
        // Picks the mode by the selected text, not by position. The add entry empties the form,
        // the prompt hides it, and any other text is treated as a saved meeting.
        s_meeting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selected = i;
                if (s_meeting.getSelectedItem().toString().equalsIgnoreCase("Add New Center Meeting")) {
                    scrl.setVisibility(View.VISIBLE);
                    code.setText("");
                    loan.setText("");
                    mem.setText("");
                    appli.setText("");
                    leads.setText("");
                    item_check_demon.setChecked(false);
                    item_check_marketing.setChecked(false);
                    // A fresh form shows the placeholder camera image and holds no photo yet.
                    img1.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                    file_list.clear();

                    save.setVisibility(View.VISIBLE);
                    // The summary button shows only when the stored meeting JSON is longer than
                    // one character.
                    if (preference.getString(Constants.key_list_meeting).length() > 1) {
                        summary.setVisibility(View.VISIBLE);
                    } else summary.setVisibility(View.GONE);
                } else if (s_meeting.getSelectedItem().toString().equalsIgnoreCase("Select Center Meeting")) {
                    scrl.setVisibility(View.GONE);
                    save.setVisibility(View.GONE);
                    if (preference.getString(Constants.key_list_meeting).length() > 1) {
                        summary.setVisibility(View.VISIBLE);
                    } else summary.setVisibility(View.GONE);
                } else {
                    save.setVisibility(View.VISIBLE);
                    scrl.setVisibility(View.VISIBLE);


                    // Subtracting the two fixed entries from the position gives the list index.
                    // For example, the first saved code sits at position 2 and maps to meetingList
                    // index 0, and a fourth at position 5 maps to index 3.
                    Meeting meeting = meetingList.get(i - 2);
                    code.setText(meeting.getCode());
                    loan.setText(meeting.getLoan());
                    mem.setText(meeting.getMem());
                    appli.setText(meeting.getAppli());
                    leads.setText(meeting.getLead());
                    // Both boxes are ticked because save accepts a meeting only with both checked,
                    // so every stored meeting had them set.
                    item_check_demon.setChecked(true);
                    item_check_marketing.setChecked(true);
                    // The photo is looked up by its stored file name in the Meeting folder on
                    // external storage and placed at file_list index 0 even if the file is absent,
                    // which lets save pass its photo check. The image view changes only when the
                    // file exists; otherwise the previous image stays shown.
                    String path = Environment.getExternalStorageDirectory() + "/Briroren_Partner/Meeting";
                    File meeting_photo = new File(path + "/" + meeting.getPhoto());
                    if (file_list.size() == 0) {
                        file_list.add(meeting_photo);
                    } else file_list.set(0, meeting_photo);
                    if (meeting_photo.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(meeting_photo.getAbsolutePath());
                        img1.setImageBitmap(myBitmap);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sets the starting summary visibility from whether any meeting JSON is stored, before the
        // first spinner selection.
        if (preference.getString(Constants.key_list_meeting).length() < 1) {
            summary.setVisibility(View.GONE);
        } else summary.setVisibility(View.VISIBLE);

        // The logo opens AddLead, passing "b" as type and the stored branch id as t_id.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CenterMeeting.this, AddLead.class);
                intent.putExtra("type", "b");
                intent.putExtra("t_id", preference.getString(Constants.key_branch_id));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.summary)
    public void summary() {
        startActivity(new Intent(this, Summary_Meeting.class));
    }

    @OnClick(R.id.save)
    public void save() {
        // Validation stops at the first empty field or unticked box and shows one toast for it.
        // Only a fully filled form with a photo reaches locate, which confirms the location and
        // does the actual write. With the prompt selected, nothing happens.
        if (s_meeting.getSelectedItem().toString().equalsIgnoreCase("Add New Center Meeting")) {
            if (code.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter Center Meeting Code", Toast.LENGTH_SHORT).show();
            } else if (loan.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter Loan Officer Name", Toast.LENGTH_SHORT).show();
            } else if (mem.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter number of members", Toast.LENGTH_SHORT).show();
            } else if (appli.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter number of solar applicants recorded", Toast.LENGTH_SHORT).show();
            } else if (leads.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter number of leads generated", Toast.LENGTH_SHORT).show();
            } else if (!item_check_demon.isChecked()) {
                {
                    Toast.makeText(getApplicationContext(), "Product demonstrated ?", Toast.LENGTH_SHORT).show();
                }
            } else if (!item_check_marketing.isChecked()) {
                Toast.makeText(getApplicationContext(), "Marketing leaflets distributed ?", Toast.LENGTH_SHORT).show();
            } else if (file_list.size() == 0) {
                Toast.makeText(getApplicationContext(), "Click on image to attach photo", Toast.LENGTH_SHORT).show();
            } else {
                locate();
            }
        } else if (!s_meeting.getSelectedItem().toString().equalsIgnoreCase("Select Center Meeting")) {
            if (code.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter Center Meeting Code", Toast.LENGTH_SHORT).show();
            } else if (loan.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter Loan Officer Name", Toast.LENGTH_SHORT).show();
            } else if (mem.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter number of members", Toast.LENGTH_SHORT).show();
            } else if (appli.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter number of solar applicants recorded", Toast.LENGTH_SHORT).show();
            } else if (leads.getText().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter number of leads generated", Toast.LENGTH_SHORT).show();
            } else if (!item_check_demon.isChecked()) {
                {
                    Toast.makeText(getApplicationContext(), "Product demonstrated ?", Toast.LENGTH_SHORT).show();
                }
            } else if (!item_check_marketing.isChecked()) {
                Toast.makeText(getApplicationContext(), "Marketing leaflets distributed ?", Toast.LENGTH_SHORT).show();
            } else if (file_list.size() == 0) {
                Toast.makeText(getApplicationContext(), "Click on image to attach photo", Toast.LENGTH_SHORT).show();
            } else {
                locate();
            }
        }
    }

    /**
     * Must run after mToolbar is set, since it installs that toolbar as the action bar. The up
     * arrow it enables is handled in onOptionsItemSelected.
     */
    public void initialiseToolbar(String label) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(label);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item behaves like Back, and the call still falls through to the superclass
        // result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.img1)
    public void gallery() {
        // The code is part of the photo's file name, so a photo can be taken only once a code has
        // been entered.
        if (code.getText().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter Center Meeting Code", Toast.LENGTH_SHORT).show();
        } else selectImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A capture is retried only for a grant answering request code 123 while the remembered
        // task is "Take Photo"; other results are ignored here.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (userChoosenTask.equals("Take Photo"))
                {
                    dispatchTakePictureIntent();
                }

            }
        }
    }

    /**
     * REQUEST_CAMERA tags capture requests so onActivityResult can recognise their results.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    private void selectImage() {
        dispatchTakePictureIntent();
    }

    private void cameraIntent() {
        String root = Environment.getExternalStorageDirectory()
                + "/Briroren_Partner/Meeting";
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        String fname = date + "_" + preference.getString(Constants.key_user_name) + "_" + preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name) + "_" + code.getText().toString();
        File file = new File(myDir, fname + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Uri outputFileUri = Uri.fromFile(file);
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(camera_intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the current photo and file_list unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK)
            bitmapchange();

    }


    /**
     * Starts the camera app to write a full-size photo into the Meeting folder, named from the
     * current yyyyMMdd date, the user, partner and branch names, and the code, joined by
     * underscores, with .jpg appended. Nothing happens when no app can handle the capture intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
// Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
// Create the File where the photo should go
            String root = Environment.getExternalStorageDirectory()
                    + "/Briroren_Partner/Meeting";
            File myDir = new File(root);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String date = simpleDateFormat.format(new Date());
            String fname = date + "_" + preference.getString(Constants.key_user_name) + "_" + preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name) + "_" + code.getText().toString();
            File photoFile = new File(myDir, fname + ".jpg");
            // A second photo on the same day for the same code reuses the name, so the old file is
            // removed first and the camera writes a fresh one.
            if (photoFile.exists()) {
                photoFile.delete();
            }
            // The camera app receives a content URI from FileProvider; the authority string must
            // match a provider the app declares, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this,
                    "dev.briroren.partners.provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        }
    }

    /**
     * Runs after a successful capture. It rebuilds the file name rather than keeping it, so it
     * finds the captured file only while the date and the code are the same as when the camera was
     * started.
     */
    public void bitmapchange() {

        String root = Environment.getExternalStorageDirectory()
                + "/Briroren_Partner/Meeting";
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        String fname = date + "_" + preference.getString(Constants.key_user_name) + "_" + preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name) + "_" + code.getText().toString();
        File photoFile = new File(myDir, fname + ".jpg");
        Uri outputFileUri = Uri.fromFile(photoFile);
        // The file returned by PhotoCompress.scal becomes the meeting photo only when it exists;
        // otherwise file_list keeps its earlier entry.
        File scaledImage = PhotoCompress.scal(outputFileUri);
        if (scaledImage.exists()) {
            if (file_list.size() == 0) {
                file_list.add(scaledImage);
            } else file_list.set(0, scaledImage);
        }

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // This first decode reads only the image size, without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaledImage.getAbsolutePath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        final int targetW = 100;
        final int targetH = 100;
        // The sample size is the smaller of the two shrink ratios to a 100 by 100 target. Example:
        // 1200 by 900 gives min(12, 9) = 9, which BitmapFactory rounds down to 8, decoding about
        // 150 by 112 pixels. An image under 100 pixels on either side gives 0, which is treated as
        // 1.
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap uploadImage = BitmapFactory.decodeFile(scaledImage.getAbsolutePath(), bmOptions);
        img1.setImageBitmap(uploadImage);
    }

    /**
     * Reads the last known location and asks the user to confirm it before saving. Ok writes the
     * meeting and Cancel does nothing. Refresh waits five seconds behind a loading dialog, then
     * calls locate again, which rereads the location and opens a new dialog. When location is
     * unavailable, the GPSTracker settings prompt is shown instead and nothing is saved.
     */
    public void locate() {
        final GPSTracker gps = new GPSTracker(this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            // getLocation runs before the dialog is built so the message shows the values it just
            // set. While permission is being requested, the fields keep their earlier values,
            // which are empty on a first run.
            locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            getLocation();
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Confirm Location");
            adb.setMessage("latitude   : " + lattitude + "\n" + "longitude : " + longitude);
            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Both coordinates empty means no location has been found yet, so nothing is
                    // saved.
                    if (lattitude.length() == 0 && longitude.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Refresh location", Toast.LENGTH_LONG).show();
                    } else if (s_meeting.getSelectedItem().toString().equalsIgnoreCase("Add New Center Meeting")) {
                        // A new meeting takes the stored branch, partner and user ids plus the
                        // form values. Demonstration and distribution are stored as "yes" because
                        // save only gets here with both boxes ticked.
                        Meeting meeting = new Meeting();
                        meeting.setBranch(preference.getString(Constants.key_branch_id));
                        meeting.setPartner(preference.getString(Constants.key_partner_id));
                        meeting.setUser(preference.getString(Constants.key_user_id));
                        meeting.setCode(code.getText().toString());
                        meeting.setLoan(loan.getText().toString());
                        meeting.setMem(mem.getText().toString());
                        meeting.setAppli(appli.getText().toString());
                        meeting.setLead(leads.getText().toString());
                        meeting.setDemon("yes");
                        meeting.setPhoto(file_list.get(0).getName());

                        meeting.setDistri("yes");
                        meeting.setLat("" + lattitude);
                        meeting.setLng("" + longitude);
                        // The whole list is re-encoded and stored, replacing the previous JSON.
                        meetingList.add(meeting);
                        preference.putString(Constants.key_list_meeting, gson.toJson(meetingList));
                        List<Images> imagesList = new ArrayList<>();
                        String images_s = preference.getString(Constants.key_images);
                        if (images_s.length() > 0) {
                            Type type = new TypeToken<List<Images>>() {
                            }.getType();
                            imagesList = gson.fromJson(images_s, type);
                        } else imagesList.clear();

                        // The photo is queued for upload as a new Images entry marked "No", added
                        // after whatever entries were already stored.
                        Images images = new Images();
                        images.setPath(file_list.get(0).getPath());
                        images.setName(file_list.get(0).getName());
                        images.setType("Meeting");
                        images.setUpload("No");
                        imagesList.add(images);
                        preference.putString(Constants.key_images, gson.toJson(imagesList));
                        Toast.makeText(getApplicationContext(), "Center Meeting Saved..", Toast.LENGTH_SHORT).show();
                        // Restarting with the same intent reruns onCreate, so the spinner and form
                        // are rebuilt from the saved list.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    } else if (!s_meeting.getSelectedItem().toString().equalsIgnoreCase("Select Center Meeting")) {
                        Meeting meeting = new Meeting();
                        meeting.setBranch(preference.getString(Constants.key_branch_id));
                        meeting.setPartner(preference.getString(Constants.key_partner_id));
                        meeting.setUser(preference.getString(Constants.key_user_id));
                        meeting.setCode(code.getText().toString());
                        meeting.setLoan(loan.getText().toString());
                        meeting.setMem(mem.getText().toString());
                        meeting.setAppli(appli.getText().toString());
                        meeting.setLead(leads.getText().toString());
                        meeting.setDemon("yes");
                        meeting.setPhoto(file_list.get(0).getName());

                        meeting.setDistri("yes");
                        meeting.setLat("" + lattitude);
                        meeting.setLng("" + longitude);
                        // The edited meeting is replaced in place at the same index the spinner
                        // listener used. Its earlier photo name is read first so the matching
                        // upload entry can be found below.
                        String old_photo = meetingList.get(s_meeting.getSelectedItemPosition() - 2).getPhoto();
                        meetingList.set(s_meeting.getSelectedItemPosition() - 2, meeting);
                        preference.putString(Constants.key_list_meeting, gson.toJson(meetingList));
                        List<Images> imagesList = new ArrayList<>();
                        String images_s = preference.getString(Constants.key_images);
                        if (images_s.length() > 0) {
                            Type type = new TypeToken<List<Images>>() {
                            }.getType();
                            imagesList = gson.fromJson(images_s, type);
                        } else imagesList.clear();
                        // Only the entry of the meeting's earlier photo is replaced, by the current
                        // photo, and reset to "No". If none matches, no entry is added.
                        for (int i = 0; i < imagesList.size(); i++) {
                            if (imagesList.get(i).getName().equalsIgnoreCase(old_photo)) {
                                Images images = new Images();
                                images.setPath(file_list.get(0).getPath());
                                images.setName(file_list.get(0).getName());
                                images.setType("Meeting");
                                images.setUpload("No");
                                imagesList.set(i, images);
                            }
                        }
                        preference.putString(Constants.key_images, gson.toJson(imagesList));
                        Toast.makeText(getApplicationContext(), "Center Meeting Updated..", Toast.LENGTH_SHORT).show();
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }
            });
            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            adb.setNeutralButton("Refresh", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    LoadingDialog1.showLoadingDialog(CenterMeeting.this, "Detecting Location");
                    // The Handler is created on the main thread, so the delayed locate call runs
                    // there too.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Do something after 5s = 5000ms
                            LoadingDialog1.cancelLoading();
                            locate();
                        }
                    }, 5000);
                }
            });
            adb.show();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    /**
     * Takes the last known fix from the network, GPS and passive providers, in that order, and
     * keeps the first non-null one; no new fix is requested. If all three are null, the
     * coordinates keep their earlier values.
     */
    private void getLocation() {

        // Permission is requested only when neither fine nor coarse location has been granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            Location location_network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location location_gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location location_passive = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location_network != null) {
                double latti = location_network.getLatitude();
                double longi = location_network.getLongitude();
                lattitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
            } else if (location_gps != null) {
                double latti = location_gps.getLatitude();
                double longi = location_gps.getLongitude();
                lattitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
            } else if (location_passive != null) {
                double latti = location_passive.getLatitude();
                double longi = location_passive.getLongitude();
                lattitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
            }
        }
    }
}

/*
 * Shows a form for one branch visit: branch details, a photo, a branding yes/no choice, a leaflet
 * count, comments and an editable quantity for each SKU, then saves it with a location fix.
 * onCreate fills the form either from a saved Branch for the current branch id or from the cached
 * server response, and SkuAdapter writes typed quantities back into skuList through
 * updateQuantity. Tapping the photo launches the camera into a dated file, which bitmapchange
 * compresses, records in file_list slot 0 and previews. skip and meeting validate the form and the
 * stock, then locate1 or locate read the last known location, confirm it in a dialog, persist the
 * Branch and image records to preferences and open the next screen.
 */
package dev.briroren.partners;

import android.Manifest;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.briroren.partners.model.Branch;
import dev.briroren.partners.model.Images;
import dev.briroren.partners.model.SKU;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchActivity extends AppCompatActivity {
    Context mContext;

    @InjectView(R.id.my_recycler_view3)
    RecyclerView mRecyclerView;
    @InjectView(R.id.btn_meeting)
    Button btn_meeting;
    @InjectView(R.id.btn_skip)
    Button btn_skip;
    @InjectView(R.id.img1)
    ImageView img1;
    TextView b_mgr, b_contact, b_address;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    SkuAdapter skuAdapter;
    /**
     * These are the rows shown by skuAdapter. The adapter's callback edits these SKU objects in
     * place, and both save paths copy this list into the saved Branch.
     */
    List<SKU> skuList;

    @InjectView(R.id.scrl)
    ScrollView scrl;
    @InjectView(R.id.quant_leaf)
    EditText quant_leaf;
    @InjectView(R.id.comments)
    EditText comments;
    @InjectView(R.id.na)
    TextView stock_head;
    @InjectView(R.id.yes)
    RadioButton yes;
    @InjectView(R.id.no)
    RadioButton no;
    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.rg)
    RadioGroup rg;
    /**
     * Compared with "Take Photo" in onRequestPermissionsResult to decide whether to reopen the
     * camera.
     */
    private String userChoosenTask;
    Uri file;
    public final static int MEDIA_TYPE_IMAGE = 1;
    String selected_sku = "";
    /**
     * REQUEST_CAMERA tags the camera launch so that onActivityResult can recognise its result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    Preference preference;
    Gson gson;
    /**
     * Holds saved visits decoded from key_list_branch. onCreate searches it by branch id, and both
     * save paths write the new Branch into slot 0 before re-encoding the whole list.
     */
    List<Branch> branch_list = new ArrayList<Branch>();
    /**
     * Slot 0 holds the current branch photo. skip and meeting treat an empty list as no photo
     * attached, and the save paths read the name and path from slot 0.
     */
    public ArrayList<File> file_list = new ArrayList<>();
    /**
     * Holds the last coordinates read, as text. They stay empty until getLocation finds a provider
     * fix, and an empty pair blocks saving.
     */
    String lattitude = "", longitude = "";
    /**
     * Request code passed when asking for fine location permission in getLocation.
     */
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch);
        Fabric.with(this, new Crashlytics());
        mContext = this;
        // Injection must run before any use of the bound views, such as the scroll and layout
        // manager calls below.
        ButterKnife.inject(this);
        preference = new Preference(mContext);
        gson = new Gson();
        scrl.smoothScrollTo(0, 0);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        b_mgr = (TextView) findViewById(R.id.b_mgr);
        b_contact = (TextView) findViewById(R.id.b_contact);
        b_address = (TextView) findViewById(R.id.b_address);
        // With stocking "0" the stock_head label is hidden. Only stocking "1" makes skip and meeting
        // block on over-stock quantities.
        if (Constants.stocking.equalsIgnoreCase("0")) {
            stock_head.setVisibility(View.GONE);
        } else {
            stock_head.setVisibility(View.VISIBLE);
        }
        // A non-empty saved list is decoded with a TypeToken so that Gson rebuilds Branch elements
        // rather than generic maps. With nothing saved, branch_list stays the empty list from its
        // field initializer.
        String s = preference.getString(Constants.key_list_branch);
        if (s.length() > 0) {
            Type brancharraylist = new TypeToken<List<Branch>>() {
            }.getType();
            branch_list = gson.fromJson(s, brancharraylist);

        }

        skuList = new ArrayList<>();

        // Any JSONException from here on, such as a missing branch, stock or partner array, skips
        // the rest of the block. That leaves the toolbar title, the branch details and the SKU
        // adapter unset.
        String jsonString = preference.getString(Constants.key_resp);
        try {
            JSONObject object = new JSONObject(jsonString);

            JSONArray array = object.getJSONArray("branch");
            JSONArray stock_array = object.getJSONArray("stock");
            // Every branch entry whose id matches the stored branch id, ignoring case, sets the
            // toolbar title and the three detail labels. With several matches the last one wins.
            for (int i = 0; i < array.length(); i++) {
                JSONObject branch_detail = array.getJSONObject(i);
                if (preference.getString(Constants.key_branch_id).equalsIgnoreCase(branch_detail.getString("id"))) {
                    initialiseToolbar("Branch - " + branch_detail.getString("name"));
                    b_mgr.setText("" + branch_detail.getString("mgr_name"));
                    b_contact.setText("" + branch_detail.getString("contact_no"));
                    b_address.setText("" + branch_detail.getString("address"));
                }
            }
            // pos records the index of the first saved Branch whose id matches. Whether one is
            // found decides if the form is restored or built fresh.
            boolean is_local_data_avl = false;
            int pos = 0;
            for (int i = 0; i < branch_list.size(); i++) {
                if (branch_list.get(i).getId().equalsIgnoreCase(preference.getString(Constants.key_branch_id))) {
                    is_local_data_avl = true;
                    pos = i;
                    break;
                }
            }
            if (!is_local_data_avl) {

                skuList.clear();
                // selected_sku ends as the sku text of the last partner whose id matches. If none
                // matches, it keeps its empty initial value.
                JSONArray partner_array = object.getJSONArray("partner");
                for (int i = 0; i < partner_array.length(); i++) {
                    JSONObject partner = partner_array.getJSONObject(i);
                    if (preference.getString(Constants.key_partner_id).equalsIgnoreCase(partner.getString("id"))) {
                        selected_sku = partner.getString("sku");
                    }
                }

                // The comma-separated names become one SKU each, with the id equal to its index;
                // for example "A,B" yields SKUs 0 and 1. An empty selected_sku still splits into
                // one empty name, so this branch always produces at least one row.
                String sku_names[] = selected_sku.split(",");
                if (sku_names.length > 0) {
                    for (int i = 0; i < sku_names.length; i++) {
                        SKU sku = new SKU();
                        sku.setId(i);
                        sku.setName(sku_names[i]);
                        // Stock defaults to "0" and is overwritten by each stock entry matching
                        // both the branch id and the SKU name, so the last match wins. Quantity
                        // starts empty, and the stock check in skip and meeting skips empty
                        // quantities.
                        sku.setStock("0");
                        for (int j = 0; j < stock_array.length(); j++) {
                            JSONObject stock_detail = stock_array.getJSONObject(j);
                            if (stock_detail.getString("b_id").equalsIgnoreCase(preference.getString(Constants.key_branch_id)) && sku_names[i].equalsIgnoreCase(stock_detail.getString("sku_name"))) {
                                sku.setStock(stock_detail.getString("sku_stock"));
                            }
                        }
                        sku.setQuantity("");
                        skuList.add(sku);
                    }
                }
            } else {
                skuList.clear();

                // Restoring rebuilds the saved photo's path under the Branch picture folder and
                // puts that file in file_list slot 0 whether or not it exists on disk, so the
                // photo check in skip and meeting passes. The file is shown in img1 only if it
                // exists.
                Branch branch = branch_list.get(pos);
                String dirPath = (Environment.getExternalStorageDirectory() + "/Briroren_Partner/Branch");
                File file = new File(dirPath + "/" + branch.getPhoto());
                if (file_list.size() == 0) {
                    file_list.add(file);
                } else {
                    file_list.set(0, file);
                }
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    img1.setImageBitmap(myBitmap);
                }
                // Any branding value other than "yes", ignoring case, checks the no button.
                if (branch.getBranding().equalsIgnoreCase("yes")) {
                    yes.setChecked(true);
                    no.setChecked(false);
                } else {
                    no.setChecked(true);
                    yes.setChecked(false);
                }
                quant_leaf.setText(branch.getLeaflets());
                comments.setText(branch.getComment());
                // The saved SKU list replaces the freshly created one, so previously entered
                // quantities reappear.
                skuList = branch.getSku();
            }

            // The adapter reports edits by row position, and updateQuantity uses that position as
            // an index into this same skuList.
            skuAdapter = new SkuAdapter(skuList, new OnEditTextChanged() {
                @Override
                public void onTextChanged(int position, String text) {
                    updateQuantity(position, text);
                }
            });
            mRecyclerView.setAdapter(skuAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logo opens AddLead with type "b" and the current branch id passed as t_id.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(BranchActivity.this, AddLead.class);
                in.putExtra("type", "b");
                in.putExtra("t_id", preference.getString(Constants.key_branch_id));
                startActivity(in);
            }
        });
    }

    /**
     * Writes the typed text straight into the SKU at that position without checking it. skip and
     * meeting parse the text later as an integer.
     */
    private void updateQuantity(int position, String text) {
        skuList.get(position).setQuantity(text);
    }

    /**
     * The checks run in a fixed order and only the first failure is shown: photo, branding choice
     * (-1 means no radio button is checked), leaflet count, then comments. Next, each SKU with a
     * non-empty quantity is compared with its stock as integers. For example, stock "5" with
     * quantity "7" stops the loop at that row and, when stocking is "1", reports its 1-based
     * number. With any other stocking value a shortfall is ignored and locate1 runs.
     */
    @OnClick(R.id.btn_skip)
    public void skip() {
        int checkedId = rg.getCheckedRadioButtonId();
        if (file_list.size() == 0) {
            Toast.makeText(getApplicationContext(), "Click on image to attach photo", Toast.LENGTH_SHORT).show();
        } else if (checkedId == -1) {
            Toast.makeText(getApplicationContext(), "Category wise branding done ?", Toast.LENGTH_SHORT).show();
        } else if (quant_leaf.getText().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter number of Quantity of leaflets left", Toast.LENGTH_SHORT).show();
        } else if (comments.getText().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter Comments if any", Toast.LENGTH_SHORT).show();
        } else {
            boolean is_stock_avl = true;
            int pos = 0;
            for (int i = 0; i < skuList.size(); i++) {
                if(!skuList.get(i).getQuantity().equalsIgnoreCase("")) {
                    if (Integer.parseInt(skuList.get(i).getStock()) < Integer.parseInt(skuList.get(i).getQuantity())) {
                        is_stock_avl = false;
                        pos = i;
                        break;
                    } else {
                        Integer.parseInt(skuList.get(i).getQuantity());
                    }
                }
            }
            if (!is_stock_avl&&Constants.stocking.equalsIgnoreCase("1")) {
                Toast.makeText(getApplicationContext(), "Please enter valid stock for sku " + (pos + 1), Toast.LENGTH_LONG).show();
                return;
            }
            locate1();

        }
    }

    /**
     * Runs the same validation and stock check as skip, then calls locate, whose save opens
     * CenterMeeting instead of the summary screen.
     */
    @OnClick(R.id.btn_meeting)
    public void meeting() {
        int checkedId = rg.getCheckedRadioButtonId();
        if (file_list.size() == 0) {
            Toast.makeText(getApplicationContext(), "Click on image to attach photo", Toast.LENGTH_SHORT).show();
        } else if (checkedId == -1) {
            Toast.makeText(getApplicationContext(), "Category wise branding done ?", Toast.LENGTH_SHORT).show();
        } else if (quant_leaf.getText().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter number of Quantity of leaflets left", Toast.LENGTH_SHORT).show();
        } else if (comments.getText().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter Comments if any", Toast.LENGTH_SHORT).show();
        } else {
            boolean is_stock_avl = true;
            int pos = 0;
            for (int i = 0; i < skuList.size(); i++) {
                if(!skuList.get(i).getQuantity().equalsIgnoreCase("")) {
                    if (Integer.parseInt(skuList.get(i).getStock()) < Integer.parseInt(skuList.get(i).getQuantity())) {
                        is_stock_avl = false;
                        pos = i;
                        break;
                    } else {

                        Integer.parseInt(skuList.get(i).getQuantity());
                    }
                }
            }
            if (!is_stock_avl&&Constants.stocking.equalsIgnoreCase("1")) {
                Toast.makeText(getApplicationContext(), "Please enter valid stock for sku " + (pos + 1), Toast.LENGTH_LONG).show();
                return;
            }
            locate();

        }
    }

    /**
     * Installs mToolbar as the action bar with the up arrow enabled. getSupportActionBar returns
     * that toolbar's bar only because setSupportActionBar runs first. onCreate calls this only
     * when a branch entry matches.
     */
    public void initialiseToolbar(String s) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(s);
    }

    @OnClick(R.id.img1)
    public void gallery() {
        selectImage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow behaves like back, and the event still goes on to the superclass
            // afterwards.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 is handled. The camera is reopened when the first result is
        // granted and the chosen task equals "Take Photo".
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo"))
                        dispatchTakePictureIntent();
                }
                break;
        }
    }

    /**
     * Tapping the photo goes straight to the camera; no choice between sources is offered.
     */
    private void selectImage() {
        dispatchTakePictureIntent();
    }



    /**
     * Does nothing when no app can handle image capture. Otherwise the output file is named from
     * today's date as eight digits, followed by the stored user, partner and branch names. Any
     * existing file with that name is deleted so that the camera writes a fresh one.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            String dirPath = (Environment.getExternalStorageDirectory() + "/Briroren_Partner/Branch");
            File dir = new File(dirPath);
            File file;
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).format(new Date()) + "_" + preference.getString(Constants.key_user_name) + "_" + preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name);
            file = new File(dirPath, timeStamp
                    + ".jpg");
            if (file.exists()) {
                file.delete();
            }


            // The content URI comes from the FileProvider authority so the camera app can write to
            // the file. bitmapchange later rebuilds the same name from the same date and
            // preferences to find the result.
            Uri photoURI = FileProvider.getUriForFile(this, "dev.briroren.partners.provider", file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        }
    }

    /**
     * Builds the same dated file path as dispatchTakePictureIntent but passes a plain file URI. On
     * Android N and later it first calls StrictMode's disableDeathOnFileUriExposure through
     * reflection, because passing a file URI to another app would otherwise throw. A reflection
     * failure is only printed.
     */
    private void cameraIntent() {
        String dirPath = (Environment.getExternalStorageDirectory() + "/Briroren_Partner/Branch");
        File dir = new File(dirPath);
        File file;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault()).format(new Date()) + "_" + preference.getString(Constants.key_user_name) + "_" + preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name);
        file = new File(dirPath, timeStamp
                + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Uri uri = Uri.fromFile(file);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(i, REQUEST_CAMERA);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CAMERA triggers bitmapchange. A cancelled capture
        // leaves file_list and the preview unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            bitmapchange();
        }
    }

    /**
     * Recomputes the capture file name, passes its URI to PhotoCompress.scal and keeps the file
     * that call returns. That file goes into file_list slot 0 only if it exists, and it is then
     * decoded at reduced size for the img1 preview.
     */
    public void bitmapchange() {
        String dirPath = (Environment.getExternalStorageDirectory() + "/Briroren_Partner/Branch");
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + "_" + preference.getString(Constants.key_user_name) + "_" + preference.getString(Constants.key_partner_name) + "_" + preference.getString(Constants.key_branch_name);
        File file = new File(dirPath, timeStamp + ".jpg");
        Uri imagePath = Uri.fromFile(file);
        file = PhotoCompress.scal(imagePath);
        if (file.exists()) {
            if (file_list.size() == 0) {
                file_list.add(file);
            } else {
                file_list.set(0, file);
            }
        }
        // read the bounds first to pick a sample size for the preview
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
        bmOptions.inJustDecodeBounds = false;
        int width = bmOptions.outWidth;
        int height = bmOptions.outHeight;
        int widthLimitation = 100;
        int heightLimitation = 100;
        // The sample size is the smaller of the two ratios to 100 pixels. For example, a 4000 by
        // 3000 image gives 40 and 30, so inSampleSize is 30.
        int scaleWidth = width / widthLimitation;
        int scaleHeight = height / heightLimitation;
        bmOptions.inSampleSize = Math.min(scaleWidth, scaleHeight);
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
        img1.setImageBitmap(bitmap);

    }

    /**
     * Shows the settings alert from GPSTracker when it reports that no location is available.
     * Otherwise it reads the location once and shows it in a confirmation dialog: Ok saves, Cancel
     * does nothing, and Refresh waits 5000 ms behind a loading dialog before calling locate again,
     * which reads the location again and opens a new dialog.
     */
    public void locate() {
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            getLocation();
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Location");
            builder.setMessage("latitude   : " + lattitude + "\n" + "longitude : " + longitude);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Saving is refused only when both coordinates are still empty, which
                            // is the case when no provider had a last known fix.
                            if (lattitude.length() == 0 && longitude.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Refresh location", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The Branch is marked remote "0" and records the photo name from
                            // file_list slot 0, which the earlier validation required to be
                            // present.
                            Branch branch = new Branch();
                            branch.setId(preference.getString(Constants.key_branch_id));
                            branch.setP_id(preference.getString(Constants.key_partner_id));
                            branch.setU_id(preference.getString(Constants.key_user_id));
                            branch.setRemote("0");
                            branch.setPhoto(file_list.get(0).getName());
                            ArrayList<Images> image_list = new ArrayList<Images>();
                            // The stored image list is decoded, updated with this photo (upload
                            // "No") and written back before the Branch itself is saved.
                            String gsonlist = preference.getString(Constants.key_images);
                            if (gsonlist.length() > 0) {
                                Type listtype = new TypeToken<List<Images>>() {
                                }.getType();
                                image_list = gson.fromJson(gsonlist, listtype);
                            } else {
                                image_list.clear();
                            }
                            Images image = new Images();
                            image.setPath(file_list.get(0).getPath());
                            image.setName(file_list.get(0).getName());
                            image.setType("Branch");
                            image.setUpload("No");
                            // A stored "Branch" entry is replaced. The new image is appended when
                            // the list holds none.
                            boolean replaced = false;
                            // Every entry of type Branch, ignoring case, is overwritten, not just
                            // the first, so all such entries end up pointing at the new photo.
                            if (image_list.size() > 0) {
                                for (int i = 0; i < image_list.size(); i++) {
                                    if (image_list.get(i).getType().equalsIgnoreCase("Branch")) {
                                        image_list.set(i, image);
                                        replaced = true;
                                    }
                                }
                            }
                            if (!replaced) {
                                image_list.add(image);
                            }

                            preference.putString(Constants.key_images, gson.toJson(image_list));

                            // Branding is "yes" only when the yes button is the checked one, and
                            // validation already required one button to be checked.
                            if (rg.getCheckedRadioButtonId() == R.id.yes) {
                                branch.setBranding("yes");
                            } else {
                                branch.setBranding("no");
                            }
                            branch.setLeaflets(quant_leaf.getText().toString());
                            branch.setLat("" + lattitude);
                            branch.setLng("" + longitude);
                            // This copies only the list. The SKU objects themselves stay shared
                            // with skuList and the adapter.
                            List<SKU> sku = new ArrayList<SKU>();
                            for (int i = 0; i < skuList.size(); i++) {
                                sku.add(skuList.get(i));
                            }
                            branch.setSku(sku);
                            branch.setComment(comments.getText().toString());
                            // The new Branch always takes slot 0 of branch_list, replacing
                            // whatever was there, and the whole list is re-encoded under
                            // key_list_branch.
                            if (branch_list.size() == 0) {
                                branch_list.add(branch);
                            } else {
                                branch_list.set(0, branch);
                            }
                            String branch_string = gson.toJson(branch_list);
                            preference.putString(Constants.key_list_branch, branch_string);
                            // This activity stays on the back stack while CenterMeeting opens.
                            Intent in = new Intent(BranchActivity.this, CenterMeeting.class);
                            Toast.makeText(getApplicationContext(), "Branch details saved...", Toast.LENGTH_SHORT).show();
                            startActivity(in);

                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {

                        }
                    });

            builder.setNeutralButton("Refresh",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            LoadingDialog1.showLoadingDialog(BranchActivity.this, "Detecting Location");
                            // The Handler is created on the UI thread, so the delayed runnable
                            // also runs there and can close and open dialogs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog1.cancelLoading();
                                    locate();
                                }
                            }, 5000);
                        }
                    });

            builder.show();
        } else {
            gpsTracker.showSettingsAlert();
        }

    }

    /**
     * Follows the same confirmation and save flow as locate. The differences are that Ok opens
     * Summary_Meeting and Refresh calls locate1, so the user stays on the skip path.
     */
    public void locate1() {
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            getLocation();
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Location");
            builder.setMessage("latitude   : " + lattitude + "\n" + "longitude : " + longitude);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (lattitude.length() == 0 && longitude.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Refresh location", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Branch branch = new Branch();
                            branch.setId(preference.getString(Constants.key_branch_id));
                            branch.setP_id(preference.getString(Constants.key_partner_id));
                            branch.setU_id(preference.getString(Constants.key_user_id));
                            branch.setRemote("0");
                            branch.setPhoto(file_list.get(0).getName());
                            ArrayList<Images> image_list = new ArrayList<Images>();
                            String gsonlist = preference.getString(Constants.key_images);
                            if (gsonlist.length() > 0) {
                                Type listtype = new TypeToken<List<Images>>() {
                                }.getType();
                                image_list = gson.fromJson(gsonlist, listtype);
                            } else {
                                image_list.clear();
                            }
                            Images image = new Images();
                            image.setPath(file_list.get(0).getPath());
                            image.setName(file_list.get(0).getName());
                            image.setType("Branch");
                            image.setUpload("No");
                            // Entries of type Branch are replaced in place, and the new image is
                            // appended only when none was found.
                            boolean replaced = false;
                            if (image_list.size() > 0) {
                                for (int i = 0; i < image_list.size(); i++) {
                                    if (image_list.get(i).getType().equalsIgnoreCase("Branch")) {
                                        image_list.set(i, image);
                                        replaced = true;
                                    }
                                }
                            }
                            if (!replaced) {
                                image_list.add(image);
                            }

                            preference.putString(Constants.key_images, gson.toJson(image_list));

                            if (rg.getCheckedRadioButtonId() == R.id.yes) {
                                branch.setBranding("yes");
                            } else {
                                branch.setBranding("no");
                            }
                            branch.setLeaflets(quant_leaf.getText().toString());
                            branch.setLat("" + lattitude);
                            branch.setLng("" + longitude);
                            List<SKU> sku = new ArrayList<SKU>();
                            for (int i = 0; i < skuList.size(); i++) {
                                sku.add(skuList.get(i));
                            }
                            branch.setSku(sku);
                            branch.setComment(comments.getText().toString());
                            if (branch_list.size() == 0) {
                                branch_list.add(branch);
                            } else {
                                branch_list.set(0, branch);
                            }
                            String branch_string = gson.toJson(branch_list);
                            preference.putString(Constants.key_list_branch, branch_string);
                            // The skip path ends on the summary screen rather than the center
                            // meeting screen.
                            Intent in = new Intent(BranchActivity.this, Summary_Meeting.class);
                            Toast.makeText(getApplicationContext(), "Branch details saved...", Toast.LENGTH_SHORT).show();
                            startActivity(in);

                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {

                        }
                    });

            builder.setNeutralButton("Refresh",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            LoadingDialog1.showLoadingDialog(BranchActivity.this, "Detecting Location");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog1.cancelLoading();
                                    locate1();
                                }
                            }, 5000);
                        }
                    });

            builder.show();
        } else {
            gpsTracker.showSettingsAlert();
        }

    }

    /**
     * Without either location permission, it only requests fine location and returns, leaving the
     * coordinate fields as they were. With permission it reads the last known fix from the
     * network, GPS and passive providers and takes the first non-null one in that order. If all
     * three are null, the fields stay unchanged.
     */
    private void getLocation() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);

        } else {

            Location location_network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location location_gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location location_passive = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location_network != null) {
                double latitude = location_network.getLatitude();
                double longitude = location_network.getLongitude();

                // The coordinates are stored as the String.valueOf text of the doubles, which is
                // what the dialog shows and what the Branch saves.
                lattitude = String.valueOf(latitude);
                // The local longitude shadows the field, so this. is needed to update the field.
                this.longitude = String.valueOf(longitude);


            } else if (location_gps != null) {
                double latitude = location_gps.getLatitude();
                double longitude = location_gps.getLongitude();

                lattitude = String.valueOf(latitude);
                this.longitude = String.valueOf(longitude);


            } else if (location_passive != null) {
                double latitude = location_passive.getLatitude();
                double longitude = location_passive.getLongitude();

                lattitude = String.valueOf(latitude);
                this.longitude = String.valueOf(longitude);

            }

        }
    }

}

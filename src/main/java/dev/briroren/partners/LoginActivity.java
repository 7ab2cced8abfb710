/*
 * Collects a user name and password, checks that both are filled, that the device is online and
 * that location can be read, then sends them to a login endpoint. onLoginClicked leads through
 * loading and show_alert into getdata, which enqueues the request. A non-null body is saved whole
 * in Preference; if its "login" array holds exactly one record, the user's details are saved as
 * well and Summary_tab opens, and otherwise a toast explains the failure.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private static final int REQUEST_CHECK_SETTINGS = 2000;
    private static final int PLAY_SERVICES_REQUEST = 1000;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.login)
    Button login;
    @InjectView(R.id.username)
    AutoCompleteTextView username;
    @InjectView(R.id.password)
    EditText password;
    Preference preference;
    Context mContext;
    @InjectView(R.id.loc)
    TextView loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Crash reporting is started before the views are bound, so failures during setup are
        // covered.
        Fabric.with(this, new Crashlytics());
        mContext = this;
        // Fills the @InjectView fields and attaches the debounced login click handler; the
        // findViewById calls below assign the same views again.
        ButterKnife.inject(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        login = (Button) findViewById(R.id.login);
        username = (AutoCompleteTextView) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        // getdata's callback writes the login results through this Preference, so it must exist
        // before the button can be pressed.
        preference = new Preference(mContext);
        initialiseToolbar("Brightfield Lending");
    }

    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Checks run in order: empty user name, then empty password, then connectivity, then location.
     * Only the empty string fails the length test, so a single space passes; user name "a" with an
     * empty password shows "Enter Password".
     */
    @OnClick (R.id.login)
    public void onLoginClicked(){
        if(username.getText().toString().length() < 1){
            Toast.makeText(getApplicationContext(), "Enter User name", Toast.LENGTH_LONG).show();
        } else if(password.getText().toString().length() < 1){
            Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG).show();
        } else {
            if (Connectivity.isConnected(mContext)) {
                final GPSTracker gps = new GPSTracker(LoginActivity.this);
                // When canGetLocation reports false, the settings alert is shown instead and no
                // request is sent.
                if (gps.canGetLocation()) {
                    loading();
                } else {
                    gps.showSettingsAlert();
                }
            } else {
                Constants.noInternetDialog(mContext);
            }

        }
    }

    /**
     * Shows the loading dialog, builds the request path, hands the call to LoadingDialog1 and
     * enqueues it; the results arrive later in onResponse or onFailure.
     */
    public void getdata(final String name, final String pass) {
        LoadingDialog1.showLoadingDialog(LoginActivity.this, "Loading....");
        // Each value is URL-encoded and the location is left empty; name "a b" and password "x&y"
        // become "name=a+b&password=x%26y&location=".
        Call<String> call = RetrofitClient.getApi().getdata("partner/offline_login.php" + "/?name=" + encodeParam(name) + "&password=" + encodeParam(pass)+"&location="+"");
        LoadingDialog1.setCall(call);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The dialog is closed first, so every outcome below leaves the screen usable.
                    LoadingDialog1.cancelLoading();
                    if(response.body() != null) {
                        // The whole body is stored even when the login fails; OneFragment and
                        // PartnerActivity later parse this stored string.
                        preference.putString(Constants.key_resp, response.body());
                        JSONObject responseJson = new JSONObject(response.body());
                        JSONArray jarr = responseJson.getJSONArray("login");
                        // Any count other than one, including an empty array, is reported as a
                        // wrong user name or password.
                        if(jarr.length() == 1){
                            JSONObject object = jarr.getJSONObject(0);
                            preference.putString(Constants.key_user_id, object.getString("id"));
                            preference.putString(Constants.key_user_name, object.getString("name"));
                            preference.putString(Constants.key_login_id, name);
                            preference.putString(Constants.key_login_pwd, pass);
                            // The currency symbol is derived from the record's "country" through
                            // Constants.symbol.
                            preference.putString(Constants.key_currency, Constants.symbol(object.getString("country")));

                            // The server's "username" is added to the stored "click" set, so a
                            // repeated login adds no second copy.
                            Set<String> usernames = preference.getset("click");
                            usernames.add(object.getString("username"));
                            preference.putset("click", usernames);

                            Intent intent = new Intent(LoginActivity.this, Summary_tab.class);
                            // Finishing before the next screen starts removes this screen from the
                            // back stack, so Back from Summary_tab does not return here.
                            finish();
                            startActivity(intent);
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
                // Failures of any kind, timeouts included, close the dialog and show a retry
                // message.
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
     * Every Java platform must support UTF-8, so the checked exception is rethrown unchecked
     * rather than declared.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the field text at click time and passes it on to getdata through show_alert.
     */
    public void loading(){
        show_alert();
    }

    public void show_alert() {
        getdata(username.getText().toString(), password.getText().toString());
    }
}

/*
 * Shows a two-part sales report in two RecyclerViews: a list of key/value totals, and a per-SKU
 * list of month-to-date sale against target. The four string lists are shared state. onStart or
 * the Retrofit callback in getdata fills them, and the two inner adapters read them by position.
 * onStart parses the report JSON cached under Constants.key_report when there is one. Otherwise it
 * requests the report with the stored login and caches the reply for later starts. onCreateView
 * must run before onStart, since both data paths write to the views it looks up.
 */
package dev.briroren.partners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportFragment extends Fragment {
    MonthAdapter monthAdapter;
    MonthAdapter2 monthAdapter2;
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerView2;
    Preference preference;
    Context mContext;
    /**
     * Rows of the first list: names holds the labels and values the formatted figures at the same
     * index; MonthAdapter reads both.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();
    /**
     * Rows of the SKU list, read by MonthAdapter2; values2 entries have the form "sale/target" or
     * "sale/Not set".
     */
    ArrayList<String> names2 = new ArrayList<String>();
    ArrayList<String> values2 = new ArrayList<String>();
    LinearLayoutManager layoutManager;
    LinearLayoutManager layoutManager2;
   /**
    * Header views around the SKU list; they are shown only when report2 has rows and hidden
    * otherwise.
    */
   View three,four;
   LinearLayout tl;
   /**
    * Column captions of the SKU list header.
    */
   TextView name1,value1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // The application context, not the activity, is kept here; it backs Preference and the
        // Toasts shown from network callbacks.
        mContext = getActivity().getApplicationContext();
        preference = new Preference(mContext);
        ButterKnife.inject(getActivity());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRecyclerView2 = (RecyclerView) view.findViewById(R.id.my_recycler_view2);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        tl = (LinearLayout) view.findViewById(R.id.tl);
        name1 = (TextView) view.findViewById(R.id.name);
        value1 = (TextView) view.findViewById(R.id.value);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Row changes do not resize the RecyclerView itself, so it can skip a layout pass when the
        // data is replaced.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        // Both adapters are bound while the lists are still empty, so each list shows zero rows
        // until onStart or getdata fills it.
        monthAdapter = new MonthAdapter();
        mRecyclerView.setAdapter(monthAdapter);

        layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setLayoutManager(layoutManager2);

        monthAdapter2 = new MonthAdapter2();
        mRecyclerView2.setAdapter(monthAdapter2);

        name1.setText("SKU Name");
        value1.setText("MTD/TGT");


        return view;
    }

    private void getpjpdata(){
        try {
            names.clear();
            values.clear();
            String resp=preference.getString(Constants.key_resp);
            JSONObject jsonobject = new JSONObject(resp);
            JSONArray jsonarray = jsonobject.getJSONArray("reports");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = jsonarray.getJSONObject(i);
                names.add(obj.getString("name"));
                values.add(obj.getString("value"));
            }
            mRecyclerView.setAdapter(monthAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Encodes a query parameter value so that characters like '&' or '#' cannot alter the request
    private static String encode(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }

    public void getdata(String name, String pass){
        // The path is relative, so Retrofit resolves it against RetrofitClient.BASE_URL. Encoding
        // keeps a password such as "a&b" as one value ("a%26b") instead of splitting the query.
        String url="partner/new/report.php/?name="+encode(name)+"&password="+encode(pass)+"";
        // The request runs asynchronously. RetrofitClient posts callbacks to the main looper, so
        // onResponse may update views directly.
        RetrofitClient.getApi().getdata(url).enqueue(new Callback<String>() {
            @Override
            @SuppressLint("WrongConstant")
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body means no usable payload arrived, so nothing is parsed and the
                    // lists keep their previous rows.
                    if (response.body()!=null){
                        names.clear();
                        values.clear();
                        JSONObject jsonobject = new JSONObject(response.body());
                        JSONArray jsonarray = jsonobject.getJSONArray("report1");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject obj = jsonarray.getJSONObject(i);
                            names.add(obj.getString("key"));
                            // Keys containing "Revenue Achieved" are percentages, so a val of
                            // "87.6" is shown as "88%"; other values are shown as grouped numbers.
                            if (obj.getString("key").contains("Revenue Achieved")){
                                values.add(getval(obj.getString("val"))+"%");
                            }else {
                                values.add(getval(obj.getString("val")));
                            }
                        }
                        // Setting the same adapter again makes the RecyclerView drop its rows and
                        // rebind from the refilled lists.
                        mRecyclerView.setAdapter(monthAdapter);

                        names2.clear();
                        values2.clear();
                        JSONArray jsonarray2 = jsonobject.getJSONArray("report2");
                        for (int i = 0; i < jsonarray2.length(); i++) {
                            JSONObject obj = jsonarray2.getJSONObject(i);
                            names2.add(obj.getString("name"));
                            // Only the exact text "0" counts as no target. For example, sale
                            // "125000" gives "125,000/Not set", while with target "200000" it
                            // gives "125,000/200,000".
                            if (obj.getString("target").equalsIgnoreCase("0")){
                                values2.add(getval(obj.getString("sale"))+"/Not set");
                            }else {
                                values2.add(getval(obj.getString("sale"))+"/"+getval(obj.getString("target")));
                            }
                        }
                        mRecyclerView2.setAdapter(monthAdapter2);
                        // The serialized array contains "name" whenever it holds at least one row
                        // with that field; an empty array serializes to "[]" and hides the header.
                        if (jsonarray2.toString().contains("name")){
                            name1.setText("SKU Name");
                            value1.setText("MTD/TGT");
                            three.setVisibility(View.VISIBLE);
                            four.setVisibility(View.VISIBLE);
                            tl.setVisibility(View.VISIBLE);
                        }else {
                            three.setVisibility(View.GONE);
                            four.setVisibility(View.GONE);
                            tl.setVisibility(View.GONE);
                        }
                        // The body is cached only after both arrays parsed without error. While
                        // this key stays non-empty, onStart reads it instead of making a request.
                        preference.putString(Constants.key_report, response.body());
                    }else {
                        Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Timeouts and other failures are handled alike: the loading dialog is dismissed
                // and a retry message shown.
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

    private void getpjpdata2(){
        try {
            names2.clear();
            values2.clear();
            String resp=preference.getString(Constants.key_resp);
            JSONObject jsonobject = new JSONObject(resp);
            JSONArray jsonarray = jsonobject.getJSONArray("reports2");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = jsonarray.getJSONObject(i);
                names2.add(obj.getString("name"));
                values2.add(obj.getString("value"));
            }
            mRecyclerView2.setAdapter(monthAdapter2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty cached report triggers a request with the stored credentials. Otherwise the
        // cached JSON is parsed with the same rules as in getdata's onResponse, without any
        // network call.
        if (preference.getString(Constants.key_report).length()<1){
            getdata(preference.getString(Constants.key_login_id), preference.getString(Constants.key_login_pwd));
        }else {
            try {
                names.clear();
                values.clear();
                JSONObject jsonobject = new JSONObject(preference.getString(Constants.key_report));
                JSONArray jsonarray = jsonobject.getJSONArray("report1");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    names.add(obj.getString("key"));
                    if (obj.getString("key").contains("Revenue Achieved")){
                        values.add(getval(obj.getString("val"))+"%");
                    }else {
                        values.add(getval(obj.getString("val")));
                    }
                }
                mRecyclerView.setAdapter(monthAdapter);

                names2.clear();
                values2.clear();
                JSONArray jsonarray2 = jsonobject.getJSONArray("report2");
                for (int i = 0; i < jsonarray2.length(); i++) {
                    JSONObject obj = jsonarray2.getJSONObject(i);
                    names2.add(obj.getString("name"));
                    if (obj.getString("target").equalsIgnoreCase("0")){
                        values2.add(getval(obj.getString("sale"))+"/Not set");
                    }else {
                        values2.add(getval(obj.getString("sale"))+"/"+getval(obj.getString("target")));
                    }
                }
                mRecyclerView2.setAdapter(monthAdapter2);
                if (jsonarray2.toString().contains("name")){
                    name1.setText("SKU Name");
                    value1.setText("MTD/TGT");
                    three.setVisibility(View.VISIBLE);
                    four.setVisibility(View.VISIBLE);
                    tl.setVisibility(View.VISIBLE);
                }else {
                    three.setVisibility(View.GONE);
                    four.setVisibility(View.GONE);
                    tl.setVisibility(View.GONE);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getval(String val){
        // With several grouping separators, DecimalFormat uses the interval after the last one, so
        // grouping is every three digits. No fraction digits are kept, so "1234567.6" becomes
        // "1,234,568". Non-numeric input makes parseDouble throw NumberFormatException.
        DecimalFormat formatter = new DecimalFormat("##,##,###");
        double temp = Double.parseDouble(val);
        String value=formatter.format(temp);
        return value;
    }

    /**
     * Adapter over names and values. Both lists are outer-class fields, so refilling them and
     * resetting the adapter updates the list.
     */
    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MyViewHolder> {
        Preference preference;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView name, value;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                value = (TextView) view.findViewById(R.id.value);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_report, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // values must have at least as many entries as names, since the row count comes from
            // names.
            holder.name.setText(names.get(position));
            holder.value.setText(values.get(position));
        }

        @Override

        public int getItemCount() {
            // Row count follows names, so an empty names list shows nothing.
            return names.size();
        }
    }

    /**
     * Same row layout as MonthAdapter, but backed by names2 and values2 for the SKU list.
     */
    public class MonthAdapter2 extends RecyclerView.Adapter<MonthAdapter2.MyViewHolder> {
        Preference preference;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView name, value;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                value = (TextView) view.findViewById(R.id.value);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_report, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // values2 is indexed by the same position, so both lists must be filled in step.
            holder.name.setText(names2.get(position));
            holder.value.setText(values2.get(position));
        }

        @Override

        public int getItemCount() {
            return names2.size();
        }

    }

    public void fragmentBecameVisible() {

    }
}

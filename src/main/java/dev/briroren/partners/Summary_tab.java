/*
 * Hosts a four-tab summary screen with a toolbar and three header icons: log out, change PJP and
 * set target. onCreate wires the icon clicks and builds the pager and tab strip. It then reads the
 * stored response JSON to decide which icons stay visible. setupViewPager fills the
 * ViewPagerAdapter in a fixed order that the page listener's casts depend on, and each page change
 * calls fragmentBecameVisible on the fragment at that position. Both logout dialogs end the same
 * way: preferences are cleared, LoginActivity starts in a new task and this activity finishes.
 */
package dev.briroren.partners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Summary_tab extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    Context mContext;
    Preference preference;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    ImageView logout,pjp,img_target;
    /**
     * Index of the tab shown first, read from the launching intent's "set" extra; 0 (Report) when
     * the extra is absent.
     */
    int set=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_tab);
        Fabric.with(this, new Crashlytics());
        mContext=Summary_tab.this;
        // Found here and assigned again by ButterKnife.inject below; it must be set before
        // initialiseToolbar passes it to setSupportActionBar.
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        set=getIntent().getIntExtra("set",0);
        logout=(ImageView)findViewById(R.id.logout);
        pjp=(ImageView)findViewById(R.id.pjp);
        img_target=(ImageView)findViewById(R.id.img_target);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored branch list longer than one character selects the dialog that warns
                // about deleting saved orders; shorter values get the plain confirmation.
                // preference is assigned later in onCreate, but this code runs only on a click,
                // after onCreate has finished.
                if(preference.getString(Constants.key_list_branch).length()>1) {
                    Summary_tab.this.show_alert();
                }else {
                    Summary_tab.this.show_alert_no_orders();
                }

            }
        });
        pjp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Summary_tab.this, ChangePJP.class);
                startActivity(intent);
            }
        });
        img_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Summary_tab.this, SetTargetActivity.class);
                startActivity(intent);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager gets its adapter and starting tab before setupWithViewPager, so the tab strip
        // can read the four titles from that adapter.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        preference=new Preference(mContext);
        ButterKnife.inject(this);
        initialiseToolbar("Hi, "+preference.getString(Constants.key_user_name));
        // Both flags start empty, so if the stored response is missing or cannot be parsed, both
        // icons are hidden. If "show" parses but "setTarget" is absent, getString throws after
        // pjpSt is set, so only the PJP icon can still appear.
        String pjpSt="",showTarget="";
        try {
            String data=preference.getString(Constants.key_resp);
            JSONObject jsonobject =new JSONObject(data);
            pjpSt= jsonobject.getString("show");
            showTarget=jsonobject.getString("setTarget");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(pjpSt.equalsIgnoreCase("true")){
            pjp.setVisibility(View.VISIBLE);
        }else {
            // The parent is hidden as well, so the icon's container takes no space in the layout.
            pjp.setVisibility(View.GONE);
            ((View) pjp.getParent()).setVisibility(View.GONE);
        }
        if(showTarget.equalsIgnoreCase("true")){
            img_target.setVisibility(View.VISIBLE);
        }else {
            img_target.setVisibility(View.GONE);
            ((View) img_target.getParent()).setVisibility(View.GONE);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Fragments are added once, in the order Report, Month's summary, Today's summary, PJP.
        // onPageSelected casts positions 0 to 3 to these types, so reordering here must be matched
        // there.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ReportFragment(), "Report");
        adapter.addFragment(new OneFragment(), "Month's summary");
        adapter.addFragment(new TwoFragment(), "Today's summary");
        adapter.addFragment(new ThreeFragment(), "PJP");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(set);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // notify the fragment of the selected page that it is now visible
                if (i==0) {
                    // instantiateItem returns the fragment the fragment manager already holds for
                    // this position when one exists, so the instance on screen is the one
                    // notified.
                    ReportFragment reportFragment = (ReportFragment)
                            adapter.instantiateItem(viewPager, i);
                    if (reportFragment != null) {
                        reportFragment.fragmentBecameVisible();
                    }
                }if (i==1) {
                    OneFragment oneFragment = (OneFragment)
                            adapter.instantiateItem(viewPager, i);
                    if (oneFragment != null) {
                        oneFragment.fragmentBecameVisible();
                    }
                }
                if(i==2){
                    TwoFragment twoFragment = (TwoFragment)
                            adapter.instantiateItem(viewPager, i);
                    if (twoFragment != null) {
                        twoFragment.fragmentBecameVisible();
                    }
                }if(i==3){
                    ThreeFragment threeFragment = (ThreeFragment)
                            adapter.instantiateItem(viewPager, i);
                    if (threeFragment != null) {
                        threeFragment.fragmentBecameVisible();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Keeps fragments and tab titles in two parallel lists. addFragment appends to both, so index
     * n in one matches index n in the other. getCount uses the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final  List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    public void initialiseToolbar(String title) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(title);

    }
 /**
  * Two-button confirmation. Cancel has an empty handler, so tapping it only closes the dialog; the
  * positive button logs out.
  */
 public void show_alert() {
     final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

// Setting Dialog Title
     alertDialog.setTitle("Confirm Logout?");

// Setting Dialog Message
     alertDialog.setMessage("Logging Out will delete all saved orders");

     // Setting Negative "NO" Button
     alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
             new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {

                     } // end of onClick(DialogInterface dialog, int which)
             });

     alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Delete & Log out",
             new DialogInterface.OnClickListener() {
                 // Preferences are cleared before LoginActivity starts; finish then removes this
                 // screen from the back stack, so Back does not return to it.
                 public void onClick(DialogInterface dialog, int which) {
                     preference.clear();
                     Intent i = new Intent(Summary_tab.this, LoginActivity.class);
                     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     startActivity(i);
                     finish();
                 } // end of onClick(DialogInterface dialog, int which)
             });
// Showing Alert Message
     alertDialog.show();
 }
    /**
     * Single-button variant used when the branch list is one character or shorter. It has no
     * message and no cancel button, and Ok logs out exactly as in show_alert.
     */
    public void show_alert_no_orders() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

// Setting Dialog Title
        alertDialog.setTitle("Confirm Logout?");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        preference.clear();
                        Intent i = new Intent(Summary_tab.this, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    } // end of onClick(DialogInterface dialog, int which)
                });
// Showing Alert Message
        alertDialog.show();
    }
}

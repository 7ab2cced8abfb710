/*
 * Holds the Preference keys shared by the screens, a lookup from a country or partner label to a
 * three-letter currency code, and a helper that shows the no-internet dialog. All members are
 * static, so callers use them without creating an instance.
 */
package dev.briroren.partners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Constants {



    public static String key_login_id ="login_id";
    public static String key_login_pwd ="login_pwd";
    public static String key_partner_name ="partner_name";
    public static String key_user_name ="user_name";
    public static String key_partner_id ="partner_id";
    public static String key_user_id ="user_id";
    public static String brvid ="brvid";
    public static String key_resp = "resp_login";
    public static String key_report = "resp_report";


    public static String key_branch_id ="branch_id";
    public static String key_branch_name ="branch_name";

    public static String pjp ="pjp";


    public static String key_pjp_new = "new_pjp";

    public static String key_pjp_old = "old_pjp";
    public static String key_list_branch = "Branch";

    public static String key_list_remote_branch = "Remote_Branch";
    /**
     * Key under which AddLead, LeadsOffline and LeadsAdapter read and write the JSON array of
     * saved leads.
     */
    public static String key_list_leads ="List_Leads";
    public static String key_list_meeting ="List_Meeting";


    public static String key_images ="Images";

    public static String old_pjp ="old";


    public static String stocking ="0";

    public static String key_currency="currency";


    /**
     * Matching is exact and case-sensitive: "Kenya" gives "KES", partner labels such as "India_EB"
     * give "INR", and "kenya" or any unlisted label falls through to "USD". A null country throws
     * NullPointerException, as a Java switch on a String does.
     */
    public static String symbol(String country) {
        String curr = null;
        switch (country) {
            case "India":
                curr = "INR";
                break;
            case "Nigeria":
                curr = "NGN";
                break;
            case "Kenya":
                curr = "KES";
                break;
            case "Tanzania":
                curr = "TSH";
                break;
            case "Ethiopia":
                curr = "ETB";
                break;
            case "Rwanda":
                curr = "RWF";
                break;
            case "Uganda":
                curr = "USH";
                break;
            case "Philippines":
                curr = "PHP";
                break;
            case "India_Partner1":
                curr = "INR";
                break;
            case "India_Partner2":
                curr = "INR";
                break;
            case "India_Partner3":
                curr = "INR";
                break;
            case "India_EB":
                curr = "INR";
                break;
            case "IndiaPost":
                curr = "INR";
                break;
            case "Nigeria_RSE":
                curr = "NGN";
                break;



            default:
                curr = "USD";
        }
        return curr;
    }

    public static void noInternetDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        // The title feature has to be removed before setContentView, since window features cannot
        // be requested once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_no_internet_connection);
        Button button = (Button) dialog.findViewById(R.id.bttnyes);
        // A new dialog is built on every call, and its button dismisses only that instance.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}

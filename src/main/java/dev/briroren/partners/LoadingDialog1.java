/*
 * Keeps one progress dialog and its Retrofit call in static fields shared by every screen.
 * showLoadingDialog replaces the stored dialog without closing an older one, so cancelLoading
 * closes only the latest. The back key can cancel the dialog, but touching outside it cannot.
 */
package dev.briroren.partners;

import android.app.ProgressDialog;
import android.content.Context;

import retrofit2.Call;

public class LoadingDialog1 {



    static ProgressDialog progressDialog ;
    static Context ctx;
    static Call<String> call=null;
    public static void showLoadingDialog(Context context, String message)
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        ctx = context;
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
        // Drops the closed dialog, its screen and the call, so none of them outlives the screen.
        progressDialog = null;
        ctx = null;
        call = null;

    }


    public static void setCall(Call<String> callDetails) {

        call =callDetails;

    }
}

/*
 * Asks the system LocationManager whether location can be read, and shows a dialog that sends the
 * user to the system location settings. A caller builds it with a Context, checks canGetLocation
 * first and calls showSettingsAlert when that returns false. The same Context is used for the
 * location service, the dialog and the settings launch.
 */
package dev.briroren.partners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

// Only checks whether a location provider is on; callers read the coordinates themselves.
public class GPSTracker {
    private final Context mContext;

    public GPSTracker(Context context) {
        this.mContext = context;
    }

    public boolean canGetLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, no provider can be on, so the answer is false.
        if (locationManager == null) {
            return false;
        }
        // Either provider is enough: GPS or network-based location makes this true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system screen where location providers are switched on; the user's
                // choice there is not reported back to this class.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only dismisses the dialog; location stays off and nothing is retried.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}

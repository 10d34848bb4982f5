/*
 * Binds string maps to rows of a photo form and starts a camera screen for the "selfie" and
 * "idcard" photo cases. getView picks the row kind from "iddata": the two photo rows show or hide
 * their right-hand value by "status" and "status2", the two button rows show one camera button
 * each, and every other row shows its right-hand value. Text colour comes from "colortext",
 * "warna1" or "warna2", where three known hex strings map to theme colours and any other value is
 * parsed with Color.parseColor. Both buttons record the case, check for a camera and the CAMERA
 * permission, then either start a camera activity or ask for the permission with request code 1.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.Camera2Activity;
import com.quasarix.otoreport.CameraActivity;
import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoFormAdapter extends BaseAdapter {
    /**
     * Last case chosen by a button, "selfie" or "idcard". It is sent as the "casefoto" extra and
     * keeps its value after the call.
     */
    String photoCase = "";
    private final ArrayList items;
    /**
     * Holds the background chosen for the row being bound; it is overwritten on every getView
     * call.
     */
    int backgroundRes;
    private LayoutInflater inflater = null;
    private final Activity activity;

    public PhotoFormAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        /*****  Layout inflator to call external xml layout ()  *****/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isAlternate(int position) {
        return (position & 0x1) != 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.photoform, null);

        TextView iddata = vi.findViewById(R.id.iddata);
        TextView setkanan = vi.findViewById(R.id.setkanan);
        TextView setkiri = vi.findViewById(R.id.setkiri);
        Button btnSelfie = vi.findViewById(R.id.btnselfie);
        Button btnktp = vi.findViewById(R.id.btnktp);
        // Listeners are set on every bind, replacing those of a recycled row. Both buttons exist
        // in every row, and visibility decides which one shows.
        btnSelfie.setOnClickListener(this::AmbilFotoSelfie);
        btnktp.setOnClickListener(this::AmbilFotoKTP);
        View viewshared = vi.findViewById(R.id.rowcontainer);

        HashMap<String, String> song = (HashMap<String, String>) items.get(position);
        String statusCode = song.get("status");
        String statusFotoKtp = song.get("status2");

        iddata.setText(song.get("iddata"));
        setkiri.setText(song.get("setkiri"));
        // Both buttons start hidden, so a recycled button row does not leave a visible button in a
        // data row.
        btnSelfie.setVisibility(View.GONE);
        btnktp.setVisibility(View.GONE);
        if (("fotoselfie").equals(song.get("iddata"))) {
            // Only the exact value "hide" hides the right-hand text; null or any other value shows
            // "setkanan".
            if (("hide").equals(statusCode)) {
                setkanan.setText("");
                setkanan.setVisibility(View.GONE);
            }else {
                setkanan.setText(song.get("setkanan"));
                setkanan.setVisibility(View.VISIBLE);
            }
        } else if (("fotoktp").equals(song.get("iddata"))) {
            if (("hide").equals(statusFotoKtp)) {
                setkanan.setText("");
                setkanan.setVisibility(View.GONE);
            }else {
                setkanan.setText(song.get("setkanan"));
                setkanan.setVisibility(View.VISIBLE);
            }
        } else if (("buttonselfie").equals(song.get("iddata")) ||
                ("buttonktp").equals(song.get("iddata"))) {
            // Button rows clear both texts, because a recycled view may still hold data from a
            // text row.
            setkiri.setText("");
            setkanan.setText("");
            setkanan.setVisibility(View.GONE);
            if (("buttonselfie").equals(song.get("iddata"))) {
                btnSelfie.setVisibility(View.VISIBLE);
                btnktp.setVisibility(View.GONE);
            } else if (("buttonktp").equals(song.get("iddata"))) {
                btnSelfie.setVisibility(View.GONE);
                btnktp.setVisibility(View.VISIBLE);
            }
        } else {
            setkanan.setText(song.get("setkanan"));
            setkanan.setVisibility(View.VISIBLE);
        }
        // For the status row, "-" means the default text colour and the three known hex strings
        // map to theme colours. Any other value goes to Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse, so the map must hold a valid
        // colour such as "#ff8800".
        if (("status").equals(song.get("iddata"))) {
            if (("-").equals(song.get("colortext"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.primaryTextColor));
            } else if (("#19862e").equals(song.get("colortext"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.myGroupAssistantActiveColor));
            } else if (("#236ca6").equals(song.get("colortext"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.colorImagePrimarySoft));
            } else if (("#b53939").equals(song.get("colortext"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.status_failed));
            } else {
                setkanan.setTextColor(Color.parseColor(song.get("colortext")));
            }
        }else if ("fotoselfie".equals(song.get("iddata"))) {
            if (("#19862e").equals(song.get("warna1"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.myGroupAssistantActiveColor));
            } else if (("#236ca6").equals(song.get("warna1"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.colorImagePrimarySoft));
            } else if (("#b53939").equals(song.get("warna1"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.status_failed));
            } else {
                setkanan.setTextColor(Color.parseColor(song.get("warna1")));
            }
        }else if ("fotoktp".equals(song.get("iddata"))) {
            if (("#19862e").equals(song.get("warna2"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.myGroupAssistantActiveColor));
            } else if (("#236ca6").equals(song.get("warna2"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.colorImagePrimarySoft));
            } else if (("#b53939").equals(song.get("warna2"))) {
                setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.status_failed));
            } else {
                setkanan.setTextColor(Color.parseColor(song.get("warna2")));
            }
        } else {
            // All remaining rows, the button rows included, reset to the default text colour, so a
            // recycled row does not keep an earlier colour.
            setkanan.setTextColor(ContextCompat.getColor(this.activity, R.color.primaryTextColor));
        }

        // Bold is set only on the status row, and every other row resets to normal for the same
        // recycling reason.
        if (("status").equals(song.get("iddata"))) {
            setkanan.setTypeface(null, Typeface.BOLD);
        }else {
            setkanan.setTypeface(null, Typeface.NORMAL);
        }
        // Button rows take the opposite background to data rows at the same parity: at position 2
        // a data row gets btndetblk and a button row gets btnq, and position 3 gives the reverse.
        if (isAlternate(position)) {
            if (("buttonselfie").equals(song.get("iddata")) ||
                    ("buttonktp").equals(song.get("iddata"))) {
                backgroundRes = R.drawable.btndetblk;
            }else {
                backgroundRes = R.drawable.btnq;
            }
        }else {
            if (("buttonselfie").equals(song.get("iddata")) ||
                    ("buttonktp").equals(song.get("iddata"))) {
                backgroundRes = R.drawable.btnq;
            }else {
                backgroundRes = R.drawable.btndetblk;
            }
        }
        viewshared.setBackgroundResource(backgroundRes);
        return vi;
    }

    private boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY is true for a front, back or external camera, so a device with only a
        // front camera passes.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Positive button of the rationale dialog: closes it, then asks for CAMERA with request code
     * 1. The answer is delivered to the activity's onRequestPermissionsResult, not to this
     * adapter.
     */
    private void requestCameraPermissionKtp(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA}, 1);
    }

    /**
     * Negative button: closes the rationale dialog without asking for the permission.
     */
    private static void dismissKtpDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Unlike dismiss, cancel also runs the dialog's cancel listener; no cancel listener is set in
     * this file.
     */
    private static void cancelKtpDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Same steps as the idcard version. Both use request code 1, so the code alone does not tell
     * the two cases apart.
     */
    private void requestCameraPermissionSelfie(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA}, 1);
    }

    private static void dismissSelfieDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void cancelSelfieDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    public void AmbilFotoKTP(View view) {
        // photoCase is set before any check, so it changes even when no camera screen opens. The
        // checks run in order: camera present, permission granted, rationale, and otherwise a
        // direct request.
        photoCase = "idcard";
        if (hasCamera(activity)) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // SDK 23 and later open Camera2Activity, and earlier versions open CameraActivity.
                // Before SDK 23 the permission is granted at install, so the permission check
                // passes there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent cam = new Intent(activity, Camera2Activity.class);
                    cam.putExtra("casefoto", photoCase);
                    activity.startActivity(cam);
                } else {
                    Intent cam = new Intent(activity, CameraActivity.class);
                    cam.putExtra("casefoto", photoCase);
                    activity.startActivity(cam);
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.dlgpermissiontitle))
                        .setMessage(activity.getString(R.string.perrcamerainfo))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> requestCameraPermissionKtp(dialog, which))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissKtpDialog(dialog, which))
                        .show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            // Without any camera, only an informational dialog is shown and no permission is
            // requested.
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.dlgcameranotfoundtitle))
                    .setMessage(activity.getString(R.string.dlgcameranotfoundinfo))
                    .setPositiveButton("OK", (dialog, which) -> cancelKtpDialog(dialog, which))
                    .show();
        }
    }

    /**
     * Follows AmbilFotoKTP step for step, differing only in the case "selfie" and its own dialog
     * handlers.
     */
    public void AmbilFotoSelfie(View view) {
        photoCase = "selfie";
        if (hasCamera(activity)) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent cam = new Intent(activity, Camera2Activity.class);
                    cam.putExtra("casefoto", photoCase);
                    activity.startActivity(cam);
                } else {
                    Intent cam = new Intent(activity, CameraActivity.class);
                    cam.putExtra("casefoto", photoCase);
                    activity.startActivity(cam);
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.dlgpermissiontitle))
                        .setMessage(activity.getString(R.string.perrcamerainfo))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> requestCameraPermissionSelfie(dialog, which))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissSelfieDialog(dialog, which))
                        .show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.dlgcameranotfoundtitle))
                    .setMessage(activity.getString(R.string.dlgcameranotfoundinfo))
                    .setPositiveButton("OK", (dialog, which) -> cancelSelfieDialog(dialog, which))
                    .show();
        }
    }
}

/*
 * Binds a list of string maps to notification rows, one row per map, reusing a recycled row when
 * one is given. getView fills the text fields from the map keys and then styles the row by its
 * kind. A "showmore" row is centred with secondary text colour; other rows get an alternating
 * background and a status label taken from the "status" code or, for other codes, from the
 * "dibaca" read flag. Because rows are recycled, each branch undoes the layout and style changes
 * made by the other.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends BaseAdapter {

    /**
     * Each element must be a HashMap<String, String>; getView casts it and reads keys such as
     * "notiket", "status" and "dibaca".
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;
    private final Activity activity;

    public NotificationAdapter(Activity activity, ArrayList items) {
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
        // Returns the position as an Integer, not the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isAlternate(int position) {
        // True for odd positions: 0 gives false, and 1 and 3 give true; used to alternate row
        // backgrounds.
        return (position & 0x1) != 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.notification, null);

        TextView notiket = vi.findViewById(R.id.notiket);
        TextView idtiketcp = vi.findViewById(R.id.idtiketcp);
        TextView judul = vi.findViewById(R.id.judul);
        TextView isipesan = vi.findViewById(R.id.isipesan);

        TextView waktu = vi.findViewById(R.id.waktu);
        View tampilnoti = vi.findViewById(R.id.rowcontainer);
        TextView iddata = vi.findViewById(R.id.iddata);

        TextView statusnoti = vi.findViewById(R.id.statusnoti);

        HashMap<String, String> song = (HashMap<String, String>) items.get(position);
        String statusCode = song.get("status");
        String statusNotifikasi = song.get("dibaca");

        int left = tampilnoti.getPaddingLeft();
        int top = tampilnoti.getPaddingTop();
        int right = tampilnoti.getPaddingRight();
        int bottom = tampilnoti.getPaddingBottom();

        tampilnoti.setPadding(left, top, right, bottom);


        // Setting all values in listview
        notiket.setText(song.get("notiket"));
        idtiketcp.setText(song.get("idtiketcp"));
        judul.setText(song.get("judul"));
        isipesan.setText(song.get("isipesan"));
        waktu.setText(song.get("waktu"));
        iddata.setText(song.get("iddata"));
        // The "showmore" row clears the status label and centres its title, so a recycled data row
        // loses its label.
        if (("showmore").equals(song.get("iddata"))) {
            int warnanya = 0;
            notiket.setGravity(Gravity.CENTER);
            notiket.setGravity(Gravity.CENTER);
            warnanya = ContextCompat.getColor(this.activity, R.color.secondaryTextColor);
            notiket.setTextColor(warnanya);
            notiket.setTypeface(null, Typeface.NORMAL);
            statusnoti.setText("");
            tampilnoti.setBackgroundResource(R.drawable.btnm);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    notiket.getLayoutParams();
            // Centring rules added here stay on a recycled view; the else branch removes them with
            // addRule(verb, 0).
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            notiket.setLayoutParams(params);
        } else {
            int warnanya = 0;
            if (statusCode != null) {
                // Odd positions get btnq and even positions get btndetblk, unless the unread case
                // below replaces the background.
                if (isAlternate(position)) {
                    tampilnoti.setBackgroundResource(R.drawable.btnq);
                } else {
                    tampilnoti.setBackgroundResource(R.drawable.btndetblk);
                }
                // "0" shows open, "2" shows progress and "3" shows closed, each label with its own
                // colour.
                if ("0".equals(statusCode)) {
                    statusnoti.setText("(" + activity.getString(R.string.open) + ")");
                    warnanya = ContextCompat.getColor(this.activity, R.color.myGroupAssistantActiveColor);
                } else if ("2".equals(statusCode)) {
                    statusnoti.setText("(" + activity.getString(R.string.progress) + ")");
                    warnanya = ContextCompat.getColor(this.activity, R.color.colorImagePrimarySoft);
                } else if ("3".equals(statusCode)) {
                    statusnoti.setText("(" + activity.getString(R.string.closed) + ")");
                    warnanya = ContextCompat.getColor(this.activity, R.color.primaryTextColor);
                } else {
                    // Any other non-null code, such as "1", falls back to the read flag. With
                    // "dibaca" equal to "0" the alternating background is replaced by the unread
                    // gradient and the unread label uses status_failed.
                    if ("0".equals(statusNotifikasi)) {
                        tampilnoti.setBackgroundResource(R.drawable.bg_gradient_row_notread);
                        warnanya = ContextCompat.getColor(this.activity, R.color.status_failed);
                        statusnoti.setText("(" + activity.getString(R.string.unread) + ")");
                    } else {
                        warnanya = ContextCompat.getColor(this.activity, R.color.primaryTextColor);
                        statusnoti.setText("(" + activity.getString(R.string.isread) + ")");
                    }
                }
            } else {
                // Rows without a "status" value get the plain user background and an empty label.
                tampilnoti.setBackgroundResource(R.drawable.btnquser);
                statusnoti.setText("");
                warnanya = ContextCompat.getColor(this.activity, R.color.primaryTextColor);
            }
            statusnoti.setTextColor(warnanya);
            // The title colour, bold style and top-start gravity are set on every non-showmore
            // row, undoing what a recycled showmore row left behind.
            warnanya = ContextCompat.getColor(this.activity, R.color.primaryTextColor);
            notiket.setTextColor(warnanya);
            notiket.setTypeface(null, Typeface.BOLD);
            notiket.setGravity(Gravity.START | Gravity.TOP);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    notiket.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            notiket.setLayoutParams(params);
        }

        return vi;
    }
}

/*
 * Feeds a ListView with schedule rows, each a map read from the list given at construction.
 * getCount follows that list, and getView reads the map at the same position directly. getView
 * fills five texts, a status label with its colour, and then either a centered "showmore" layout
 * or a normal row whose background depends on position parity. Because rows are recycled, each
 * branch resets the properties the other branch changes.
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

/**
 * Adapter ListView untuk menampilkan daftar jadwal.
 * - Baris "showmore" ditampilkan di tengah
 * - Baris ganjil/genap latar berbeda
 * - Status ditandai dengan teks dan warna teks
 * - Data diambil dari ArrayList&lt;HashMap&lt;String,String&gt;&gt;
 */
public class ScheduleAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Shared with the caller rather than copied; getCount reads its current size on each call.
     */
    private final ArrayList data;
    private LayoutInflater inflater = null;

    public ScheduleAdapter(Activity act, ArrayList d) {
        activity = act;
        data = d;
        inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOdd(int pos) {
        return (pos & 0x1) != 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row map; getView reads the map from data
        // instead of through this method.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // Inflates only for a new row. A recycled view keeps the texts, colours, gravity and
        // layout rules from its last position, so everything below is set again.
        if (convertView == null)
            vi = inflater.inflate(R.layout.listrowschedule, null);

        TextView text           = vi.findViewById(R.id.ryjenisjadwal);
        TextView text2          = vi.findViewById(R.id.rytujuan);
        TextView text3          = vi.findViewById(R.id.rymessage);
        TextView textstatus     = vi.findViewById(R.id.rystatus);
        TextView textDate       = vi.findViewById(R.id.rydate);
        View rly                = vi.findViewById(R.id.rlyRow);
        TextView text_id_data   = vi.findViewById(R.id.iddata);

        HashMap<String, String> map = (HashMap<String, String>) data.get(position);
        rly.setPadding(
                rly.getPaddingLeft(),
                rly.getPaddingTop(),
                rly.getPaddingRight(),
                rly.getPaddingBottom()
        );

        // Data teks
        text.setText(map.get("jenisjadwal"));
        text2.setText(map.get("pesancp"));
        text3.setText(map.get("keterangan"));
        textDate.setText(map.get("waktujadwal"));
        text_id_data.setText(map.get("iddata"));

        // Status → pakai warna teks saja, background tidak diubah
        if ("1".equals(map.get("status"))) {
            // approved
            textstatus.setText(activity.getString(R.string.idsapproved));
            // Status is compared as exact strings. Each branch sets both the text and the colour,
            // so a recycled row never keeps the previous row's colour, and "1" is the only status
            // drawn in red.
            textstatus.setTextColor(
                    ContextCompat.getColor(activity, R.color.red)
            );

        } else if ("8".equals(map.get("status"))) {
            // processing
            textstatus.setText(activity.getString(R.string.idsPROCESSED));
            textstatus.setTextColor(
                    ContextCompat.getColor(activity, R.color.black)
            );

        } else if ("9".equals(map.get("status"))) {
            // success
            textstatus.setText(activity.getString(R.string.idsSUCCESS));
            textstatus.setTextColor(
                    ContextCompat.getColor(activity, R.color.black)
            );

        } else if ("".equals(map.get("status"))) {
            // kosong
            textstatus.setText("");
            textstatus.setTextColor(
                    ContextCompat.getColor(activity, R.color.black)
            );

        } else {
            // fallback (pending / lainnya)
            textstatus.setText(activity.getString(R.string.idspending));
            // Reached for any other status, including null when the map has no "status" key.
            textstatus.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorPrimary)
            );
        }

        // Desain & format untuk row khusus "showmore"
        if ("showmore".equals(map.get("iddata"))) {

            // The "showmore" row is recognised only by its "iddata" value. It ignores parity and
            // always uses the bottom background, while its status label is still filled by the
            // chain above.
            text.setGravity(Gravity.CENTER);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(
                    ContextCompat.getColor(activity, R.color.status_showmore)
            );
            text.setTypeface(null, Typeface.NORMAL);

            rly.setBackgroundResource(R.drawable.customlistyellowbottom);

            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) text.getLayoutParams();
            // Centering rules are added here and removed in the other branch with addRule(verb,
            // 0). Without that removal, a recycled showmore row would keep its title centered when
            // it shows a normal item.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            text.setLayoutParams(params);

        } else {

            // Latar row ganjil/genap
            rly.setBackgroundResource(
                    isOdd(position)
                            ? R.drawable.customlistyellow
                            : R.drawable.customlistschedule
            );

            // Normal rows restore the red, bold, top-start title that a showmore row may have
            // changed. Positions 0, 2 and 4 get customlistschedule, and 1, 3 and 5 get
            // customlistyellow.
            text.setTextColor(
                    ContextCompat.getColor(activity, R.color.red)
            );
            text.setTypeface(null, Typeface.BOLD);
            text.setGravity(Gravity.START | Gravity.TOP);

            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) text.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            text.setLayoutParams(params);
        }

        return vi;
    }
}

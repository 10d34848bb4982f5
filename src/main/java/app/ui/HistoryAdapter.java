/*
 * Binds a list of HashMap rows to list_history views, one map per position. getView reuses a
 * recycled row when one is offered and fills the iddata, pesan and tanggal fields. It then styles
 * the row either as a centered showmore entry or as a status row, where the status code picks
 * success or failure styling. Because rows are recycled, each branch resets every attribute that
 * the other branch changes.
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
import java.util.Objects;

public class HistoryAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Each element is read as a HashMap keyed by iddata, pesan, tanggal and status; the list is
     * kept by reference, not copied.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public HistoryAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        // Fetched once here so getView can inflate rows without looking up the service each time.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * True for odd positions: position 3 gives 3 & 1 = 1, so the row gets bg_row_odd; position 4
     * gives 0 and bg_row_even.
     */
    boolean isAlternate(int position) {
        return (position & 1) != 0;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the row's map.
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // Inflates only when no recycled view is offered, so later calls reuse the same row
        // objects.
        if (convertView == null) {
            row = inflater.inflate(R.layout.list_history, null);
        } else {
            row = convertView;
        }
        TextView idText = row.findViewById(R.id.iddata);
        TextView descText = row.findViewById(R.id.pesan);
        TextView timeText = row.findViewById(R.id.tanggal);
        TextView extraTimeText = row.findViewById(R.id.pesanjam);
        TextView statusText = row.findViewById(R.id.status);
        View layout = row.findViewById(R.id.rowcontainer);
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
        HashMap item = (HashMap) this.items.get(position);
        idText.setText((CharSequence) item.get("iddata"));
        descText.setText((CharSequence) item.get("pesan"));
        String tanggal = (String) item.get("tanggal");
        // Fails fast with NullPointerException when the map has no tanggal.
        Objects.requireNonNull(tanggal);
        // "time | date" when both parts are present
        String[] parts = tanggal.split("\\|");
        String wkt = "";
        // For "A | B" the parts are "A " and " B", so wkt becomes A and tanggal becomes B, with
        // the extra time shown. Without a pipe, the whole trimmed string is the date and the extra
        // time view is hidden. Parts after the second are ignored.
        if (parts.length > 1) {
            wkt = parts[0].trim();
            extraTimeText.setVisibility(View.VISIBLE);
            tanggal = parts[1].trim();
        } else {
            extraTimeText.setVisibility(View.GONE);
            tanggal = parts[0].trim();
        }
        timeText.setText(tanggal);
        extraTimeText.setText(wkt);
        // Showmore rows center the status text with layout rules and a normal typeface. The else
        // branch removes those rules with a 0 anchor, because a recycled row may still carry them.
        if ("showmore".equals(item.get("iddata"))) {
            statusText.setText((CharSequence) item.get("status"));
            statusText.setTextSize(17.0f);
            statusText.setGravity(Gravity.CENTER);
            statusText.setGravity(Gravity.CENTER);
            statusText.setTextColor(ContextCompat.getColor(this.activity, R.color.status_showmore));
            statusText.setTypeface(null, Typeface.NORMAL);
            layout.setBackgroundResource(R.drawable.bg_showmore);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            statusText.setLayoutParams(layoutParams);
        } else {
            // Only status 20 or 21 counts as success; any other value, including a missing status,
            // gets the failure text, background and colour.
            if ("20".equals(item.get("status")) || "21".equals(item.get("status"))) {
                statusText.setText(R.string.SUKSES);
                // Successful rows alternate backgrounds by position parity, while failed rows
                // always use bg_row_failed.
                layout.setBackgroundResource(isAlternate(position) ? R.drawable.bg_row_odd : R.drawable.bg_row_even);
                statusText.setTextColor(ContextCompat.getColor(this.activity, R.color.status_success));
            } else {
                statusText.setText(R.string.gagal);
                layout.setBackgroundResource(R.drawable.bg_row_failed);
                statusText.setTextColor(ContextCompat.getColor(this.activity, R.color.status_failed));
            }
            statusText.setTypeface(null, Typeface.BOLD);
            statusText.setTextSize(14.0f);
            statusText.setGravity(Gravity.START | Gravity.TOP);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            statusText.setLayoutParams(layoutParams);
        }
        return row;
    }
}

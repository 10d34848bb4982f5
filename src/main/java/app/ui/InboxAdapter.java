/*
 * Builds the rows of an inbox list from HashMaps keyed by idinbox, pesan, tanggal and status, and
 * reuses recycled row views. Each row shows the id, the message and a time split out of tanggal. A
 * row whose idinbox is "showmore" is styled as a centered footer. Other rows show success or
 * failure from the status code, with matching colors and backgrounds. Each styling change made for
 * one kind of row is undone for the other, because a recycled view may carry either look.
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

public class InboxAdapter extends BaseAdapter {

    /**
     * Each element is cast to HashMap in getView; an element of any other type throws
     * ClassCastException there.
     */
    private final ArrayList items;

    private LayoutInflater inflater = null;
    private final Activity activity;

    public InboxAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the low bit: 3 & 1 is 1, so position 3 is odd and position 4 is even.
     */
    boolean isOddPosition(int position) {
        return ((position & 1) != 0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled view keeps the styling of whichever row used it last, and the branches below
        // overwrite that styling.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_inbox, null);

        TextView idText = vi.findViewById(R.id.idinbox);
        TextView descText = vi.findViewById(R.id.pesan);
        TextView timeText = vi.findViewById(R.id.tanggal);
        TextView extraTimeText = vi.findViewById(R.id.pesanjam);
        TextView statusText = vi.findViewById(R.id.status);
        View layout = vi.findViewById(R.id.rowcontainer);

        layout.setPadding(layout.getPaddingLeft(),
                          layout.getPaddingTop(),
                          layout.getPaddingRight(),
                          layout.getPaddingBottom());

        HashMap o = (HashMap) items.get(position);

        idText.setText((String) o.get("idinbox"));
        descText.setText((String) o.get("pesan"));

        String tanggal = (String) o.get("tanggal");

        String jam = "";
        String wkt = "";
        // A row without tanggal fails here with NullPointerException.
        Objects.requireNonNull(tanggal);
        // The bar is escaped because split takes a regular expression; "a | b" gives wkt "a" and
        // jam "b" and shows the extra time, while "b" alone gives jam "b" and hides it.
        String[] parts = tanggal.split("\\|");

        if(parts.length>1) {
            wkt = parts[0].trim();
            jam = parts[1].trim();

            extraTimeText.setVisibility(View.VISIBLE);
        }else{
            extraTimeText.setVisibility(View.GONE);

            jam = parts[0].trim();
        }

        timeText.setText(jam);
        extraTimeText.setText(wkt);

        if ("showmore".equals(o.get("idinbox"))) {
            statusText.setTextSize(17);
            statusText.setText((String)  o.get("status"));
            statusText.setGravity(Gravity.CENTER);
            statusText.setGravity(Gravity.CENTER);

            statusText.setTextColor(ContextCompat.getColor(activity, R.color.status_showmore));
            statusText.setTypeface(null, Typeface.NORMAL);
            layout.setBackgroundResource(R.drawable.bg_showmore);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Apply the layout parameters
            statusText.setLayoutParams(layoutParams);
        } else {
            // Status "20" or "21" counts as success; any other value, null included, shows the
            // failure text and background.
            if ("20".equals(o.get("status")) || "21".equals(o.get("status"))) {
                statusText.setText(R.string.SUKSES);
                statusText.setTextColor(ContextCompat.getColor(activity, R.color.status_success));
                layout.setBackgroundResource(isOddPosition(position) ? R.drawable.bg_row_odd : R.drawable.bg_row_even);
            } else {
                statusText.setText(R.string.gagal);
                statusText.setTextColor(ContextCompat.getColor(activity, R.color.status_failed));
                layout.setBackgroundResource(R.drawable.bg_row_failed);
            }

            // Resets the bold typeface, size, gravity and centering set by the showmore branch;
            // addRule with 0 removes a rule.
            statusText.setTypeface(null, Typeface.BOLD);
            statusText.setTextSize(14);
            statusText.setGravity(Gravity.START | Gravity.TOP);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);

            // Apply the layout parameters
            statusText.setLayoutParams(layoutParams);
        }

        return vi;
    }
}

/*
 * Fills order rows from HashMaps keyed by iddata, kode, waktu, status and jumlah, and reuses
 * recycled row views. All five texts are set for every row. A row whose iddata is "showmore" gets
 * a centered code text on the footer background. Other rows color the status by its value and
 * alternate their backgrounds by position, and the code text is restored to its normal look.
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

public class OrderAdapter extends BaseAdapter {

    /**
     * Elements are cast to HashMap in getView, and each value is cast to String when it is set on
     * a view.
     */
    private final ArrayList items;

    private LayoutInflater inflater = null;
    private final Activity activity;

    public OrderAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Low-bit parity: 7 & 1 is 1, which is odd, and 8 & 1 is 0, which is even.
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
        // Returns the position, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_order, null);

        View layout = vi.findViewById(R.id.rowcontainer);
        layout.setPadding(layout.getPaddingLeft(),
                layout.getPaddingTop(),
                layout.getPaddingRight(),
                layout.getPaddingBottom());

        TextView idText = vi.findViewById(R.id.iddata);
        TextView codeText = vi.findViewById(R.id.nomororder);
        TextView timeText = vi.findViewById(R.id.tanggal);
        TextView statusText = vi.findViewById(R.id.status);
        TextView amountText = vi.findViewById(R.id.jumlah);

        HashMap o = (HashMap) items.get(position);

        idText.setText((String) o.get("iddata"));
        codeText.setText((String) o.get("kode"));
        timeText.setText((String) o.get("waktu"));
        statusText.setText((String) o.get("status"));
        amountText.setText((String) o.get("jumlah"));

        // In this branch the code text is centered and recolored, and the row takes the showmore
        // background.
        if ("showmore".equals(o.get("iddata"))) {
            codeText.setGravity(Gravity.CENTER);
            codeText.setGravity(Gravity.CENTER);

            codeText.setTextColor(ContextCompat.getColor(activity, R.color.status_showmore));
            codeText.setTypeface(null, Typeface.NORMAL);
            layout.setBackgroundResource(R.drawable.bg_showmore);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) codeText.getLayoutParams();

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Apply the layout parameters
            codeText.setLayoutParams(layoutParams);

        } else {
            // Exact, case-sensitive match: "Open" is bold in the success color, "Cancel" is bold
            // in the failed color, and any other status, null included, is normal in the title
            // color.
            if ("Open".equals(o.get("status"))) {
                statusText.setTextColor(ContextCompat.getColor(activity, R.color.status_success));
                statusText.setTypeface(null, Typeface.BOLD);
            } else if ("Cancel".equals(o.get("status"))) {
                statusText.setTextColor(ContextCompat.getColor(activity, R.color.status_failed));
                statusText.setTypeface(null, Typeface.BOLD);
            } else {
                statusText.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
                statusText.setTypeface(null, Typeface.NORMAL);
            }

            // Even positions get bg_row_even and odd ones get bg_row_odd; position 2, for example,
            // is even.
            layout.setBackgroundResource(isOddPosition(position) ? R.drawable.bg_row_odd : R.drawable.bg_row_even);

            // Restores the code text's color, bold typeface and start-top gravity, and drops both
            // centering rules through addRule with 0, which undoes a showmore row's look on a
            // recycled view.
            codeText.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
            codeText.setTypeface(null, Typeface.BOLD);
            codeText.setGravity(Gravity.START | Gravity.TOP);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) codeText.getLayoutParams();

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);

            // Apply the layout parameters
            codeText.setLayoutParams(layoutParams);
        }

        return vi;
    }

}

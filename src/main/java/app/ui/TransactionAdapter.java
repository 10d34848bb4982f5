/*
 * Binds a list of HashMap rows to list_trx views, one transaction per position. getView reuses a
 * recycled row and fills destination, note, time, balance, id, price and profit, reformatting the
 * destination and time text. A showmore row gets centered destination text. Any other row is
 * styled by status as pending, success or failed, with a debt label shown only on success. Each
 * branch resets text, colour, typeface and layout rules that the other branch changes, because
 * rows are recycled.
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

public class TransactionAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Each element is read as a HashMap of strings keyed by fields such as notujuan, waktu,
     * hargajual, status and piutang; the list is kept by reference.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public TransactionAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * True for odd positions: position 5 gives 5 & 1 = 1 and bg_row_odd; position 2 gives
     * bg_row_even.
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
        if (convertView == null) {
            row = inflater.inflate(R.layout.list_trx, null);
        } else {
            row = convertView;
        }
        TextView destText = row.findViewById(R.id.notujuan);
        TextView destCpText = row.findViewById(R.id.notujuancp);
        TextView noteText = row.findViewById(R.id.keterangan);
        TextView timeText = row.findViewById(R.id.waktu);
        View layout = row.findViewById(R.id.rowcontainer);
        TextView balanceText = row.findViewById(R.id.saldo);
        TextView idText = row.findViewById(R.id.idtrx);
        TextView debtText = row.findViewById(R.id.statuspiutang);
        TextView priceText = row.findViewById(R.id.hargajual);
        TextView profitText = row.findViewById(R.id.profit);
        HashMap item = (HashMap) this.items.get(position);
        String status = (String) item.get("status");
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
        String destination = (String) item.get("notujuan");
        // long destinations are wrapped at the dots
        if (destination != null && destination.length() > 22) {
            destination = destination.replace(".", "\n");
        }
        destText.setText(destination);
        destCpText.setText((CharSequence) item.get("notujuancp"));
        noteText.setText((CharSequence) item.get("keterangan"));
        // waktu must be present. The regex removes one final colon plus two digits, so 12:30:45
        // shows as 12:30.
        timeText.setText(((String) item.get("waktu")).replaceAll(":\\d{2}$", ""));
        balanceText.setText((CharSequence) item.get("saldo"));
        idText.setText((CharSequence) item.get("idtrx"));
        // hargajual must be present; a value of "-" hides both price and profit. Visibility is set
        // on both paths because views are recycled.
        if (((String) item.get("hargajual")).equals("-")) {
            priceText.setVisibility(View.GONE);
            profitText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            profitText.setVisibility(View.VISIBLE);
        }
        priceText.setText((CharSequence) item.get("hargajual"));
        profitText.setText((CharSequence) item.get("keuntungan"));
        // Showmore rows center the destination text and clear debtText; the note colour is left as
        // it was.
        if ("showmore".equals(item.get("idtrx"))) {
            destText.setGravity(Gravity.CENTER);
            destText.setGravity(Gravity.CENTER);
            destText.setTextColor(ContextCompat.getColor(this.activity, R.color.status_showmore));
            destText.setTypeface(null, Typeface.NORMAL);
            layout.setBackgroundResource(R.drawable.bg_showmore);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) destText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            destText.setLayoutParams(layoutParams);
            debtText.setText("");
        } else {
            // Starts as the failure colour; only the pending and success cases replace it.
            int statusColor = R.color.status_failed;
            if (status != null) {
                // The exact strings 0, 1, 2 and 3 count as pending.
                if ("0".equals(status) || "1".equals(status) || "2".equals(status) || "3".equals(status)) {
                    layout.setBackgroundResource(R.drawable.bg_row_pending);
                    debtText.setText("");
                    statusColor = R.color.status_pending;
                } else if ("20".equals(status)) {
                    layout.setBackgroundResource(isAlternate(position) ? R.drawable.bg_row_odd : R.drawable.bg_row_even);
                    // Only successful rows with piutang equal to 1 show the bracketed piutang
                    // label. Every other path clears debtText so a recycled row doesn't keep it.
                    if ("1".equals(item.get("piutang"))) {
                        debtText.setText("(" + this.activity.getString(R.string.piutang) + ")");
                    } else {
                        debtText.setText("");
                    }
                    statusColor = R.color.status_success;
                } else {
                    // Any other non-null status is styled as failed.
                    layout.setBackgroundResource(R.drawable.bg_row_failed);
                    debtText.setText("");
                }
            } else {
                // A missing status is styled as failed too.
                layout.setBackgroundResource(R.drawable.bg_row_failed);
                debtText.setText("");
            }
            noteText.setTextColor(ContextCompat.getColor(this.activity, statusColor));
            // Restores the title colour, bold type and top-start gravity a recycled showmore row
            // may have changed.
            destText.setTextColor(ContextCompat.getColor(this.activity, R.color.text_title));
            destText.setTypeface(null, Typeface.BOLD);
            destText.setGravity(Gravity.START | Gravity.TOP);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) destText.getLayoutParams();
            // A 0 anchor removes the centering rules the showmore branch adds.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            destText.setLayoutParams(layoutParams);
        }
        return row;
    }
}

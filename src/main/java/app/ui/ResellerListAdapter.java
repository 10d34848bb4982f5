/*
 * Fills each row of an AdapterView with one HashMap<String, String> from the list, using the
 * reseller_list_item layout and fixed keys such as "kodereseller", "nama" and "saldo". The
 * "status" key sets the color of the "keterangan" text. An "iddata" of "showmore" turns the row
 * into a single centered green entry by hiding the three detail containers. Other rows alternate
 * two backgrounds by position parity through isOddRow.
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

public class ResellerListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Elements are cast to HashMap<String, String> in getView; any other type throws
     * ClassCastException.
     */
    private final ArrayList items;
    private LayoutInflater inflater;

    public ResellerListAdapter(Activity a, ArrayList s) {
        activity = a;
        items = s;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Alternates the row background
    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        // Recycled views keep their last row's visibility and styling, so both branches below set
        // the visibility of all four views they toggle.
        if (convertView==null) vi = inflater.inflate(R.layout.reseller_list_item, null);

        View status = vi.findViewById(R.id.top_bar);
        TextView mkode = vi.findViewById(R.id.rkode);
        TextView rmore = vi.findViewById(R.id.resellerMore);
        TextView rnama = vi.findViewById(R.id.rnama);
        TextView rsaldo = vi.findViewById(R.id.msaldo);
        TextView rketerangan = vi.findViewById(R.id.rketerangan);
        TextView rupline = vi.findViewById(R.id.rupline);
        TextView rmarkup = vi.findViewById(R.id.rmarkup);
        TextView rdownline = vi.findViewById(R.id.rdownline);
        TextView midr = vi.findViewById(R.id.rid);
        status.setPadding(
                status.getPaddingLeft(),
                status.getPaddingTop(),
                status.getPaddingRight(),
                status.getPaddingBottom());


        // The "kodereseller" value fills both the code view and the resellerMore view; which of
        // them shows depends on the branch below.
        HashMap<String, String> resel = (HashMap<String, String>) items.get(position);
        mkode.setText(resel.get("kodereseller"));
        mkode.setText(resel.get("kodereseller"));
        rmore.setText(resel.get("kodereseller"));
        midr.setText(resel.get("iddata"));
        rnama.setText(resel.get("nama"));
        rsaldo.setText(resel.get("saldo"));
        rupline.setText(resel.get("upline"));
        rmarkup.setText(resel.get("markup"));
        rdownline.setText(resel.get("downline"));
        rketerangan.setText(resel.get("keterangan"));


        // Only the exact string "1" gives itemhead; null, empty or any other value falls to
        // yellow.
        if("1".equals(resel.get("status"))) {
            rketerangan.setTextColor(ContextCompat.getColor(activity, R.color.itemhead));
        }
        else {
            rketerangan.setTextColor(ContextCompat.getColor(activity, R.color.colorYellow));
        }


        // Showmore rows hide dooset, qihe and nwang and show only resellerMore, in green on the
        // wgreen background.
        if ("showmore".equals(resel.get("iddata"))) {
            RelativeLayout dooset = vi.findViewById(R.id.dooset);
            RelativeLayout qihe = vi.findViewById(R.id.qihe);
            RelativeLayout nwang = vi.findViewById(R.id.nwang);
            dooset.setVisibility(View.GONE);
            qihe.setVisibility(View.GONE);
            nwang.setVisibility(View.GONE);
            rmore.setVisibility(View.VISIBLE);
            rmore.setGravity(Gravity.CENTER);
            rmore.setGravity(Gravity.CENTER);
            rmore.setTextColor(ContextCompat.getColor(activity, R.color.colorgreen));
            rmore.setTypeface(null, Typeface.NORMAL);
            status.setBackgroundResource(R.drawable.wgreen);
        }
        else {
            // Odd positions get status_bar and even ones status_bar2; for example, position 0
            // gives status_bar2.
            if (isOddRow(position)) { status.setBackgroundResource(R.drawable.status_bar);}
            else { status.setBackgroundResource(R.drawable.status_bar2); }
            RelativeLayout dooset = vi.findViewById(R.id.dooset);
            RelativeLayout qihe = vi.findViewById(R.id.qihe);
            RelativeLayout nwang = vi.findViewById(R.id.nwang);
            // Restores the containers that a recycled showmore row may have hidden.
            dooset.setVisibility(View.VISIBLE);
            qihe.setVisibility(View.VISIBLE);
            nwang.setVisibility(View.VISIBLE);
            rmore.setVisibility(View.GONE);
            mkode.setTextColor(ContextCompat.getColor(activity, R.color.colorlink));
            mkode.setTypeface(null, Typeface.BOLD);
            // Passing 0 as the anchor clears any centering rules on the code view's layout params.
            android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mkode.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
            mkode.setLayoutParams(lp);
        }

        return vi;
    }
}

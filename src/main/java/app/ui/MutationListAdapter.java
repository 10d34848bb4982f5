/*
 * Fills each row of an AdapterView with one HashMap<String, String> from the list, using the
 * pending_list_item layout. getView reads fixed keys from the map at that position, sets the row's
 * text views, and picks the background and text colors from the "jenis" value and the row's parity
 * via isOddRow. A map whose "idmutasi" is "showmore" gets a centered green style instead. Row
 * views are recycled, so each branch undoes the styling the other branch sets.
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

public class MutationListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Each element must be a HashMap<String, String>; getView casts it without a check, so any
     * other type throws ClassCastException.
     */
    private final ArrayList items;
    private LayoutInflater inflater;

    public MutationListAdapter(Activity a, ArrayList s) {
        activity = a;
        items = s;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Alternates the row background
    boolean isOddRow(int position) {
        // Tests the lowest bit: position 3 gives 3 & 1 = 1, so it is odd and gets status_bar;
        // position 4 gives 0 and gets status_bar2.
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
        // Only a new view is inflated; a recycled convertView keeps the styling of its previous
        // row, which is why both branches below reset the same properties.
        if (convertView==null) vi = inflater.inflate(R.layout.pending_list_item, null);

        TextView midm = vi.findViewById(R.id.mid);
        TextView mtoko = vi.findViewById(R.id.mjumlah);
        TextView mtgl = vi.findViewById(R.id.mketerangan);
        TextView mtipe = vi.findViewById(R.id.mtanggal);
        TextView mharga = vi.findViewById(R.id.msaldo);
        TextView mnama = vi.findViewById(R.id.ekomisistatus);
        View status = vi.findViewById(R.id.top_bar);

        HashMap<String, String> mutasi = (HashMap<String, String>) items.get(position);

        String midmutasi = mutasi.get("idmutasi");
        String mjumlahtrx = mutasi.get("jumlah");
        String keterangan = mutasi.get("keterangan");
        String tanggal = mutasi.get("tanggal");
        String saldo = mutasi.get("saldo");
        String jenis = mutasi.get("jenis");
        String piutang = mutasi.get("piutang");

        midm.setText(midmutasi);
        mtoko.setText(mjumlahtrx);
        mtgl.setText(keterangan);
        // Drops a trailing colon and two digits, so "10:15:42" shows as "10:15"; a value without
        // that ending is unchanged. tanggal must be non-null.
        mtipe.setText(tanggal.replaceAll(":\\d{2}$", ""));
        mharga.setText(saldo);
        status.setPadding(
                status.getPaddingLeft(),
                status.getPaddingTop(),
                status.getPaddingRight(),
                status.getPaddingBottom());


        // A map whose "idmutasi" is "showmore" is styled apart: the view holding "jumlah" is
        // centered, green and not bold, on the wgreen background, with the label cleared.
        if("showmore".equals(midmutasi)) {
            mtoko.setGravity(Gravity.CENTER);
            mtoko.setGravity(Gravity.CENTER);
            mtoko.setTextColor(ContextCompat.getColor(activity, R.color.colorgreen));
            mtoko.setTypeface(null, Typeface.NORMAL);
            status.setBackgroundResource(R.drawable.wgreen);
            android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mtoko.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mtoko.setLayoutParams(lp);
            mnama.setText("");
        }
        else {

            // Undoes the showmore styling a recycled view may carry: link color, bold, and
            // start-top gravity.
            mtoko.setTextColor(ContextCompat.getColor(activity, R.color.colorlink));
            mtoko.setTypeface(null, Typeface.BOLD);
            mtoko.setGravity(Gravity.START | Gravity.TOP);

            int textColor;
            // "G" rows use status_bar_no with yellow text whatever the parity; "T" and every other
            // value alternate status_bar and status_bar2 and differ only in text color.
            if ("G".equals(jenis)) {
                status.setBackgroundResource(R.drawable.status_bar_no);
                textColor = R.color.colorYellow;
            } else if ("T".equals(jenis)) {
                if (isOddRow(position)) { status.setBackgroundResource(R.drawable.status_bar); }
                else { status.setBackgroundResource(R.drawable.status_bar2); }
                textColor = R.color.itemhead;
            } else {
                if (isOddRow(position)) { status.setBackgroundResource(R.drawable.status_bar); }
                else { status.setBackgroundResource(R.drawable.status_bar2); }
                textColor = R.color.colorgrey;
            }
            // The label shows only when both keys are "1"; such a row took the last else above, so
            // its text is grey.
            if ("1".equals(jenis) && "1".equals(piutang)) {
                mnama.setText("("+ activity.getString(R.string.PENDING) +")");
            } else {
                mnama.setText("");
            }
            mtgl.setTextColor(ContextCompat.getColor(activity, textColor));

            // Calling addRule with 0 removes the centering rules that the showmore branch may have
            // left on these layout params.
            android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mtoko.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
            mtoko.setLayoutParams(lp);
        }
        return vi;
    }
}

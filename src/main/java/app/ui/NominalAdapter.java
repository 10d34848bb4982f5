/*
 * Fills a list view with rows of the vt_nmkomisi_item layout, one per HashMap in the list, showing
 * its "nominal" and "itemId" strings. Rows are recycled through convertView, and the row at
 * selectedIndex gets the putih text color and the warna6 background, while every other row gets
 * white and warna5. getItem and getItemId both return the position, so callers look the data up in
 * their own list.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NominalAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private final Activity activity;
    private final ArrayList items;
    /**
     * Until setSelectedIndex is called, only a row at position 100, if the list is that long, is
     * highlighted.
     */
    private int selectedIndex = 100;

    public NominalAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only stores the index; the caller must trigger a redraw, such as notifyDataSetChanged, to
     * see the change.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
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
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.vt_nmkomisi_item, null);
        }
        TextView nominal = row.findViewById(R.id.nominal);
        TextView idvoucher = row.findViewById(R.id.idvoucher);

        View warna = row.findViewById(R.id.toolbar);
        HashMap datanya = (HashMap) items.get(position);

        nominal.setText((CharSequence) datanya.get("nominal"));
        idvoucher.setText((CharSequence) datanya.get("itemId"));

        // Both branches set the color and background, so a recycled row never keeps a stale
        // highlight.
        if (selectedIndex == position) {
            nominal.setTextColor(ContextCompat.getColor(activity, R.color.putih));
            warna.setBackgroundResource(R.drawable.warna6);
        } else {
            nominal.setTextColor(ContextCompat.getColor(activity, R.color.white));
            warna.setBackgroundResource(R.drawable.warna5);
        }

        return row;
    }
}

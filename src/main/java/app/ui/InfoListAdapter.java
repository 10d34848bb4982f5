/*
 * Adapts a list of string maps to single_row_profile rows for an AdapterView. Each row shows
 * "iddata", "setkiri" and "setkanan", and the right-hand text is coloured by row type. getView
 * reuses a recycled row when one is passed, and alternates two background drawables by position.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoListAdapter extends BaseAdapter {
    private final Activity activity;
	private final ArrayList items;
    private LayoutInflater inflater=null; 
	int backgroundRes;
	
	public InfoListAdapter(Activity a, ArrayList d) {
		activity=a;
		items=d;
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	boolean isOddRow(int position) {
		return (position & 1) != 0;
	}
	
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position rather than the row map, so callers must read the row from the list
	 * they passed in.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
			vi = inflater.inflate(R.layout.single_row_profile, null);
		
        TextView nd = vi.findViewById(R.id.textView1);
		TextView nm = vi.findViewById(R.id.nmuser);
		TextView mbr = vi.findViewById(R.id.member);
		View rw = vi.findViewById(R.id.rowbg);

		HashMap<String, String> map = (HashMap<String, String>) items.get(position);
		nd.setText(map.get("iddata"));
		nm.setText(map.get("setkiri"));
		mbr.setText(map.get("setkanan"));
		// "klaimreff" rows replace the right-hand text with a fixed string in the info colour.
		// "statusakun" rows map four known "colortext" values to colour resources and hand any
		// other value to Color.parseColor, which throws for strings it cannot parse. All other
		// rows are reset to the default colour, because recycled rows keep their old colour.
		if ("klaimreff".equals(map.get("iddata"))) {
			mbr.setTextColor(ContextCompat.getColor(activity,R.color.statusInfo));
			mbr.setText(R.string.info_cliam_referal);
		} else if ("statusakun".equals(map.get("iddata"))) {
			if ("-".equals(map.get("colortext")))
				mbr.setTextColor(ContextCompat.getColor(activity,R.color.hmtxtView_color));
			else if ("#19862e".equals(map.get("colortext")))
				mbr.setTextColor(ContextCompat.getColor(activity,R.color.approved_color));
			else if ("#236ca6".equals(map.get("colortext")))
				mbr.setTextColor(ContextCompat.getColor(activity,R.color.statusInfo));
			else if ("#b53939".equals(map.get("colortext")))
				mbr.setTextColor(ContextCompat.getColor(activity,R.color.errorColor));
			else mbr.setTextColor(Color.parseColor(map.get("colortext")));
		} else mbr.setTextColor(ContextCompat.getColor(activity,R.color.hmtxtView_color));
		// Odd positions (1, 3, …) use property_selector and even positions use property_selector2,
		// which gives alternating row backgrounds.
		if (isOddRow(position))
			backgroundRes = R.drawable.property_selector;
		else backgroundRes = R.drawable.property_selector2;
        rw.setBackgroundResource(backgroundRes);
		return vi;
	}
}

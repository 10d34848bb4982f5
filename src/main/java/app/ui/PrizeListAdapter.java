/*
 * Adapts a list of prize maps to single_row_prize rows. It fills the "iddata", "kode", "nama" and
 * "poin" text and loads the "gambar" image with Glide from setting.baseUrl plus "images/hadiah/".
 * getView reuses a recycled row when one is given, and getItem returns the position as the item.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class PrizeListAdapter extends BaseAdapter {
    private final Activity activity;
	private final ArrayList items;
    private LayoutInflater inflater=null; 
	setting settings;
	
	public PrizeListAdapter(Activity a, ArrayList d) {
		activity=a;
		items=d;
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		settings=new setting(activity.getApplicationContext());
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.single_row_prize, null);
		
        TextView nd = vi.findViewById(R.id.textView1);
		TextView kd = vi.findViewById(R.id.tPrizeID);
		TextView nm = vi.findViewById(R.id.tprizeName);
		TextView pn = vi.findViewById(R.id.tprizePoint);
		ImageView img = vi.findViewById(R.id.prizeImag);
		
		HashMap<String, String> map = (HashMap<String, String>) items.get(position);
		nd.setText(map.get("iddata"));
		kd.setText(map.get("kode"));
		nm.setText(map.get("nama"));
		pn.setText(map.get("poin"));
		
		final String urlimg = setting.baseUrl + "images/hadiah/" +map.get("gambar");
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// Glide is started with the application context, so the load is not tied to the activity's
		// lifecycle. Each getView issues a new request into the same ImageView, which replaces any
		// load still pending for a recycled row.
		Glide.with(activity.getApplicationContext()).load(urlimg).apply(new RequestOptions()).into(img);
		
		return vi;
	}
}

/*
 * Binds a list of string maps to reseller rows, where an entry whose iddata is "showmore" is drawn
 * as a single centered text row. getView inflates or reuses a row, fills its text fields, tints
 * keterangan by status, and then switches between the compact show-more layout and the full detail
 * layout. Rows are recycled, so each branch sets the visibility, background and styling that the
 * other branch changes. The constructor stores the list reference as given.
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

public class ResellerAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private final Activity activity;
	/**
	 * Raw list; getView casts each element to a string map.
	 */
	private final ArrayList items;

	public ResellerAdapter(Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	boolean isOdd(int pos) {
		return (pos & 1) != 0;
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

		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_reseller, null);
		}
		View layoutContainer = vi
				.findViewById(R.id.layoutContainer);
		layoutContainer.setPadding(layoutContainer.getPaddingLeft(),
				layoutContainer.getPaddingTop(),
				layoutContainer.getPaddingRight(),
				layoutContainer.getPaddingBottom());

		TextView kodereseller = vi.findViewById(R.id.kodereseller);
		TextView tvShowMore = vi.findViewById(R.id.tvShowMore);
		TextView nama = vi.findViewById(R.id.nama);
		TextView saldo = vi.findViewById(R.id.saldo);

		TextView keterangan = vi.findViewById(R.id.tvKeterangan);
		TextView tvUpline = vi.findViewById(R.id.tvUpline);
		TextView trxtoday = vi.findViewById(R.id.tvtrxtoday);
		TextView trxgagaltoday = vi.findViewById(R.id.tvtrxgagaltoday);
		TextView tvDownline = vi.findViewById(R.id.tvDownline);
		TextView iddata = vi.findViewById(R.id.itemId);


		// Throws ClassCastException if an element is not a HashMap.
		HashMap<String, String> pro = (HashMap<String, String>) items.get(position);


		kodereseller.setText(pro.get("kodereseller"));


		kodereseller.setText(pro.get("kodereseller"));
		// On the showmore row, this kodereseller value is the only text shown.
		tvShowMore.setText(pro.get("kodereseller"));

		iddata.setText(pro.get("iddata"));
		nama.setText(pro.get("nama"));
		saldo.setText(pro.get("saldo"));
		tvUpline.setText(pro.get("upline"));
		trxtoday.setText(pro.get("trxtoday"));
		trxgagaltoday.setText(pro.get("trxgagaltoday"));
		tvDownline.setText(pro.get("downline"));
		keterangan.setText(pro.get("keterangan"));

		// Status "1" gets the darker grey_500; any other value, including null, gets grey_300.
		if("1".equals(pro.get("status"))){
			keterangan.setTextColor(ContextCompat.getColor(activity,R.color.grey_500));
		}else{
			keterangan.setTextColor(ContextCompat.getColor(activity,R.color.grey_300));
		}

		// The "showmore" row hides the detail sections and only shows the centered tvShowMore text
		if("showmore".equals(pro.get("iddata"))){
			((RelativeLayout) vi.findViewById(R.id.layoutheader)).setVisibility(View.GONE);
			((RelativeLayout) vi.findViewById(R.id.layoutkode)).setVisibility(View.GONE);
			((RelativeLayout) vi.findViewById(R.id.layoutdetil)).setVisibility(View.GONE);

			// Resource 0 removes the background, so the show-more row has no stripe.
			layoutContainer.setBackgroundResource(0);
			tvShowMore.setVisibility(View.VISIBLE);
			tvShowMore.setGravity(Gravity.CENTER);
			tvShowMore.setGravity(Gravity.CENTER);
			// White text, normal weight, undoing the bold that the detail branch sets on the same
			// reused views.
			tvShowMore.setTextColor(ContextCompat.getColor(activity,R.color.white));
			tvShowMore.setTypeface(null, Typeface.NORMAL);
		}else {
			// Restores the stripe and the sections, because a recycled view may come from a
			// showmore row that hid them.
			layoutContainer.setBackgroundResource(isOdd(position)?R.drawable.grid_item_odd_background:R.drawable.grid_item_even_background);
			((RelativeLayout) vi.findViewById(R.id.layoutheader)).setVisibility(View.VISIBLE);
			((RelativeLayout) vi.findViewById(R.id.layoutkode)).setVisibility(View.VISIBLE);
			((RelativeLayout) vi.findViewById(R.id.layoutdetil)).setVisibility(View.VISIBLE);
			// The show-more text must be hidden again on normal rows, or it would stay visible
			// after reuse.
			tvShowMore.setVisibility(View.GONE);
			kodereseller.setTextColor(ContextCompat.getColor(activity,R.color.primary_600));
			kodereseller.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) kodereseller.getLayoutParams();
			// An anchor of 0 removes the rule, so kodereseller returns to its normal position
			// instead of being centered.
			rl.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			kodereseller.setLayoutParams(rl);
		}
		return vi;
	}
}

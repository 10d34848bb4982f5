/*
 * Renders a list of redeem history maps as rows of layout_redeem_history. getView reuses a
 * recycled row when given one, fills five text fields from the row's map, then styles it: a
 * centred blue title for the "showmore" sentinel in kodedata, otherwise a bold start-aligned title
 * whose frame and note colour depend on the "selesai" value. Both branches set the title's colour,
 * typeface, gravity, centring rules and box background, since rows are recycled.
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

import java.util.ArrayList;
import java.util.HashMap;

import app.R;

public class RedeemHistoryAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList items;
	private LayoutInflater inflater = null;

	public RedeemHistoryAdapter(Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Tests the lowest bit, which also holds for negatives: 3 & 1 = 1 gives true, 2 & 1 = 0 gives
	 * false.
	 */
	boolean isOdd(int val) {
		return (val & 1) != 0;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.layout_redeem_history, null);
		}
		TextView hadiah = vi.findViewById(R.id.tvHadiah);
		 TextView str_kolom2 = (TextView) vi
		 .findViewById(R.id.tvKolom2);
		TextView str_tgl_tukar = (TextView) vi
				.findViewById(R.id.tvTglTukar);
		TextView str_kodedata = (TextView) vi
				.findViewById(R.id.tvKodedata);
		TextView str_poin_tukar = (TextView) vi
				.findViewById(R.id.tvPoinTukar);
		View str_mainBubbox = (View) vi
				.findViewById(R.id.mainBubBox);

		HashMap message = (HashMap) this.items.get(position);

		// Used only for non-"showmore" rows; a value that is not a String throws
		// ClassCastException here, while a missing key gives null and falls to the grey style.
		String str_status = (String) message.get("selesai");
		str_mainBubbox.setPadding(str_mainBubbox.getPaddingLeft(),
				str_mainBubbox.getPaddingTop(),
				str_mainBubbox.getPaddingRight(),
				str_mainBubbox.getPaddingBottom());

		hadiah.setText((CharSequence) message.get("hadiah"));
		str_tgl_tukar.setText((CharSequence) message.get("tgl_tukar"));
		str_poin_tukar.setText((CharSequence) message.get("poin"));
		str_kodedata.setText((CharSequence) message.get("kodedata"));
		str_kolom2.setText((CharSequence) message.get("keterangan"));

		if ("showmore".equals(message.get("kodedata"))) {		
			hadiah.setGravity(Gravity.CENTER);
			hadiah.setGravity(Gravity.CENTER);
			hadiah.setTextColor(ContextCompat.getColor(activity,
					R.color.BiruTua));
			hadiah.setTypeface(null, Typeface.NORMAL);
			str_mainBubbox.setBackgroundResource(R.drawable.rounded_frame_center_light);

			RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) hadiah
					.getLayoutParams();
			layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layParams.addRule(RelativeLayout.CENTER_VERTICAL);
			hadiah.setLayoutParams(layParams);

		} else {
			// "0" gives the error frame and red note text on every such row, with no striping.
			if ("0".equals(str_status)) {
				str_mainBubbox
						.setBackgroundResource(R.drawable.rounded_frame_error);
				str_kolom2
						.setTextColor(ContextCompat.getColor(activity,
								R.color.red_btn_bg_pressed_color));
			} else {
				if ("1".equals(str_status)) {
					// Even positions get the light frame and odd ones none, so position 2 is
					// framed and position 3 is bare, striping the list.
					str_mainBubbox
							.setBackgroundResource(isOdd(position) ? 0
									: R.drawable.rounded_frame_light);
					str_kolom2
							.setTextColor(ContextCompat
									.getColor(activity, R.color.green));
				} else {
					// Any status other than "0" or "1", null included, is striped like "1" but
					// with grey note text.
					str_mainBubbox
							.setBackgroundResource(isOdd(position) ? 0
									: R.drawable.rounded_frame_light);
					str_kolom2
							.setTextColor(ContextCompat
									.getColor(activity, R.color.abuabu));
				}
			}

			// Undoes the "showmore" styling a recycled view may carry: black bold title anchored
			// at top-start.
			hadiah.setTextColor(ContextCompat.getColor(
					activity, R.color.Hitam));
			hadiah.setTypeface(null, Typeface.BOLD);
			hadiah.setGravity(Gravity.START | Gravity.TOP);

			RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) hadiah
					.getLayoutParams();
			// Passing 0 removes the centring rules a recycled "showmore" row added; without it the
			// title would stay centred.
			layParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			layParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			hadiah.setLayoutParams(layParams);
		}

		return vi;
	}
}

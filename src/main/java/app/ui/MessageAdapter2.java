/*
 * Turns a list of message maps into chat-style rows for a list view. getView inflates
 * bubble_layout only when no recycled view is passed, fills three text fields from the row's map,
 * then picks one look: a centred title when iddata is "showmore", a left-aligned green bubble when
 * jenis is "outbox", or a right-aligned grey or blue bubble otherwise. Because rows are recycled,
 * each branch sets the visibility, background and alignment it relies on instead of trusting the
 * inflated defaults.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import app.R;

public class MessageAdapter2 extends BaseAdapter {
	private final Activity activity;
	/**
	 * Stored as given, not copied, so getCount follows later changes the caller makes to the list.
	 */
	private final ArrayList items;
	private LayoutInflater inflater = null;

	public MessageAdapter2(final Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the boxed position instead of the row's map, so getItem and getItemId both yield the
	 * position.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.bubble_layout, null);
		}
		TextView judul = vi.findViewById(R.id.bub_msg_title);
		TextView str_isi_msg = (TextView) vi
				.findViewById(R.id.bub_msg_isi);
		TextView str_tgl_msg = (TextView) vi
				.findViewById(R.id.bub_msg_tanggal);
		TextView str_iddata = (TextView) vi
				.findViewById(R.id.tvIddata);
		LinearLayout str_isiLayout = (LinearLayout) vi
				.findViewById(R.id.layoutBubBotIsi);
		LinearLayout str_bubbleLayout = (LinearLayout) vi
				.findViewById(R.id.layoutbubble);
		View str_mainBubbox = (View) vi
				.findViewById(R.id.mainBubBox);

		// Unchecked cast: an element that is not a HashMap throws ClassCastException here, and
		// each value read below is cast to CharSequence, so non-text values fail the same way.
		HashMap message = (HashMap) this.items.get(position);

		str_mainBubbox.setPadding(str_mainBubbox.getPaddingLeft(),
				str_mainBubbox.getPaddingTop(),
				str_mainBubbox.getPaddingRight(),
				str_mainBubbox.getPaddingBottom());

		str_iddata.setText((CharSequence) message.get("iddata"));
		str_tgl_msg.setText((CharSequence) message.get("tgl"));
		str_isi_msg.setText((CharSequence) message.get("pesan"));

		// The "showmore" sentinel in iddata turns the row into a centred title showing the kode
		// value, with the whole bubble hidden.
		if ("showmore".equals(message.get("iddata"))) {
			judul.setGravity(Gravity.CENTER);
			judul.setText((CharSequence) message.get("kode"));
			judul.setGravity(Gravity.CENTER);
			judul.setTextColor(ContextCompat.getColor(activity,
					R.color.BiruTua));
			judul.setTypeface(null, Typeface.NORMAL);
			str_mainBubbox.setBackgroundResource(R.drawable.rounded_frame_center_light);

			// The cast requires the title's parent in bubble_layout to be a RelativeLayout. These
			// centring rules are not removed in the other branch, where the title is hidden
			// anyway.
			RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) judul
					.getLayoutParams();
			layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layParams.addRule(RelativeLayout.CENTER_VERTICAL);
			judul.setLayoutParams(layParams);
			judul.setVisibility(View.VISIBLE);
			str_bubbleLayout.setVisibility(View.GONE);

		} else {

			judul.setVisibility(View.GONE);
			str_bubbleLayout.setVisibility(View.VISIBLE);

			// For "outbox" rows the extra column is hidden and the bubble, its text and its date
			// are all aligned to the start.
			if ("outbox".equals(message.get("jenis"))) {
				LinearLayout kol005 = (LinearLayout) vi
						.findViewById(R.id.bub_kolom005);
				kol005.setVisibility(View.GONE);
				str_isiLayout.setBackgroundResource(R.drawable.bubble_ttk_green);
				LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) str_isiLayout
						.getLayoutParams();
				lay.gravity = Gravity.START;
				str_isiLayout.setLayoutParams(lay);

				RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) str_bubbleLayout
						.getLayoutParams();
				// Clearing ALIGN_PARENT_RIGHT matters for recycled rows: a view last used for the
				// other side would otherwise hold both edge rules and stretch across the parent
				// instead of sitting on the left.
				layParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				str_bubbleLayout.setLayoutParams(layParams);

				LinearLayout.LayoutParams lay3 = (LinearLayout.LayoutParams) str_tgl_msg
						.getLayoutParams();
				lay3.gravity = Gravity.START;
				str_tgl_msg.setLayoutParams(lay3);
				
				LinearLayout.LayoutParams lay4 = (LinearLayout.LayoutParams) str_isi_msg
						.getLayoutParams();
				lay4.gravity = Gravity.START;
				str_isi_msg.setLayoutParams(lay4);
				

				// The two horizontal paddings are the mirror of the other branch's, swapping which
				// edge gets each dimension.
				str_isi_msg.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.abc_controlbar_text_padding_left_material), activity.getResources().getDimensionPixelSize(R.dimen.abc_control_padding_material)
						,activity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_padding_start_material) , activity.getResources().getDimensionPixelSize(R.dimen.abc_control_padding_material));

			} else {

				// Status "9" is the only value that gives the grey bubble with the extra column
				// shown; any other value, including a missing key, gives blue with the column
				// hidden.
				if ("9".equals(message.get("status"))) {
					str_isiLayout.setBackgroundResource(R.drawable.bubble_ttk_grey);
					LinearLayout kol005 = (LinearLayout) vi
							.findViewById(R.id.bub_kolom005);
					kol005.setVisibility(View.VISIBLE);
				} else {
					str_isiLayout.setBackgroundResource(R.drawable.bubble_ttk_blue);
					LinearLayout kol005 = (LinearLayout) vi
							.findViewById(R.id.bub_kolom005);
					kol005.setVisibility(View.GONE);
				}
				
				LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) str_isiLayout
						.getLayoutParams();
				lay.gravity = Gravity.END;
				str_isiLayout.setLayoutParams(lay);

				RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) str_bubbleLayout
						.getLayoutParams();
				// Mirror of the outbox case: the left rule is cleared so a recycled view aligns
				// only to the right edge.
				layParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				layParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				str_bubbleLayout.setLayoutParams(layParams);

				LinearLayout.LayoutParams lay3 = (LinearLayout.LayoutParams) str_tgl_msg
						.getLayoutParams();
				lay3.gravity = Gravity.END;
				str_tgl_msg.setLayoutParams(lay3);

				LinearLayout.LayoutParams lay4 = (LinearLayout.LayoutParams) str_isi_msg
						.getLayoutParams();
				lay4.gravity = Gravity.END;
				str_isi_msg.setLayoutParams(lay4);
				

				str_isi_msg.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_padding_start_material)
						, activity.getResources().getDimensionPixelSize(R.dimen.abc_control_padding_material)
						,activity.getResources().getDimensionPixelSize(R.dimen.abc_controlbar_text_padding_left_material)
						, activity.getResources().getDimensionPixelSize(R.dimen.abc_control_padding_material));
				
			}

			// Clears any frame left by a recycled "showmore" row so message bubbles draw on a
			// plain box.
			str_mainBubbox.setBackgroundResource(0);
		}

		return vi;
	}
}

/*
 * Binds a list of string maps to product rows and narrows them with a text search. The constructor
 * keeps the full list and starts the visible list as the same list. getCount, getItem and getView
 * all read the visible list, which ItemFilter replaces and then announces through
 * notifyDataSetChanged. getView reuses or inflates a row, fills its text fields from map keys,
 * alternates the background by position, and shows an image either from a URL through Glide or
 * from a mipmap resource looked up by name.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ProductAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater inflater = null;
	private final Activity activity;
	/**
	 * Full list; the filter always searches this one, so earlier searches never narrow later ones.
	 */
	private final ArrayList items;
	/**
	 * Rows currently shown; the same list as items until publishResults swaps in a search result.
	 */
	private ArrayList filtered;
	private ItemFilter filter;

	public ProductAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		items = d;
		filtered = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Builds the filter up front so the field is already set before any search runs.
		getFilter();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		// Position indexes the filtered list, so after a search position 0 is the first match, not
		// the first product.
		return (HashMap<String, String>) filtered.get(position);
	}

	boolean isOdd(int pos) {
		// Tests the lowest bit; for example 3 & 1 = 1, so row 3 gets the odd background.
		return (pos&1) !=0;
	}

	@Override
	public int getCount() {
		return filtered.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new ItemFilter();
		return filter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null)
			vi = inflater.inflate(R.layout.list_item_product, null);

		TextView itemId = vi.findViewById(R.id.itemId);
		TextView haschild = vi.findViewById(R.id.haschild);
		TextView catatan = vi.findViewById(R.id.catatan);
		TextView nama = vi.findViewById(R.id.nama);
		TextView keterangan = vi.findViewById(R.id.keterangan);
		LinearLayout gambarlayout = vi.findViewById(R.id.gambarlayout);
		ImageView gambar = vi.findViewById(R.id.gambar);
		ImageView icon_player= vi.findViewById(R.id.icon_player);
		View layoutContainer= vi.findViewById(R.id.layoutContainer);
		HashMap<String, String> c = getItem(position);

		itemId.setText(c.get("itemId"));
		haschild.setText(c.get("haschild"));
		nama.setText(c.get("nama"));
		keterangan.setText(c.get("keterangan"));
		catatan.setText(c.get("catatan"));
		layoutContainer.setBackgroundResource(isOdd(position)?R.drawable.grid_item_odd_background:R.drawable.grid_item_even_background);

		if (gambar != null) {

			// Density converts dp to pixels; 70 dp at density 2.0 gives a height of 140 px.
			float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;

			if(c.get("gambar")!=null
					&& !"".equals(c.get("gambar"))) {
				gambar.getLayoutParams().height = (int) (70 * scale);
				Drawable drawable;

				// Any value containing "http", in any letter case, is loaded as a URL; any other
				// value is treated as a resource name.
				if (c.get("gambar").toLowerCase().contains("http")) {
					Glide.with(activity.getApplicationContext())
							.load(c.get("gambar"))
							.into(gambar);
					gambarlayout.setVisibility(View.VISIBLE);
				} else {
					// getIdentifier returns 0 when no mipmap has this lowercased name, and that
					// case hides the image area.
					int drawableResId = activity.getApplicationContext().getResources().getIdentifier(
							c.get("gambar").toLowerCase(), "mipmap", activity.getApplicationContext().getPackageName());
					if (drawableResId != 0){
						try {
							drawable = ResourcesCompat.getDrawable(activity.getApplicationContext().getResources(), drawableResId, activity.getApplicationContext().getTheme());
						} catch (Resources.NotFoundException e) {
							drawable = null;
							// If the lookup throws, drawable stays null and is still handed to
							// Glide below.
							Log.e("exxx", "Drawable not found", e);
						}

						((RequestBuilder) Glide.with(activity.getApplicationContext())
								.load(drawable)
								.dontAnimate())
								.into(gambar);
						gambarlayout.setVisibility(View.VISIBLE);
					}else{
						gambarlayout.setVisibility(View.GONE);
					}

				}
			}else{
				// Clearing cancels any pending load and empties the view, so a recycled row does
				// not keep the previous item's picture.
				Glide.with(activity.getApplicationContext()).clear(gambar);
				gambarlayout.setVisibility(View.GONE);
			}
		}else{
			gambarlayout.setVisibility(View.GONE);
		}

		// Only the exact string "1" shows the icon; null or any other value hides it.
		if ("1".equals(c.get("baru"))) {
			icon_player.setVisibility(View.VISIBLE);
		}else{
			icon_player.setVisibility(View.GONE);
		}

		return vi;
	}

	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Filter runs this on a worker thread and passes the result to publishResults on the
			// UI thread.
			FilterResults filterResults = new FilterResults();
			// A null or empty query returns the full list unchanged.
			if (constraint != null && constraint.length() > 0) {
				ArrayList<HashMap<String, String>> nPlanetList =
						new ArrayList<>();
				for (HashMap<String, String> c : (ArrayList<HashMap<String, String>>) items) {
					// Case-insensitive substring match on nama or keterangan, so "ab" matches
					// "Kabel". requireNonNull throws if a map lacks either key.
					if ((Objects.requireNonNull(c.get("nama")).toLowerCase()).contains(constraint.toString().toLowerCase()) ||
							Objects.requireNonNull(c.get("keterangan")).toLowerCase().contains(constraint.toString().toLowerCase())) nPlanetList.add(c);
				}
				filterResults.count = nPlanetList.size();
				filterResults.values = nPlanetList;
			} else {
				filterResults.count = items.size();
				filterResults.values = items;
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint,
								  FilterResults results) {
			// Swaps the reference instead of copying it, then redraws the list with the new count.
			filtered = (ArrayList) results.values;
			notifyDataSetChanged();
		}
	}
}

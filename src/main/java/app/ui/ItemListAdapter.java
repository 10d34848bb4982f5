/*
 * Backs a ListView with rows built from maps of string keys, plus a text search that narrows the
 * rows shown. The constructor stores the full list and points the shown list at that same object.
 * ItemFilter builds a narrowed list from the full one, and publishResults swaps it in. After that,
 * getCount, getItem and getView all read the shown list. getView fills one recycled row per
 * position: three texts, a background chosen by parity, an optional image loaded through Glide
 * from a URL or a mipmap name, and a badge.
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
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Adapter ListView untuk menampilkan daftar item umum.
 * - Mendukung filter berdasarkan nama & keterangan
 * - Baris ganjil/genap dengan latar berbeda
 * - Menampilkan gambar (URL atau resource mipmap melalui Glide)
 * - Menampilkan badge "baru"
 * Data berupa ArrayList of HashMap<String,String>.
 */
public class ItemListAdapter extends BaseAdapter implements Filterable {

    private final Activity activity;
    /**
     * Full data. performFiltering always searches this list, never the narrowed one, so each query
     * starts again from every item.
     */
    private final ArrayList items;
    /**
     * The list currently shown. It starts as the same object as items and is replaced by each
     * filter result, so positions index into it rather than into items.
     */
    private ArrayList filteredItems;
    private LayoutInflater inflater = null;
    private ItemFilter filter;

    public ItemListAdapter(Activity a, ArrayList itemsData) {
        activity = a;
        items = itemsData;
        this.filteredItems = itemsData; // awalnya semua item tampil

        inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        getFilter(); // inisialisasi filter
    }

    @Override
    public HashMap getItem(int position) {
        // After a search, position 0 is the first match, not the first item of the full data.
        return (HashMap) filteredItems.get(position);
    }

    /**
     * Tests the lowest bit: position 3 gives 3 & 1 = 1 (odd), and position 4 gives 0 (even).
     */
    boolean isOdd(int pos) {
        return (pos & 0x1) != 0;
    }

    @Override
    public int getCount() {
        return this.filteredItems.size();
    }

    // ----- FILTER / SEARCH -----
    @Override
    public Filter getFilter() {
        // Created once and then reused, so every search goes through the same ItemFilter instance.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query restores the full list. Any other query is matched as a
            // case-insensitive substring.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<HashMap> filteredList = new ArrayList<>();

                // An item matches when "nama" or "keterangan" contains the query after both are
                // lower-cased; for example, query "AB" keeps an item whose "nama" is "xabz".
                // "keterangan" is read only when "nama" fails to match, and a missing value for
                // whichever key is read makes requireNonNull throw NullPointerException.
                for (HashMap item : (ArrayList<HashMap>) items) {
                    String _nama = (String) item.get("nama");
                    Objects.requireNonNull(_nama);

                    if (!_nama.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        String _keterangan = (String) item.get("keterangan");
                        Objects.requireNonNull(_keterangan);

                        if (!_keterangan.toLowerCase().contains(
                                constraint.toString().toLowerCase())) {
                            continue;
                        }
                    }
                    filteredList.add(item);
                }

                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                // Jika query kosong → kembali ke data awal
                results.count = items.size();
                results.values = items;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. Replacing the list and then notifying
            // makes the ListView query getCount again and redraw rows from the new list.
            filteredItems = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position in the shown list, so the same item gets a different id when
        // a filter changes that list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // Inflates only when no recycled row is given. A reused row still carries the previous
        // item's values, so each view below is set again.
        if (convertView == null)
            vi = inflater.inflate(R.layout.listrowitem, null);

        TextView textItemId = vi.findViewById(R.id.idItem);
        TextView textnama   = vi.findViewById(R.id.rtNamaItem);
        TextView textketer  = vi.findViewById(R.id.rymessage);

        ImageView imageview = vi.findViewById(R.id.rimage);
        ImageView textbaru  = vi.findViewById(R.id.rtextNEW);
        View rly            = vi.findViewById(R.id.rlyRow);

        HashMap<String, String> map = getItem(position);

        // Data teks
        textItemId.setText((CharSequence) map.get("itemId"));
        textnama.setText((CharSequence) map.get("nama"));
        textketer.setText((CharSequence) map.get("keterangan"));

        // Latar row ganjil/genap
        rly.setBackgroundResource(
                isOdd(position)
                        ? R.drawable.customlistyellow
                        : R.drawable.customlistschedule
        );

        // ===== Gambar Item (opsional) =====
        if (imageview != null) {
            float scale =
                    activity.getApplicationContext()
                            .getResources()
                            .getDisplayMetrics()
                            .density;

            // An image is shown only for a non-null, non-empty "gambar". The height is then 70 dp
            // in pixels; for example, density 2.0 gives 140 px.
            if (map.get("gambar") != null && !"".equals(map.get("gambar"))) {

                // Set tinggi gambar dalam dp
                imageview.getLayoutParams().height =
                        (int) (scale * 70.0F);

                // Jika gambar berasal dari URL (http atau https)
                if (((String) map.get("gambar")).toLowerCase().contains("http")) {

                    // Any value containing "http" anywhere, ignoring case, is loaded directly as a
                    // URL.
                    String gambarUrl =
                            Objects.requireNonNull(
                                    (String) map.get("gambar")
                            );

                    Glide.with(activity.getApplicationContext())
                            .load(gambarUrl)
                            .into(imageview);

                } else {
                    // Jika bukan URL → anggap itu resource mipmap lokal

                    int id = activity.getApplicationContext()
                            .getResources()
                            .getIdentifier(
                                    Objects.requireNonNull(
                                            (String) map.get("gambar")
                                    ).toLowerCase(),
                                    "mipmap",
                                    activity.getApplicationContext().getPackageName()
                            );

                    // Other values are lower-cased and looked up as a mipmap name in the app
                    // package. getIdentifier returns 0 when no such resource exists, and that case
                    // clears the view instead of loading.
                    if (id != 0) {

                        Drawable d = null;
                        try {
                            d = ResourcesCompat.getDrawable(
                                    activity.getApplicationContext().getResources(),
                                    id,
                                    activity.getApplicationContext().getTheme()
                            );
                        } catch (Resources.NotFoundException e) {
                            // A lookup failure is only logged; d stays null and is still passed to
                            // Glide.
                            Log.e("exxx", "Drawable not found", e);
                        }

                        ((RequestBuilder) Glide.with(activity.getApplicationContext())
                                .load(d)
                                .dontAnimate())
                                .into(imageview);

                    } else {
                        Glide.with(activity.getApplicationContext())
                                .clear(imageview);
                    }
                }

            } else {
                // Tidak ada gambar → clear
                Glide.with(activity.getApplicationContext())
                        .clear(imageview);
            }
        }

        // ===== Badge NEW =====
        if ("1".equals(map.get("baru"))) {
            // Only the exact string "1" shows the badge, and any other value, including null,
            // hides it. Setting both states keeps a recycled row from showing an earlier badge.
            textbaru.setVisibility(View.VISIBLE);
        } else {
            textbaru.setVisibility(View.GONE);
        }

        return vi;
    }
}

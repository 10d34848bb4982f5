package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.quasarix.otoreport.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class ProductTabSheet extends BottomSheetDialogFragment {

    /**
     * The target tab travels in the arguments Bundle, so it is still there when the system
     * recreates the fragment. "harga", "kuota" and "masaaktif" select a tab, and any other value
     * leaves the first tab open.
     */
    public static ProductTabSheet newInstance(String tabTarget) {
        ProductTabSheet f = new ProductTabSheet();

        // Siapkan argument (Bundle) untuk dikirim ke Fragment
        Bundle args = new Bundle();
        args.putString("tab", tabTarget);
        f.setArguments(args);

        return f;
    }

    /**
     * Membuat tampilan utama dari Fragment ini
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_produk_tabs, container, false);
    }

    /**
     * Menginisialisasi komponen setelah tampilan dibuat
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        String tabTarget = "";

        // Ambil argument "tab"
        if (getArguments() != null) {
            // getString returns null when "tab" is missing. The checks below call equals on the
            // literal, so a null target falls through without selecting a tab.
            tabTarget = getArguments().getString("tab");
        }

        // Inisialisasi komponen UI
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);

        // Buat adapter untuk ViewPager
        TabPagerAdapter adapter = new TabPagerAdapter(this);

        // Tambahkan masing-masing halaman tab
        adapter.addFragment(new PriceFragment(), requireActivity().getString(R.string.HARGA));
        // The order in which pages are added fixes positions 0, 1 and 2, which the tabTarget
        // checks below rely on.
        adapter.addFragment(new QuotaFragment(), requireActivity().getString(R.string.KUOTA));
        adapter.addFragment(new ChoiceFragment(), requireActivity().getString(R.string.MASAAKTIF));

        // Pasang adapter ke ViewPager
        viewPager.setAdapter(adapter);

        // Hubungkan TabLayout dengan ViewPager agar tab otomatis sinkron
        new TabLayoutMediator(
                tabLayout, viewPager,
                (tab, position) -> setTabTitle(adapter, tab, position)
        ).attach();

        // Jika ada perintah buka tab tertentu, arahkan ke posisi tersebut
        if ("harga".equals(tabTarget)) {
            // The tab is selected only after setAdapter, because before that the pager has no
            // pages to move to.
            viewPager.setCurrentItem(0, true);
        } else if ("kuota".equals(tabTarget)) {
            viewPager.setCurrentItem(1, true);
        } else if ("masaaktif".equals(tabTarget)) {
            viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * Set judul tab berdasarkan posisi
     */
    private static void setTabTitle(TabPagerAdapter adapter,
                                    TabLayout.Tab tab,
                                    int position) {
        tab.setText(adapter.getPageTitle(position));
    }
}

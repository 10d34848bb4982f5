package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

/** View binding of layout home_layout (HomeFragment). */
public final class HomeLayoutBinding {
    private final View rootView;
    public final View content;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final TextView balanceText;
    public final TextView pointsText;
    public final LinearLayout bannerContainer;
    public final RecyclerView bannerRecycler;
    public final LinearLayout menuTransaction;
    public final LinearLayout menuPriceCheck;
    public final LinearLayout menuTransactionCheck;
    public final LinearLayout menuBonus;
    public final LinearLayout menuHistoryProfile;
    public final LinearLayout menuAccountInfo;
    public final LinearLayout menuMarketplace;
    public final LinearLayout menuLinkWa;
    public final View btnTukarKomisi;
    public final View btnTiketDeposit;

    private HomeLayoutBinding(View root) {
        rootView = root;
        content = root.findViewById(R.id.content);
        iconLeft = root.findViewById(R.id.icon_left);
        iconRight = root.findViewById(R.id.icon_right);
        balanceText = root.findViewById(R.id.balance_text);
        pointsText = root.findViewById(R.id.points_text);
        bannerContainer = root.findViewById(R.id.banner_container);
        bannerRecycler = root.findViewById(R.id.banner_recycler);
        menuTransaction = root.findViewById(R.id.menu_transaction);
        menuPriceCheck = root.findViewById(R.id.menu_price_check);
        menuTransactionCheck = root.findViewById(R.id.menu_transaction_check);
        menuBonus = root.findViewById(R.id.menu_bonus);
        menuHistoryProfile = root.findViewById(R.id.menu_history_profile);
        menuAccountInfo = root.findViewById(R.id.menu_account_info);
        menuMarketplace = root.findViewById(R.id.menu_marketplace);
        menuLinkWa = root.findViewById(R.id.menu_link_wa);
        btnTukarKomisi = root.findViewById(R.id.btn_tukar_komisi);
        btnTiketDeposit = root.findViewById(R.id.btn_tiket_deposit);
    }

    public static HomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return new HomeLayoutBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}

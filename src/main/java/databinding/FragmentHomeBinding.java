package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.R;

/** View binding of layout fragment_home (HomeFragment3). */
public final class FragmentHomeBinding {
    private final View rootView;
    public final View menuContainer;
    public final TextView nameText;
    public final TextView balanceText;
    public final TextView infoText;
    public final ViewPager sliderPager;
    public final LinearLayout sliderDots;
    public final LinearLayout menu186994;
    public final LinearLayout menu186995;
    public final LinearLayout menu186996;
    public final LinearLayout menu186998;
    public final LinearLayout menu296511;
    public final LinearLayout menu297850;
    public final LinearLayout menu378987;
    public final LinearLayout menu500356;
    public final LinearLayout menu239122;
    public final LinearLayout menu187030;
    public final LinearLayout menu187004;
    public final LinearLayout menu187005;
    public final LinearLayout menu187031;
    public final LinearLayout menu295218;
    public final LinearLayout menu294945;
    public final LinearLayout menu386590;
    public final LinearLayout menu294951;
    public final LinearLayout menu297851;
    public final LinearLayout menu295219;

    private FragmentHomeBinding(View root) {
        rootView = root;
        menuContainer = root.findViewById(R.id.menu_container);
        nameText = root.findViewById(R.id.name_text);
        balanceText = root.findViewById(R.id.balance_text);
        infoText = root.findViewById(R.id.info_text);
        sliderPager = root.findViewById(R.id.slider_pager);
        sliderDots = root.findViewById(R.id.slider_dots);
        menu186994 = root.findViewById(R.id.menu186994);
        menu186995 = root.findViewById(R.id.menu186995);
        menu186996 = root.findViewById(R.id.menu186996);
        menu186998 = root.findViewById(R.id.menu186998);
        menu296511 = root.findViewById(R.id.menu296511);
        menu297850 = root.findViewById(R.id.menu297850);
        menu378987 = root.findViewById(R.id.menu378987);
        menu500356 = root.findViewById(R.id.menu500356);
        menu239122 = root.findViewById(R.id.menu239122);
        menu187030 = root.findViewById(R.id.menu187030);
        menu187004 = root.findViewById(R.id.menu187004);
        menu187005 = root.findViewById(R.id.menu187005);
        menu187031 = root.findViewById(R.id.menu187031);
        menu295218 = root.findViewById(R.id.menu295218);
        menu294945 = root.findViewById(R.id.menu294945);
        menu386590 = root.findViewById(R.id.menu386590);
        menu294951 = root.findViewById(R.id.menu294951);
        menu297851 = root.findViewById(R.id.menu297851);
        menu295219 = root.findViewById(R.id.menu295219);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentHomeBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}

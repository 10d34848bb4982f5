package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasarix.otoreport.R;

/** View binding of layout menu (MenuFragment). */
public final class MenuBinding {
    private final View rootView;
    public final View homeContainer;
    public final LinearLayout menuCardOne;
    public final LinearLayout menuCardTwo;
    public final LinearLayout menuCardThree;
    public final LinearLayout menuCardFour;

    private MenuBinding(View root) {
        rootView = root;
        homeContainer = root.findViewById(R.id.home_container);
        menuCardOne = root.findViewById(R.id.menu_card_one);
        menuCardTwo = root.findViewById(R.id.menu_card_two);
        menuCardThree = root.findViewById(R.id.menu_card_three);
        menuCardFour = root.findViewById(R.id.menu_card_four);
    }

    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu, parent, false);
        if (attachToParent) parent.addView(root);
        return new MenuBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}

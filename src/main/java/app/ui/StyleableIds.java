package app.ui;

import com.quasarix.otoreport.R;

public class StyleableIds {

    public static final int[] menuLayout = R.styleable.MenuLayout;
    public static final int[] menuLayoutParams = R.styleable.MenuLayout_Layout;
}

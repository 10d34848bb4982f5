package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

/** View binding of layout fragment_home2 (HomeFragment2). */
public final class FragmentHome2Binding {
    private final View rootView;
    public final TextView infoText;
    public final RecyclerView newsRecycler;

    private FragmentHome2Binding(View root) {
        rootView = root;
        infoText = root.findViewById(R.id.info_text);
        newsRecycler = root.findViewById(R.id.news_recycler);
    }

    public static FragmentHome2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home2, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentHome2Binding(root);
    }

    public View getRoot() {
        return rootView;
    }
}

package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class HistoryAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public HistoryAdapter(Activity activity2, ArrayList arrayList) {
        this.activity = activity2;
        this.items = arrayList;
        inflater = (LayoutInflater) activity2.getSystemService("layout_inflater");
    }

    boolean isAlternate(int i) {
        return (i & 1) != 0;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            view2 = inflater.inflate(2131558797, (ViewGroup) null);
        } else {
            view2 = view;
        }
        TextView textView = (TextView) view2.findViewById(2131362370);
        TextView textView2 = (TextView) view2.findViewById(2131362819);
        TextView textView3 = (TextView) view2.findViewById(2131363083);
        TextView textView4 = (TextView) view2.findViewById(2131362814);
        TextView textView5 = (TextView) view2.findViewById(2131363027);
        View findViewById = view2.findViewById(2131362808);
        findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop(), findViewById.getPaddingRight(), findViewById.getPaddingBottom());
        HashMap hashMap = (HashMap) this.items.get(i);
        textView.setText((CharSequence) hashMap.get("iddata"));
        textView2.setText((CharSequence) hashMap.get("pesan"));
        String str = (String) hashMap.get("tanggal");
        Objects.requireNonNull(str);
        // "time | date" when both parts are present
        String[] split = str.split("\\|");
        String str2 = "";
        if (split.length > 1) {
            str2 = split[0].trim();
            String trim = split[1].trim();
            textView4.setVisibility(0);
            str = trim;
        } else {
            textView4.setVisibility(8);
            str = split[0].trim();
        }
        textView3.setText(str);
        textView4.setText(str2);
        if ("showmore".equals(hashMap.get("iddata"))) {
            textView5.setText((CharSequence) hashMap.get("status"));
            textView5.setTextSize(17.0f);
            textView5.setGravity(17);
            textView5.setGravity(17);
            textView5.setTextColor(ContextCompat.getColor(this.activity, 2131100706));
            textView5.setTypeface(null, 0);
            findViewById.setBackgroundResource(2131230869);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView5.getLayoutParams();
            layoutParams.addRule(14);
            layoutParams.addRule(15);
            textView5.setLayoutParams(layoutParams);
        } else {
            if ("20".equals(hashMap.get("status")) || "21".equals(hashMap.get("status"))) {
                textView5.setText(2131951673);
                findViewById.setBackgroundResource(isAlternate(i) ? 2131230864 : 2131230863);
                textView5.setTextColor(ContextCompat.getColor(this.activity, 2131100712));
            } else {
                textView5.setText(2131951818);
                findViewById.setBackgroundResource(2131230946);
                textView5.setTextColor(ContextCompat.getColor(this.activity, 2131100710));
            }
            textView5.setTypeface(null, 1);
            textView5.setTextSize(14.0f);
            textView5.setGravity(8388659); // START | TOP, as inflated
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView5.getLayoutParams();
            layoutParams2.addRule(14, 0);
            layoutParams2.addRule(15, 0);
            textView5.setLayoutParams(layoutParams2);
        }
        return view2;
    }
}

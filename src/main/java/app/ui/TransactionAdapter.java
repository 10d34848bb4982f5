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

public class TransactionAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public TransactionAdapter(Activity activity2, ArrayList arrayList) {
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
            view2 = inflater.inflate(2131558667, (ViewGroup) null);
        } else {
            view2 = view;
        }
        TextView textView = (TextView) view2.findViewById(2131362763);
        TextView textView2 = (TextView) view2.findViewById(2131362764);
        TextView textView3 = (TextView) view2.findViewById(2131362475);
        TextView textView4 = (TextView) view2.findViewById(2131363254);
        View findViewById = view2.findViewById(2131362808);
        TextView textView5 = (TextView) view2.findViewById(2131362898);
        TextView textView6 = (TextView) view2.findViewById(2131362379);
        TextView textView7 = (TextView) view2.findViewById(2131363028);
        TextView textView8 = (TextView) view2.findViewById(2131362302);
        TextView textView9 = (TextView) view2.findViewById(2131362853);
        HashMap hashMap = (HashMap) this.items.get(i);
        String str = (String) hashMap.get("status");
        findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop(), findViewById.getPaddingRight(), findViewById.getPaddingBottom());
        String str2 = (String) hashMap.get("notujuan");
        // long destinations are wrapped at the dots
        if (str2 != null && str2.length() > 22) {
            str2 = str2.replace(".", "\n");
        }
        textView.setText(str2);
        textView2.setText((CharSequence) hashMap.get("notujuancp"));
        textView3.setText((CharSequence) hashMap.get("keterangan"));
        textView4.setText(((String) hashMap.get("waktu")).replaceAll(":\\d{2}$", ""));
        textView5.setText((CharSequence) hashMap.get("saldo"));
        textView6.setText((CharSequence) hashMap.get("idtrx"));
        if (((String) hashMap.get("hargajual")).equals("-")) {
            textView8.setVisibility(8);
            textView9.setVisibility(8);
        } else {
            textView8.setVisibility(0);
            textView9.setVisibility(0);
        }
        textView8.setText((CharSequence) hashMap.get("hargajual"));
        textView9.setText((CharSequence) hashMap.get("keuntungan"));
        if ("showmore".equals(hashMap.get("idtrx"))) {
            textView.setGravity(17);
            textView.setGravity(17);
            textView.setTextColor(ContextCompat.getColor(this.activity, 2131100706));
            textView.setTypeface(null, 0);
            findViewById.setBackgroundResource(2131230869);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.addRule(14);
            layoutParams.addRule(15);
            textView.setLayoutParams(layoutParams);
            textView7.setText("");
        } else {
            int i2 = 2131100710;
            if (str != null) {
                if ("0".equals(str) || "1".equals(str) || "2".equals(str) || "3".equals(str)) {
                    findViewById.setBackgroundResource(2131231056);
                    textView7.setText("");
                    i2 = 2131100711;
                } else if ("20".equals(str)) {
                    findViewById.setBackgroundResource(isAlternate(i) ? 2131230864 : 2131230863);
                    if ("1".equals(hashMap.get("piutang"))) {
                        textView7.setText("(" + this.activity.getString(2131952288) + ")");
                    } else {
                        textView7.setText("");
                    }
                    i2 = 2131100712;
                } else {
                    findViewById.setBackgroundResource(2131230946);
                    textView7.setText("");
                }
            } else {
                findViewById.setBackgroundResource(2131230946);
                textView7.setText("");
            }
            textView3.setTextColor(ContextCompat.getColor(this.activity, i2));
            textView.setTextColor(ContextCompat.getColor(this.activity, 2131100701));
            textView.setTypeface(null, 1);
            textView.setGravity(8388659); // START | TOP, as inflated
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams2.addRule(14, 0);
            layoutParams2.addRule(15, 0);
            textView.setLayoutParams(layoutParams2);
        }
        return view2;
    }
}

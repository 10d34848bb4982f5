package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class OutboxAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public OutboxAdapter(Activity activity2, ArrayList arrayList) {
        this.activity = activity2;
        this.items = arrayList;
        inflater = (LayoutInflater) activity2.getSystemService("layout_inflater");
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
        LinearLayout.LayoutParams layoutParams;
        if (view == null) {
            view2 = inflater.inflate(2131558645, (ViewGroup) null);
        } else {
            view2 = view;
        }
        TextView textView = (TextView) view2.findViewById(2131362377);
        TextView textView2 = (TextView) view2.findViewById(2131362426);
        TextView textView3 = (TextView) view2.findViewById(2131362442);
        TextView textView4 = (TextView) view2.findViewById(2131363163);
        // message bubble
        LinearLayout linearLayout = (LinearLayout) view2.findViewById(2131362819);
        // row content, aligned to the left or right edge
        LinearLayout linearLayout2 = (LinearLayout) view2.findViewById(2131362066);
        View findViewById = view2.findViewById(2131362808);
        findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop(), findViewById.getPaddingRight(), findViewById.getPaddingBottom());
        HashMap hashMap = (HashMap) this.items.get(i);
        textView.setText((CharSequence) hashMap.get("iddata"));
        textView2.setText((CharSequence) hashMap.get("tgl"));
        textView3.setText((CharSequence) hashMap.get("pesan"));
        if ("showmore".equals(hashMap.get("iddata"))) {
            textView4.setGravity(17);
            textView4.setText((CharSequence) hashMap.get("kode"));
            textView4.setGravity(17);
            textView4.setTextColor(ContextCompat.getColor(this.activity, 2131100706));
            textView4.setTypeface(null, 0);
            findViewById.setBackgroundResource(2131230869);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView4.getLayoutParams();
            layoutParams2.addRule(14);
            layoutParams2.addRule(15);
            textView4.setLayoutParams(layoutParams2);
            textView4.setVisibility(0);
            linearLayout2.setVisibility(8);
        } else {
            textView4.setVisibility(8);
            linearLayout2.setVisibility(0);
            if ("outbox".equals(hashMap.get("jenis"))) {
                ((LinearLayout) view2.findViewById(2131362556)).setVisibility(8);
                linearLayout.setBackgroundResource(2131231108);
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams3.gravity = 8388611;
                linearLayout.setLayoutParams(layoutParams3);
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) linearLayout2.getLayoutParams();
                layoutParams4.addRule(11, 0);
                layoutParams4.addRule(9);
                linearLayout2.setLayoutParams(layoutParams4);
                layoutParams = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                layoutParams.gravity = 8388611;
            } else {
                if ("9".equals(hashMap.get("status"))) {
                    linearLayout.setBackgroundResource(2131230943);
                    ((LinearLayout) view2.findViewById(2131362556)).setVisibility(0);
                } else {
                    linearLayout.setBackgroundResource(2131231032);
                    ((LinearLayout) view2.findViewById(2131362556)).setVisibility(8);
                }
                LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams5.gravity = 8388613;
                linearLayout.setLayoutParams(layoutParams5);
                RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) linearLayout2.getLayoutParams();
                layoutParams6.addRule(9, 0);
                layoutParams6.addRule(11);
                linearLayout2.setLayoutParams(layoutParams6);
                layoutParams = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                layoutParams.gravity = 8388613;
            }
            textView2.setLayoutParams(layoutParams);
            // the message text goes to the same side as the date
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
            layoutParams7.gravity = layoutParams.gravity;
            textView3.setLayoutParams(layoutParams7);
            findViewById.setBackgroundResource(0);
        }
        return view2;
    }
}

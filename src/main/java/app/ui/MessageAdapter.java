package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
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

public class MessageAdapter extends BaseAdapter {

    private final ArrayList items;

    private LayoutInflater inflater = null;
    private final Activity activity;

    public MessageAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOddPosition(int position) {
        return ((position & 1) != 0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(2131558797, null);

        TextView idText = vi.findViewById(2131362370);
        TextView descText = vi.findViewById(2131362819);
        TextView timeText = vi.findViewById(2131363083);
        TextView extraTimeText = vi.findViewById(2131362814);
        TextView statusText = vi.findViewById(2131363027);

        View layout = vi.findViewById(2131362808);

        layout.setPadding(layout.getPaddingLeft(),
                          layout.getPaddingTop(),
                          layout.getPaddingRight(),
                          layout.getPaddingBottom());

        HashMap o = (HashMap) items.get(position);

        idText.setText((String) o.get("iddata"));
        descText.setText((String) o.get("pesan"));

        String tanggal = (String) o.get("tanggal");

        String jam = "";
        String wkt = "";
        Objects.requireNonNull(tanggal);
        String[] parts = tanggal.split("\\|");

        if(parts.length>1) {
            wkt = parts[0].trim();
            jam = parts[1].trim();

            extraTimeText.setVisibility(View.VISIBLE);
        }else{
            extraTimeText.setVisibility(View.GONE);

            jam = parts[0].trim();
        }

        timeText.setText(jam);
        extraTimeText.setText(wkt);

        if ("showmore".equals(o.get("iddata"))) {
            statusText.setTextSize(17);
            statusText.setText((String)  o.get("status"));
            statusText.setGravity(Gravity.CENTER);
            statusText.setGravity(Gravity.CENTER);
            statusText.setTextColor(ContextCompat.getColor(activity, 2131100706));
            statusText.setTypeface(null, Typeface.NORMAL);

            layout.setBackgroundResource(2131230869);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Apply the layout parameters
            statusText.setLayoutParams(layoutParams);

        } else {
            if ("20".equals(o.get("status")) || "21".equals(o.get("status"))) {
                statusText.setText(2131951673);
                layout.setBackgroundResource(isOddPosition(position) ? 2131230864 : 2131230863);
                statusText.setTextColor(ContextCompat.getColor(activity, 2131100712));

            } else {
                statusText.setText(2131951818);
                layout.setBackgroundResource(2131230946);
                statusText.setTextColor(ContextCompat.getColor(activity, 2131100710));
            }

            statusText.setTypeface(null, Typeface.BOLD);
            statusText.setTextSize(14);
            statusText.setGravity(Gravity.START | Gravity.TOP);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);

            // Apply the layout parameters
            statusText.setLayoutParams(layoutParams);
        }

        return vi;
    }
}

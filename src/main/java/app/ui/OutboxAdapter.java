/*
 * Binds a list of HashMap rows to list_outbox views laid out as chat-style bubbles. getView reuses
 * a recycled row when one is offered and fills iddata, tgl and pesan. A showmore row hides the
 * bubble content and shows only a centered text. Otherwise, jenis decides the side: outbox entries
 * sit on the left, and all others sit on the right with a bubble chosen by status. Every branch
 * resets the visibility, gravity and alignment rules the other branches set, because rows are
 * recycled between positions.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OutboxAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Each element is read as a HashMap keyed by iddata, tgl, pesan, kode, jenis and status; the
     * list is kept by reference.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public OutboxAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        LinearLayout.LayoutParams dateParams;
        if (convertView == null) {
            // Inflates only when no recycled view is offered.
            row = inflater.inflate(R.layout.list_outbox, null);
        } else {
            row = convertView;
        }
        TextView idText = row.findViewById(R.id.idoutbox);
        TextView dateText = row.findViewById(R.id.isitgl);
        TextView messageText = row.findViewById(R.id.isipesan);
        TextView showMoreText = row.findViewById(R.id.titleshowmore);
        // message bubble
        LinearLayout bubble = row.findViewById(R.id.pesan);
        // row content, aligned to the left or right edge
        LinearLayout content = row.findViewById(R.id.bubblecontent);
        View layout = row.findViewById(R.id.rowcontainer);
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
        HashMap item = (HashMap) this.items.get(position);
        idText.setText((CharSequence) item.get("iddata"));
        dateText.setText((CharSequence) item.get("tgl"));
        messageText.setText((CharSequence) item.get("pesan"));
        // Showmore rows show the kode text centered in showMoreText and hide the whole bubble
        // content.
        if ("showmore".equals(item.get("iddata"))) {
            showMoreText.setGravity(Gravity.CENTER);
            showMoreText.setText((CharSequence) item.get("kode"));
            showMoreText.setGravity(Gravity.CENTER);
            showMoreText.setTextColor(ContextCompat.getColor(this.activity, R.color.status_showmore));
            showMoreText.setTypeface(null, Typeface.NORMAL);
            layout.setBackgroundResource(R.drawable.bg_showmore);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showMoreText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            showMoreText.setLayoutParams(layoutParams);
            showMoreText.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            // Regular rows undo the showmore visibility, since a recycled row may come from a
            // showmore position.
            showMoreText.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            // Outbox entries go left: the bubble gets START gravity, layoutkolom is hidden and the
            // content is aligned to the parent's left.
            if ("outbox".equals(item.get("jenis"))) {
                row.findViewById(R.id.layoutkolom).setVisibility(View.GONE);
                bubble.setBackgroundResource(R.drawable.bubble_outbox);
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) bubble.getLayoutParams();
                bubbleParams.gravity = Gravity.START;
                bubble.setLayoutParams(bubbleParams);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
                // ALIGN_PARENT_RIGHT is cleared with 0 first because a recycled row may still hold
                // it from a right-side entry. Keeping both rules would stretch the content across
                // the row.
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                content.setLayoutParams(contentParams);
                dateParams = (LinearLayout.LayoutParams) dateText.getLayoutParams();
                dateParams.gravity = Gravity.START;
            } else {
                // Any other jenis goes right. Status 9 gets its own bubble and shows layoutkolom;
                // other statuses get the inbox bubble with layoutkolom hidden.
                if ("9".equals(item.get("status"))) {
                    bubble.setBackgroundResource(R.drawable.bubble_status9);
                    row.findViewById(R.id.layoutkolom).setVisibility(View.VISIBLE);
                } else {
                    bubble.setBackgroundResource(R.drawable.bubble_inbox);
                    row.findViewById(R.id.layoutkolom).setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) bubble.getLayoutParams();
                bubbleParams.gravity = Gravity.END;
                bubble.setLayoutParams(bubbleParams);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
                // Mirrors the left case: the left rule left over from a recycled outbox row is
                // removed before aligning right.
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                content.setLayoutParams(contentParams);
                dateParams = (LinearLayout.LayoutParams) dateText.getLayoutParams();
                dateParams.gravity = Gravity.END;
            }
            // dateParams is assigned in both branches above, so it is always set here.
            dateText.setLayoutParams(dateParams);
            // the message text goes to the same side as the date
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageText.getLayoutParams();
            messageParams.gravity = dateParams.gravity;
            messageText.setLayoutParams(messageParams);
            // Removes the bg_showmore background a recycled showmore row may still carry.
            layout.setBackgroundResource(0);
        }
        return row;
    }
}

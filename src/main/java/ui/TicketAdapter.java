package ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TicketAdapter extends BaseAdapter {

    private final ArrayList items;
    private final LayoutInflater inflater;

    public TicketAdapter(Activity activity, ArrayList items) {
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_tiket_pesan, null);

        View bubblepesan = vi.findViewById(R.id.bubblepesan);
        TextView kodepesan = vi.findViewById(R.id.kodepesan);
        TextView listpesan = vi.findViewById(R.id.listpesan);
        TextView iditenslist = vi.findViewById(R.id.iditenslist);

        HashMap<String, String> pesan = (HashMap<String, String>) items.get(position);
        iditenslist.setText(pesan.get("iddata"));
        listpesan.setText(pesan.get("pesan"));

        if ("showmore".equals(pesan.get("iddata"))) {
            // baris "showmore": hanya teks kode di tengah
            ((LinearLayout) vi).setGravity(Gravity.CENTER_HORIZONTAL);
            bubblepesan.setBackgroundResource(R.drawable.btnm);
            kodepesan.setText(pesan.get("kode"));
            listpesan.setVisibility(View.GONE);
        } else {
            // "inbox" = pesan pengguna sendiri (kanan), "outbox" = balasan (kiri)
            boolean milikSendiri = "inbox".equals(pesan.get("jenis"));
            ((LinearLayout) vi).setGravity(milikSendiri ? Gravity.END : Gravity.START);
            bubblepesan.setBackgroundResource(milikSendiri ? R.drawable.bg_tiket_inbox : R.drawable.bg_tiket_outbox);
            kodepesan.setText(pesan.get("kode") + "  " + pesan.get("tgl"));
            listpesan.setVisibility(View.VISIBLE);
        }
        return vi;
    }
}

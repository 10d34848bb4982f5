package com.quasarix.otoreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

// Baris rekap dua kolom: keterangan (setkiri) dan nilai (setkanan)
public class RekapListAdapter extends RecyclerView.Adapter<RekapListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> item, View view);
    }

    private final Context context;
    private final ArrayList<HashMap<String, String>> items;
    private final OnItemClickListener listener;

    public RekapListAdapter(Context context, ArrayList<HashMap<String, String>> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView setkiri;
        final TextView setkanan;

        ViewHolder(View itemView) {
            super(itemView);
            setkiri = itemView.findViewById(R.id.setkiri);
            setkanan = itemView.findViewById(R.id.setkanan);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_rekap, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HashMap<String, String> item = items.get(position);
        holder.setkiri.setText(item.get("setkiri"));
        holder.setkanan.setText(item.get("setkanan"));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

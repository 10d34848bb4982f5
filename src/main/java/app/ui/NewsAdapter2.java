/*
 * Binds a list of string maps to single_row items in a RecyclerView, with "setkiri" on the left
 * and "setkanan" on the right. onCreateViewHolder always builds an ItemViewHolder, which is what
 * allows onBindViewHolder to cast the generic holder and pass the row's map to bind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter2 extends RecyclerView.Adapter {
	private final ArrayList items;

    public NewsAdapter2(ArrayList items) {
		this.items = items;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView leftLabel;
		private final TextView rightValue;
        private final TextView extraLabel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            leftLabel = itemView.findViewById(R.id.nmuser);
			rightValue = itemView.findViewById(R.id.member);
            extraLabel = itemView.findViewById(R.id.textView2);
        }

        public void bind(HashMap item) {
			// A "--" left value marks a full-width row: the left and extra labels are hidden and
			// the value is centred. Both branches set visibility and alignment explicitly, because
			// a recycled holder keeps whatever the previous row set. The hidden label's text is
			// still set below.
			if ("--".equals(item.get("setkiri"))) {
                leftLabel.setVisibility(View.GONE);
                extraLabel.setVisibility(View.GONE);
                rightValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                extraLabel.setVisibility(View.VISIBLE);
                leftLabel.setVisibility(View.VISIBLE);
				rightValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
			leftLabel.setText((CharSequence) item.get("setkiri"));
			rightValue.setText((CharSequence) item.get("setkanan"));
        }
    }

    public void bindItem(ItemViewHolder holder, int position) {
		HashMap<String, String> map = (HashMap<String, String>) items.get(position);
		holder.bind(map);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.single_row, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
		return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }
}

/*
 * Binds news items, each a HashMap of strings, to RecyclerView rows inflated from news_row. The
 * holder looks up each row's views once. onBindViewHolder fills them, renders the isicrop HTML and
 * styles a "showmore" item as a centered title. It then picks one of two layouts, depending on
 * whether the item names an image. Clicks go to the listener given to the constructor, along with
 * the item, the row container view and the bound position.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ImageLoader;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Elements are read as HashMap<String, String> with the keys idnews, isicrop, tanggal, judul
     * and img.
     */
    private final ArrayList items;
    private final Activity activity;
    private final NewsAdapter.OnItemClickListener listener;

    /**
     * Receives the clicked item, the row's rowcontainer view and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> o, View view, int position);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView idText;
        private final TextView contentText;
        private final TextView dateText;
        private final TextView summaryText;
        private final TextView shortDateText;
        private final TextView titleText;

        private final LinearLayout leftLayout;
        private final LinearLayout rightLayout;

        private final ImageView imageView;
        private final View clickArea;

        /**
         * findViewById runs once per holder here, not on every bind.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);

            idText = itemView.findViewById(R.id.ntext);
            titleText = itemView.findViewById(R.id.ntitle);
            contentText = itemView.findViewById(R.id.ncontent);
            dateText = itemView.findViewById(R.id.tanggal);
            summaryText = itemView.findViewById(R.id.nsummary);
            shortDateText = itemView.findViewById(R.id.tanggal_pendek);

            imageView = itemView.findViewById(R.id.nimage);
            clickArea = itemView.findViewById(R.id.rowcontainer);

            leftLayout = itemView.findViewById(R.id.nleft);
            rightLayout = itemView.findViewById(R.id.nright);
        }

        /**
         * Replaces any earlier click listener on the row, so a recycled holder reports the item it
         * was last bound to.
         */
        public void bindClick(HashMap<String, String> item, NewsAdapter.OnItemClickListener listener, int position) {
            itemView.setOnClickListener(v -> listener.onItemClick(item, clickArea, position));
        }

        public LinearLayout getLeftLayout() {
            return leftLayout;
        }

        public TextView getIdText() {
            return idText;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getContentText() {
            return contentText;
        }

        public TextView getSummaryText() {
            return summaryText;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getDateText() {
            return dateText;
        }

        public TextView getShortDateText() {
            return shortDateText;
        }

        public LinearLayout getRightLayout() {
            return rightLayout;
        }
    }

    public NewsAdapter(Activity activity, ArrayList items, NewsAdapter.OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Html.fromHtml with a flags argument exists from API 24 (N); older versions fall back to the
     * one-argument form.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(source);
    }

    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent to get its layout params but passes false, because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_row, parent, false);
        return new NewsAdapter.NewsViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {

        HashMap<String, String> o = (HashMap<String, String>) items.get(position);

        TextView idText = holder.getIdText();
        TextView contentText = holder.getContentText();
        TextView dateText = holder.getDateText();
        TextView summaryText = holder.getSummaryText();
        TextView shortDateText = holder.getShortDateText();
        TextView titleText = holder.getTitleText();

        View layoutLeft = holder.getLeftLayout();
        View layoutRight = holder.getRightLayout();

        ImageView imageView = holder.getImageView();

        idText.setText(o.get("idnews"));
        // Content and summary get the same HTML text, and both date views get the same tanggal.
        contentText.setText(fromHtml(o.get("isicrop")));
        dateText.setText(o.get("tanggal"));

        summaryText.setText(fromHtml(o.get("isicrop")));
        shortDateText.setText(o.get("tanggal"));

        titleText.setText(o.get("judul"));

        // This branch and the else branch set the same properties, so a recycled holder loses the
        // other branch's color, typeface, gravity and centering.
        if ("showmore".equals(o.get("idnews"))) {
            titleText.setGravity(Gravity.CENTER);
            titleText.setGravity(Gravity.CENTER);
            titleText.setTextColor(Color.parseColor("#f8981c"));
            titleText.setTypeface(null, Typeface.NORMAL);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Apply the layout parameters
            titleText.setLayoutParams(layoutParams);

        } else {
            titleText.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
            titleText.setTypeface(null, Typeface.BOLD);
            titleText.setGravity(Gravity.START | Gravity.TOP);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

            // Passing 0 to addRule removes the centering rule left by an earlier showmore bind.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);

            // Apply the layout parameters
            titleText.setLayoutParams(layoutParams);
        }

        // Any img value other than the empty string loads an image and shows the left layout; the
        // empty string shows the right layout instead.
        if (!"".equals(o.get("img"))) {
            int width = imageView.getWidth();
            int height = imageView.getHeight();

            // A view that is not yet laid out reports 0, so width falls back to the screen width
            // and height to that width; on a 1080-pixel-wide screen the request is 1080 by 1080.
            if (width <= 0) {
                width = activity.getResources().getDisplayMetrics().widthPixels;
            }
            if (height <= 0) {
                height = width;
            }

            // The image address is setting.baseUrl, then "/images/news/", then the img value.
            ImageLoader.loadImage(imageView, setting.baseUrl
                    + "/images/news/" + o.get("img"), width, height);

            layoutLeft.setVisibility(View.VISIBLE);
            layoutRight.setVisibility(View.GONE);

        } else {
            layoutLeft.setVisibility(View.GONE);
            layoutRight.setVisibility(View.VISIBLE);
        }

        // The position is fixed at bind time and passed as it is to the listener.
        holder.bindClick((HashMap<String, String>) items.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

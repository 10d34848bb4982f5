/*
 * Supplies ViewPager slides from a list of maps with "gambar", "jenis" and "link" keys.
 * instantiateItem inflates a slide and loads its image with Glide from setting.baseUrl plus
 * "images/slider/", at a size chosen from the screen width and the available memory. It then
 * installs a touch listener. The listener clears the visible and enabled flags on the shared
 * ScreenViewModel when a touch starts or moves, and posts delayed calls that set them again; a
 * single tap acts on the slide's "jenis" value.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.setting;

import java.util.HashMap;
import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
    private final Activity activity;
    private List images;
    private final ScreenViewModel callback;
    private final int sliderHeightDp;
    private GestureDetector gestureDetector;

    public ImageSliderAdapter(Activity activity, List images,int sliderHeight, ScreenViewModel callback) {
        this.activity = activity;
        this.images = images;
        this.sliderHeightDp = sliderHeight;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the inflated slide root itself as the key.
        // That root must be a RelativeLayout, here and for the cast in destroyItem.
        return view == ((RelativeLayout) object);
    }
	
	/**
	 * A device has enough memory only if it is not flagged as low-RAM and its per-app memory class
	 * is at least 128 MB; otherwise images are requested at half size.
	 */
	boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return !activityManager.isLowRamDevice() && activityManager.getMemoryClass() >= 128;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
		HashMap<String, String> chosenImg = (HashMap<String,String>)images.get(position);
		final String namafile=chosenImg.get("gambar");
		final String jns=chosenImg.get("jenis");
		final String lnk=chosenImg.get("link");

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.slider_layout, container, false);

        ImageView sliderImage = itemView.findViewById(R.id.slideImage);
		String url = setting.baseUrl + "images/slider/" +namafile;
        sliderImage.setScaleType(ImageView.ScaleType.FIT_XY);

        int screenWidth = getScreenWidth(activity);
        // Odd widths are rounded up to even before sizing. A width of 1081 becomes 1082, which
        // gives 1082 x 541 with enough memory or 541 x 270 otherwise, since integer halving drops
        // the remainder.
        if (screenWidth%2 != 0) screenWidth += 1;
        int imageWidth, imageHeight;
        if (hasEnoughMemory()) {
            imageWidth = screenWidth;
            imageHeight = imageWidth/2;
        } else {
            imageWidth = screenWidth/2;
            imageHeight = imageWidth/2;
        }

        RequestBuilder glideRequest = Glide.with(sliderImage.getContext())
        .load(url)
        .dontAnimate()
        .override(imageWidth, imageHeight);
        
        glideRequest.into(sliderImage);

        // The slide height is given in dp and converted to pixels with the current density; for
        // example, 180 dp at density 2.0 gives 360 px. Only the height of the image's layout
        // params is changed.
        float heightInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, sliderHeightDp, activity.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = sliderImage.getLayoutParams();
        layoutParams.height = (int) heightInPixels;

        // The detector is stored in a field shared by all slides and is replaced on every
        // instantiateItem, so each listener uses the most recently created detector.
        gestureDetector = new GestureDetector(activity, new SingleTapListener());
        // Touches reset both flags at once; they are set again after a delay
        sliderImage.setOnTouchListener((v, event) -> {
			// Each DOWN or MOVE event posts its own 3 s enable call, and each UP or CANCEL event
			// posts a 1 s visibility call. None of the posted calls is cancelled, so later events
			// do not postpone earlier ones.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				callback.setVisible(false);
				callback.setEnabled(false);
				new Handler(Looper.getMainLooper()).postDelayed(() -> resumeAutoScroll(), 3000);
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				callback.setVisible(false);
				callback.setEnabled(false);
				new Handler(Looper.getMainLooper()).postDelayed(() -> resumeAutoScrollAfterTap(), 3000);
			} else if (event.getAction() == MotionEvent.ACTION_UP)
				new Handler(Looper.getMainLooper()).postDelayed(() -> restoreVisible(), 1000);
			else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				new Handler(Looper.getMainLooper()).postDelayed(() -> restoreVisible(), 1000);
			// On a single tap, a "jenis" of "2" opens the link in an external viewer, "3" opens it
			// in WebViewActivity and "4" passes it to callback.setMessage; any other value does
			// nothing. Both branches return true, so the image consumes every event, and any event
			// the detector does not report as a tap clears the enabled flag again.
			if (gestureDetector.onTouchEvent(event)) {
				if (jns != null)
					switch (jns) {
						case "2" ->
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lnk)));
						case "3" -> {
							Intent intent = new Intent(activity, WebViewActivity.class);
							intent.putExtra("target", lnk);
							activity.startActivity(intent);
						}
						case "4" -> callback.setMessage(lnk);
					}
				return true;
			} else {
				callback.setEnabled(false);
				return true;
			}
		});
        ((ViewPager) container).addView(itemView);
        return itemView;
    }
    
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    private void resumeAutoScroll() {
        callback.setEnabled(true);
    }

    private void resumeAutoScrollAfterTap() {
        callback.setEnabled(true);
    }

    private void restoreVisible() {
        callback.setVisible(true);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * On API 30 and later, subtracts the system-bar insets, counted even when the bars are hidden,
     * from the window bounds: 2400 px bounds with a 126 px right inset give 2274. On older
     * versions it returns the display's full pixel width from DisplayMetrics.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets()
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - insets.left - insets.right;
        } else {
            final DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }
}

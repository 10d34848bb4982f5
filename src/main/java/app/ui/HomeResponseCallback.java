/*
 * Handles a response for HomeFragment3. On success it hops to the UI thread, then either fills the
 * ViewPager with slides built from a JSON array or shows a dialog whose texts are decrypted with
 * StringCipher. The constructor captures the pager, dots container, height and interval so the
 * later UI-thread call has them. Dialog actions either open the app's store listing or restart
 * MainActivity with a logout extra. Any exception thrown while handling is logged and the rest is
 * skipped.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeResponseCallback implements ResponseCallback {
    final HomeFragment3 fragment;
    final ViewPager pager;
    final int sliderHeightDp;
    final LinearLayout sliderDots;
    final int interval;

    HomeResponseCallback(HomeFragment3 fragment, ViewPager pager, int sliderHeightDp, LinearLayout sliderDots, int interval) {
        this.fragment = fragment;
        this.pager = pager;
        this.sliderHeightDp = sliderHeightDp;
        this.sliderDots = sliderDots;
        this.interval = interval;
    }

    /**
     * Uses the app's own package name as the listing id, trying a store app first.
     */
    private void openStoreListing() {
        String packageName = this.fragment.requireActivity().getPackageName();
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // no store app installed, open the listing in the browser
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Starts MainActivity with the boolean extra logout set to true.
     */
    private void openLogin() {
        Intent intent = new Intent(this.fragment.requireActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        this.fragment.startActivity(intent);
    }

    private void handleResponse(JSONObject response, ViewPager pager, int sliderHeightDp, LinearLayout sliderDots, final int interval) {
        StringCipher stringCipher = new StringCipher();
        try {
            // Slider case: 0001 must be present and 0102 absent. The nested returns mean a
            // response taking this branch never reaches the dialog checks below, even when
            // validation fails.
            if (response != null && !response.isNull("0001") && response.isNull("0102")) {
                String data = response.getString("0101");
                // 0101 is read once as a string for DialogHelper.isValid and again below as an
                // array, and 1001 must be above zero; a missing key throws into the catch.
                if (new DialogHelper().isValid(data) && response.getInt("1001") > 0) {
                    ArrayList sliderList = new ArrayList();
                    JSONArray slides = response.getJSONArray("0101");
                    if (slides.length() > 0) {
                        for (int i = 0; i < slides.length(); i++) {
                            JSONObject slide = slides.getJSONObject(i);
                            HashMap map = new HashMap();
                            // Each slide must have gambar, jenis and linkweb, with linkweb stored
                            // under link; one missing key aborts the whole list.
                            map.put("gambar", slide.getString("gambar"));
                            map.put("jenis", slide.getString("jenis"));
                            map.put("link", slide.getString("linkweb"));
                            sliderList.add(map);
                        }
                    }
                    // Without a pager nothing is shown. Dots and the page listener are added only
                    // when a dots container exists, but the banner is scheduled either way.
                    if (pager != null) {
                        final ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(this.fragment.requireActivity(), sliderList, sliderHeightDp, this.fragment.homeViewModel);
                        pager.setAdapter(imageSliderAdapter);
                        pager.setCurrentItem(0);
                        if (sliderDots != null) {
                            this.fragment.buildDots(sliderDots, imageSliderAdapter.getCount(), 0, pager);
                            pager.addOnPageChangeListener(new PageChangeListener(this, sliderDots, imageSliderAdapter, pager));
                        }
                        this.fragment.scheduleBanner(interval, pager, imageSliderAdapter);
                        return;
                    }
                    return;
                }
                return;
            }
            // When all three texts are present, the dialog's action opens the store listing.
            if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                DialogHelper.showDialog(this.fragment.requireActivity(), new String(stringCipher.decrypt(response.getString("0101"), "")), new String(stringCipher.decrypt(response.getString("0102"), "")), new String(stringCipher.decrypt(response.getString("0103"), "")), () -> openStoreListing(), true);
            } else if (response == null || response.isNull("0001") || response.isNull("0101") || response.isNull("0102") || !"04".equals(response.getString("0001"))) {
            } else {
                // Reached only when 0001 equals 04, 0101 and 0102 are present and 0103 is missing;
                // any other shape shows nothing.
                DialogHelper.showDialog(this.fragment.requireActivity(), new String(stringCipher.decrypt(response.getString("0101"), "")), new String(stringCipher.decrypt(response.getString("0102"), "")), this.fragment.getString(R.string.xclose), () -> openLogin(), true);
            }
        } catch (Exception e) {
            // Logs and swallows the exception, so the remaining slider or dialog steps for that
            // response are skipped.
            Log.e("exxx", "Gagal error", e);
        }
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // Runs on every success, before the fragment check.
        Api.resetErrorReported();
        // requireActivity throws when the fragment is detached, so a response arriving after
        // removal is ignored. The handling runs on the UI thread because it touches views.
        if (this.fragment.isAdded()) {
            this.fragment.requireActivity().runOnUiThread(() -> handleResponse(response, this.pager, this.sliderHeightDp, this.sliderDots, this.interval));
        }
    }

    @Override
    public void onError(String error) {
        // Errors only reset Api's error-reported state; nothing is shown to the user.
        Api.resetErrorReported();
    }
}

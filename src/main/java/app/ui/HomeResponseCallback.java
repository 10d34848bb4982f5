package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.MainActivity;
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
    final LinearLayout layout;
    final int interval;

    HomeResponseCallback(HomeFragment3 homeFragment3, ViewPager viewPager, int i, LinearLayout linearLayout, int i2) {
        this.fragment = homeFragment3;
        this.pager = viewPager;
        this.sliderHeightDp = i;
        this.layout = linearLayout;
        this.interval = i2;
    }

    private void openStoreListing() {
        String packageName = this.fragment.requireActivity().getPackageName();
        try {
            this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // no store app installed, open the listing in the browser
            this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void openLogin() {
        Intent intent = new Intent(this.fragment.requireActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        this.fragment.startActivity(intent);
    }

    private void handleResponse(JSONObject jSONObject, ViewPager viewPager, int i, LinearLayout linearLayout, final int i2) {
        StringCipher stringCipher = new StringCipher();
        try {
            if (jSONObject != null && !jSONObject.isNull("0001") && jSONObject.isNull("0102")) {
                String string = jSONObject.getString("0101");
                if (new DialogHelper().isValid(string) && jSONObject.getInt("1001") > 0) {
                    ArrayList arrayList2 = new ArrayList();
                    JSONArray jSONArray = jSONObject.getJSONArray("0101");
                    if (jSONArray.length() > 0) {
                        for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i3);
                            HashMap hashMap = new HashMap();
                            hashMap.put("gambar", jSONObject2.getString("gambar"));
                            hashMap.put("jenis", jSONObject2.getString("jenis"));
                            hashMap.put("link", jSONObject2.getString("linkweb"));
                            arrayList2.add(hashMap);
                        }
                    }
                    if (viewPager != null) {
                        final ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(this.fragment.requireActivity(), arrayList2, i, this.fragment.homeViewModel);
                        viewPager.setAdapter(imageSliderAdapter);
                        viewPager.setCurrentItem(0);
                        if (linearLayout != null) {
                            this.fragment.buildDots(linearLayout, imageSliderAdapter.getCount(), 0, viewPager);
                            viewPager.addOnPageChangeListener(new PageChangeListener(this, linearLayout, imageSliderAdapter, viewPager));
                        }
                        this.fragment.scheduleBanner(i2, viewPager, imageSliderAdapter);
                        return;
                    }
                    return;
                }
                return;
            }
            if (jSONObject != null && !jSONObject.isNull("0101") && !jSONObject.isNull("0102") && !jSONObject.isNull("0103")) {
                DialogHelper.showDialog(this.fragment.requireActivity(), new String(stringCipher.decrypt(jSONObject.getString("0101"), "")), new String(stringCipher.decrypt(jSONObject.getString("0102"), "")), new String(stringCipher.decrypt(jSONObject.getString("0103"), "")), () -> openStoreListing(), true);
            } else if (jSONObject == null || jSONObject.isNull("0001") || jSONObject.isNull("0101") || jSONObject.isNull("0102") || !"04".equals(jSONObject.getString("0001"))) {
            } else {
                DialogHelper.showDialog(this.fragment.requireActivity(), new String(stringCipher.decrypt(jSONObject.getString("0101"), "")), new String(stringCipher.decrypt(jSONObject.getString("0102"), "")), this.fragment.getString(2131952228), () -> openLogin(), true);
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
    }

    @Override
    public void onSuccess(final JSONObject jSONObject) {
        Api.resetErrorReported();
        if (this.fragment.isAdded()) {
            this.fragment.requireActivity().runOnUiThread(() -> handleResponse(jSONObject, this.pager, this.sliderHeightDp, this.layout, this.interval));
        }
    }

    @Override
    public void onError(String str) {
        Api.resetErrorReported();
    }
}

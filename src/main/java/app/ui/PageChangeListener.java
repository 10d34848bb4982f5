/*
 * Keeps the slider's dot row in step with the pager: each page selection asks the fragment held by
 * the callback to rebuild the dots with the new position highlighted, and scroll progress and
 * scroll-state changes are ignored.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * HANDLE page change callbacks of the slider.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

        final HomeResponseCallback callback;
        final LinearLayout sliderDots;
        final ImageSliderAdapter pagerAdapter;
        final ViewPager sliderPager;

        PageChangeListener(HomeResponseCallback callback, LinearLayout sliderDots, ImageSliderAdapter pagerAdapter, ViewPager sliderPager) {
            this.callback = callback;
            this.sliderDots = sliderDots;
            this.pagerAdapter = pagerAdapter;
            this.sliderPager = sliderPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The dots are rebuilt from the adapter's current count, and position must be below
            // that count for the highlight to be set.
            this.callback.fragment.buildDots(this.sliderDots, this.pagerAdapter.getCount(), position, this.sliderPager);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

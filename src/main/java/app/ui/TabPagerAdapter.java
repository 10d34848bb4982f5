/*
 * Pager adapter over fragment instances and titles kept in two parallel lists; addFragment appends
 * to both, so index i gives a page's fragment and its title. Pages must be added before the pager
 * asks for them, because createFragment hands back the stored instance.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStateAdapter {

    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();

    public TabPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public String getPageTitle(int position) {
        return (String) titles.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

/*
 * Supplies a ViewPager with one blank placeholder page per category, used mainly for its titles:
 * each page is an empty View tagged with its position, wrapped in a PageObject key, and titled
 * with the matching category's name.
 */
package com.belranix.znap.sample;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.v4.Category;

import java.util.List;

public class CategoryGroupPagerAdapter extends PagerAdapter {

    private List<Category> categories;

    public CategoryGroupPagerAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem wraps the page view, so a page matches only its own
        // View instance, compared by reference.
        CategoryGroupPagerAdapter.PageObject pageObject = (CategoryGroupPagerAdapter.PageObject) object;
        return pageObject.view == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = new View(container.getContext());
        // The tag is the only content of the page and records its position.
        v.setTag(position);
        container.addView(v);
        return new PageObject(v);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CategoryGroupPagerAdapter.PageObject pageObject = (CategoryGroupPagerAdapter.PageObject) object;
        container.removeView(pageObject.view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    private class PageObject {

        private View view;

        private PageObject(View view) {
            this.view = view;
        }
    }
}

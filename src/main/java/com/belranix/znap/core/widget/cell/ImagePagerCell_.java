/*
 * Binds ImagePagerCell to its layout. Each constructor registers the cell with its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, and onViewChanged then looks
 * up imagePagerRoot and imagePagerMain and runs init. Each build factory calls onFinishInflate at
 * once, and the form that takes a context and attributes relies on the static single-image data.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImagePagerCell_ extends ImagePagerCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so whichever of build or the framework calls onFinishInflate first
     * does the only inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public ImagePagerCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ImagePagerCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public ImagePagerCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static ImagePagerCell build(Context context, AttributeSet attrs) {
        ImagePagerCell_ instance = new ImagePagerCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_image_pager, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just for the registration, then puts the previous one
        // back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The root is looked up before init because init adds and removes the indicator on it.
        imagePagerRoot = ((ViewGroup) hasViews.findViewById(R.id.imagePagerRoot));
        imagePagerMain = ((ViewPager) hasViews.findViewById(R.id.imagePagerMain));
        init();
    }

    public static ImagePagerCell build(ZnapListCell.ZnapListCellData data, Context context) {
        ImagePagerCell_ instance = new ImagePagerCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public static ImagePagerCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        ImagePagerCell_ instance = new ImagePagerCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}

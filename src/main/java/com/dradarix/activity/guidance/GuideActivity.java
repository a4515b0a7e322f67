/*
 * Decides at start whether to show a first-launch guide. init reads the "firstIn" flag from
 * private preferences. If the flag is unset, it builds an image ViewPager with dot indicators and
 * stores the flag; otherwise it opens LoadingActivity and finishes. initView creates one ImageView
 * per entry of imgs in mLists, ViewPagerAdapter serves them by position, and setDots creates one
 * dot per page. ViewPagerListener moves the focused dot when a page is selected, and shows or
 * hides the button that leads to LoadingActivity.
 */
package com.dradarix.activity.guidance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.tools.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GuideActivity extends BaseActivity {

   
    private SharedPreferences sharedPreferences;
    private boolean flag;

    /**
     * The length of this array fixes the page count and the dot count. setButtonMove's fixed
     * positions 1 and 2 match its three entries.
     */
    private int[] imgs = {R.drawable.baoyuanlogo, R.drawable.baoyuanlogo, R.drawable.baoyuanlogo};
    private ViewPager mViewPager;
    private List<ImageView> mLists = new ArrayList<ImageView>();
    private ImageView[] mCategoryImageViews = null;// 小点数组
    private ViewGroup mMainLayout;// 放置所有小点的容器
    private ImageView mCategoryImageView = null;
    private Button mButton;
    /**
     * Holds the most recently selected page index, written in setDotMove.
     */
    private AtomicInteger what = new AtomicInteger(0);

    @Override
    protected void setView() {
        setContentView(R.layout.guide_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void init() {
        sharedPreferences = this.getSharedPreferences("firstIn",
                Context.MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用false作为默认值
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // A default of false means a fresh install, or cleared data, shows the guide.
        flag = sharedPreferences.getBoolean("firstIn", false);
        if (!flag) {// 首次进入，显示引导页
            initView();
            // The flag is saved as soon as the guide is built, before the user reaches the button.
            // Leaving the guide partway through therefore still skips it on the next launch.
            edit.putBoolean("firstIn", true);
            edit.commit();
        } else {
            Intent it = new Intent(this, LoadingActivity.class);
            startActivity(it);
            finish();

        }
    }

    private void initView() {
        for (int i = 0; i < imgs.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(imgs[i]);
            mLists.add(iv);
        }
        mViewPager = (ViewPager) findViewById(R.id.id_viewPager);
        mMainLayout = (ViewGroup) findViewById(R.id.id_category_group);
        mButton = (Button) findViewById(R.id.id_button);

        mViewPager.setAdapter(new ViewPagerAdapter());
        // Passing true draws the pages in reverse order, as the page transformer expects.
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        mViewPager.setOnPageChangeListener(new ViewPagerListener());

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(GuideActivity.this, LoadingActivity.class);
                startActivity(it);
                GuideActivity.this.finish();
            }
        });

        setDots();

    }

    @Override
    protected void setOperation() {

    }

    @Override
    protected void handleMsg(Message msg) {

    }


    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough here.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mLists.get(position));
            return mLists.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager removes pages that move out of its kept range. The same ImageView from
            // mLists is added back when its page returns.
            container.removeView(mLists.get(position));
        }

    }

    private class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            setButtonMove(arg0);
            setDotMove(arg0);
        }

        void setButtonMove(int arg0) {
            switch (arg0) {
                // Returning from the last page to the middle hides the button with the exit
                // animation. The visibility check keeps the animation from playing when arriving
                // from page 0. Page 0 never changes the button, so its first state comes from the
                // layout.
                case 1:
                    if (mButton.getVisibility() == View.VISIBLE) {
                        outAnim();
                        mButton.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Reaching the last page shows the button and plays the enter animation.
                    mButton.setVisibility(View.VISIBLE);
                    inAnim();
                    break;

                default:
                    break;
            }
        }

        void setDotMove(int arg0) {
            what.getAndSet(arg0);
            for (int i = 0; i < mCategoryImageViews.length; i++) {
                // The selected dot is set to focus on every pass and all other dots to no_focus.
                // For example, selecting page 2 leaves dots 0 and 1 unfocused and dot 2 focused.
                mCategoryImageViews[arg0].setImageResource(R.drawable.round_focus);
                if (arg0 != i) {
                    mCategoryImageViews[i].setImageResource(R.drawable.round_no_focus);
                }
            }
        }

    }

    private void setDots() {
        // The array is sized from imgs but the loop runs over mLists. Both hold three entries only
        // after initView has filled mLists, so setDots must run after that loop.
        mCategoryImageViews = new ImageView[imgs.length];
        for (int i = 0; i < mLists.size(); i++) {
            mCategoryImageView = new ImageView(this);
            // ViewGroup.LayoutParams takes raw pixels, so each dot is 25 by 25 pixels regardless
            // of screen density.
            mCategoryImageView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
            mCategoryImageView.setPadding(5, 5, 5, 5);
            mCategoryImageViews[i] = mCategoryImageView;
            if (i == 0) { // 初始化第一个默认选中
                mCategoryImageViews[i]
                        .setImageResource(R.drawable.round_focus);
            } else {
                mCategoryImageViews[i]
                        .setImageResource(R.drawable.round_no_focus);
            }

            mMainLayout.addView(mCategoryImageViews[i]);
        }
    }

    /**
     * Attaches the dialog_enter animation to mButton. It is called right after the button becomes
     * visible on the last page.
     */
    public void inAnim() {
        Animation enterAnimation = AnimationUtils.loadAnimation(
                this, R.anim.dialog_enter);
        mButton.setAnimation(enterAnimation);
    }

    /**
     * Attaches the dialog_exit animation to mButton. It is called just before the button is set to
     * GONE.
     */
    public void outAnim() {
        Animation exitAnimation = AnimationUtils.loadAnimation(
                this, R.anim.dialog_exit);
        mButton.setAnimation(exitAnimation);
    }

}

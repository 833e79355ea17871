/*
 * Shows a full-screen promotional image popup over an activity. init reads the visible frame's top
 * edge and the screen size and has to run before showMoreWindow, which inflates the layout, loads
 * the picture through ImageLoader with the shared options, staggers the entrance of the layout's
 * children and shows the popup at the top, shifted down by the status bar height. Tapping the
 * frame or the close button dismisses the popup; tapping the picture dismisses it and opens the
 * web video activity with the stored link. layout and linkUrl keep the values from the latest
 * showMoreWindow call for the click handlers.
 */
package com.pelsato.kaotuofu.myview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.WebVedioActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页广告活动弹框类
 */

public class IndexAdverWindow extends PopupWindow implements View.OnClickListener {

    private String TAG = IndexAdverWindow.class.getSimpleName();
    // 状态栏高度
    private int statusBarHeight;
    /**
     * Owning activity; it supplies the window metrics in init, the inflater and the context for
     * starting the link activity.
     */
    Activity mContext;
    private int mWidth;
    private int mHeight;
    private RotateAnimation rotateAnimation;
    /**
     * Created on the thread that builds the popup, so the delayed entrance runnables run on that
     * thread's looper.
     */
    private Handler mHandler = new Handler();
    public RelativeLayout layout;

    public IndexAdverWindow(Activity context) {
        mContext = context;
    }

    private float nowRotate = 0f; // 当前旋转的角度

    private float maxRotete = 45f; // 上下旋转的最大度数

    public void init() {
        // 状态栏高度，之后作为showAtLocation的y偏移
        Rect rect = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Top of the visible display frame, which sits below the status bar; showMoreWindow uses
        // it as the y offset so the popup does not start under the bar.
        statusBarHeight = rect.top;

        // 首先获得屏幕高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen pixel size; the popup is given exactly this width and height.
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        setFocusable(true);
        // A non-null background lets the popup react to outside touches and the back key, which
        // setOutsideTouchable relies on.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(mWidth);
        setHeight(mHeight);
    }

    private Animation showAnimation1(View view, int startDegree,
                                     int endDegree) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, startDegree, endDegree);
        translateAnimation.setDuration(300);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, -10, 2);
        translateAnimation2.setDuration(100);
        translateAnimation2.setStartOffset(250);
        animationSet.addAnimation(translateAnimation2);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });

        return animationSet;
    }

    ImageView adver_pic;
    private String linkUrl;

    /**
     * A new layout is inflated on every call, so the fields layout and adver_pic always point at
     * the views from the most recent show.
     */
    public void showMoreWindow(View parent, String picPath, String mlinkUrl) {
        linkUrl = mlinkUrl;
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.index_adver_dialog, null);
        setContentView(layout);
        RelativeLayout layout_fram = (RelativeLayout) layout.findViewById(R.id.layout_fram);
        adver_pic = (ImageView) layout.findViewById(R.id.adver_pic);
        View close_btn = layout.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        adver_pic.setOnClickListener(this);
        // The options field is set up as a field initializer, so it is ready before this runs; a
        // null, empty or failing picPath shows the placeholder drawable instead.
        ImageLoader.getInstance().displayImage(picPath, adver_pic, options);
        // The frame covers the background area, so a tap anywhere outside the inner views closes
        // the popup.
        layout_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndexAdverWindow.this.isShowing()) {
                    closeAnimation(layout);
                }
            }
        });

        // Starts the staggered entrance before the popup is shown; each child stays invisible
        // until its delayed runnable fires.
        showAnimation(layout);

        setOutsideTouchable(true);
        setFocusable(true);
        // Gravity TOP with x 0 and y statusBarHeight places the popup right under the status bar;
        // if init was not called first, the offset and size are still 0.
        showAtLocation(parent, Gravity.TOP, 0, statusBarHeight);

    }

    /**
     * The same placeholder is used while loading, for an empty URI and on failure; images are
     * cached in memory and on disk, so showing the same path again can skip the network.
     */
    public DisplayImageOptions options = new
            DisplayImageOptions.Builder()
            .showStubImage(R.drawable.index_adver_defukt)
            .showImageForEmptyUri(R.drawable.index_adver_defukt)
            .showImageOnFail(R.drawable.index_adver_defukt).cacheInMemory(true)
            .cacheOnDisc(true).build();

    /**
     * Only direct children of the root are animated, and the frame is skipped so the background
     * stays still.
     */
    private void showAnimation(ViewGroup layout) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() != R.id.layout_fram) {
                // Routes clicks from each animated child to onClick, which reacts only to the
                // close button and picture ids.
                child.setOnClickListener(this);
                child.setVisibility(View.INVISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the child at index 2 becomes visible 100 ms after showAnimation
                        // runs and then moves its translationY from 0 to 300 over 500 ms, with
                        // KickBackAnimator as the value evaluator.
                        child.setVisibility(View.VISIBLE);

                        ValueAnimator objectAnim = ObjectAnimator.ofFloat(
                                child, "translationY", new float[]{0.0F, 300});
                        objectAnim.setDuration(500);

                        KickBackAnimator kickAnimator = new KickBackAnimator();
                        kickAnimator.setDuration(300);
                        objectAnim.setEvaluator(kickAnimator);
                        objectAnim.start();
                    }
                }, i * 50);
            }
        }
    }

    /**
     * Closing consists only of dismissing the popup.
     */
    public void closeAnimation(ViewGroup layout) {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                if (isShowing()) {
                    closeAnimation(layout);
                }
                break;
            // The popup is dismissed first and then the web video activity starts, with linkUrl
            // from the latest show passed under the "vedioUrl" key.
            case R.id.adver_pic:
                if (isShowing()) {
                    closeAnimation(layout);
                }
                Intent intent = new Intent(mContext, WebVedioActivity.class);
                intent.putExtra("vedioUrl", linkUrl);
                mContext.startActivity(intent);


                break;
        }

    }
}

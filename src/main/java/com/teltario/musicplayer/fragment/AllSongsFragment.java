/*
 * Hosts three swipeable pages (all songs, singers and albums) under a row of three tab labels with
 * a sliding underline image. onCreateView reads the "type" argument and then calls three setup
 * steps in order: initIndicator works out the underline's x positions from the screen width,
 * initTabs wires the labels to TabClickListener, and initViewPager builds the child fragments and
 * picks the starting page from that type. The order matters, because initViewPager animates to the
 * positions and recolours the labels that the first two steps set up. applyTheme and setTabTheme
 * share the theme field to colour the underline and the label of currentPage.
 */
package com.teltario.musicplayer.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltario.musicplayer.activity.BaseFragment;
import com.teltario.musicplayer.adapter.AllSongsViewPageAdapter;
import com.teltario.musicplayer.util.ThemeUtil;
import com.musicplayer.stylemusic.R;

import java.util.ArrayList;

public class AllSongsFragment extends BaseFragment {

    ViewPager viewPager;

    private View rootView;

    ImageView indicatorLine;

    Resources resources;

    /**
     * Width in pixels, taken from the underline's layout params. It must be a fixed size, because
     * a match_parent or wrap_content value is a negative constant and would skew every offset
     * computed from it.
     */
    private int indicatorWidth;

    TextView tabOne;

    TextView tabTwo;

    TextView tabThree;

    Fragment audioListFragment;

    Fragment singerFragment;

    Fragment albumFragment;

    private ArrayList<Fragment> fragments;

    int currentPage = 0;

    /**
     * Pixel offset that centres the underline under the first tab. tabTwoX and tabThreeX are the
     * same offset shifted by one and two thirds of the screen width.
     */
    int indicatorStartX = 0;

    int tabTwoX;

    int tabThreeX;

    /**
     * Starting page requested by the caller. 101 opens the singer page and 201 the album page;
     * anything else opens the all-songs page, including 0, which getInt returns when the argument
     * is missing.
     */
    private int type; // 进入媒体库的类型

    private Context context;

    private String theme = "themeDefault";

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_all_songs, null);
        context = getActivity();
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        resources = getResources();
        initIndicator(rootView);
        initTabs(rootView);
        initViewPager(rootView);
        return rootView;
    }

    private void initIndicator(View rootView) {
        indicatorLine = rootView.findViewById(R.id.iv_bottom_line);
        indicatorWidth = indicatorLine.getLayoutParams().width;

        // Each tab takes a third of the screen; the indicator is centred under it
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int scrWidth = dm.widthPixels;
        // Worked example: with a 1080-pixel screen and a 120-pixel underline, each tab is 360
        // wide, so indicatorStartX = (360 - 120) / 2 = 120, tabTwoX = 480 and tabThreeX = 840.
        // Integer division drops remainders, so a 1081-pixel screen gives the same values.
        indicatorStartX = (scrWidth / 3 - indicatorWidth) / 2;
        tabTwoX = indicatorStartX + scrWidth / 3;
        tabThreeX = tabTwoX + scrWidth / 3;
    }

    private void initTabs(View rootView) {
        tabOne = rootView.findViewById(R.id.tv_tab_1);
        tabTwo = rootView.findViewById(R.id.tv_tab_2);
        tabThree = rootView.findViewById(R.id.tv_tab_3);

        tabOne.setOnClickListener(new TabClickListener(this, 0));
        tabTwo.setOnClickListener(new TabClickListener(this, 1));
        tabThree.setOnClickListener(new TabClickListener(this, 2));
    }

    private void initViewPager(View rootView) {
        viewPager = rootView.findViewById(R.id.vPager);
        // Each child gets its own "type" argument: 1, 101 or 201. AudioListFragment's switch
        // treats 1 as the full song list.
        fragments = new ArrayList<Fragment>();
        Bundle tabOneBundle = new Bundle();
        tabOneBundle.putInt("type", 1);// 类型1为所有音乐列表
        Bundle tabTwoBundle = new Bundle();
        tabTwoBundle.putInt("type", 101);// 歌手
        Bundle tabThreeBundle = new Bundle();
        tabThreeBundle.putInt("type", 201);// 专辑

        audioListFragment = new AudioListFragment();
        audioListFragment.setArguments(tabOneBundle);
        singerFragment = new SingerOrAlbumFragment();
        singerFragment.setArguments(tabTwoBundle);
        albumFragment = new SingerOrAlbumFragment();
        albumFragment.setArguments(tabThreeBundle);

        // The add order fixes the page indices: 0 is all songs, 1 singers and 2 albums. The tab
        // listener indices and the setCurrentItem calls below rely on this order.
        fragments.add(audioListFragment);
        fragments.add(singerFragment);
        fragments.add(albumFragment);

        viewPager.setAdapter(new AllSongsViewPageAdapter(
                getChildFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new AllSongsPageChangeListener(this));

        // Each branch selects the page, gives its label the theme colour and the other labels
        // white, and runs a 300 ms animation that starts at tabTwoX in every branch. setFillAfter
        // keeps the underline at the end x once the animation finishes, and for 101 start and end
        // are both tabTwoX, so the underline sits under the second tab without moving.
        if (type == 101) {
            viewPager.setCurrentItem(1);
            TranslateAnimation animation = new TranslateAnimation(
                    tabTwoX, tabTwoX, 0, 0);
            tabOne.setTextColor(resources.getColor(R.color.white));
            setTabTheme(tabTwo);
            tabThree.setTextColor(resources.getColor(R.color.white));
            animation.setFillAfter(true);
            animation.setDuration(300);
            indicatorLine.startAnimation(animation);
        } else if (type == 201) {
            viewPager.setCurrentItem(2);
            TranslateAnimation animation = new TranslateAnimation(
                    tabTwoX, tabThreeX, 0, 0);
            tabOne.setTextColor(resources.getColor(R.color.white));
            tabTwo.setTextColor(resources.getColor(R.color.white));
            setTabTheme(tabThree);
            animation.setFillAfter(true);
            animation.setDuration(300);
            indicatorLine.startAnimation(animation);
        } else {
            viewPager.setCurrentItem(0);
            TranslateAnimation animation = new TranslateAnimation(
                    tabTwoX, indicatorStartX, 0, 0);
            setTabTheme(tabOne);
            tabTwo.setTextColor(resources.getColor(R.color.white));
            tabThree.setTextColor(resources.getColor(R.color.white));
            animation.setFillAfter(true);
            animation.setDuration(300);
            indicatorLine.startAnimation(animation);
        }
    }

    @Override
    protected void applyTheme() {
        // Maps the six known theme names to an underline colour. An unknown name leaves the
        // underline image unchanged, and an empty name also skips the label recolouring below.
        theme = ThemeUtil.getInstance(context).getThemeName();
        if (!TextUtils.isEmpty(theme)) {
            if (theme.equals("themeDefault")) {
                indicatorLine.setImageResource(R.color.colorPrimaryDark);
            } else if (theme.equals("themeBlue")) {
                indicatorLine.setImageResource(R.color.main_blue);
            } else if (theme.equals("themeGreen")) {
                indicatorLine.setImageResource(R.color.main_green);
            } else if (theme.equals("themeOrange")) {
                indicatorLine.setImageResource(R.color.main_orange);
            } else if (theme.equals("themeRed")) {
                indicatorLine.setImageResource(R.color.main_red);
            } else if (theme.equals("themeDarkblue")) {
                indicatorLine.setImageResource(R.color.main_darkblue);
            }

            // Only the label of currentPage is recoloured; the other labels keep whatever colour
            // they already have.
            if (currentPage == 0) {
                setTabTheme(tabOne);
            }
            if (currentPage == 1) {
                setTabTheme(tabTwo);
            }
            if (currentPage == 2) {
                setTabTheme(tabThree);
            }
        }
    }

    /**
     * Colours curTab with the colour of the name held in theme, which is "themeDefault" until
     * applyTheme assigns it. An empty or unrecognised name leaves the text colour as it was.
     */
    public void setTabTheme(TextView curTab) {
        if (!TextUtils.isEmpty(theme)) {
            if (theme.equals("themeDefault")) {
                curTab.setTextColor(resources.getColor(R.color.colorPrimaryDark));
            } else if (theme.equals("themeBlue")) {
                curTab.setTextColor(resources.getColor(R.color.main_blue));
            } else if (theme.equals("themeGreen")) {
                curTab.setTextColor(resources.getColor(R.color.main_green));
            } else if (theme.equals("themeOrange")) {
                curTab.setTextColor(resources.getColor(R.color.main_orange));
            } else if (theme.equals("themeRed")) {
                curTab.setTextColor(resources.getColor(R.color.main_red));
            } else if (theme.equals("themeDarkblue")) {
                curTab.setTextColor(resources.getColor(R.color.main_darkblue));
            }
        }
    }
}

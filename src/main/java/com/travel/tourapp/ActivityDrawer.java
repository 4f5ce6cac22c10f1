package com.travel.tourapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fragment.ApprovingTour;
import fragment.MyTour;
import fragment.RecommendingTour;

public class ActivityDrawer extends AppCompatActivity {
    Toolbar mToolbar;
    TextView mTextViewTitle;
    ImageView mImageViewMenu;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_drawer);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) mToolbar.findViewById(R.id.lblTitle);
        mImageViewMenu = (ImageView) mToolbar.findViewById(R.id.img_menu);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTextViewTitle.setText(R.string.app_name);

        // MyTour is created first (RecommendingTour binds its list); all three pages stay alive so
        // ApprovingTour has its view when its tab becomes visible.
        mViewPager.setAdapter(new TourPagerAdapter(getSupportFragmentManager()));
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        mImageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(ActivityDrawer.this, mImageViewMenu);
                popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.one:
                                Intent mIntent = new Intent(ActivityDrawer.this, ActivityMyProfile.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);

                                break;
                            case R.id.two:
                                SharedPreferences myPrefs = getSharedPreferences("tourpref",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = myPrefs.edit();
                                prefsEditor.putBoolean("islogin", false);
                                prefsEditor.commit();
                                Intent mIntent1 = new Intent(ActivityDrawer.this, ActivityLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent1);
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    class TourPagerAdapter extends FragmentPagerAdapter {
        String[] mStringsTitle = {"My Tours", "Recommend", "Approve"};

        TourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MyTour();
                case 1:
                    return new RecommendingTour();
                default:
                    return new ApprovingTour();
            }
        }

        @Override
        public int getCount() {
            return mStringsTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mStringsTitle[position];
        }
    }
}

/*
 * Hosts three swipeable pages in a ViewPager, with three text buttons above it acting as tabs.
 * Taps and swipes both end in the pager: onClick only changes the current item, and the
 * page-change listener then calls the matching select method. That method paints the chosen button
 * black with white text and the other two white with grey text, and records the index in
 * currentPage. Because all colouring happens in the listener, a tap and a swipe leave the same
 * state.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.adapter.NewsPagerAdapter;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;

public class NewsActivity extends AppCompatActivity {

    ViewPager viewPager;

    CustomTextView newsBtn;

    CustomTextView tendanceBtn;

    CustomTextView rechercheBtn;

    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        viewPager = findViewById(R.id.viewpager);
        newsBtn = findViewById(R.id.news_btn);
        tendanceBtn = findViewById(R.id.tendance_btn);
        rechercheBtn = findViewById(R.id.search_btn);

        // With three pages, a limit of three keeps every page's fragment alive, so moving between
        // tabs does not destroy and recreate their views.
        viewPager.setOffscreenPageLimit(3);

        NewsPagerAdapter newsPagerAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(newsPagerAdapter);
        // No select method runs in onCreate, so the starting tab colours come from the layout; the
        // listener reacts only to later page changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 to 2 change nothing, so adding a page to the adapter also
                // needs a branch here and its own select method.
                if(position == 0) selectNews();
                else if(position == 1) selectTendance();
                else if(position == 2) selectRecherche();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

	}

    /**
     * Each select method sets all three buttons, not just the new one, so the result does not
     * depend on which tab was selected before.
     */
    private void selectNews() {
        currentPage = 0;
        newsBtn.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
        tendanceBtn.setBackgroundColor(ContextCompat.getColor(NewsActivity.this,R.color.white));
        rechercheBtn.setBackgroundColor(ContextCompat.getColor(NewsActivity.this,R.color.white));

        newsBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.white));
        tendanceBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.textGrey));
        rechercheBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.textGrey));
}

    private void selectTendance() {
        currentPage = 1;
        newsBtn.setBackgroundColor(ContextCompat.getColor(NewsActivity.this,R.color.white));
        tendanceBtn.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
        rechercheBtn.setBackgroundColor(ContextCompat.getColor(NewsActivity.this,R.color.white));

        newsBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.textGrey));
        tendanceBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.white));
        rechercheBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.textGrey));
    }

    private void selectRecherche() {
        currentPage = 2;
        newsBtn.setBackgroundColor(ContextCompat.getColor(NewsActivity.this,R.color.white));
        tendanceBtn.setBackgroundColor(ContextCompat.getColor(NewsActivity.this,R.color.white));
        rechercheBtn.setBackgroundColor(ContextCompat.getColor(this,R.color.black));

        newsBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.textGrey));
        tendanceBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.textGrey));
        rechercheBtn.setTextColor(ContextCompat.getColor(NewsActivity.this,R.color.white));
    }

    /**
     * Tab taps only move the pager; the colour update follows through onPageSelected rather than
     * being done here.
     */
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.news_btn) {
            viewPager.setCurrentItem(0);

        } else if (id == R.id.tendance_btn) {
            viewPager.setCurrentItem(1);

        } else if (id == R.id.search_btn) {
            viewPager.setCurrentItem(2);

        } else if (id == R.id.home_btn) {
            // The home button closes this screen and returns to the activity below it in the back
            // stack.
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the language stored under "lang" before any resources are loaded.
        super.attachBaseContext(MyContextWrapper.wrap(base,AppController.getSharedPreferences().getString("lang","")));
    }
}

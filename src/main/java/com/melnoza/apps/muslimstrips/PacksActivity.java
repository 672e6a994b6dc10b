/*
 * Hosts three pack lists in a ViewPager with three tab-like buttons. Tapping a button only moves
 * the pager. The pager's onPageSelected then calls selectNews, selectTop or selectAll, which set
 * currentPage and paint the chosen button white and the other two yellow.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.adapter.PackPagerAdapter;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;

public class PacksActivity extends AppCompatActivity {

    ViewPager viewPager;
    CustomTextView newsBtn, topBtn, allBtn;
    /**
     * currentPage mirrors the selected page (0 news, 1 top, 2 all) and is written only by the
     * three select methods.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packs);
        viewPager = findViewById(R.id.viewpager);
        newsBtn = findViewById(R.id.news_btn);
        topBtn = findViewById(R.id.top_btn);
        allBtn = findViewById(R.id.all_btn);

        // An offscreen limit of 3 with a 3-page adapter keeps every page alive, so switching tabs
        // does not rebuild its fragment.
        viewPager.setOffscreenPageLimit(3);
        PackPagerAdapter adapter = new PackPagerAdapter(this, getSupportFragmentManager(), 3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 2 exist, one for each of the adapter's 3 pages; each branch
                // recolors all three buttons.
                if(position == 0){
                    selectNews();
                }else if(position == 1){
                    selectTop();
                }else if(position == 2){
                    selectAll();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void selectNews(){
        currentPage = 0;
        newsBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        topBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
        allBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
    }

    private void selectTop(){
        currentPage = 1;
        newsBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
        topBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        allBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
    }

    private void selectAll(){
        currentPage = 2;
        newsBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
        topBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
        allBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    public void onClick(View v){
        switch(v.getId()){
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.home_btn:
                Intent intenHome = new Intent(PacksActivity.this, MainActivity.class);
                intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intenHome);
                break;
            // The button-to-page mapping must match onPageSelected: news is 0, top is 1 and all is
            // 2.
            case R.id.all_btn:
                viewPager.setCurrentItem(2);
                break;
            case R.id.news_btn:
                viewPager.setCurrentItem(0);
                break;
            case R.id.top_btn:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the stored "lang" preference so this screen's resources
        // load in the chosen language.
        super.attachBaseContext(MyContextWrapper.wrap(base, AppController.getSharedPreferences().getString("lang", "")));
    }

}

/*
 * Hosts a three-page ViewPager (scenes, gallery, my images) under a row of tab buttons and a
 * search field. Every page change, whether from a swipe or from a tab click in onClick, goes
 * through onPageSelected, which restyles the tabs, shows the search field only on page 0 and
 * records the index in currentPage. A keyboard search hands the typed term to the page's
 * ScenesFragment and restarts its loading at page 1. Results from launched activities go back to
 * the fragment on screen: request 1 refreshes the scenes list, and request 2 opens a purchase
 * popup for the returned pack.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.adapter.ScenePagerAdapter;
import com.melnoza.apps.muslimstrips.fragment.MyImagesFragment;
import com.melnoza.apps.muslimstrips.fragment.ScenesFragment;
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;

public class ScenesActivity extends AppCompatActivity {

    ViewPager viewPager;
    CustomTextView sceneBtn, galerieBtn, myImagesBtn;
    /**
     * Index of the selected page, written only by the three select methods; onActivityResult reads
     * it to decide whether a request-1 result should refresh the scenes list.
     */
    int currentPage = 0;
    CustomEditText2 searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scenes);

        int size = (int) getResources().getDimension(R.dimen.textsize_20);
        // The app-bar button closes the activity, like the home_btn case in onClick.
        Utils.setupAppBar(ScenesActivity.this, getString(R.string.melnoza_story), R.color.colorPrimary, R.drawable.ic_home_rounded_svg, size, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        viewPager = findViewById(R.id.viewpager);
        sceneBtn = findViewById(R.id.scene_btn);
        myImagesBtn = findViewById(R.id.my_images_btn);
        galerieBtn = findViewById(R.id.galerie_btn);
        searchInput = findViewById(R.id.search_edittext);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state; the action comes from the open
                    // keyboard, so here the call hides it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    // Asks the pager's adapter for the fragment at the visible position; the
                    // instanceof check skips the search when that page is not a ScenesFragment.
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    if (fragment instanceof ScenesFragment) {
                        ScenesFragment scenesFragment = (ScenesFragment) fragment;
                        scenesFragment.termSearch = searchInput.getText().toString();
                        // Going back to page 1 makes the fragment start a new result set for the
                        // new term instead of continuing the old paging.
                        scenesFragment.currentPage = 1;
                        scenesFragment.callScenesApi();
                    }

                    return true;
                }

                return false;
            }
        });


        // With three pages, a limit of 3 keeps every page alive beside the visible one, so
        // switching tabs does not rebuild their fragments or drop their loaded lists.
        viewPager.setOffscreenPageLimit(3);
        ScenePagerAdapter scenePagerAdapter = new ScenePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(scenePagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page order is 0 scenes, 1 gallery, 2 my images; this mapping must match the
                // adapter's pages and the indices used in onClick.
                switch (position) {
                    case 2:
                        selectMyImages();
                        break;
                    case 1:
                        selectGalerie();
                        break;
                    case 0:
                        selectScenes();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (getIntent() != null) {
            if (getIntent().hasExtra("showMyImages")) {
                // Only the presence of the extra matters, not its value; the move to page 2 is
                // posted to run one second after onCreate.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(2);
                    }
                }, 1000);
            }
        }
    }


    /**
     * Each select method gives the active tab the storymaker_tab_btn background and the other two
     * the plain border, so exactly one tab looks selected.
     */
    private void selectScenes() {
        currentPage = 0;
        sceneBtn.setBackgroundResource(R.drawable.storymaker_tab_btn);
        galerieBtn.setBackgroundResource(R.drawable.rounded_border_white3);
        myImagesBtn.setBackgroundResource(R.drawable.rounded_border_white3);
        searchInput.setVisibility(View.VISIBLE);
    }

    private void selectGalerie() {
        currentPage = 1;
        sceneBtn.setBackgroundResource(R.drawable.rounded_border_white3);
        galerieBtn.setBackgroundResource(R.drawable.storymaker_tab_btn);
        myImagesBtn.setBackgroundResource(R.drawable.rounded_border_white3);
        searchInput.setVisibility(View.GONE);
    }

    private void selectMyImages() {
        currentPage = 2;
        sceneBtn.setBackgroundResource(R.drawable.rounded_border_white3);
        galerieBtn.setBackgroundResource(R.drawable.rounded_border_white3);
        myImagesBtn.setBackgroundResource(R.drawable.storymaker_tab_btn);
        searchInput.setVisibility(View.GONE);

        // The my-images list is refreshed every time its page is selected; nothing happens if the
        // fragment at that position is not a MyImagesFragment.
        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        if (fragment instanceof MyImagesFragment) {
            MyImagesFragment imagesFragment = (MyImagesFragment) fragment;
            imagesFragment.refresh();
        }
    }


    /**
     * Tab clicks only move the pager; the restyling and currentPage update follow through the
     * page-change listener set in onCreate.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_btn:
                finish();
                break;
            case R.id.scene_btn:
                viewPager.setCurrentItem(0);
                break;
            case R.id.galerie_btn:
                viewPager.setCurrentItem(1);
                break;
            case R.id.my_images_btn:
                viewPager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A request-1 result refreshes only when the scenes page is selected; on any other
                // page it is ignored.
                if (currentPage == 0) {
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    if (fragment instanceof ScenesFragment) {
                        ScenesFragment scenesFragment = (ScenesFragment) fragment;
                        scenesFragment.refresh();
                    }
                }
            }

        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                if (fragment instanceof ScenesFragment) {
                    ScenesFragment scenesFragment = (ScenesFragment) fragment;
                    // pack_id falls back to 0 when the result intent does not carry it.
                    int packId = data.getIntExtra("pack_id", 0);
                    String image = data.getStringExtra("image");
                    scenesFragment.showBuyPopup(packId, image);
                }
            }
        }
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored language, empty by default, wraps the base context before super receives it,
        // so resources resolve in that language from the start.
        SharedPreferences sharedPref = AppController.getSharedPreferences();
        String lang = sharedPref.getString("lang", "");
        super.attachBaseContext(MyContextWrapper.wrap(newBase, lang));
    }
}

/*
 * Displays one news item passed in the launching Intent under the "news" key: its title, a
 * short-format date, HTML content rendered as styled text, and an image. The item is read once in
 * onCreate and kept in a field so the share button can reuse its image reference.
 */
package com.melnoza.apps.muslimstrips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.model.News;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.text.ParseException;

public class NewsDetailActivity extends AppCompatActivity {

    ImageView image;

    CustomTextView titleTextview;

    CustomTextView dateTextview;

    TextView descriptionTextview;

    News news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        image = findViewById(R.id.news_thumbnail);
        titleTextview = findViewById(R.id.news_title);
        dateTextview = findViewById(R.id.news_date);
        descriptionTextview = findViewById(R.id.news_description);

        // Precondition: the launcher must put a News under "news", because the lines below use it
        // directly.
        news = (News)getIntent().getSerializableExtra("news");

        titleTextview.setText(news.getTitle());
        // If the date string cannot be parsed, the date view is hidden instead of showing
        // unformatted text.
        try {
            dateTextview.setText(Utils.getDateShortFormat(news.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
            dateTextview.setVisibility(View.GONE);
        }
        // The content is treated as HTML, so tags in it become formatting rather than appearing
        // literally.
        descriptionTextview.setText(Html.fromHtml(news.getContent()));

        Utils.loadImage(this,image,news.getImage(),true);
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.home_btn:
                Intent intent = new Intent(NewsDetailActivity.this,MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, so
                // home is brought forward rather than added on top of this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.share_btn:
                // Shares the news item's image reference, not its text.
                Utils.shareItem(NewsDetailActivity.this,news.getImage());
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base,AppController.getSharedPreferences().getString("lang","")));
    }
}

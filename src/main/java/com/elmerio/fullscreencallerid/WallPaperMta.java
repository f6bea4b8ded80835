package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the 14 wallpapers. A tap on picture k stores "image" + k, the key that the call screens
 * read through SharePrefMta.getIMAGE1, and closes the screen.
 */
public class WallPaperMta extends Activity implements View.OnClickListener {

    /**
     * The pictures of the keys image1 to image14, in that order.
     */
    static final int[] WALLPAPERS = {R.mipmap.background0, R.mipmap.background1,
            R.mipmap.background2, R.mipmap.background3, R.mipmap.background4,
            R.mipmap.background5, R.mipmap.background6, R.mipmap.background7,
            R.mipmap.wallpaper15, R.mipmap.wallpaper16, R.mipmap.wallpaper17,
            R.mipmap.wallpaper18, R.mipmap.wallpaper19, R.mipmap.wallpaper20};

    LinearLayout wallpaper_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper);
        wallpaper_list = (LinearLayout) findViewById(R.id.wallpaper_list);
        for (int k = 0; k < WALLPAPERS.length; k++) {
            ImageView wallpaper = new ImageView(this);
            wallpaper.setImageResource(WALLPAPERS[k]);
            wallpaper.setPadding(8, 8, 8, 8);
            wallpaper.setTag("image" + (k + 1));
            wallpaper.setOnClickListener(this);
            wallpaper_list.addView(wallpaper);
        }
    }

    @Override
    public void onClick(View v) {
        new SharePrefMta(this).setIMAGE1((String) v.getTag());
        finish();
    }
}

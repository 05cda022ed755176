package tech.com.commoncore.manager;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideManager {
    public static void loadImg(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}

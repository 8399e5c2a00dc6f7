/*
 * Feeds a ViewPager one ImageView per path in images, creating each view when the pager asks for a
 * page and removing it when the pager drops that page.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * One page for each image path, loaded the way the grid loads its thumbnails.
 */
public class CREDSFTCHTCDSFTHC_MyCustomPagerAdapter extends PagerAdapter {
    Context context;
    String[] images;

    public CREDSFTCHTCDSFTHC_MyCustomPagerAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so the key and the view
        // are compared by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Disk and memory caching are both off, so each page decodes its file again whenever it is
        // created.
        Glide.with(context).load(images[position]).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

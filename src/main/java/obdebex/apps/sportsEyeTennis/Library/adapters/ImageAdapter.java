/*
 * Supplies one square image per enabled tab for a Gallery, in the order SportsPreferences returns
 * the tab names.
 */
package obdebex.apps.sportsEyeTennis.Library.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import obdebex.apps.sportsEyeTennis.Library.R;
import obdebex.apps.sportsEyeTennis.Library.SportsPreferences;

public class ImageAdapter extends BaseAdapter {

    Context context;
    String[] selectedTabs;
    int backgroundResourceId;

    /**
     * Enabled tabs are read once here, so a later preference change needs a new adapter; the
     * background is the first GalleryTheme attribute, or 0 if it is unset.
     */
    public ImageAdapter(Context c) {
        this.context = c;
        this.selectedTabs = SportsPreferences.GetEnabledTabs(this.context);
        TypedArray a = this.context.obtainStyledAttributes(R.styleable.GalleryTheme);
        backgroundResourceId = a.getResourceId(0, 0);
        a.recycle();
    }

    public int getCount() {
        return this.selectedTabs.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new ImageView is built on every call and convertView is not reused. The drawable is
        // looked up by name, so a tab named "Tennis" resolves to tennis_button in the package
        // named by R.string.package_name.
        ImageView i = new ImageView(this.context);
        Resources resc = this.context.getResources();
        i.setImageDrawable(resc.getDrawable(resc.getIdentifier(this.selectedTabs[position].toLowerCase() + "_button", "drawable",
                this.context.getString(R.string.package_name))));
        // Fixed at 84 by 84 pixels, with FIT_XY stretching the image to fill it.
        i.setLayoutParams(new Gallery.LayoutParams(84, 84));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setBackgroundResource(backgroundResourceId);
        return i;
    }
}

/*
 * Builds the rows of a navigation drawer list, pairing each title with an optional remote icon
 * that Picasso loads. The row whose position equals the shared static mSelectedItem is drawn in
 * the primary color, and every other row uses the settings text color.
 */
package mivo.tv.video.ui.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import mivo.tv.video.R;

/**
 * Adapter for navigation drawer list view
 */
public class MivoNavDrawerAdapter extends ArrayAdapter<String> {

    /**
     * Static, so it is shared by every instance of this adapter. Changing it only recolors rows
     * when getView runs again, and the default 0 highlights the first row.
     */
    public static int mSelectedItem = 0;

    private Activity context;
    private String[] titles;
    /**
     * Parallel to titles, so icons[i] belongs to titles[i]. It must be at least as long as titles
     * because getView indexes both by the same position; entries may be null.
     */
    private String[] icons;

    public MivoNavDrawerAdapter(Activity context, String[] titles, String[] icons) {
        super(context, R.layout.list_item_nav, titles);
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view argument is never reused, so a fresh row is inflated on every call;
        // the ViewHolder lint suppression above covers this.
        View rowView = inflater.inflate(R.layout.list_item_nav, null);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_nav);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img_icon_nav);
        LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.layout_list_item);
        if (position == mSelectedItem) {
            txtTitle.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else {
            txtTitle.setTextColor(context.getResources().getColor(R.color.txt_settings));
        }
        txtTitle.setText(titles[position]);
        // A null entry skips the Picasso load, and the icon stays as inflated from the layout.
        if (icons[position] != null) {
            Picasso.with(context).load(icons[position]).into(imageView);
        }
        return rowView;
    }
}

/*
 * Supplies one thumbnail cell per hidden file from two parallel arrays of paths and names. Each
 * cell loads its image with Glide with both caches turned off. A tap stores the position in
 * CREDSFTCHTCDSFTHC_List_Images.pospager, opens the image or video viewer chosen by mediaType with
 * "path" and "name" extras, and finishes the hosting activity.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CREDSFTCHTCDSFTHC_Hidden_Images_Adapter extends BaseAdapter {
    private Activity activity;
    /**
     * filepath sets the count. filename is read at the same index on tap, so it must be at least
     * as long.
     */
    private String[] filepath;
    private String[] filename;
    /**
     * Static, so every new adapter replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater = null;
    /**
     * 1 opens the image viewer and 2 the video viewer. Any other value leaves in1 null, and the
     * putExtra call then throws NullPointerException.
     */
    int mediaType;


    public CREDSFTCHTCDSFTHC_Hidden_Images_Adapter(Activity a, String[] fpath, String[] fname, int mediaType) {
        activity = a;
        filepath = fpath;
        filename = fname;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mediaType = mediaType;


    }

    public int getCount() {
        return filepath.length;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Reuses a recycled cell when one is given and inflates only when none is.
        if (convertView == null)
            vi = inflater.inflate(R.layout.credsftchtcdsfthc_adapter_files_img, null);
        ImageView iv_image = vi.findViewById(R.id.iv_image);
        CheckBox checkBox = vi.findViewById(R.id.checkbox);
        // Selection is not offered here, so the layout's checkbox stays hidden.
        checkBox.setVisibility(View.GONE);

        // Skipping the disk and memory caches makes each bind read the file again.
        Glide.with(activity).load(filepath[position]).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv_image);

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Static index shared with the image list, set before the viewer starts.
                CREDSFTCHTCDSFTHC_List_Images.pospager = position;
                Intent in1 = null;

                switch (mediaType) {
                    case 2:
                        in1 = new Intent(activity, CREDSFTCHTCDSFTHC_View_Video.class);
                        break;
                    case 1:
                        in1 = new Intent(activity, CREDSFTCHTCDSFTHC_View_Image.class);
                        break;
                }

                in1.putExtra("path", filepath[position]);
                in1.putExtra("name", filename[position]);

                // The host finishes before the viewer starts, so it is not left underneath.
                activity.finish();
                activity.startActivity(in1);
            }
        });

        return vi;
    }


}

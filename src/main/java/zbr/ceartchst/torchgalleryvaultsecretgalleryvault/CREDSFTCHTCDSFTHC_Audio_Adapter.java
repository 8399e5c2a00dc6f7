/*
 * Feeds a list of audio files, given as parallel arrays of paths and names, into rows that show
 * the name, a fixed thumbnail and a checkbox. Check states are kept in selected_list by position,
 * so they survive row recycling. Tapping a row's thumbnail opens the player on that file's path.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

public class CREDSFTCHTCDSFTHC_Audio_Adapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    private Activity activity;
    CheckBox checkBox;
    private String[] filename;
    private String[] filepath;
    String[] selected_list = new String[0];
    TextView text;

    public CREDSFTCHTCDSFTHC_Audio_Adapter(Activity a, String[] fpath, String[] fname) {
        this.activity = a;
        this.filepath = fpath;
        this.filename = fname;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Sized from the names while getCount uses the paths, so both arrays must have the same
        // length. Entries start null, which reads as unchecked.
        this.selected_list = new String[fname.length];
    }

    public int getCount() {
        return this.filepath.length;
    }

    /**
     * Returns the position, not the path.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = this.inflater.inflate(R.layout.credsftchtcdsfthc_audio_adapter, null);
        }
        this.text = vi.findViewById(R.id.tv_folder_audio);
        ImageView img = vi.findViewById(R.id.iv_image_audio);
        this.checkBox = vi.findViewById(R.id.audio_check);
        img.setBackgroundResource(R.drawable.audio_thumb);

        this.text.setText(this.filename[position]);
        // The new listener is attached before setChecked, so the change it fires writes to this
        // row's position. In the other order, a recycled row's old listener would overwrite the
        // previous position's entry.
        this.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // Checking row 3 stores "3"; unchecking stores an empty string.
                    CREDSFTCHTCDSFTHC_Audio_Adapter.this.selected_list[position] = String.valueOf(position);
                } else {
                    CREDSFTCHTCDSFTHC_Audio_Adapter.this.selected_list[position] = "";
                }
            }
        });
        // A recycled row shows the check of the position it now shows.
        this.checkBox.setChecked(String.valueOf(position).equals(this.selected_list[position]));

        // Only the thumbnail opens the player, not the whole row.
        img.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(activity, CREDSFTCHTCDSFTHC_AudioPlayer.class);
                i.putExtra("path", CREDSFTCHTCDSFTHC_Audio_Adapter.this.filepath[position]);
                activity.startActivity(i);

            }
        });


        return vi;
    }
}

/*
 * Lists all external MediaStore images in a grid and collects up to two taps into a static list
 * shown in a horizontal strip. onCreate clears the list, reads the frame choice from the intent,
 * builds the grid on the main thread, wires the done view and draws the strip. Once two images are
 * chosen the done view is shown, and tapping it copies the first and second URIs into Pa_Cons
 * before opening Pa_EditActivity.
 */
package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import talsato.dualphotoframes.util.Pa_Util;

public class Pa_Custome_Image extends Activity{


    private String[] arrPath;
    private boolean[] thumbnailsselection;
    private int count;
    int select_frame;
    GridView grid;

    static Pa_MyFiltterAdapter adapter_picture ;

    /**
     * Static, so it outlives the activity; onCreate clears it so each visit starts with no
     * selection.
     */
    static ArrayList<Uri> my_Selected_img=new ArrayList<Uri>();


    /**
     * rcv and done are static so the static refresh_Recycle can reach them; they refer to the
     * views of the latest onCreate.
     */
    static RecyclerView rcv;
    private ImageAdapter imageAdapter;
    public static ImageView done;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.pa_activity_custome__image);

        grid=findViewById(R.id.all_pic);
        done = findViewById(R.id.ic_done);
        my_Selected_img.clear();

        rcv=findViewById(R.id.recycler_view_my);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rcv.setLayoutManager(layoutManager);
        // Order matters: get_All_Image needs grid, and refresh_Recycle needs rcv and done, all
        // found above.
        Check_Bundle();
        get_All_Image();
        my_listener();
        refresh_Recycle(this);

    }

    /**
     * Reads the int extra "demo_key" into select_frame; if the key is absent getInt gives 0, and
     * with no extras the field keeps its default 0.
     */
    public void Check_Bundle()
    {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
           select_frame= extras.getInt("demo_key");
        }
    }

    public void my_listener()
    {
        // Passes the two selected images on to the editor
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads indexes 0 and 1, so at least two images must be chosen before done is
                // tapped.
                Pa_Cons.UPER_URI=my_Selected_img.get(0);
                Pa_Cons.LOWER_URI=my_Selected_img.get(1);
                Intent intent=new Intent(Pa_Custome_Image.this,Pa_EditActivity.class);
                startActivity(intent);
            }
        });
    }



    /**
     * Images come ordered by ascending _ID; count sizes both arrays, and the adapter is attached
     * only after they are filled, since getCount reads count.
     */
    public void get_All_Image() {


        final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
        final String orderBy = MediaStore.Images.Media._ID;
        Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, orderBy);
        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
        this.count = imagecursor.getCount();

        this.arrPath = new String[this.count];
        this.thumbnailsselection = new boolean[this.count];
        for (int i = 0; i < this.count; i++) {
            imagecursor.moveToPosition(i);
            imagecursor.getInt(image_column_index);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            arrPath[i] = imagecursor.getString(dataColumnIndex);
        }
        imagecursor.close();
        imageAdapter = new ImageAdapter();
        grid.setAdapter(imageAdapter);
    }


    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        public int getCount() {
            return count;
        }
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * One view type per position, so a recycled view only returns to its own position; with no
         * images the base class count is used instead of zero.
         */
        @Override
        public int getViewTypeCount() {
            return getCount() > 0 ? getCount() : super.getViewTypeCount();
        }
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.pa_gallaryitem, null);
                holder.imageview = convertView.findViewById(R.id.thumbImage1);
                holder.iv=convertView.findViewById(R.id.my_checker);
                holder.checkbox = convertView.findViewById(R.id.itemCheckBox);
                convertView.setTag(holder);
            }
            else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.checkbox.setId(position);
            holder.imageview.setId(position);
            // Appends the tapped image while fewer than two are chosen: at size 1 it shows done
            // before adding the second, at size 2 it only shows the message. Tapping the same
            // image twice adds it twice.
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Uri uri=Uri.parse("file://" + arrPath[position]);
                    if(my_Selected_img.size() == 2)
                    {
                        Pa_Util.show_Text(Pa_Custome_Image.this,"Two image needed only.!!!");
                    }
                    else {
                        if(my_Selected_img.size() == 1)
                        {
                           done.setVisibility(View.VISIBLE);
                        }
                        my_Selected_img.add(uri);
                        refresh_Recycle(Pa_Custome_Image.this);
                    }
                }
            });
            getDropboxIMGHeight(Uri.parse(arrPath[position]));
            getDropboxIMGWidth(Uri.parse(arrPath[position]));

            new LoadImage(holder.imageview,arrPath[position]).execute();
            holder.checkbox.setChecked(thumbnailsselection[position]);
            holder.id = position;
            return convertView;
        }
    }
    /**
     * iv is static, so all holders share the last inflated view.
     */
    static class ViewHolder {
        static ImageView iv;
        Pa_SquareImageView imageview;
        CheckBox checkbox;
        int id;
    }

    class LoadImage extends AsyncTask<Void, Void, Bitmap> {
        ImageView img;
        String path;
        public LoadImage(ImageView img,String path) {
            this.img = img;
            this.path=path;
        }
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, option());

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            img.setImageBitmap(bitmap);
        }

        /**
         * inSampleSize 5 asks the decoder for a subsampled bitmap, trading detail for memory.
         */
        public BitmapFactory.Options option()
        {
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inSampleSize=5;
            return options;
        }
    }

    /**
     * With inJustDecodeBounds set, decodeFile loads no pixels and only fills outHeight;
     * uri.getPath gives back the plain path for a scheme-less URI such as /sdcard/a.jpg, and if
     * the file cannot be decoded the result is -1.
     */
    private int getDropboxIMGHeight(Uri uri) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true; // obtain the size of the image, without loading it in memory

        File file= new File(uri.getPath());
        BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOptions);

        int imageHeight = bitmapOptions.outHeight;
        return imageHeight;
    }

    /**
     * Same as getDropboxIMGHeight but reads outWidth.
     */
    private int getDropboxIMGWidth(Uri uri) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true; // obtain the size of the image, without loading it in memory

        File file= new File(uri.getPath());
        BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOptions);

        int imageWidth = bitmapOptions.outWidth;
        return imageWidth;
    }
    /**
     * Shows done once two images are chosen and rebuilds the strip adapter from the whole list;
     * needs onCreate to have set rcv and done first.
     */
    public static void refresh_Recycle(Context con)
    {
        if(my_Selected_img.size() == 2) {
            done.setVisibility(View.VISIBLE);
        }
        adapter_picture = new Pa_MyFiltterAdapter(con, my_Selected_img);
        rcv.setAdapter(adapter_picture);
    }

}

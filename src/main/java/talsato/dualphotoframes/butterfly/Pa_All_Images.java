/*
 * Lists every image in the device's external MediaStore in a grid and lets the user pick at most
 * two, shown in a horizontal strip. onCreateView starts LoadAllImages, whose background step fills
 * the path and selection arrays and builds an ImageAdapter, which the main thread then attaches to
 * the grid. Each cell decodes its thumbnail on its own AsyncTask. Choices go into the static
 * selected_image list, and the strip adapter is rebuilt from that list after each change.
 */
package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import talsato.dualphotoframes.my_interfaces.Pa_Comunicator;
import talsato.dualphotoframes.util.Pa_Util;

public class Pa_All_Images extends Fragment {

	View rootView;
	GridView grid;
	RecyclerView rcv;
	/**
	 * Set in onAttach and static, so it holds the most recently attached activity; the thumbnail
	 * tap handler calls it.
	 */
	public static Pa_Comunicator communicator=null;
	Pa_All_adapter adapter;
	ArrayList<Uri> my_img,my_img1;

	Pa_MyFiltterAdapter adapter_picture;
	/**
	 * Static list of chosen image URIs, recreated empty on each onCreateView; the click handlers
	 * keep it at two entries or fewer.
	 */
	public static ArrayList<Uri> selected_image;


	private ImageAdapter imageAdapter;

	/**
	 * Parallel to arrPath: entry i is true when the image at grid position i is checked.
	 */
	private boolean[] thumbnailsselection;
	private String[] arrPath;
	private int count;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pa_all_images, container, false);
		grid=rootView.findViewById(R.id.all_list);
		rcv=rootView.findViewById(R.id.recycler_view);
		selected_image=new ArrayList<Uri>();

		LinearLayoutManager layoutManager
				= new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
		rcv.setLayoutManager(layoutManager);
		my_img=new ArrayList<Uri>();
		my_img1=new ArrayList<Uri>();

		// The cursor query and array building run off the main thread, and the grid has no adapter
		// until onPostExecute.
		new LoadAllImages().execute();
		return  rootView;
	}

	class LoadAllImages extends AsyncTask<Void,Void,Void> {
		@Override
		protected Void doInBackground(Void... params) {
			get_All_Image();

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Views are touched on the main thread only.
			grid.setAdapter(imageAdapter);
		}
	}

	/**
	 * Runs inside doInBackground, so it must not touch views. It sets count, arrPath and
	 * thumbnailsselection before creating the adapter that reads them, and rows are ordered by
	 * ascending _ID, so grid position i is the i-th row.
	 */
	public void get_All_Image() {
		final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		final String orderBy = MediaStore.Images.Media._ID;

		Cursor imagecursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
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

		imageAdapter = new ImageAdapter();
		imagecursor.close();
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter() {

			mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
		 * Gives each position its own view type, so a recycled view only comes back to the same
		 * position; 3 images give 3 types. With no images it uses the base class count, because a
		 * count of zero is rejected.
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
			// The checkbox id carries the position of the latest bind; the click handler reads it
			// back as k.
			holder.checkbox.setId(position);
			holder.imageview.setId(position);
			// Toggles this image. Unchecking removes its URI; checking is refused once two are
			// chosen. Example: with [a, b] chosen, tapping c's box unchecks it, shows the message
			// and adds nothing, since the size is still 2 at the second test.
			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Uri uri=Uri.parse("file://" + arrPath[position]);
					Bitmap bitmap= Pa_Util.get_bitmap_from_uri(getActivity(),uri);
					System.out.println("MY_BMP "+bitmap.toString());
					int k=holder.checkbox.getId();
					if (thumbnailsselection[k])
					{
						holder.checkbox.setChecked(false);
						thumbnailsselection[k] = false;
						selected_image.remove(uri);
						adapter_picture= new Pa_MyFiltterAdapter(getActivity(),selected_image);
						rcv.setAdapter(adapter_picture);
					}
					else {
						if(selected_image.size() == 2)
						{

							holder.checkbox.setChecked(false);
							Pa_Util.show_Text(getActivity(),"Only two images neede.!!!!");
						}
						if(selected_image.size() < 2)
						{
							holder.checkbox.setChecked(true);
							thumbnailsselection[k] = true;
							selected_image.add(uri);
							adapter_picture = new Pa_MyFiltterAdapter(getActivity(), selected_image);
							rcv.setAdapter(adapter_picture);
						}
					}
				}
			});
			// Calls refresh_grid on the activity first, then appends the URI while fewer than two
			// are chosen, leaving the checkbox and thumbnailsselection as they are.
			holder.imageview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					communicator.refresh_grid();
					selected_image.size();

					Uri uri=Uri.parse("file://" + arrPath[position]);
					Pa_Util.get_bitmap_from_uri(getActivity(),uri);
					if(selected_image.size() == 2)
					{
						Pa_Util.show_Text(getActivity(),"Only two images neede.!!!!");
					}
					else {
						selected_image.add(uri);
						adapter_picture = new Pa_MyFiltterAdapter(getActivity(), selected_image);
						rcv.setAdapter(adapter_picture);
					}
				}
			});


			new LoadImage(holder.imageview,arrPath[position]).execute();
			holder.checkbox.setChecked(thumbnailsselection[position]);

			holder.id = position;
			return convertView;
		}
	}
	/**
	 * The activity must implement Pa_Comunicator, or the cast throws ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		communicator=(Pa_Comunicator)activity;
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
		 * inSampleSize 8 decodes at one eighth of each side: a 4000x3000 photo becomes about
		 * 500x375.
		 */
		public BitmapFactory.Options option()
		{
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inSampleSize=8;
			return options;
		}
	}

	/**
	 * iv is static, so every holder shares it and each new inflate replaces it.
	 */
	static class ViewHolder {
		Pa_SquareImageView imageview;
		static ImageView iv;
		CheckBox checkbox;
		int id;
	}
}

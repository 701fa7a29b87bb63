/*
 * Runs the editing screen for a two-photo frame. An upper and a lower zoomable photo sit under a
 * frame image loaded from the main_frames assets, with two theme overlays, a brightness filter,
 * and sticker and text-bubble views stacked in main_frame. onCreate reads the asset folder
 * listings, decodes every frame bitmap into memory, binds the views in bindview, and then loads
 * both photos from the file paths held in Pa_Cons. The sticker, theme and brightness buttons share
 * three toggle flags, so opening one panel marks the others closed. Saving captures mainFrm's
 * drawing cache into a JPEG and opens Pa_LastActivity with its path, while back clears the shared
 * photo state and returns to Pa_MainActivity.
 */
package talsato.dualphotoframes.butterfly;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import talsato.dualphotoframes.adpter.Pa_StickerAdapter;
import talsato.dualphotoframes.adpter.Pa_ThemeAdapter;
import talsato.dualphotoframes.colorpicker.Pa_ColorPickerView;
import talsato.dualphotoframes.colorpicker.Pa_OnColorSelectedListener;
import talsato.dualphotoframes.colorpicker.builder.Pa_ColorPickerClickListener;
import talsato.dualphotoframes.colorpicker.builder.Pa_ColorPickerDialogBuilder;
import talsato.dualphotoframes.model.Pa_FrameModel;
import talsato.dualphotoframes.my_pinch_view.Pa_ZoomImageView;
import talsato.dualphotoframes.stickerview.Pa_StickerImageView;
import talsato.dualphotoframes.stickerview.Pa_StickerTextView;
import talsato.dualphotoframes.stickerview.Pa_StickerView;
import talsato.dualphotoframes.util.Pa_Util;
import talsato.dualphotoframes.utility.Pa_Utility;
import talsato.dualphotoframes.view.Pa_BubbleTextView;

/**
 * Implements OnClickListener itself, so every view registered with setOnClickListener(this) in
 * bindview is handled by the single switch in onClick, which is keyed by view id.
 */
public class Pa_EditActivity extends Activity implements OnClickListener {
    private static final String TAG = "EditActivity";
    /*new variable for upper and lower frame purpose*/
    private static final int RE_CAMERA = 1;
    /**
     * These request codes are matched exactly in onActivityResult and onRequestPermissionsResult,
     * so each value must stay distinct from the others; changing one without the matching case
     * leaves that result unhandled.
     */
    private static final int RE_GALLERY = 2;
    private static final int RE_GALLERYLOWER = 3;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    private static final int MY_REQUEST_CODE = 5;
    private static final int RE_CAMERALOWER = 6;
    private static final int FINAL_SAVE = 20;

    /**
     * Static, so it always points at the EditText of the most recently opened text popup; each
     * Text_popup call rebinds it to the new popup's field.
     */
    public static EditText edit_new_text;
    public static int _color;
    public static TextView textdemo;
    /**
     * Written by create_Save_Image with the trimmed capture of mainFrm before it is handed to
     * Pa_Util.save_bitmap.
     */
    public static Bitmap finalEditedBitmapImage;
    public static Uri mImageUri;
    /**
     * Set by saveImage(Bitmap) to the plain file path, without a scheme, of the JPEG it writes.
     */
    public static String _url;
    /**
     * Loaded once in onCreate. It is shown after the ic_right, sticker, effect and save clicks,
     * and only when isLoaded reports a finished load, so an early tap simply shows nothing.
     */
    InterstitialAd entryInterstitialAd;
    /**
     * A 4x5 colour matrix stored row by row in 20 floats, starting as the identity. Indexes 4, 9
     * and 14 are the red, green and blue offsets that setBrightness writes. Index 0 is the red
     * scale that setcolor writes, and the 3x3 block is what setSaturation writes. Because all
     * three share this one array, each new filter keeps the other methods' last values.
     */
    public float[] mainMatrix = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    public SeekBar sbFontsize;
    public ImageButton positive;
    public ImageButton negative;
    ImageButton back;
    String[] fonatarr;
    int textSize;
    Bitmap b;
    View color;
    String[] fontFiles;
    String[] fontNames;
    Typeface tf;
    ImageView colorimg;
    /**
     * Filled in onCreate from the default display's metrics. showFontList uses these values to
     * size and place the font popup.
     */
    int screenHeight;
    int screenWidth;
    Pa_roundcorner set_color;
    PopupWindow pwindo;
    int font1 = 0;
    AddText _interface;
    String selected_texture;
    String selected_font;
    String _text;
    LinearLayout lay;
    TextView font;
    PopupWindow fontPopup;
    String savedPath;
    String applicationName;
    DisplayMetrics displayMetrics;
    /**
     * Callback handed to Pa_AddTextDialog. setTextview turns the dialog's result into a text
     * sticker in mainFrm, and selectcolor opens a colour wheel whose OK button reopens the dialog
     * with the picked colour, passing _addtext back in so the loop can repeat.
     */
    AddText _addtext = new AddText() {
        @Override
        public void setTextview(String _text, int _color, String font,
                                String texture, int tpoint) {
            // The sticker gets onTouchSticker, so touching any text sticker calls removeBorder and
            // drops the edit outlines of the current sticker and bubble.
            Pa_StickerTextView tv = new Pa_StickerTextView(Pa_EditActivity.this,
                    onTouchSticker);
            tv.setText(_text);
            mainFrm.addView(tv);
            tv.setColor(_color);
            tv.setFont(font);
            // Negative random ids are flipped by subtracting twice the value, for example -37 -
            // (-74) = 37, so the ids recorded in stickerviewId are normally positive.
            text_id = new Random().nextInt();
            if (text_id < 0) {
                text_id = text_id - (text_id * 2);
            }
            tv.setId(text_id);
            // Keeps every text-sticker id given out, in the order the stickers were created.
            stickerviewId.add(text_id);
        }

        @Override
        public void selectcolor(String _text, String font, int textSize) {
            // The wheel starts from currentBackgroundColor, which is white in this class. The
            // per-change listener does nothing, so only the colour confirmed with OK is used.
            Pa_ColorPickerDialogBuilder
                    .with(context)
                    .initialColor(currentBackgroundColor)
                    .wheelType(Pa_ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new Pa_OnColorSelectedListener() {

                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    }).setPositiveButton("ok", new Pa_ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    // Reopens the text dialog with the confirmed colour plus the same text, font
                    // and size it was opened with, so the user returns to editing with only the
                    // colour changed.
                    new Pa_AddTextDialog(Pa_EditActivity.this, _addtext,
                            selectedColor, _text, font, textSize).show();

                    // Builds a "Color List:" text with one hex line per non-null colour, for
                    // example 0xFFFF0000 becomes "#FFFF0000". The builder is created lazily, so an
                    // array of only nulls leaves sb null.
                    if (allColors != null) {
                        StringBuilder sb = null;
                        for (Integer color : allColors) {
                            if (color == null)
                                continue;
                            if (sb == null)
                                sb = new StringBuilder("Color List:");
                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).showColorEdit(true).setColorEditTextColor(Color.parseColor("#000000"))
                    .build()
                    .show();
        }
    };
    private int text_id;
    /**
     * Starts as the launching intent's extras and is replaced by the returned extras when a
     * FINAL_SAVE result arrives.
     */
    private Bundle bundle;
    private ImageView iv_effect;
    private ImageView ivSave;
    private Pa_HorizontalListView grid_Sticker;
    private Pa_HorizontalListView grid_Theme;
    private LinearLayout ll_Select_Theme;
    ArrayList<Pa_FrameModel> themeList;
    ArrayList<Integer> stickerList;
    private ImageView ivTheme1;
    private ImageView ivTheme2;
    private SeekBar seekThemeOpacity;
    private LinearLayout llCamera;
    private LinearLayout llGallery;
    /**
     * listFiles fills my_list and Temp_Storage together, one asset Uri and one decoded Bitmap per
     * main_frames file, so the same index refers to the same frame in both lists.
     */
    ArrayList<Uri> my_list = new ArrayList<Uri>();
    ArrayList<String> MY_CUSTOM_GALLEY = new ArrayList<String>();
    ArrayList<Bitmap> Temp_Storage = new ArrayList<Bitmap>();

    /**
     * Set by get_Frame_Thumb to the asset path of the selected frame, for example
     * "main_frames/frm1.png" when SELECTED_FRAME_ID is 0.
     */
    String imag_PATH = "";
    private boolean isAlreadySave;
    boolean isImageEffectable = false;
    /**
     * Holds the stickers and text bubbles in stacking order. Both onTop handlers move an entry to
     * the end of this list, and delete removes it here as well as from main_frame.
     */
    private ArrayList<View> mViews;
    private RelativeLayout mainFrm, rel;
    private FrameLayout main_frame;
    private LinearLayout ffFrame;
    private Pa_StickerViews mCurrentView;

    private ImageView iv_text;
    private ImageView iv_sticker;
    private ImageView iv_brightness;
    private ImageView ivFrame;
    private ImageView ivFrame1;
    private ImageView ic_right;
    private ImageView ic_left;

    // Instance For Seekbar
    private SeekBar seekBrightness;

    // Adapters for the sticker and theme lists
    private Pa_StickerAdapter stickerAdapter;
    private Pa_ThemeAdapter themeAdapter;

    private int frmId;
    private int stickerId;
    private Boolean isImgSelected = false;

    /**
     * A flag that is true means its panel is closed, so the next tap on its button opens it.
     * Opening one panel sets the other two flags back to true, so switching panels takes one tap.
     */
    private Boolean flagForBrightness = true, flagForSticker = true, flagForTheme = true;

    private String[] frameNames;
    private Pa_ZoomImageView upperfame;
    private Pa_ZoomImageView lowerframe;
    private String mCurrentPhotoPath;
    private String mCurrentPhotoPathlower;
    private File mGalleryFolder;
    private String[] stickerNames;
    private String[] effectNames;
    private static String FOLDER_NAME = "";
    /**
     * Used wherever an inner class needs this activity as a Context, for example the colour-picker
     * builder and the asset loaders.
     */
    final Context context = this;
    private int currentBackgroundColor = Color.WHITE;
    private int mPickedColor = Color.WHITE;

    private Pa_StickerImageView sticker;
    /**
     * The sticker currently drawn in edit mode. setCurrentEdit and the sticker onEdit callback
     * swap it, and removeBorder clears its edit mode without dropping the reference.
     */
    private Pa_StickerViews CurrentView;
    /**
     * Passed only to the text stickers made in setTextview. It routes their touches to
     * removeBorder.
     */
    private Pa_StickerView.OnTouchSticker onTouchSticker = new Pa_StickerView.OnTouchSticker() {

        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_activity_edit);

        // The ad is requested at the start of onCreate so that it has time to load before the
        // first button that checks isLoaded.
        entryInterstitialAd = new InterstitialAd(Pa_EditActivity.this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        bundle = getIntent().getExtras();
        // Copies the frame index chosen on the previous screen. bindview and get_Frame_Thumb read
        // Pa_Cons.SELECTED_FRAME_ID directly.
        frmId = Pa_Cons.SELECTED_FRAME_ID;

        mViews = new ArrayList<View>();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        applicationName = getResources().getString(R.string.app_name);

        // FOLDER_NAME and the folder made by createFolders both come from the app name, so they
        // name the same directory.
        FOLDER_NAME = applicationName;

        // Must run after applicationName is set, because createFolders builds the folder name from
        // it.
        mGalleryFolder = createFolders();


        try {
            // On an IOException the array stays null. bindview, getStickers and geteffect index
            // these arrays, so they rely on the listing succeeding.
            frameNames = getApplicationContext().getAssets().list("main_frames");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            stickerNames = getApplicationContext().getAssets().list("sticker");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            effectNames = getApplicationContext().getAssets().list("effect");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        AssetManager assetManager = getAssets();
        try {
            fontFiles = assetManager.list("fonts");
            fontNames = assetManager.list("fonts");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Both arrays list the same fonts folder in the same order. fontNames loses ".ttf" for
        // display, and fontFiles keeps the file names used to load typefaces, so one index means the
        // same font in both.
        for (int i = 0; i < fontFiles.length; i++) {
            // replaceAll reads its pattern as a regular expression in which '.' matches any
            // character, so "Roboto.ttf" becomes "Roboto".
            fontNames[i] = fontNames[i].replaceAll(".ttf", "");
        }
        // Order matters here. The asset listings and listFiles must run before bindview, which
        // reads frameNames. bindview must bind upperfame and lowerframe before SetImageView and
        // SetImageViewLower use them.
        listFiles("");
        bindview();
        System.out.println("LISt " + my_list.toString());
        // The string arguments are not read. Both setters decode from Pa_Cons.UPER_URI and
        // Pa_Cons.LOWER_URI, which the photo-picking screen is expected to have set.
        SetImageView("");
        SetImageViewLower("");
        get_Frame_Thumb();

        // Sends the toolbar back button through onBackPressed, so it does the same cleanup of the
        // shared photo state as the system back key.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                onBackPressed();
            }
        });
        iv_text.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Text_popup();

            }
        });

        // A tap on the empty frame area ends sticker and bubble editing, hides both seek bars, and
        // marks brightness closed so that the next brightness tap opens it again.
        mainFrm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
                seekThemeOpacity.setVisibility(View.GONE);
                seekBrightness.setVisibility(View.GONE);
                flagForBrightness = true;
            }
        });

    }

    /**
     * Returns external storage plus the app-name folder when that folder already exists or mkdirs
     * creates it; otherwise it returns the external storage root, so saves then land in the root.
     */
    private File createFolders() {
        File baseDir;

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }

        if (baseDir == null)
            return Environment.getExternalStorageDirectory();

        File aviaryFolder = new File(baseDir, applicationName);

        if (aviaryFolder.exists())
            return aviaryFolder;
        if (aviaryFolder.mkdirs())
            return aviaryFolder;

        return Environment.getExternalStorageDirectory();
    }

    /**
     * Builds the names "font_1" to "font_<size>", for example size 3 gives font_1, font_2 and
     * font_3, and size 0 or less gives an empty list.
     */
    public ArrayList<String> getFonts(int size) {
        ArrayList<String> fonts = new ArrayList<String>();
        for (int i = 1; i <= size; i++) {
            fonts.add("font_" + i);
        }
        return fonts;
    }

    /**
     * Copies stickerNames in listing order, so the sticker adapter's positions match stickerNames
     * indexes, which the sticker click handler depends on.
     */
    public ArrayList<String> getStickers() {
        ArrayList<String> stickers = new ArrayList<String>();
        for (int i = 0; i < stickerNames.length; i++) {
            stickers.add(stickerNames[i]);
        }
        return stickers;
    }

    /**
     * Copies the effect asset names in listing order, one list entry per asset.
     */
    public ArrayList<String> geteffect() {
        ArrayList<String> effects = new ArrayList<String>();
        for (int i = 0; i < effectNames.length; i++) {
            effects.add(effectNames[i]);
        }
        return effects;
    }

    /**
     * Decodes main_frames/<imgName> into the shared field b, which getStickerBitmap and
     * getEffectThumbBitmap also write. If an IOException reaches this method, the value b already
     * held is returned.
     */
    public Bitmap getbitmap(String imgName) {
        try {
            b = getBitmapFromAsset("main_frames", imgName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;

    }


    /**
     * A failure to open the asset is logged and not rethrown, so the only IOException that reaches
     * callers comes from close.
     */
    private Bitmap getBitmapFromAsset(String name, String strName)
            throws IOException {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(name + "/" + strName);

        } catch (IOException e) {

            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            istr.close();
        }

        return bitmap;
    }

    /**
     * Clears edit outlines whenever the screen returns to the foreground, for example after
     * Pa_Custome_Image or Pa_LastActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        removeBorder();
    }

    /**
     * The dirFrom argument is not read; the method always scans main_frames. Any exception stops
     * the loop, shows its text and leaves both lists holding only the frames loaded so far. The
     * BitmapDrawable cast expects every frame asset to decode as a bitmap image.
     */
    private void listFiles(String dirFrom) {
        {
            try {
                String[] images = context.getAssets().list("main_frames");
                if (images != null) {
                    for (int i = 0; i < images.length; i++) {
                        InputStream inputstream = getAssets().open("main_frames" + "/" + images[i]);
                        Uri u = Uri.parse("file:///android_asset/main_frames" + "/" + images[i]);
                        Drawable drawable = Drawable.createFromStream(inputstream, null);
                        inputstream.close();
                        my_list.add(u);
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        Temp_Storage.add(bitmap);
                    }
                }

            } catch (Exception e) {
                Pa_Util.show_Text(this, e.toString());
            }
        }


    }

    /**
     * Binds the views and wires their listeners. Frame and overlay views are bound before
     * setThemeList, whose click handler fills ivTheme1 and ivTheme2. setThemeList binds grid_Theme
     * and setStickerList binds grid_Sticker, and the panel switches in onClick need both.
     */
    private void bindview() {
        textdemo = findViewById(R.id.txt_demo);


        back = findViewById(R.id.back);
        // HorizontalListView For Theme

        ll_Select_Theme = findViewById(R.id.ll_Select_Theme1);

        ffFrame = findViewById(R.id.ffFrame);
        upperfame = findViewById(R.id.upperfame1);
        // Both photo views send clicks to this activity's onClick, which opens Pa_Custome_Image
        // for either frame.
        upperfame.setOnClickListener(this);
        lowerframe = findViewById(R.id.lowerframe1);
        lowerframe.setOnClickListener(this);
        ivFrame = findViewById(R.id.ivFrame);
        get_Frame_Thumb();
        // Here SELECTED_FRAME_ID indexes the main_frames listing, while get_Frame_Thumb builds
        // frm<id+1>.png. The two name the same file only while the listing position matches that
        // number. The id must be below frameNames.length.
        ivFrame.setImageBitmap(getbitmap(frameNames[Pa_Cons.SELECTED_FRAME_ID]));
        main_frame = findViewById(R.id.main_frame);

        iv_effect = findViewById(R.id.iv_effect1);
        iv_effect.setOnClickListener(this);
        iv_brightness = findViewById(R.id.iv_brightness);
        iv_brightness.setOnClickListener(this);
        iv_sticker = findViewById(R.id.iv_sticker);
        iv_sticker.setOnClickListener(this);
        iv_text = findViewById(R.id.iv_text);
        ivSave = findViewById(R.id.ivSave);
        ivSave.setOnClickListener(this);
        ivTheme1 = findViewById(R.id.iv_Theme1);
        ivTheme2 = findViewById(R.id.iv_Theme2);

        ic_right = findViewById(R.id.ic_right);
        ic_right.setOnClickListener(this);
        ic_left = findViewById(R.id.ic_left);
        ic_left.setOnClickListener(this);

        setThemeList();
        // Initializing SeekBar for Theme Opacity
        seekThemeOpacity = findViewById(R.id.sb_Theme_Opacity);
        seekThemeOpacity.setVisibility(View.GONE);
        seekThemeOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales progress by 2.5 into an alpha value, for example 20 gives 50 and 100
                // gives 250, and applies the same alpha to both theme overlays.
                ivTheme1.setAlpha((int) (progress * 2.5));
                ivTheme2.setAlpha((int) (progress * 2.5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set after the listener is attached, so when this changes the progress the listener runs
        // and both overlays start at alpha 50.
        seekThemeOpacity.setProgress(20);
        mainFrm = findViewById(R.id.llmain);

        rel = findViewById(R.id.activity_edit);

        // Initializing SeekBar for Brightness
        seekBrightness = findViewById(R.id.seek_brightness);
        seekBrightness.setVisibility(View.GONE);
        seekBrightness
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i,
                                                  boolean b) {
                        // Passes progress + 100 to setBrightness, which subtracts 255, so progress
                        // 155 adds no offset, progress 0 subtracts 155 from each colour channel
                        // and progress 200 adds 45. Both photos get the same filter.
                        setBrightness(upperfame, i + 100);
                        setBrightness(lowerframe, i + 100);


                        seekBrightness.setVisibility(View.VISIBLE);
                    }
                });
        // HorizontalListView For Sticker
        setStickerList();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The upper frame, the lower frame and ic_left all open the same picker screen,
            // Pa_Custome_Image. Only ic_right also shows the interstitial when it has loaded.
            case R.id.upperfame1:

                startActivity(new Intent(context, Pa_Custome_Image.class));

                break;
            case R.id.lowerframe1:

                startActivity(new Intent(context, Pa_Custome_Image.class));
                break;
            case R.id.ic_left:
                startActivity(new Intent(context, Pa_Custome_Image.class));

                break;
            case R.id.ic_right:

                startActivity(new Intent(context, Pa_Custome_Image.class));
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

                break;
            // Show Text Dialog if clicke on text option from bottom
            case R.id.iv_text:
                Text_popup();
                break;

            // Show Sticker if clicked on sticker option from bottom
            case R.id.iv_sticker:
                removeBorder();
                // For example, a first tap with flagForSticker true shows the sticker list and its
                // container and hides the theme grid and opacity bar. A second tap hides them all
                // and marks stickers and themes closed.
                if (flagForSticker) {
                    grid_Sticker.setVisibility(View.VISIBLE);
                    ll_Select_Theme.setVisibility(View.VISIBLE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    grid_Theme.setVisibility(View.GONE);

                    flagForSticker = false;
                    flagForBrightness = flagForTheme = true;

                } else {
                    grid_Sticker.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    grid_Theme.setVisibility(View.GONE);
                    ll_Select_Theme.setVisibility(View.GONE);


                    flagForSticker = true;
                    flagForTheme = true;
                }
                seekBrightness.setVisibility(View.GONE);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

                break;

            // show Brightness if user clicks on brightness from bottom
            case R.id.iv_brightness:
                removeBorder();
                // Shows the brightness bar inside the shared ll_Select_Theme container and hides
                // the grids and the opacity bar. This is the only panel case that resets all three
                // flags when it closes.
                if (flagForBrightness) {
                    seekBrightness.setVisibility(View.VISIBLE);
                    ll_Select_Theme.setVisibility(View.VISIBLE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    grid_Theme.setVisibility(View.GONE);
                    grid_Sticker.setVisibility(View.GONE);

                    flagForBrightness = false;
                    flagForSticker = flagForTheme = true;
                } else {
                    seekBrightness.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    grid_Theme.setVisibility(View.GONE);
                    grid_Sticker.setVisibility(View.GONE);

                    ll_Select_Theme.setVisibility(View.GONE);


                    flagForBrightness = true;
                    flagForSticker = true;
                    flagForTheme = true;
                }
                break;

            // Show Theme Motion if user clicks on Theme From Horizontal Bottom
            case R.id.iv_effect1:

                // Shows the theme grid in the shared container and hides the sticker list. On
                // closing it resets the sticker and theme flags, and the brightness flag was
                // already set to true when the panel opened.
                if (flagForTheme) {
                    grid_Sticker.setVisibility(View.GONE);
                    ll_Select_Theme.setVisibility(View.VISIBLE);
                    grid_Theme.setVisibility(View.VISIBLE);

                    flagForTheme = false;
                    flagForSticker = flagForBrightness = true;
                } else {
                    grid_Sticker.setVisibility(View.GONE);
                    ll_Select_Theme.setVisibility(View.GONE);
                    grid_Theme.setVisibility(View.GONE);

                    flagForSticker = true;
                    flagForTheme = true;
                }

                seekBrightness.setVisibility(View.GONE);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }


                break;

            // save Image if user click on save from top action bar
            case R.id.ivSave:


                // Controls are hidden and the sticker and bubble outlines are cleared before
                // saveImage captures mainFrm; back and ic_left come back once it has.
                ic_left.setVisibility(View.GONE);
                seekBrightness.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                grid_Theme.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                flagForSticker = flagForBrightness = flagForTheme = true;
                removeBorder();


                // saveImage returns false on any exception, and in that case no Pa_LastActivity is
                // started. The hidden buttons are made visible again whether or not the save
                // worked.
                if (saveImage()) {

                    Toast.makeText(getApplicationContext(), "Image Saved in " + (applicationName), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Pa_EditActivity.this, Pa_LastActivity.class);
                    // savedPath carries the saved file path to Pa_LastActivity under "key".
                    intent.putExtra("key", savedPath);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                }
                ic_left.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

                break;

            // Ends editing of the current sticker and bubble when the frame area is clicked
            // through this shared handler.
            case R.id.llmain:
                removeBorder();
                break;
        }
    }

    /**
     * Writes cameff_<current millis>.jpg into mGalleryFolder at JPEG quality 70 and asks the media
     * scanner to index it so gallery apps can see it. When the folder is missing, photo stays
     * null, the exception that follows lands in the catch, and the method returns false without
     * writing a file.
     */
    private boolean saveImage() {
        boolean result = true;
        File photo = null;
        if (mGalleryFolder != null && mGalleryFolder.exists()) {
            photo = new File(mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");
        }

        try {
            Bitmap selectedImage = getFrameBitmap();
            mImageUri = Uri.parse("file://" + photo.getPath());
            savedPath = photo.getPath();

            // Sets isImageEffectable to false as part of the save, before the JPEG is written.
            isImageEffectable = false;
            FileOutputStream fos = new FileOutputStream(photo);
            try {
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            MediaScannerConnection.scanFile(Pa_EditActivity.this, new String[]{photo.getAbsolutePath()}, new String[]{"image/jpeg"}, null);

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Order matters: a redraw is requested, the drawing cache is enabled and built, copied with
     * createBitmap, and only then destroyed. The returned bitmap is whatever mainFrm is currently
     * drawing.
     */
    public Bitmap getFrameBitmap() {


        mainFrm.postInvalidate();
        mainFrm.setDrawingCacheEnabled(true);
        mainFrm.buildDrawingCache();

        Bitmap bm = Bitmap.createBitmap(mainFrm.getDrawingCache());
        mainFrm.destroyDrawingCache();

        return bm;

    }

    /**
     * Captures mainFrm with transparent edges trimmed, keeps it in the static
     * finalEditedBitmapImage, and hands it to Pa_Util.save_bitmap.
     */
    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");

        finalEditedBitmapImage = getMainFrameBitmap();
        Pa_Util.save_bitmap(this, finalEditedBitmapImage);

    }

    /**
     * Writes src at JPEG quality 100 to <external
     * storage>/<Edit_Folder_name>/<yyyyMMdd_HHmmss>.jpeg, sets _url to that path, and broadcasts a
     * media scan. Two calls in the same second build the same name, so the later file replaces the
     * earlier one.
     */
    private void saveImage(Bitmap src) {
        isAlreadySave = true;
        Log.v("TAG", "saveImageInCache is called");

        //Folder Strucutre
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + Pa_Utility.Edit_Folder_name);
        dir.mkdirs();
        String FileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(dir, FileName);
        file.renameTo(file);

        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Pa_Utility.Edit_Folder_name + "/" + FileName;
        _url = filepath.getAbsolutePath() + "/" + Pa_Utility.Edit_Folder_name + "/" + FileName;
        Log.d("cache uri=", _uri);
        try {
            OutputStream output = new FileOutputStream(file);
            src.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(_uri))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies mainFrm's drawing cache, then crops it to the bounding box of its non-transparent
     * pixels. The ARGB_8888 reconfigure needs KitKat, so it is skipped on older versions.
     */
    @SuppressLint("NewApi")
    private Bitmap getMainFrameBitmap() {

        mainFrm.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mainFrm.getDrawingCache());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainFrm.setDrawingCacheEnabled(false);

        /*Trim the Transparent pixels*/
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();

        int smallX = 0;
        int largeX = imgWidth;
        int smallY = 0;
        int largeY = imgHeight;
        // The margins start at the full size and shrink to the smallest distance found. For
        // example, on a 100x80 capture whose opaque pixels span x 10 to 89 and y 5 to 74, the scan
        // gives left 10, right 11, top 5 and bottom 6, and the crop is 79x69 at (10,5).
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;

        // Calls getPixel once per pixel, so the cost grows with width times height of the whole
        // capture.
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i - smallX < left)
                        left = i - smallX;
                    if (largeX - i < right)
                        right = largeX - i;
                    if (j - smallY < top)
                        top = j - smallY;
                    if (largeY - j < bottom)
                        bottom = largeY - j;
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

        bitmap = Bitmap.createBitmap(bitmap, left, top, imgWidth - left - right, imgHeight - top - bottom);

        return bitmap;
    }

    /**
     * Offers camera or gallery for the lower photo. The camera choice only closes the dialog. The
     * gallery choice opens the picker directly below Android M, or on M and above once
     * READ_EXTERNAL_STORAGE is granted, and otherwise requests that permission with
     * MY_REQUEST_CODE.
     */
    private void showpopupforlowerframe() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pa_popup_dailog);
        dialog.setTitle("Choose");
        llCamera = dialog.findViewById(R.id.llCamera);
        llGallery = dialog.findViewById(R.id.llGallery);

        dialog.show();
        llCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
        llGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallerylower();
                } else {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallerylower();
                    } else {
                        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_REQUEST_CODE);
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * The picked image comes back to onActivityResult under RE_GALLERYLOWER, which resolves its
     * real path and shows it in the lower frame.
     */
    private void openGallerylower() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RE_GALLERYLOWER);
    }

    /**
     * Starts the camera only when some app can handle the capture intent and the target file was
     * created. The camera writes into that file, and RE_CAMERALOWER then reads the path saved in
     * mCurrentPhotoPathlower.
     */
    private void opencameralowerframe() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFileLowerframe();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "opencamera: ", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(cameraIntent, RE_CAMERALOWER);
            }
        }
    }

    /**
     * createTempFile adds a unique part between the "JPEG_<timestamp>_" prefix and ".jpg", so
     * repeated calls in the same second get distinct files in <Edit_Folder_name>/Camera.
     */
    private File createImageFileLowerframe() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Pa_Utility.Edit_Folder_name + "/Camera");
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        mCurrentPhotoPathlower = "file:/" + image.getAbsolutePath();
        return image;
    }

    /**
     * Same dialog as the lower-frame version, but for the upper photo. The camera choice calls
     * opencamera on every API level, and the gallery choice follows the same READ_EXTERNAL_STORAGE
     * check before openGallery.
     */
    private void showpopupforupperframe() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pa_popup_dailog);
        dialog.setTitle("Choose");
        llCamera = dialog.findViewById(R.id.llCamera);
        llGallery = dialog.findViewById(R.id.llGallery);

        dialog.show();
        llCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    opencamera();
                } else {
                    opencamera();
                }

            }

        });
        dialog.show();
        llGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else {
                        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_REQUEST_CODE);
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Mirrors opencameralowerframe for the upper photo: the result returns as RE_CAMERA, and the
     * output path is kept in mCurrentPhotoPath.
     */
    private void opencamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "opencamera: ", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(cameraIntent, RE_CAMERA);
            }
        }
    }

    /**
     * Same naming and folder as createImageFileLowerframe, but the path goes into
     * mCurrentPhotoPath, with the same "file:/" prefix that onActivityResult removes.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Pa_Utility.Edit_Folder_name + "/Camera");
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = "file:/" + image.getAbsolutePath();
        return image;
    }


    private boolean checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        return listPermissionsNeeded.isEmpty();
    }

    /**
     * Results of the camera and gallery requests
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or picker leaves both photos and their
        // paths as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RE_CAMERA:
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    isImgSelected = true;
                    break;
                case RE_GALLERY:
                    // The gallery result is a content Uri, and Pa_Utility resolves it to a file
                    // path before it is stored.
                    mCurrentPhotoPath = Pa_Utility.getRealPathFromUri(this, data.getData());
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    isImgSelected = true;
                    break;
                case RE_GALLERYLOWER:
                    mCurrentPhotoPathlower = Pa_Utility.getRealPathFromUriLower(this, data.getData());
                    SetImageViewLower(mCurrentPhotoPathlower.replace("file:/", ""));
                    isImgSelected = true;
                    break;
                case RE_CAMERALOWER:

                    SetImageViewLower(mCurrentPhotoPathlower.replace("file:/", ""));
                    isImgSelected = true;
                    break;
                // A FINAL_SAVE result whose extras carry ToHome = true closes this screen as well.
                case FINAL_SAVE:
                    bundle = data.getExtras();
                    if (bundle.getBoolean("ToHome")) {
                        finish();
                    }
                    break;
            }
        }
    }

    // Method to set image on Upper Frame
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void SetImageView(String url) {

        // The url argument is not read. The upper photo is always decoded from the path of the
        // shared Pa_Cons.UPER_URI, using the full-size options from option().
        upperfame.setImageBitmap(BitmapFactory.decodeFile(Pa_Cons.UPER_URI.getPath(), option()));
    }

    public BitmapFactory.Options option() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // An inSampleSize of 1 decodes at full resolution, so a 4000x3000 photo becomes a
        // 4000x3000 bitmap.
        options.inSampleSize = 1;

        return options;
    }

    // Method to set image on Bottom Frame
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void SetImageViewLower(String url) {

        // Like SetImageView, this ignores its argument and decodes the lower photo from
        // Pa_Cons.LOWER_URI at full size.
        lowerframe.setImageBitmap(BitmapFactory.decodeFile(Pa_Cons.LOWER_URI.getPath(), option()));


    }


    // Method to rotate Image


    private Bitmap RotateImage(Bitmap _bitmap, int angle) {
        // Rotates the bitmap about the origin, and createBitmap moves the result back into view
        // with filtering, so rotating a 400x300 bitmap by 90 degrees gives a 300x400 bitmap.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), matrix, true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // The map starts with CAMERA and WRITE_EXTERNAL_STORAGE marked as granted and is
                // then overwritten with the real results. A permission missing from the result
                // arrays therefore counts as granted, and the camera opens only when both entries
                // end up granted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with both permissions
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        Log.d(TAG, "sms & location services permission granted");
                        opencamera();
                    }
                }
            }
            break;

            case MY_REQUEST_CODE:
                // Reads only the first result. If it was granted the upper gallery opens; if it
                // was denied, the permission is requested again as long as it is still not
                // granted.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    openGallery();
                } else {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_REQUEST_CODE);
                    }
                }
                break;
        }
    }


    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RE_GALLERY);
    }

    /**
     * Both buttons share one listener, so that listener has to tell OK from Cancel by the which
     * argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    // Method to set brightness of bitmaps
    private void setBrightness(ImageView iv, int value) {


        // Converts the value into one offset for red, green and blue, for example 300 adds 45 to
        // each channel on a 0 to 255 scale. Only the three offset slots change, so scale values
        // set by setcolor or setSaturation stay in the filter.
        float offset = value - 255;
        mainMatrix[4] = offset;
        mainMatrix[9] = offset;
        mainMatrix[14] = offset;

        iv.setColorFilter(new ColorMatrixColorFilter(
                mainMatrix));


    }

    private void setcolor(ImageView iv, int value) {
        // Sets the red scale to value/255, for example 128 keeps about half of the red channel.
        // The offsets from setBrightness stay in place.
        mainMatrix[0] = (value / 255f);

        iv.setColorFilter(new ColorMatrixColorFilter(
                mainMatrix));
    }

    private void setSaturation(ImageView iv, int value) {
        // Saturation is value minus 10, so 10 gives grey and 11 leaves colours as they are. Only
        // the 3x3 RGB block is copied into mainMatrix, so the brightness offsets survive.
        float Saturation = value - 10;
        Log.d("colorvalue:", Saturation + " >> " + value);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(Saturation);
        Log.d("saturaion >>", Arrays.toString(colorMatrix.getArray()));

        float[] saturationMatrix = colorMatrix.getArray();
        mainMatrix[0] = saturationMatrix[0];
        mainMatrix[1] = saturationMatrix[1];
        mainMatrix[2] = saturationMatrix[2];
        mainMatrix[5] = saturationMatrix[5];
        mainMatrix[6] = saturationMatrix[6];
        mainMatrix[7] = saturationMatrix[7];
        mainMatrix[10] = saturationMatrix[10];
        mainMatrix[11] = saturationMatrix[11];
        mainMatrix[12] = saturationMatrix[12];

        iv.setColorFilter(new ColorMatrixColorFilter(
                mainMatrix));

    }

    /**
     * Returns true when an active network is present and connected or connecting, and false when
     * there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) return true;

        return false;
    }

    /**
     * Turns off edit mode on the current sticker and the current bubble but keeps both references.
     * It runs before a save so the outlines are not captured, and also on touches, clicks and
     * resume.
     */
    private void removeBorder() {

        if (CurrentView != null) {
            CurrentView.setInEdit(false);
        }


        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
    }

    // Method to set Theme as Views according to selected image
    private void setThemeList() {

        setArraylistForTheme();

        grid_Theme = findViewById(R.id.grid_Theme);
        themeAdapter = new Pa_ThemeAdapter(this, themeList);
        grid_Theme.setAdapter(themeAdapter);

        grid_Theme.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the e0 entry, which clears both overlays and leaves the grid open.
                // Any other position applies that entry's drawable to both overlays, stretched
                // FIT_XY, then closes the panel and sets flagForTheme back to true.
                if (position == 0) {
                    ivTheme1.setImageDrawable(null);
                    ivTheme2.setImageDrawable(null);
                } else {
                    int ThemeId = themeList.get(position).getFrmId();
                    ivTheme1.setImageDrawable(getResources().getDrawable(ThemeId));
                    ivTheme1.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivTheme2.setImageDrawable(getResources().getDrawable(ThemeId));
                    ivTheme2.setScaleType(ImageView.ScaleType.FIT_XY);
                    grid_Theme.setVisibility(View.GONE);
                    ll_Select_Theme.setVisibility(View.GONE);
                    flagForTheme = true;
                }
            }
        });

    }

    // Set Array List for Theme
    private void setArraylistForTheme() {
        // Holds eleven entries, e0 to e10, in grid order. Entry 0 uses e0 for both of its values,
        // and the click handler treats position 0 as the way to remove the overlay.
        themeList = new ArrayList<Pa_FrameModel>();
        themeList.add(new Pa_FrameModel(R.drawable.e0, R.drawable.e0));
        themeList.add(new Pa_FrameModel(R.drawable.e1_thumb, R.drawable.e1));
        themeList.add(new Pa_FrameModel(R.drawable.e2_thumb, R.drawable.e2));
        themeList.add(new Pa_FrameModel(R.drawable.e3_thumb, R.drawable.e3));
        themeList.add(new Pa_FrameModel(R.drawable.e4_thumb, R.drawable.e4));
        themeList.add(new Pa_FrameModel(R.drawable.e5_thumb, R.drawable.e5));
        themeList.add(new Pa_FrameModel(R.drawable.e6_thumb, R.drawable.e6));
        themeList.add(new Pa_FrameModel(R.drawable.e7_thumb, R.drawable.e7));
        themeList.add(new Pa_FrameModel(R.drawable.e8_thumb, R.drawable.e8));
        themeList.add(new Pa_FrameModel(R.drawable.e9_thumb, R.drawable.e9));
        themeList.add(new Pa_FrameModel(R.drawable.e10_thumb, R.drawable.e10));
    }

    // method to make sticker Views
    private void setStickerList() {
        // The adapter gets the list built by getStickers, whose order the click handler below
        // depends on.
        grid_Sticker = findViewById(R.id.grid_Sticker);
        stickerAdapter = new Pa_StickerAdapter(this, getStickers());
        grid_Sticker.setAdapter(stickerAdapter);

        grid_Sticker.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter was built from getStickers(), which copies stickerNames in order, so
                // a list position is also the stickerNames index.
                addStickerTime(getStickerBitmap(stickerNames[position]));
                grid_Sticker.setVisibility(View.GONE);
                ll_Select_Theme.setVisibility(View.GONE);
                flagForSticker = true;
            }
        });

    }

    //On back pressed this will run
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, but the rest of the method still runs. It
        // clears both shared photo URIs and the selected-image list, then starts Pa_MainActivity
        // with CLEAR_TOP, so activities above it are removed instead of a second copy being
        // created.
        super.onBackPressed();

        Pa_Cons.LOWER_URI = null;
        Pa_Cons.UPER_URI = null;
        Pa_Custome_Image.my_Selected_img.removeAll(Pa_Custome_Image.my_Selected_img);
        Intent ip = new Intent(this, Pa_MainActivity.class);
        ip.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ip);
    }

    // Thses are photo frame functions
    public Drawable get_Frame_Thumb() {
        // Builds the asset name from the frame id plus one, for example SELECTED_FRAME_ID 0 gives
        // frm1.png. It decodes that asset twice, once as the returned Drawable and once through
        // getBitmapFromAssets, whose bitmap is not kept. imag_PATH is set only when both decodes
        // get through; otherwise the error text is shown and null is returned.
        int name_id;
        Drawable d = null;
        try {
            name_id = Pa_Cons.SELECTED_FRAME_ID + 1;
            String name = "frm" + name_id + ".png";
            // get input stream
            InputStream istr = getAssets().open("main_frames" + "/" + name);
            d = Drawable.createFromStream(istr, null);
            istr.close();
            getBitmapFromAssets("main_frames" + "/" + name);
            imag_PATH = "main_frames" + "/" + name;
        } catch (Exception e) {

            Pa_Util.show_Text(this, e.toString());
        }

        return d;
    }

    /**
     * On any failure the error text is shown and null is returned.
     */
    public Bitmap getBitmapFromAssets(String fileName) {

        AssetManager assetManager = getAssets();
        Bitmap bitmap = null;
        InputStream istr;
        try {
            istr = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception e) {
            Pa_Util.show_Text(context, e.toString());
        }

        return bitmap;
    }

    /**
     * Decodes sticker/<imgName> into the shared field b, the same field getbitmap uses.
     */
    public Bitmap getStickerBitmap(String imgName) {
        try {
            b = getBitmapFromAsset("sticker", imgName);

        } catch (IOException e) {

            e.printStackTrace();
        }
        return b;
    }

    /**
     * Decodes effect_thumb/<imgName> into the shared field b, so it shares getbitmap's return
     * behaviour on IOException.
     */
    public Bitmap getEffectThumbBitmap(String imgName) {
        try {
            b = getBitmapFromAsset("effect_thumb", imgName);


        } catch (IOException e) {

            e.printStackTrace();
        }
        return b;

    }

    /**
     * Wraps the bitmap in a Pa_StickerViews, adds it to main_frame with full-parent layout params,
     * appends it to mViews, and makes it the sticker being edited, so the newest sticker shows its
     * outline.
     */
    void addStickerTime(Bitmap b) {

        final Pa_StickerViews stickerViewT = new Pa_StickerViews(this);
        stickerViewT.setImageBitmap(b);
        stickerViewT.setOperationListener(new Pa_StickerViews.OperationListener() {

            // Removes the sticker from both mViews and main_frame, so the two stay in step.
            public void onDeleteClick() {
                mViews.remove(stickerViewT);
                main_frame.removeView(stickerViewT);

            }

            public void onEdit(Pa_StickerViews stickerView) {
                // CurrentView is not checked for null here. setCurrentEdit assigned it when this
                // sticker was added, so it is set whenever a sticker exists to send this callback.
                CurrentView.setInEdit(false);
                CurrentView = stickerView;
                CurrentView.setInEdit(true);

            }

            // Only the mViews list is reordered; for example, [A,B,C] becomes [B,C,A] when A is
            // brought to the top. main_frame's child order does not change here.
            public void onTop(Pa_StickerViews stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }


                Pa_StickerViews stickerTemp = (Pa_StickerViews) mViews.remove(position);

                mViews.add(mViews.size(), stickerTemp);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        main_frame.addView(stickerViewT, lp);
        mViews.add(stickerViewT);
        setCurrentEdit(stickerViewT);


    }

    /**
     * Only one sticker is in edit mode at a time. The previous one is switched off before the new
     * one becomes CurrentView.
     */
    private void setCurrentEdit(Pa_StickerViews stickerView) {
        if (CurrentView != null) {
            CurrentView.setInEdit(false);
        }
        CurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Shows a full-screen, focusable popup centred on rel and rebinds its controls to the
     * activity's fields, including the static edit_new_text. The popup's OK button adds a text
     * bubble, font opens the font list, and the colour swatch opens a colour grid dialog.
     */
    protected void Text_popup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textPopupView = inflater.inflate(R.layout.pa_newtextdialog,
                null);
        pwindo = new PopupWindow(textPopupView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        pwindo.setContentView(textPopupView);
        pwindo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pwindo.setOutsideTouchable(true);
        pwindo.showAtLocation(rel, Gravity.CENTER, 0, 0);

        lay = textPopupView.findViewById(R.id.lay);
        // new text popup
        set_color = textPopupView.findViewById(R.id.sel_color);
        colorimg = textPopupView.findViewById(R.id.color1);
        positive = textPopupView.findViewById(R.id.btnyes1);
        negative = textPopupView.findViewById(R.id.btnno);
        font = textPopupView.findViewById(R.id.font);
        edit_new_text = textPopupView.findViewById(R.id.editData);
        sbFontsize = textPopupView.findViewById(R.id.sbFontsize);

        positive.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                // mPickedColor stays white until a colour is picked. tf stays null until a font
                // is picked.
                addBubble(edit_new_text.getText().toString(), mPickedColor, tf);

                pwindo.dismiss();
            }
        });

        // select font when clicking on the font option
        font.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                showFontList();

            }
        });

        negative.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                pwindo.dismiss();

            }
        });
        colorimg.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // The colour dialog is sized to the screen minus rel's padding and the status bar.
                // For example, on a 1080x1920 screen with 16 px padding on each side and a 63 px
                // status bar, it is 1048x1825.
                GridView gv = Pa_Frame_ColorPicker.getColorPicker(Pa_EditActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(Pa_EditActivity.this);

                builder.setView(gv);
                final AlertDialog dialog_frame = builder.create();
                dialog_frame.show();

                dialog_frame.getWindow().setLayout(getScreenSize().x - rel.getPaddingLeft() - rel.getPaddingRight(), getScreenSize().y - getStatusBarHeight() - rel.getPaddingTop() - rel.getPaddingBottom());

                gv.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid's items are colour ints. The pick becomes mPickedColor for the
                        // next bubble and also tints the edit text and the swatch.
                        mPickedColor = (int) parent.getItemAtPosition(position);
                        edit_new_text.setTextColor(mPickedColor);
                        set_color.setBackgroundColor(mPickedColor);
                        dialog_frame.dismiss();
                    }
                });

            }

        });

    }


    /**
     * Lists fontNames for display, loads the typeface from the matching fontFiles entry when one
     * is picked, and places the list in a popup a third of the screen wide.
     */
    public void showFontList() {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View fontListView = inflater.inflate(R.layout.pa_row, null);
        ListView list = fontListView.findViewById(R.id.list);

        list.setAdapter(new Pa_ListDataBinder(this, fontFiles, fontNames));

        list.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // fontFiles keeps the full file name, with .ttf, that createFromAsset needs. The
                // list shows the fontNames entries at the same positions.
                String item = fontFiles[position];
                tf = Typeface.createFromAsset(getAssets(), "fonts/" + item);
                edit_new_text.setTypeface(tf);
                fontPopup.dismiss();
            }
        });


        // Exactly 720 px of height falls through to the last branch. For example, a 1080x1920
        // screen takes the middle branch and gets a 360x860 popup at offset (190, 290).
        if (screenHeight < 720) {
            fontPopup = new PopupWindow(fontListView, screenWidth / 3, screenHeight / 2 - 50, true);
            fontPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            fontPopup.setBackgroundDrawable(new BitmapDrawable());
            fontPopup.setContentView(fontListView);
            fontPopup.setOutsideTouchable(true);
            fontPopup.setFocusable(true);
            fontPopup.showAtLocation(fontListView, Gravity.LEFT, 150, 120);
        } else if (screenHeight > 720) {
            fontPopup = new PopupWindow(fontListView, screenWidth / 3, screenHeight / 2 - 100, true);
            fontPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            fontPopup.setBackgroundDrawable(new BitmapDrawable());
            fontPopup.setContentView(fontListView);
            fontPopup.setOutsideTouchable(true);
            fontPopup.setFocusable(true);
            fontPopup.showAtLocation(fontListView, Gravity.LEFT, 190, 290);
        } else {
            fontPopup = new PopupWindow(fontListView, screenWidth / 3, screenHeight / 2 - 100, true);
            fontPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            fontPopup.setBackgroundDrawable(new BitmapDrawable());
            fontPopup.setContentView(fontListView);
            fontPopup.setOutsideTouchable(true);
            fontPopup.setFocusable(true);
            fontPopup.showAtLocation(fontListView, Gravity.LEFT, 150, 180);
        }

    }

    @SuppressLint("NewApi")
    private Point getScreenSize() {
        // Reads the size of the default display in pixels. The colour dialog's layout uses it.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public int getStatusBarHeight() {
        int height = 0;
        // Looks up the platform's status_bar_height dimension and returns 0 when the system does
        // not define it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    //new text popup
    private void addBubble(String s, int textColor, Typeface typeface) {

        final Pa_BubbleTextView bubbleTextView = new Pa_BubbleTextView(this, Color.WHITE, 0L);


        // The text is measured with a fresh TextView's default paint, so the chosen typeface does
        // not change the measured size.
        TextView txt = new TextView(this);
        txt.setText(s);

        String text = txt.getText().toString();
        Rect bounds = new Rect();
        Paint textPaint = txt.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int height = bounds.height();
        int width = bounds.width();
        int w = 0;
        // Text narrower than 50 px gets a 100 px bitmap, and anything wider gets its width plus
        // 200, for example 30 gives 100 and 120 gives 320. The height is the text height plus 70,
        // for example 40 gives 110.
        if (width < 50) {
            w = 100;
        } else if (width >= 50) {
            w = width + 200;
        } else if (width >= 100) {
            w = width + 250;
        } else if (width >= 150) {
            w = width + 350;
        } else if (width >= 200) {
            w = width + 400;
        } else if (width >= 250) {
            w = width + 450;
        } else if (width >= 300) {
            w = width + 600;
        }

        bubbleTextView.setTextTypeface(typeface);
        bubbleTextView.setTextColor(textColor);
        bubbleTextView.setText(s);
        Bitmap image = Bitmap.createBitmap(w, height + 70, Bitmap.Config.ARGB_8888);
        // The bubble draws onto an all-transparent bitmap, so only the text shows over the photos.
        image.eraseColor(Color.TRANSPARENT);//Set the background color transparent
        bubbleTextView.setImageBitmap(image);

        bubbleTextView.setOperationListener(new Pa_BubbleTextView.OperationListener() {

            // Removes the bubble from both mViews and main_frame, the same way the sticker delete
            // does.
            public void onDeleteClick() {

                mViews.remove(bubbleTextView);
                main_frame.removeView(bubbleTextView);

            }

            public void onEdit(Pa_BubbleTextView bubbleTextView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // mCurrentEditTextView is not checked for null here. setCurrentEdit assigned it
                // when this bubble was added, so it is set whenever a bubble exists to send this
                // callback.
                mCurrentEditTextView.setInEdit(false);

                mCurrentEditTextView = bubbleTextView;
                mCurrentEditTextView.setInEdit(true);
            }

            public void onClick(Pa_BubbleTextView bubbleTextView) {

            }

            @Override
            public void onTop(Pa_BubbleTextView bubbleTextView) {
                // Moves the bubble to the end of mViews, for example [A,B,C] becomes [B,C,A] for
                // A, and returns early if it is already last. main_frame's child order is not
                // changed here.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }

                Pa_BubbleTextView textView = (Pa_BubbleTextView) mViews.remove(position);

                mViews.add(mViews.size(), textView);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        main_frame.addView(bubbleTextView, lp);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }

    /**
     * Tracks the edited bubble separately from CurrentView and does not touch the sticker, so a
     * sticker and a bubble can both be in edit mode until removeBorder clears them.
     */
    private void setCurrentEdit(Pa_BubbleTextView bubbleTextView) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }


    /**
     * The bubble now in edit mode. It is switched by setCurrentEdit and the bubble onEdit
     * callback, and cleared of edit mode by removeBorder.
     */
    private Pa_BubbleTextView mCurrentEditTextView;


    /**
     * Lets Pa_AddTextDialog send results back to this activity. _addtext implements it, placing
     * the finished text on the frame or opening the colour wheel and then reopening the dialog.
     */
    public interface AddText {

        /**
         * it uses to select color
         */
        void selectcolor(String _text, String font, int textSize);

        /**
         * use to add string into view
         */
        void setTextview(String _text, int _color, String font,
                         String selected_texture, int selected_size);

    }

}

package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.Arrays;

/**
 * Asks for a text sticker: the text (shown in the chosen colour and font), a font from the list, a
 * size, then either the colour button (hands text, font and size to AddText.selectcolor) or OK
 * (hands everything to AddText.setTextview). Both close the dialog.
 */
public class Pa_AddTextDialog extends Dialog {

	/** The fonts Pa_StickerTextView.setFont knows, each in assets as fonts/<name>.ttf. */
	static final String[] FONTS = {"Black Jar", "BLK CHCRY", "hemi head", "Jeboy Free", "Laine",
			"Otfpoc", "Raleway", "Rio Glamour", "Script", "ShindlerFont", "Sofia", "Strato",
			"Sucker Font", "Too Freakin", "Wind", "Font Style1", "Font Style2", "Font Style3",
			"Font Style4", "Font Style5"};

	private final Activity activity;
	private final Pa_EditActivity.AddText addText;
	private final int colour;
	private final EditText etText;
	// A null font would break setFont, so it falls back to "Normal" (the default typeface).
	private String font;
	private int textSize;

	public Pa_AddTextDialog(Activity activity, Pa_EditActivity.AddText addText, int colour,
							String text, String font, int textSize) {
		super(activity);
		this.activity = activity;
		this.addText = addText;
		this.colour = colour;
		this.font = font != null ? font : "Normal";
		this.textSize = textSize;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pa_addtext_dialog);

		etText = findViewById(R.id.etAddText);
		etText.setText(text);
		etText.setTextColor(colour);
		applyFont();
		etText.setTextSize(Math.max(10, textSize));

		ListView lvFonts = findViewById(R.id.lvFonts);
		lvFonts.setAdapter(new Pa_FontListAdapter(activity, FONTS));
		lvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Pa_AddTextDialog.this.font = FONTS[position];
				applyFont();
			}
		});

		SeekBar sbTextSize = findViewById(R.id.sbTextSize);
		sbTextSize.setProgress(textSize);
		sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Pa_AddTextDialog.this.textSize = progress;
				etText.setTextSize(Math.max(10, progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		findViewById(R.id.btnTextColor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Pa_AddTextDialog.this.addText.selectcolor(etText.getText().toString(), Pa_AddTextDialog.this.font, Pa_AddTextDialog.this.textSize);
			}
		});
		findViewById(R.id.btnTextOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Pa_AddTextDialog.this.addText.setTextview(etText.getText().toString(), Pa_AddTextDialog.this.colour,
						Pa_AddTextDialog.this.font, null, Pa_AddTextDialog.this.textSize);
			}
		});
	}

	/** Shows the chosen font in the text field when it is one of the asset fonts. */
	private void applyFont() {
		if (Arrays.asList(FONTS).contains(font))
			etText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + font + ".ttf"));
	}
}

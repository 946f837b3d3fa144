/*
 * Shows road rules for one country from an MspDTO in the intent: speed limits, tolls and
 * vignettes, daytime lights, required equipment and alcohol limits. onCreate only finds the five
 * tables. onResume clears them, reads the DTO and loads margins, colour and text size from
 * resources. It then builds one TableRow per DTO entry, each with an icon, a text cell and, in
 * some tables, a value cell. The helper methods create those cells and apply the shared layout
 * params and styles, so the resource fields must be loaded before any row is built.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.AlkoholDTO;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.data.MytoDTO;
import cz.fenvaro.koopasistent.data.RychlostDTO;
import cz.fenvaro.koopasistent.data.SviceniDTO;
import cz.fenvaro.koopasistent.data.VybavaDTO;

public class MspActivity extends SimpleActivity {
	private static final int MARGIN_LEFT = 1;
	private static final int MARGIN_RIGHT = 2;
	private static final int MARGIN_BOTH = 3;
	private static final int MARGIN_NONE = 4;

	/**
	 * Loaded from resources in onResume before the tables are built; the cell helpers read them.
	 */
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	private GuidePage page;
	private TableLayout tableRychlosti;
	private TableLayout tableMytne;
	private TableLayout tableSviceni;
	private TableLayout tableVybava;
	private TableLayout tableAlkohol;
	private int rowMarginLeft;
	private int rowMarginRight;
	private int fg;
	private float textSize;
	/**
	 * One object is shared by every text cell; setMargin changes it in place, so a different
	 * margin type on one cell changes every cell that shares it.
	 */
	private TableRow.LayoutParams lpCell;
	private TableRow.LayoutParams lpRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		page = new GuidePage(R.string.mezinarodni_silnicni_pravidla, R.layout.partial_msp);
		super.onCreate(savedInstanceState);
		tableRychlosti = (TableLayout) findViewById(R.id.msp_rychlostni_limity_table);
		tableMytne = (TableLayout) findViewById(R.id.msp_mytne_dalnicni_znamky_table);
		tableSviceni = (TableLayout) findViewById(R.id.msp_denni_sviceni_table);
		tableAlkohol = (TableLayout) findViewById(R.id.msp_alkohol_table);
		tableVybava = (TableLayout) findViewById(R.id.msp_povinna_vybava_table);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first keeps a second resume from adding the same rows again.
		removeAllViews(tableRychlosti);
		removeAllViews(tableMytne);
		removeAllViews(tableSviceni);
		removeAllViews(tableAlkohol);
		removeAllViews(tableVybava);
		Bundle data = getIntent().getExtras();
		if (data != null) {
			final MspDTO msp = (MspDTO) data.getSerializable(Sx.EXTRA_MSP_DTO);
			
			Button button = (Button) findViewById(R.id.button_call_tisnova_cisla);
			// The button passes the same MspDTO on to the emergency numbers list screen.
			if (button != null) {
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(), MspTelefonniCislaSeznamActivity.class);
						intent.putExtra(Sx.EXTRA_MSP_DTO, msp);
						Sx.startActivity(v.getContext(), intent);
					}
				});
			}
			
			TextView textView = (TextView)findViewById(R.id.msp_stat);
			if (textView != null) {
				textView.setText(msp.getStat());
			}

			// margins
			marginLeft = getResources().getDimensionPixelSize(R.dimen.margin_left);
			marginRight = getResources().getDimensionPixelSize(R.dimen.margin_right);
			marginTop = getResources().getDimensionPixelSize(R.dimen.margin_top);
			rowMarginLeft = getResources().getDimensionPixelSize(R.dimen.row_margin_left);
			rowMarginRight = getResources().getDimensionPixelSize(R.dimen.row_margin_right);

			fg = getResources().getColor(R.color.fg);
			// The size is in pixels and is later applied with COMPLEX_UNIT_PX, so it is not scaled
			// a second time.
			textSize = getResources().getDimensionPixelSize(R.dimen.custom);
			lpCell = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			lpRow = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT);

			Log.i(Sx.TAG, "-- rychlosti");
			if (tableRychlosti != null) {
				initTablColumn(tableRychlosti);
				for (RychlostDTO rychlost : msp.getRychlosti()) {
					TableRow row = new TableRow(this);
					row.addView(createImageView(rychlost.getIco().getResId(), MARGIN_NONE));
					row.addView(createTextView(rychlost.getText(), MARGIN_LEFT));
					TextView tv = createTextView(rychlost.getHodnota(), MARGIN_LEFT);
					initHodnota(tv);
					row.addView(tv);
					tableRychlosti.addView(row);
				}
			}
			textView = (TextView)findViewById(R.id.msp_rychlostni_limity_poznamka);
			setTextView(textView, msp.getRychlostiPoznamka());

			Log.i(Sx.TAG, "-- myto");
			if (tableMytne != null) {
				initTablColumn(tableMytne);
				for (MytoDTO myto : msp.getMyta()) {
					TableRow row = new TableRow(this);
					row.addView(createImageView(myto.getIco().getResId(), MARGIN_NONE));
					StringBuilder sb = new StringBuilder();
					String text = myto.getText();
					// Example: text "A" and price "B" give "A\n<b>B</b>", which createTextView
					// renders as A, a line break and a bold B; with an empty text only the bold
					// price remains.
					if (text != null && !text.equals("")) {
						sb.append(text);
					}
					String cena = myto.getCena();
					if (cena != null && !cena.equals("")) {
						if (sb.length() > 0) {
							sb.append("\n");
						}
						sb.append("<b>").append(cena).append("</b>");
					}
					TextView tv = createTextView(sb.toString(), MARGIN_LEFT);
					// The regular style is used here because the bold part already comes from the
					// HTML tags.
					initHodnotaRegular(tv);
					row.addView(tv);
					tableMytne.addView(row);
				}
			}
			textView = (TextView)findViewById(R.id.msp_mytne_dalnicni_znamky_poznamka);
			setTextView(textView, msp.getMytaPoznamka());

			Log.i(Sx.TAG, "-- sviceni");
			if (tableSviceni != null) {
				initTablColumn(tableSviceni);
				for (SviceniDTO sviceni : msp.getSviceni()) {
					TableRow row = new TableRow(this);
					row.addView(createImageView(sviceni.getIco().getResId(), MARGIN_NONE));
					row.addView(createTextView(sviceni.getText(), MARGIN_LEFT));
					tableSviceni.addView(row);
				}
			}
			textView = (TextView)findViewById(R.id.msp_denni_sviceni_poznamka);
			setTextView(textView, msp.getSviceniPoznamka());

			Log.i(Sx.TAG, "-- vybava");
			if (tableVybava != null) {
				initTablColumn(tableVybava);
				// The equipment section has no note view to fill.
				for (VybavaDTO vybava : msp.getVybava()) {
					TableRow row = new TableRow(this);
					row.addView(createImageView(vybava.getIco().getResId(),  MARGIN_NONE));
					row.addView(createTextView(vybava.getText(), MARGIN_LEFT));
					tableVybava.addView(row);
				}
			}

			Log.i(Sx.TAG, "-- alkohol");
			if (tableAlkohol != null) {
				initTablColumn(tableAlkohol);
				for (AlkoholDTO alkohol : msp.getAlkohol()) {
					TableRow row = new TableRow(this);
					row.addView(createImageView(alkohol.getIco().getResId(), MARGIN_NONE));
					row.addView(createTextView(alkohol.getText(),  MARGIN_LEFT));
					TextView tv = createTextView(alkohol.getHodnota(), MARGIN_LEFT);
					initHodnota(tv);
					row.addView(tv);
					tableAlkohol.addView(row);
				}
			}
			textView = (TextView)findViewById(R.id.msp_alkohol_poznamka);
			setTextView(textView, msp.getAlkoholPoznamka());
		}
	}

	
	@Override
	public GuidePage getPage() {
		return page;
	}
	

	private TextView createTextView(String text, int marginType) {
		TextView textView = new TextView(this);
		// Line breaks are turned into <br/> before parsing, because Html.fromHtml treats a plain
		// newline as white space.
		textView.setText(Html.fromHtml(text.replaceAll("\n", "<br/>")));
		textView.setTextColor(fg);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setSingleLine(false);
		textView.setLayoutParams(setMargin(lpCell,  marginType));
		return textView;
	}

	private ImageView createImageView(int imageResId, int marginType) {
		ImageView view = new ImageView(this);
		
		view.setImageResource(imageResId);
		
		return view;
	}

	/**
	 * Chooses left, right, both or, for any other value, no margin; only the left and right row
	 * margins are used, and top and bottom are always zero.
	 */
	private TableRow.LayoutParams setMargin(TableRow.LayoutParams lp,  int marginType) {
		if (marginType == MARGIN_LEFT) {
			Log.i(Sx.TAG, " > " + marginType);
			lp.setMargins(rowMarginLeft, 0, 0, 0);
		} else if (marginType == MARGIN_RIGHT) {
			Log.i(Sx.TAG, " > " + marginType);
			lp.setMargins(0, 0, rowMarginRight, 0);
		} else if (marginType == MARGIN_BOTH) {
			Log.i(Sx.TAG, " > " + marginType);
			lp.setMargins(rowMarginLeft, 0, rowMarginRight, 0);
		} else {
			Log.i(Sx.TAG, " > " + marginType);
			lp.setMargins(0, 0, 0, 0);
		}
		return lp;
	}

	/**
	 * A null or empty note hides the view instead of leaving a blank line; a view that was hidden
	 * is not made visible again here.
	 */
	private void setTextView(TextView tv, final String text) {
		if (tv != null) {
			if (TextUtils.isEmpty(text)) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setText(text);
			}
		}
	}
	
	/**
	 * Column 1, the text, may shrink and wrap while column 2, the value, stretches to fill the
	 * remaining width; column 0 holds the icon.
	 */
	private void initTablColumn(TableLayout tableLayout) {
		tableLayout.setColumnShrinkable(1, true);
		tableLayout.setColumnStretchable(2, true);
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(marginLeft, 0, marginRight, 0);
		tableLayout.setLayoutParams(lp);
	}

	private void initHodnota(TextView tv) {
		// Values sit at the bottom right of their cell.
		tv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		tv.setTypeface(null, Typeface.BOLD);
	}
	
	private void initHodnotaRegular(TextView tv) {
		tv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
	}

	private void removeAllViews(TableLayout table) {
		// Tables missing from the layout are skipped, as they are in onResume.
		if (table != null) {
			table.removeAllViewsInLayout();
		}
	}
	
}

/*
 * Shows the national emergency numbers of one country record passed in the intent, with a header
 * and a footer around the list. onCreate sets up the list with no rows. onResume reads the MspDTO
 * extra, fills the country label, wires the embassy and road-rules buttons, and replaces the rows
 * with dial entries. The record is kept in msp, and both click handlers read that field.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.data.PhoneNumberDTO;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class MspTelefonniCislaSeznamActivity extends SimpleListActivity {

	private GuidePage page = null;
	private MspDTO msp;
	private NaviListTool naviListTool;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		page = new GuidePage(R.string.narodni_tisnova_cisla,
				R.layout.partial_msp_seznam);
		super.onCreate(savedInstanceState);

		ListView list = (ListView) findViewById(R.id.inner_list);
		NaviListTool.addHeader(getLayoutInflater(), list,
				R.layout.partial_msp_telefonni_cisla_seznam_head);
		NaviListTool.addFooter(getLayoutInflater(), list,
				R.layout.partial_msp_telefonni_cisla_seznam_foot);

		naviListTool = new NaviListTool(this);
		// The adapter starts with no rows; the real rows are set in onResume once the intent
		// extras have been read.
		naviListTool.setAdapterWithHeader(this, list,
				new ArrayList<ActivityNaviItem>(),
				R.layout.list_menu_item_call);
	}

	@Override
	public void onResume() {
		super.onResume();

		ListView list = (ListView) findViewById(R.id.inner_list);

		// Without extras the list stays empty and neither button gets a listener.
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			msp = (MspDTO) extras.getSerializable(Sx.EXTRA_MSP_DTO);

			TextView statLabel = (TextView) findViewById(R.id.text_msp_stat);
			if (statLabel != null) {
				statLabel.setText(msp.getStat());
			}

			Button ambasada = (Button) findViewById(R.id.button_ambasada);
			if (ambasada != null) {
				ambasada.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(),
								AmbasadaActivity.class);
						intent.putExtra(Sx.EXTRA_MSP_DTO, msp);
						Sx.startActivity(v.getContext(), intent);
					}
				});
			}

			Button pravidla = (Button) findViewById(R.id.button_mezinarodni_silnicni_pravidla);
			if (pravidla != null) {
				pravidla.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(),
								MspActivity.class);
						intent.putExtra(Sx.EXTRA_MSP_DTO, msp);
						Sx.startActivity(v.getContext(), intent);
					}
				});
			}

			List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();
			if (extras != null) {
				// Each number becomes a row that opens the dialer through ACTION_DIAL with a tel:
				// URI, so number 112 becomes tel:112. The dialer waits for the user to place the
				// call.
				for (PhoneNumberDTO phone : msp.getTisnovaCisla()) {
					items.add(new ActivityNaviItem(phone.getName(), "",
							Intent.ACTION_DIAL, "tel:" + phone.getNumber()));
				}
			}

			naviListTool.setAdapterOnly(true, this, list, items,
					R.layout.list_menu_item_call);
		}
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}

/*
 * Builds the country list for the international road-rules screen from the MSP records that Sx
 * loads from the app assets. Only records flagged for international rules become rows. Each row
 * opens MspActivity, carries its record as a serializable extra and shows that country's flag
 * icon.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.FlagRepository;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class MspSeznamActivity extends SimpleListActivity {

	private GuidePage page = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		page = new GuidePage(R.string.mezinarodni_silnicni_pravidla,
				R.layout.partial_msp_seznam);

		super.onCreate(savedInstanceState);

		ListView list = (ListView) findViewById(R.id.inner_list);

		List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();
		List<MspDTO> mspList = Sx.getMspList(getAssets());
		FlagRepository flagRepository = Sx.getFlagRepository();
		// Records whose isMezinarodniPravidla is false are skipped, so if no record is flagged the
		// list stays empty.
		for (MspDTO msp : mspList) {
			if (msp.isMezinarodniPravidla()) {
				ActivityNaviItem item = new ActivityNaviItem(msp.getStat(),
						MspActivity.class);

				Bundle extras = new Bundle();
				extras.putSerializable(Sx.EXTRA_MSP_DTO, msp);
				item.setExtras(extras);

				item.setIcoFlagId(flagRepository.getFlagId(msp.getStat()));

				items.add(item);
			}
		}

		new NaviListTool(this).setAdapter(this, list, items,
				R.layout.list_menu_item_with_flag);
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}

/*
 * Builds the accident menu of five rows under the same page id as the travel menu, with a footer
 * below the list. The first four rows only start their screen. The last row starts
 * DokumentyActivity and carries a boolean extra.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class NehodaActivity extends SimpleListActivity {

	private GuidePage page = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_na_ceste);
		page = new GuidePage(R.string.nehoda, R.layout.partial_nehoda);
		super.onCreate(savedInstanceState);

		ListView list = (ListView) findViewById(R.id.inner_list);
		NaviListTool.addFooter(getLayoutInflater(), list,
				R.layout.partial_nehoda_foot);

		List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();
		items.add(new ActivityNaviItem(getString(R.string.pomoc_a_hlaseni), PomocAHlaseniActivity.class));
		items.add(new ActivityNaviItem(getString(R.string.co_delat_pri_nehode), CoDelatPriNehodeActivity.class));
		items.add(new ActivityNaviItem(getString(R.string.prvni_pomoc), PrvniPomocActivity.class));
		items.add(new ActivityNaviItem(getString(R.string.odtah_vozidla), OdtahVozidlaActivity.class));
		
		// The EXTRA_IS_DOKUMENTY_KE_SKODE flag, set to true, is attached to this row's extras
		// only; the other four rows carry no bundle.
		ActivityNaviItem item = new ActivityNaviItem(getString(R.string.zaslani_dokumentu_ke_skode), DokumentyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(Sx.EXTRA_IS_DOKUMENTY_KE_SKODE, true);
		item.setExtras(bundle);
		
		items.add(item);

		new NaviListTool(this).setAdapter(this, list, items,
				R.layout.list_menu_item);
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}

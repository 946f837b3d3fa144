/*
 * Builds the travel menu: five fixed rows, each starting another screen, with a footer below the
 * list. The page id and guide page are set before super.onCreate, and the list view is looked up
 * only after that call.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class NaCesteActivity extends SimpleListActivity {

	private GuidePage page = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_na_ceste);
		page = new GuidePage(R.string.na_ceste, R.layout.partial_na_ceste);
		super.onCreate(savedInstanceState);

		ListView list = (ListView) findViewById(R.id.inner_list);
		NaviListTool.addFooter(getLayoutInflater(), list,
				R.layout.partial_na_ceste_foot);

		// Rows appear on screen in the order they are added here; each row is a title string plus
		// the activity class it starts.
		List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();
		items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi), DopravniZpravodajstviActivity.class));
		items.add(new ActivityNaviItem(getString(R.string.nehoda), NehodaActivity.class));
		items.add(new ActivityNaviItem(getString(R.string.porucha), PoruchaActivity.class));
		items.add(new ActivityNaviItem(getString(R.string.mezinarodni_silnicni_pravidla), MspSeznamActivity.class));
		items.add(new ActivityNaviItem(getString(R.string.cestovni_pojisteni), CestovniPojisteniActivity.class));

		new NaviListTool(this).setAdapter(this, list, items,
				R.layout.list_menu_item);
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}

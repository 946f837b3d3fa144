/*
 * Main menu screen: builds a list of eight entries, each opening another activity by class, and
 * binds it to the inner ListView through NaviListTool.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class MojeKoopActivity extends SimpleListActivity {
	private GuidePage page;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.kooperativa, R.layout.partial_moje_koop);
		super.onCreate(savedInstanceState);
		// findViewById can find inner_list only once the layout is set, so the lookup comes after
		// super.onCreate.
		ListView list = (ListView) findViewById(R.id.inner_list);
		// Items appear in the menu in the order they are added here.
		List<ActivityNaviItem> menuList = new ArrayList<ActivityNaviItem>();
		menuList.add(new ActivityNaviItem(getString(R.string.sjednani_pojisteni), SjednaniPojisteniActivity.class));
		menuList.add(new ActivityNaviItem(getString(R.string.online_sluzby), OnlineSluzbyActivity.class));
		menuList.add(new ActivityNaviItem(getString(R.string.pomoc_v_cizine), PomocVCizineActivity.class));
		menuList.add(new ActivityNaviItem(getString(R.string.majetekove_pojisteni), MajetekActivity.class));
		menuList.add(new ActivityNaviItem(getString(R.string.pobocky_kooperativy), PobockyActivity.class));
		menuList.add(new ActivityNaviItem(getString(R.string.pojistovna_kooperativa), KooperativaAsVIGActivity.class));
		menuList.add(new ActivityNaviItem(getString(R.string.rady_a_tipy), RadyATipyActivity.class));
		menuList.add(new ActivityNaviItem(getString(R.string.o_aplikaci), OAplikaciActivity.class));
		NaviListTool naviListTool = new NaviListTool(this);
		// Unlike the contact screen, this uses setAdapter with no header and a different row
		// layout.
		naviListTool.setAdapter(this, list, menuList, R.layout.list_menu_item);
	}

	@Override	
	public GuidePage getPage() {
		return page;
	}

	
}

/*
 * Builds the emergency-numbers screen, which has two lists. A short navigation list holds two
 * items, one for Europe and one for the world, and they jump inside the main list. The main list
 * holds section headers and one row per country, built from the MspDTO list that Sx loads from the
 * app assets. Each country row opens MspTelefonniCislaSeznamActivity and carries that country's
 * MspDTO as an extra. The navigation NaviListTool is given the main ListView so that its items can
 * act on it.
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

public class TisnovaVolaniActivity extends SimpleListActivity {
	
	private GuidePage page;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The page id and the page field are set before super.onCreate, because getPage returns
		// this field and would give null until it is assigned.
		this.setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.narodni_tisnova_cisla, R.layout.partial_tisnova_volani_seznam);
		
		super.onCreate(savedInstanceState);
		
		ListView mainListView = (ListView) findViewById(R.id.inner_list);
		
		mainListView.setFadingEdgeLength(this.getResources().getDimensionPixelSize(R.dimen.fading_edge_length));
		mainListView.setVerticalFadingEdgeEnabled(true);
		
		/* ListView pro navigaci */
		
		List<ActivityNaviItem> listContentNavi = new ArrayList<ActivityNaviItem>();
		ListView naviListView = (ListView)findViewById(R.id.inner_list_navi);
		
		// The navigation items keep the default headId of 0, so isHeaderNaviItem is false for
		// them. Their idItemToJump values of 0 and 48 are at least 0, so isInterNaviItem is true
		// for both.
		ActivityNaviItem internalItem = new ActivityNaviItem(getString(R.string.evropa), AmbasadaActivity.class);
		
		Bundle bundle1 = new Bundle();
		// The MSP extra is null on purpose, because these items carry no country.
		bundle1.putSerializable(Sx.EXTRA_MSP_DTO, null);
		
		internalItem.setExtras(bundle1);
		internalItem.setIdItemToJump(0);
		internalItem.setIcoNaviId(R.drawable.ico_flag_eu);
		
		listContentNavi.add(internalItem);
		
		internalItem = new ActivityNaviItem(getString(R.string.svet), AmbasadaActivity.class);
		
		bundle1 = new Bundle();
		bundle1.putSerializable(Sx.EXTRA_MSP_DTO, null);
		
		internalItem.setExtras(bundle1);
		internalItem.setIdItemToJump(48);
		internalItem.setIcoNaviId(R.drawable.ico_flag_svet);
		
		listContentNavi.add(internalItem);
		
		NaviListTool naviListTool = new NaviListTool(this);
		naviListTool.setMainListView(mainListView);
		naviListTool.setAdapter(false, true, this, naviListView, listContentNavi, R.layout.list_menu_item_with_flag);
		
		/* ListView pro hlavní tabulku */
		
		List<ActivityNaviItem> listContent = new ArrayList<ActivityNaviItem>();
		ActivityNaviItem item;
		List<MspDTO> listMspDTO = Sx.getMspList(this.getAssets());
		FlagRepository fr = Sx.getFlagRepository();
		
		// A headId above 0 makes this item a header row; the world header is built the same way
		// below.
		item = new ActivityNaviItem(getString(R.string.evropa), AmbasadaActivity.class);
		
		bundle1 = new Bundle();
		bundle1.putSerializable(Sx.EXTRA_MSP_DTO, null);
		
		item.setExtras(bundle1);
		item.setIcoFlagId(R.drawable.ico_flag_);
		item.setHeadId(R.drawable.lista_evropa);
		
		listContent.add(item);
		
		// Makes sure the world header is added only once, just before the first listed country
		// that is not in Europe. This relies on the list order. If a non-European country came
		// first, every later European country would also appear under the world header.
		boolean pridanaHlavickaSveta = false;
		
		for (MspDTO mdto : listMspDTO) {
			
			// Countries whose tisnoveLinky flag is false get no row at all.
			if (!mdto.isTisnoveLinky()) {
				continue;
			}
			
			if (!pridanaHlavickaSveta) {
				
				if (!mdto.isEvropa()) {
					
					item = new ActivityNaviItem(getString(R.string.svet), AmbasadaActivity.class);
					
					bundle1 = new Bundle();
					bundle1.putSerializable(Sx.EXTRA_MSP_DTO, null);
					
					item.setExtras(bundle1);
					item.setIcoFlagId(R.drawable.ico_flag_);
					item.setHeadId(R.drawable.lista_svet);
					
					listContent.add(item);
					
					pridanaHlavickaSveta = true;
				}
			}
			
			// Each row takes its flag icon from FlagRepository, which returns the default flag
			// when the country is not in its map.
			item = new ActivityNaviItem(mdto.getStat(), MspTelefonniCislaSeznamActivity.class);
			
			bundle1 = new Bundle();
			bundle1.putSerializable(Sx.EXTRA_MSP_DTO, mdto);
			
			item.setExtras(bundle1);
			item.setIcoFlagId(fr.getFlagId(mdto.getStat()));
			
			listContent.add(item);
		}
		
		NaviListTool mainListTool = new NaviListTool(this);
		// Turns on header support for this list. It is meant for the header rows built above,
		// which the navigation list does not have.
		mainListTool.setWithItemHeader(true);
		mainListTool.setPositionOffByOne(false);
		mainListTool.setAdapter(true, false, this, mainListView, listContent, R.layout.list_menu_item_with_flag);
	}
	
	@Override
	public GuidePage getPage() {
		return page;
	}
}

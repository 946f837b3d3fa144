/*
 * Builds a contact menu screen: a header view followed by four items that place a call, start an
 * email, open a website and open a social page. Each item carries its own intent or action, and
 * NaviListTool binds the list to the ListView with the row layout that has an icon.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class KooperativaAsVIGActivity extends SimpleListActivity {
	private GuidePage page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.pojistovna_kooperativa, R.layout.partial_kooperativa_as_vig);
		super.onCreate(savedInstanceState);
		ListView list = (ListView) findViewById(R.id.inner_list);
		
		// The header is added before the adapter is set because older ListView versions reject
		// headers added after setAdapter.
		NaviListTool.addHeader(this.getLayoutInflater(), list, R.layout.partial_kooperativa_as_vig_head);
		
		List<ActivityNaviItem> menuList = new ArrayList<ActivityNaviItem>();
		
		// This item holds an action and a URI string instead of a ready intent; the URI comes from
		// a string resource.
		ActivityNaviItem activityNaviItem = new ActivityNaviItem(getString(R.string.infolinka_kooperativy), "", Intent.ACTION_CALL, getString(R.string.tel_957_105_105_uri));
		activityNaviItem.setIcoId(R.drawable.selector_list_ico_phone);
		menuList.add(activityNaviItem);
		
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto://info@insurer.example"));
		// The message/rfc822 type limits the chooser to apps that handle email, and EXTRA_EMAIL
		// takes an array of recipients.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"info@insurer.example"});
		activityNaviItem = new ActivityNaviItem(getString(R.string.odeslat_email), intent);
		activityNaviItem.setIcoId(R.drawable.selector_list_ico_email);
		menuList.add(activityNaviItem);
		
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_m_koop_cz)));
		activityNaviItem = new ActivityNaviItem(getString(R.string.web), intent);
		activityNaviItem.setIcoId(R.drawable.selector_list_ico_web);
		menuList.add(activityNaviItem);
		
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_facebook_koopcz)));
		activityNaviItem = new ActivityNaviItem(getString(R.string.facebook), intent);
		activityNaviItem.setIcoId(R.drawable.selector_list_ico_fb);
		menuList.add(activityNaviItem);
		
		NaviListTool naviListTool = new NaviListTool(this);
		naviListTool.setAdapterWithHeader(this, list, menuList, R.layout.list_menu_item_with_ico);
	}
	
	@Override
	public GuidePage getPage() {
		return page;
	}
	
}

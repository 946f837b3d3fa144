/*
 * Builds the embassy list screen from two lists. A navigation strip holds Europe and World
 * entries, and a main list holds one entry for each MspDTO loaded from the assets. Every entry
 * opens AmbasadaActivity. Country entries carry their MspDTO under EXTRA_MSP_DTO, while headers
 * and strip entries carry null there. Two NaviListTool instances configure the strip and the main
 * list, and the first one is also given the main list view.
 */
package cz.fenvaro.koopasistent;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.AmbasadaDTO;
import cz.fenvaro.koopasistent.data.FlagRepository;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class AmbasadySeznamActivity extends SimpleListActivity {

    private GuidePage page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page id and page are set before super.onCreate, in the same order as the other
        // screens use.
        setPageId(R.id.button_moje_koop);
        page = new GuidePage(R.string.ambasady, R.layout.partial_ambasady_seznam);

        super.onCreate(savedInstanceState);

        ListView listView = (ListView) findViewById(R.id.inner_list);

        Resources resources = getResources();
        // The fading edge length comes from a dimension resource in pixels, so it scales with
        // screen density.
        int fadingEdgeLength = resources.getDimensionPixelSize(R.dimen.fading_edge_length);
        listView.setFadingEdgeLength(fadingEdgeLength);
        listView.setVerticalFadingEdgeEnabled(true);


        List<ActivityNaviItem> items;

        /** flag navi list **/

        items = new ArrayList<ActivityNaviItem>();
        ListView lvNavi;


        lvNavi = (ListView) findViewById(R.id.inner_list_navi);

        ActivityNaviItem eu;
        eu = new ActivityNaviItem(getString(R.string.evropa), AmbasadaActivity.class);

        Bundle extrasBundle = new Bundle();
        // Strip entries put null under EXTRA_MSP_DTO, so they carry no country data.
        extrasBundle.putSerializable(Sx.EXTRA_MSP_DTO, null);
        eu.setExtras(extrasBundle);
        eu.setIdItemToJump(0);
        eu.setIcoNaviId(R.drawable.ico_flag_eu);
        items.add(eu);

        ActivityNaviItem svet;
        svet = new ActivityNaviItem(getString(R.string.svet), AmbasadaActivity.class);

        extrasBundle = new Bundle();
        extrasBundle.putSerializable(Sx.EXTRA_MSP_DTO, null);
        svet.setExtras(extrasBundle);
        svet.setIdItemToJump(48);
        svet.setIcoNaviId(R.drawable.ico_flag_svet);
        items.add(svet);

        // create list and navi list
        NaviListTool naviListTool = new NaviListTool(this);

        naviListTool.setMainListView(listView);
        // This tool gets the main list view set above as well as the strip's own list view and
        // items.
        naviListTool.setAdapter(false, true, this, lvNavi, items, R.layout.list_menu_item_with_flag);
        /** end of navi list **/


        /** main list of embassies **/
        items = new ArrayList<ActivityNaviItem>();
        List<MspDTO> listMsp = Sx.getMspList(getAssets());
        FlagRepository flagRepository = Sx.getFlagRepository();

        // set once the world header has been added
        int idItemToJump = 0;

        ActivityNaviItem list_item;
        // The Europe header is always the first row, ahead of every country.
        list_item = new ActivityNaviItem(getString(R.string.evropa), AmbasadaActivity.class);
        extrasBundle = new Bundle();
        extrasBundle.putSerializable(Sx.EXTRA_MSP_DTO, null);
        list_item.setExtras(extrasBundle);
        list_item.setIcoFlagId(R.drawable.ico_flag_);
        list_item.setHeadId(R.drawable.lista_evropa);
        items.add(list_item);


        // Each MspDTO adds one row. The World header goes in just before the first entry that has
        // embassies and is not in Europe. Example: A (Europe), B (Europe), C (outside Europe), D
        // gives Europe, A, B, World, C, D.
        for (MspDTO item : listMsp) {
            Log.i(Sx.TAG, " item " + item + " " + flagRepository.getFlag(item.getStat()));
            if (item.isAmbasady()) {
                // The flag goes to 1 when the World header is added, so the header is inserted
                // only once.
                if (idItemToJump == 0) {
                    if (!item.isEvropa()) {
                        idItemToJump = 1;

                        list_item = new ActivityNaviItem(getString(R.string.svet), AmbasadaActivity.class);
                        extrasBundle = new Bundle();
                        extrasBundle.putSerializable(Sx.EXTRA_MSP_DTO, null);
                        list_item.setExtras(extrasBundle);
                        list_item.setIcoFlagId(R.drawable.ico_flag_);
                        list_item.setHeadId(R.drawable.lista_svet);
                        items.add(list_item);
                    }
                }
            }
            Log.i(Sx.TAG, " item " + item + " " + flagRepository.getFlag(item.getStat()));

            // Every MspDTO becomes a row here, including those whose isAmbasady is false; that
            // flag only affects where the World header goes.
            AmbasadaDTO ambasada = item.getAmbasada();

            list_item = new ActivityNaviItem(ambasada.getStat(), AmbasadaActivity.class);

            extrasBundle = new Bundle();
            extrasBundle.putSerializable(Sx.EXTRA_MSP_DTO, item);
            list_item.setExtras(extrasBundle);
            // The row title comes from the embassy's stat, while the flag icon is looked up by the
            // MspDTO's stat.
            list_item.setIcoFlagId(flagRepository.getFlagId(item.getStat()));

            items.add(list_item);

        }

        // A separate tool instance configures the main list, with item headers on.
        naviListTool = new NaviListTool(this);
        naviListTool.setWithItemHeader(true);
        naviListTool.setPositionOffByOne(false);
        naviListTool.setAdapter(true, false, this, listView, items, R.layout.list_menu_item_with_flag);

    }


    @Override
    public GuidePage getPage() {
        return page;
    }
}

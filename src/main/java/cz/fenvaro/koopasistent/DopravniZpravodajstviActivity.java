/*
 * Shows a traffic-news screen: a header layout above a list of twenty entries. Each entry is built
 * from a title, a description and a call string taken from string resources, together with the
 * Intent.ACTION_CALL action. The header is added to the inner list before NaviListTool attaches
 * its adapter with the list_menu_item_di row layout. As on the other guide screens, the page and
 * page id are set before super.onCreate, and the list view is looked up only after it.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NaviListTool;

import java.util.ArrayList;
import java.util.List;

public class DopravniZpravodajstviActivity extends SimpleListActivity {

    /**
     * Built once in onCreate and returned by getPage; this screen has a single page rather than a
     * sequence.
     */
    private GuidePage page;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageId(R.id.button_na_ceste);
        page = new GuidePage(R.string.dopravni_zpravodajstvi, R.layout.partial_dopravni_zpravodajstvi);

        super.onCreate(savedInstanceState);

        // The same ListView receives both the header and the adapter.
        ListView innerListView = (ListView) findViewById(R.id.inner_list);
        // The header goes in before the adapter is set. If it becomes a ListView header view, that
        // order matters, because older Android releases refuse header views added after
        // setAdapter.
        NaviListTool.addHeader(getLayoutInflater(), innerListView, R.layout.partial_dopravni_zpravodajstvi_head);

        // All strings are resolved once here. The list keeps its insertion order, and that order
        // is what the adapter receives.
        List<ActivityNaviItem> items = new ArrayList<>();
        // Intent.ACTION_CALL is Android's action for placing a call directly without a confirming
        // dialer, and it needs the CALL_PHONE permission.
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_D1), getString(R.string.dopravni_zpravodajstvi_D1_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_D1_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_D1b), getString(R.string.dopravni_zpravodajstvi_D1b_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_D1b_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_D2), getString(R.string.dopravni_zpravodajstvi_D2_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_D2_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_D5), getString(R.string.dopravni_zpravodajstvi_D5_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_D5_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_D8), getString(R.string.dopravni_zpravodajstvi_D8_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_D8_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_D11), getString(R.string.dopravni_zpravodajstvi_D11_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_D11_call)));
        // Entries follow their resource-name groups: the D entries first, then the R entries, then
        // named places starting with PRAHA_MESTO.
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_R3), getString(R.string.dopravni_zpravodajstvi_R3_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_R3_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_R4), getString(R.string.dopravni_zpravodajstvi_R4_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_R4_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_R6), getString(R.string.dopravni_zpravodajstvi_R6_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_R6_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_R7), getString(R.string.dopravni_zpravodajstvi_R7_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_R7_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_R10), getString(R.string.dopravni_zpravodajstvi_R10_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_R10_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_PRAHA_MESTO), getString(R.string.dopravni_zpravodajstvi_PRAHA_MESTO_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_PRAHA_MESTO_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_PRAHA_SPOJKA), getString(R.string.dopravni_zpravodajstvi_PRAHA_SPOJKA_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_PRAHA_SPOJKA_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_PRAHA_OKRUH), getString(R.string.dopravni_zpravodajstvi_PRAHA_OKRUH_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_PRAHA_OKRUH_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_PRAHA_MAGISTRALA), getString(R.string.dopravni_zpravodajstvi_PRAHA_MAGISTRALA_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_PRAHA_MAGISTRALA_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_BRNO), getString(R.string.dopravni_zpravodajstvi_BRNO_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_BRNO_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_OSTRAVA), getString(R.string.dopravni_zpravodajstvi_OSTRAVA_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_OSTRAVA_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_LIBEREC), getString(R.string.dopravni_zpravodajstvi_LIBEREC_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_LIBEREC_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_PLZEN), getString(R.string.dopravni_zpravodajstvi_PLZEN_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_PLZEN_call)));
        items.add(new ActivityNaviItem(getString(R.string.dopravni_zpravodajstvi_OLOMOUC), getString(R.string.dopravni_zpravodajstvi_OLOMOUC_descr), Intent.ACTION_CALL, getString(R.string.dopravni_zpravodajstvi_OLOMOUC_call)));

        // setAdapterWithHeader gets the activity both as the constructor context and as its first
        // argument, along with the same list, the items and the row layout used for each entry.
        new NaviListTool(this).setAdapterWithHeader(this, innerListView, items, R.layout.list_menu_item_di);
    }

    /**
     * Returns the page built in onCreate; before onCreate runs it is null.
     */
    @Override
    public GuidePage getPage() {
        return page;
    }
}

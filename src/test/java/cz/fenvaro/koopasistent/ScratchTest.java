package cz.fenvaro.koopasistent;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void openAll() throws Exception {
        Class<?>[] all = {RychlaPomocActivity.class, NaCesteActivity.class, MojeKoopActivity.class, NehodaActivity.class,
            DopravniZpravodajstviActivity.class, PomocAHlaseniActivity.class, CoDelatPriNehodeActivity.class, PrvniPomocActivity.class,
            RadyATipyActivity.class, OdtahVozidlaActivity.class, PoruchaActivity.class, MspSeznamActivity.class, CestovniPojisteniActivity.class,
            SjednaniPojisteniActivity.class, OnlineSluzbyActivity.class, OnlineSjednaniActivity.class, OnlineSkodyActivity.class,
            PomocVCizineActivity.class, AmbasadySeznamActivity.class, TisnovaVolaniActivity.class, MajetekActivity.class, PobockyActivity.class,
            PobockySeznamActivity.class, PobockyMapaActivity.class, MapTestActivity.class, KooperativaAsVIGActivity.class, OAplikaciActivity.class,
            ReseniProblemuSVozidlemActivity.class, WebActivity.class, SimpleWebActivity.class, DokumentyActivity.class, CameraActivity.class};
        StringBuilder sb = new StringBuilder();
        for (Class<?> c : all) {
            try {
                Robolectric.buildActivity((Class<Activity>) c, new Intent()).setup();
                sb.append("OK ").append(c.getSimpleName()).append("\n");
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                sb.append("FAIL ").append(c.getSimpleName()).append(": ").append(r).append(" @ ").append(r.getStackTrace().length > 0 ? r.getStackTrace()[0] : "").append("\n");
            }
        }
        System.out.println(sb);
    }
}

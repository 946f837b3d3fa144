/*
 * Common base for the app's screens, built on the Maps library's MapActivity. It sets the layout
 * when one is given, colours the bottom bar to match the current page, and wires the back button,
 * the home button and the three main menu buttons. The current page id is kept in the KoopAsistent
 * application object, so all screens share it. initBackground reads it during onCreate, so it must
 * be set before that call. Transition animations are turned off at each lifecycle step.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.maps.MapActivity;

public abstract class BaseActivity extends MapActivity {

    /**
     * Zero or less means no layout is set here; a subclass must assign a positive layout id before
     * super.onCreate runs for it to be used.
     */
    protected int layoutId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Passing 0 for both animations shows the screen change without any transition.
        overridePendingTransition(0, 0);

        if (layoutId > 0) {
            setContentView(layoutId);
        }

        // This runs after setContentView because it looks up panel_bottom in the content that was
        // just set.
        initBackground();

        // back button
        final ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // home button
        final ImageButton btnHome = (ImageButton) findViewById(R.id.btn_home);
        if (btnHome != null) {
            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The home button opens the same screen as the rychla pomoc menu button.
                    Intent intent = new Intent(v.getContext(), RychlaPomocActivity.class);
                    Sx.startActivity(v.getContext(), intent);
                }
            });
        }

        // A screen whose layout lacks any of these buttons simply leaves that button out.
        addButtonAction(R.id.button_na_ceste, NaCesteActivity.class);
        addButtonAction(R.id.button_rychla_pomoc, RychlaPomocActivity.class);
        addButtonAction(R.id.button_moje_koop, MojeKoopActivity.class);
    }

    @Override
    public void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onRestart() {
        overridePendingTransition(0, 0);
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means that later getIntent calls return it rather than the one
        // that first started the activity.
        setIntent(intent);
    }

    private void addButtonAction(int buttonId, final Class clazz) {
        Button button = (Button) findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), clazz);
                    Sx.startActivity(v.getContext(), intent);
                }
            });
        }
    }


    private void initBackground() {
        View view = findViewById(R.id.panel_bottom);
        if (view != null) {
            int drawable_id;
            // Chooses the bottom bar image from the shared page id; any id not listed gets the
            // same image as rychla pomoc.
            switch (getPageId()) {
                case R.id.button_na_ceste:
                    drawable_id = R.drawable.btn_menu_1st;
                    break;
                case R.id.button_moje_koop:
                    drawable_id = R.drawable.btn_menu_3rd;
                    break;
                case R.id.button_rychla_pomoc:
                    drawable_id = R.drawable.btn_menu_2nd;
                    break;
                default:
                    drawable_id = R.drawable.btn_menu_2nd;
            }
            view.setBackgroundDrawable(getResources().getDrawable(drawable_id));
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Asks for a 32-bit window format with alpha for this screen.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }


    public KoopAsistent getApp() {
        return ((KoopAsistent) this.getApplication());
    }


    public void setPageId(int id) {
        this.getApp().setPageId(id);
    }


    public int getPageId() {
        return this.getApp().getPageId();
    }


    /**
     * The Maps library requires this answer; this screen reports that it shows no route.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

}

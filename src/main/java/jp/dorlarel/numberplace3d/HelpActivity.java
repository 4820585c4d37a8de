/*
 * Shows the bundled help page in a WebView, help.html for a Japanese locale and help1.html
 * otherwise. The back key walks back through the page history first, and the options menu opens
 * TutorialActivity with a tutorial number or closes the screen from the home button.
 */
package jp.dorlarel.numberplace3d;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import compat.ActionBarImpl;
import compat.ActivityBase;

import app.tutorial.TutorialActivity;

import java.util.Locale;

public class HelpActivity extends ActivityBase {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ActionBarImpl actionBar = getActionBarCompat();
        actionBar.setHomeAsUpEnabled(true);
        String locale = Locale.getDefault().getLanguage();

        webView = (WebView) this.findViewById(R.id.webView);

        // ページ内のリンクをWebView内で開く
        WebViewClient webViewClient = new WebViewClient();
        webView.setWebViewClient(webViewClient);
        if (locale.equals("ja")) {
            // ページの読み込み
            webView.loadUrl("file:///android_asset/help.html");
        }
        else {
            // ページの読み込み
            webView.loadUrl("file:///android_asset/help1.html");
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; on the first page it goes to the
        // default handling, which leaves the screen.
        if (event.getAction() == event.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if(webView.canGoBack()){
                        // 戻る
                        webView.goBack();
                        return true;
                    }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item ids are the tutorial numbers.
        menu.add(Menu.NONE, 0, 0, R.string.menu_tutorial1);
        // Ids 0 and 2 are the numbers TutorialFragment's constructor maps to the first and second
        // tutorial before its language offset.
        menu.add(Menu.NONE, 2, 1, R.string.menu_tutorial2);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
            case 2:
                startActivity(new Intent(this, TutorialActivity.class).putExtra("tutNum", item.getItemId()));
                return true;
            // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}

/*
 * Robolectric tests for the signed-in 我的 tab of MainActivity and the screens reached from it:
 * settings, messages, the version check and the web page activity. Most tests begin with mine(),
 * which signs in, starts MainActivity, declines the update offer that appears on start and moves
 * the pager to page 1. text() reads a TextView's string, and nextIntent() takes the next
 * started-activity intent from the application shadow. The names, counts, routes and versions
 * asserted here come from the replies of the server behind the base class, so they change together
 * with that data.
 */
package com.belsatia.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsatia.restaurant.activity.LoginActivity;
import com.belsatia.restaurant.activity.MessageActivity;
import com.belsatia.restaurant.activity.SettingActivity;
import com.belsatia.restaurant.activity.VersionActivity;
import com.belsatia.restaurant.activity.WebViewActivity;
import com.belsatia.restaurant.user.UserGlobal;
import com.belsatia.restaurant.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {
    /**
     * The offered version 1.1 appears in this message, and the version screen's tv_data shows the
     * same value. mine() and the version test both wait for this exact text, so it must match the
     * server's version reply character for character.
     */
    static final String UPDATE = "發現新版本 1.1，是否更新？";

    /** Signed in, on MainActivity's 我的 tab. */
    MainActivity mine() {
        signIn();
        MainActivity main = start(MainActivity.class);
        // MainActivity raises this offer after it starts. The test waits for the offer and
        // declines it first, so the tab click and any later dialog checks act on the page and not
        // on this dialog.
        waitFor(() -> UPDATE.equals(dialogMessage()));
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // The tab's label is two levels below the view that switches the pager, so the click goes
        // to the label's grandparent. The assertion that follows confirms that page 1 is now
        // shown.
        click((View) withText(main.findViewById(R.id.tab), "我的").getParent().getParent());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent nextIntent() {
        // Each call consumes one recorded intent. Robolectric gives null once none is left, so an
        // extra call in a test shifts every later check by one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void minePageShowsTheAccountAndRefreshes() {
        MainActivity main = mine();
        // The name is awaited rather than read at once because it appears only after the page's
        // data has loaded.
        waitFor(() -> "櫃檯".equals(text(main, R.id.tv_user_name)));
        assertEquals("賬號：91234567", text(main, R.id.tv_user_phone));
        ((TextView) main.findViewById(R.id.tv_user_name)).setText("");
        ((SmartRefreshLayout) main.findViewById(R.id.smartLayout_rootFastLib)).autoRefresh();
        // The name was blanked before autoRefresh, so this second wait passes only if the refresh
        // really reloads the account and writes the name again.
        waitFor(() -> "櫃檯".equals(text(main, R.id.tv_user_name)));
    }

    @Test
    public void minePageOpensSettingsMessagesAndWebPages() throws Exception {
        MainActivity main = mine();
        click(main.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), nextStarted());
        // The message entry has no id, so it is reached by position: the first child of the
        // refresh layout's parent is the bar, and the bar's child at index 2 opens
        // MessageActivity. Reordering that layout breaks this lookup.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.smartLayout_rootFastLib).getParent()).getChildAt(0);
        click(bar.getChildAt(2));
        assertEquals(MessageActivity.class.getName(), nextStarted());
        int[] ids = {R.id.tv_collect, R.id.tv_my_order};
        String[][] pages = {{"我的收藏", "wishlist"}, {"我的訂單", "order"}};
        // ids and pages match by index. Each pass clicks one entry and checks the intent's title
        // and customerId extras. It then starts WebViewActivity with that same intent, to check
        // the URL built from the route in pages[i][1].
        for (int i = 0; i < 2; i++) {
            click(main.findViewById(ids[i]));
            Intent web = nextIntent();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("key_title"));
            assertEquals("1", web.getStringExtra("customerId"));
            WebViewActivity page = start(WebViewActivity.class, web);
            // The loaded URL joins the route with app=1 and the customer id, so customer_id here
            // must equal the customerId extra of 1 asserted above.
            assertEquals("https://www.shop.example/index.php?route=account/" + pages[i][1] + "&app=1&customer_id=1",
                    shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
        }
    }

    @Test
    public void logoutAsksThenSignsOutAndOpensSignIn() {
        MainActivity main = mine();
        click(main.findViewById(R.id.ll_mine_logout));
        assertEquals("退出登錄？", dialogMessage());
        // Declining must leave the user signed in and start nothing. Only the positive button,
        // pressed after reopening the dialog, signs out and opens LoginActivity.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(UserGlobal.getUserImp().isLogin());
        assertNull(nextStarted());
        click(main.findViewById(R.id.ll_mine_logout));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(UserGlobal.getUserImp().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void fingerprintSwitchNeedsHardwareAndAFinger() {
        Context app = RuntimeEnvironment.getApplication();
        Switch on = mine().findViewById(R.id.switch_default);
        String[] why = {app.getString(R.string.fingerprint_un_support), app.getString(R.string.fingerprint_no)};
        // The first pass runs with no fingerprint hardware and the second with hardware but no
        // enrolled finger. Each click must show that case's toast, leave the switch off and keep
        // pref_fingerprint_state false. Setting the hardware flag at the end of the first pass is
        // what moves the second pass to the fingerprint_no reason. Repeating the call after the
        // second pass has no further effect.
        for (String reason : why) {
            click(on);
            assertEquals(reason, ShadowToast.getTextOfLatestToast());
            assertFalse(on.isChecked());
            assertFalse(PreferencesUtil.getBoolean(app, "pref_fingerprint_state"));
            fingerprint().setIsHardwareDetected(true);
        }
        // With one enrolled finger, the switch turns on and off and the preference follows it. The
        // toast count is taken first, so the last assertion proves that neither toggle shows a
        // toast.
        fingerprint().setDefaultFingerprints(1);
        int toasts = ShadowToast.shownToastCount();
        click(on);
        assertTrue(on.isChecked());
        assertTrue(PreferencesUtil.getBoolean(app, "pref_fingerprint_state"));
        click(on);
        assertFalse(on.isChecked());
        assertFalse(PreferencesUtil.getBoolean(app, "pref_fingerprint_state"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void messagesListRefreshAndLoadMore() {
        signIn();
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView rv = messages.findViewById(R.id.rv_news);
        // The first page holds 10 messages. The child count condition makes sure an item view is
        // laid out before assertItem reads it.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
        assertItem(rv);
        SmartRefreshLayout refresh = messages.findViewById(R.id.refreshLayout);
        // Each load-more appends the next page: 10 plus 10 gives 20, and a final page of 1 gives
        // 21. A refresh then reloads page 1 alone, so the count returns to 10.
        for (int count : new int[]{20, 21, 10}) { // three pages, then page 1 again
            if (count == 10) refresh.autoRefresh(); else refresh.autoLoadMore();
            // Advancing the main looper by three seconds lets work posted with a delay by the
            // refresh layout run before the count is polled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor(() -> rv.getAdapter().getItemCount() == count);
        }

        // This signs in to a second account, whose id is 2 and whose message list is empty, so a
        // fresh MessageActivity must show tv_no_data instead of rows.
        UserGlobal.getUserImp().login("kitchen@belsatia.example", PASSWORD, null);
        waitFor(() -> "2".equals(UserGlobal.getUserImp().getCurrentUser().id));
        MessageActivity none = start(MessageActivity.class);
        waitFor(() -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Compares the time, title and content of the first laid-out row with the server's first
     * message; want and ids match by index.
     */
    static void assertItem(RecyclerView rv) {
        View first = rv.getChildAt(0);
        String[] want = {"2026-12-01 09:00", "系統公告", "取件系統已更新，請使用新版本。"};
        int[] ids = {R.id.tv_time, R.id.tv_title, R.id.tv_content};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[i], ((TextView) first.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void settingsBackAndVersionOffersTheUpdate() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        click(settings.findViewById(R.id.ll_version));
        Activity version = next();
        assertTrue(version instanceof VersionActivity);
        // Back in the settings bar finishes SettingActivity. VersionActivity, already started by
        // the click above, stays alive and is read below.
        click(withText(settings.getWindow().getDecorView(), "返回"));
        assertTrue(settings.isFinishing());
        // The installed version name is shown at once. The offered name 1.1 and code 2 are filled
        // in only with the reply that also raises the update dialog.
        assertEquals("版本 1.0", text(version, R.id.version_name));
        waitFor(() -> UPDATE.equals(dialogMessage()));
        assertEquals("1.1", text(version, R.id.tv_data));
        assertEquals("2", text(version, R.id.tv_version_no));
        AlertDialog offer = dialog();
        click(offer.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(version.isFinishing());
        click(version.findViewById(R.id.ll_version));
        // A tap on the version row asks again. The comparison with offer makes the wait require a
        // new dialog instead of the declined one.
        waitFor(() -> dialog() != offer && UPDATE.equals(dialogMessage()));
        // Accepting sends ACTION_VIEW for the server's apk URL and finishes the version screen,
        // whereas declining above left it open.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "/app.apk", view.getDataString());
        assertTrue(version.isFinishing());
    }

    @Test
    public void webPageUnescapesFollowsLinksGoesBackAndShares() throws Exception {
        // The URL extra holds an HTML-escaped &amp;, and the page must unescape it before the
        // first load, as the next assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_title", "頁").putExtra("key_url", "http://127.0.0.1/a?x=1&amp;y=2");
        WebViewActivity page = start(WebViewActivity.class, intent);
        WebView web = page.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1/a?x=1&y=2", shadow.getLastLoadedUrl());
        // A followed link is loaded by the page itself, and it returns true. app=1 is appended
        // with & when a query exists (b?z=3) and with ? when none does (c). A URL that already
        // carries app=1 is loaded unchanged and does not gain a second one.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/b?z=3"));
        assertEquals("http://127.0.0.1/b?z=3&app=1", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/b?z=3&app=1");
        assertEquals("http://127.0.0.1/b?z=3&app=1", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/c");
        assertEquals("http://127.0.0.1/c?app=1", shadow.getLastLoadedUrl());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Without history, back does not call goBack. Once setCanGoBack is true, back calls goBack
        // once and reports the key as handled.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, shadow.getGoBackInvocations());
        shadow.setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        // The page registers a JavaScript interface under the name android. shareArgs is called
        // through reflection the way page script would call it, and setAccessible lets the call
        // through even if the interface class is not public. It must start a chooser that wraps an
        // ACTION_SEND carrying the text.
        Object android = shadow.getJavascriptInterface("android");
        Method share = android.getClass().getMethod("shareArgs", String.class);
        share.setAccessible(true);
        share.invoke(android, "取件碼 QR0001");
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("取件碼 QR0001", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

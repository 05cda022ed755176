/*
 * Robolectric tests for MainActivity's 訂單 tab: tab switching and exiting with back, the paged
 * order lists, the order detail link, and picking up an order from a scanned QR code. openMain()
 * signs in and starts MainActivity. ordersPage() finds one of the tab's three child list fragments
 * by its index argument and returns that fragment's view, which list() and text() then read. The
 * order numbers, masked contacts, colors and counts asserted here come from the server's replies
 * for the signed-in account.
 */
package com.belsatia.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsatia.restaurant.activity.CodeTakeActivity;
import com.belsatia.restaurant.activity.WebViewActivity;
import com.belsatia.restaurant.fragment.FirstFragment;
import com.belsatia.restaurant.fragment.LastFragment;
import com.belsatia.restaurant.user.UserGlobal;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import scanner.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTest {

    MainActivity openMain() {
        signIn();
        return start(MainActivity.class);
    }

    /** The order list page of the 訂單 tab: 0 全部, 1 未收件, 2 已取件. */
    static View ordersPage(MainActivity main, int index) {
        // The 訂單 tab is fragment 0 of the main fragment manager, and its pages live in that tab's
        // child fragment manager. Pages are matched by their index argument, not by their position
        // in that list.
        FirstFragment first = (FirstFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : first.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("index") == index) {
                return page.getView();
            }
        }
        // Fails the test when no child page carries the requested index.
        throw new AssertionError("no page " + index);
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_news);
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void mainSwitchesTabsOffersTheNewVersionAndClosesOnBackTwice() {
        MainActivity main = openMain();
        waitFor(() -> "發現新版本 1.1，是否更新？".equals(dialogMessage()));
        dialog().dismiss();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Tab labels sit two levels below the view that switches the pager. Fragment 1 of the main
        // manager is the LastFragment shown as page 1.
        click((View) withText(main.findViewById(R.id.tab), "我的").getParent().getParent());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof LastFragment);
        click((View) withText(main.findViewById(R.id.tab), "訂單").getParent().getParent());
        assertEquals(0, pager.getCurrentItem());

        // The first back press only shows a hint toast and keeps the activity. A second press,
        // with no looper time advanced in between, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再點擊返回鍵退出應用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void ordersListPagesRefreshAndShowMaskedCustomers() {
        MainActivity main = openMain();
        View page = ordersPage(main, 0);
        RecyclerView list = list(page);
        // Page 0 first loads 10 orders. Idling 100 ms gives the list time to lay out, so that the
        // holder at position 0 can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        TextView status = first.findViewById(R.id.tv_order_status);
        assertEquals("未收件", status.getText().toString());
        // 未收件 rows get their own text color and background color, checked as exact values parsed
        // from hex.
        assertEquals(Color.parseColor("#E6A23C"), status.getCurrentTextColor());
        assertEquals(Color.parseColor("#FDF6EC"), ((ColorDrawable) status.getBackground()).getColor());
        assertEquals("訂單編號：A12", text(first, R.id.tv_order_num));
        // Names and phones reach the screen masked. Row 1's contact is the mask xx with no name
        // before it.
        assertEquals("聯絡人：梁xx", text(first, R.id.tv_contact));
        assertEquals("聯絡電話：135****0012", text(first, R.id.tv_phone));
        RecyclerView products = first.findViewById(R.id.rv_goods);
        assertEquals(2, products.getAdapter().getItemCount());
        // Row 1 may not be bound yet, so the list scrolls to it and idles before its holder is
        // read.
        list.scrollToPosition(1);
        idle();
        assertEquals("聯絡人：xx", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_contact));

        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // Load-more appends a second page of 2 orders, taking the count from 10 to 12. A refresh
        // reloads page 1 alone, back to 10. Each step gets three seconds of looper time so the
        // refresh layout can finish before polling.
        refresh.autoLoadMore();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        refresh.autoRefresh();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void orderDetailOpensItsPageWithTheUsersIdAndToken() {
        MainActivity main = openMain();
        RecyclerView list = list(ordersPage(main, 0));
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The detail button of row 0 builds a WebViewActivity intent whose key_url carries order
        // id 12, app=1, user id 1 and the current user's token. The page must then load that URL
        // exactly as given.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_detail));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/order.php?order_id=12&app=1&id=1&token=" + UserGlobal.getUserImp().getCurrentUser().token,
                web.getStringExtra("key_url"));
        WebViewActivity page = start(WebViewActivity.class, web);
        assertEquals(web.getStringExtra("key_url"), shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void scannedCodeIsPickedUpAndTheListsReload() throws Exception {
        // Writes a 200 by 200 PNG holding a QR code of the JSON payload and puts its path in the
        // scanner.image system property before the scan below starts.
        File image = File.createTempFile("qrcode", ".png");
        BitMatrix matrix = new QRCodeWriter().encode("{\"number_qrcode\":\"QR0003\"}", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage bitmap = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set BitMatrix cell is a dark module, so it becomes RGB 0, and every other cell
                // becomes white 0xFFFFFF.
                bitmap.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(bitmap, "png", image);
        System.setProperty("scanner.image", image.getPath());

        MainActivity main = openMain();
        // The 已取件 page (index 2) starts empty. Its list is kept so that the last wait can watch it
        // refill after the pickup.
        RecyclerView pickedUp = list(ordersPage(main, 2));
        waitFor(() -> ordersPage(main, 2).findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, pickedUp.getAdapter().getItemCount());

        View ordersTab = main.getSupportFragmentManager().getFragments().get(0).getView();
        // The scan button is the child at index 2 of the view that holds the tab's 訂單 title.
        click(((ViewGroup) withText(ordersTab, "訂單").getParent()).getChildAt(2));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not run an activity-for-result round trip by itself. So the scan intent
        // is started directly, and CaptureActivity's result is handed back to MainActivity through
        // receiveResult.
        Activity scanner = start(CaptureActivity.class, scan);
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The scanned code QR0003 leads MainActivity to open CodeTakeActivity, whose order fields
        // are filled only after its request returns.
        CodeTakeActivity take = (CodeTakeActivity) next();
        waitFor(() -> ((TextView) take.findViewById(R.id.tv_order_num)).getText().length() > 0);
        assertEquals("訂單編號：B:3", text(take.getWindow().getDecorView(), R.id.tv_order_num));
        assertEquals("聯絡人：黃xx", text(take.getWindow().getDecorView(), R.id.tv_contact));
        assertEquals("聯絡電話：****5603", text(take.getWindow().getDecorView(), R.id.tv_phone));
        // Confirming the pickup finishes the page with a toast. The picked-up list then reloads to
        // 1 order without any manual refresh.
        click(take.findViewById(R.id.tv_btn));
        assertEquals("是否確認取件？", dialogMessage());
        click(dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(take::isFinishing);
        assertEquals("成功取件", ShadowToast.getTextOfLatestToast());
        waitFor(() -> pickedUp.getAdapter().getItemCount() == 1);
    }

    @Test
    public void codeDetailShowsANamelessOrderAndTheServersRefusal() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeTakeActivity.class);
        // QR0011 belongs to an order with no contact name, so only the mask is shown.
        CodeTakeActivity guest = start(CodeTakeActivity.class, intent.putExtra("number_qrcode", "QR0011"));
        waitFor(() -> ((TextView) guest.findViewById(R.id.tv_order_num)).getText().length() > 0);
        assertEquals("聯絡人：xx", text(guest.getWindow().getDecorView(), R.id.tv_contact));

        // The same Intent is reused with the code replaced by an unknown one. The page reports the
        // missing code, yet pressing the button and confirming still sends a request, and the
        // server's refusal appears as a second dialog while the page stays open.
        CodeTakeActivity unknown = start(CodeTakeActivity.class, intent.putExtra("number_qrcode", "QR9999"));
        waitFor(() -> "查無此取件碼".equals(dialogMessage()));
        click(unknown.findViewById(R.id.tv_btn));
        click(dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "查無此訂單".equals(dialogMessage()));
        assertFalse(unknown.isFinishing());
    }
}

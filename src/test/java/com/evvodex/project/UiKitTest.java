package com.evvodex.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.CharacterParserUtil;
import com.evvodex.project.view.ImHorizontalLinearLayout;
import com.evvodex.project.view.ProgressWebView;
import com.evvodex.project.view.RoundLayout;
import com.evvodex.project.view.calendar.CalendarView;
import com.evvodex.project.view.calendar.Day;
import com.evvodex.project.view.popupwindow.CreditListFilterWindow;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.SingleFilterWindow;
import com.evvodex.project.view.popupwindow.WorkRecordFilterWindow;
import com.evvodex.project.view.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import backend.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ui_kit part: image viewer, in-app web page, map point picker, and the shared widgets' rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiKitTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    /** Pictures from the server full screen; swipe to the next, double tap zooms, long press saves it. */
    @Test
    public void viewPicturesZoomSwipeSave() throws Exception {
        String[] urls = {image("a.png", Color.RED), image("b.png", Color.BLUE)};
        Activity grid = screen();
        ImagePagerActivity.launch(grid, 0, urls);
        Activity pager = AppDriver.next();
        AppDriver.settle(500);
        assertTrue(AppDriver.texts(pager).toString(), AppDriver.texts(pager).contains("1/2"));
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(1);
        AppDriver.settle(500);
        assertTrue(AppDriver.texts(pager).contains("2/2"));
        PhotoView photo = find(viewPager, PhotoView.class, 1);
        assertEquals(Color.BLUE, pixel(photo));

        float fitted = scale(photo);
        tap(photo, 0);
        tap(photo, 100);
        assertEquals(2 * fitted, scale(photo), 0.01);

        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        AppDriver.settle(1000);
        photo.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));
        click(pager, "保存图片");
        File[] saved = new File[0];
        for (int i = 0; i < 50 && saved.length == 0; i++) {
            AppDriver.settle(100);
            saved = KtpApp.getExternImageFilesDir().listFiles();
        }
        assertEquals(1, saved.length);
        assertArrayEquals(server.state.file("b.png"), java.nio.file.Files.readAllBytes(saved[0].toPath()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An article page of the server opens in the app's web view; the page's title and load
     * progress show, a link opens in the same view, back goes back in the page before closing.
     */
    @Test
    public void openWebPage() throws Exception {
        String url = server.baseUrl() + "fc/page/1";
        Activity from = screen();
        WebViewFragment.launch(from, url);
        Activity page = AppDriver.next();
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class, 0);
        ShadowWebView engine = shadowOf(web);
        assertEquals(url, engine.getLastLoadedUrl());

        // what the engine reports while it loads the page the server sends
        String html = new String(fetch(url), StandardCharsets.UTF_8);
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        ProgressWebView view = page.findViewById(R.id.webview);
        engine.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, view.getProgressBar().getVisibility());
        assertEquals(40, view.getProgressBar().getProgress());
        engine.getWebChromeClient().onReceivedTitle(web, title);
        engine.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, view.getProgressBar().getVisibility());
        assertTrue(AppDriver.texts(page).contains("冬季施工安全须知"));

        String link = server.baseUrl() + "fc/page/1.png";
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, engine.getLastLoadedUrl());
        engine.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(page.isFinishing());
        engine.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** A file input on the page offers the picture sheet; the picture picked goes to the page. */
    @Test
    public void webPageFileInputGetsPickedPicture() throws Exception {
        Activity from = screen();
        WebViewFragment.launch(from, server.baseUrl() + "fc/page/1");
        Activity page = AppDriver.next();
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class, 0);
        final List<Uri[]> given = new ArrayList<>();
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, given::add, null));
        AppDriver.settle();
        click(page, "选择图片");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        Uri picture = Uri.fromFile(new File(page.getCacheDir(), "id.png"));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, given.size());
        assertArrayEquals(new Uri[]{picture}, given.get(0));
    }

    /**
     * The map opens at the device position with the places around it; a search finds a
     * place in another city, picking it moves the point there, and confirm returns it.
     */
    @Test
    public void pickPointOnMapWithSearch() {
        System.setProperty("stub.location", "40.0031,116.4811");
        Activity from = screen();
        LocationActivity.launch(from, 7);
        Activity map = AppDriver.next();
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(map);
        assertTrue(texts.toString(), texts.contains("望京SOHO项目工地"));
        assertTrue(texts.contains("北京市朝阳区阜通东大街6号"));

        android.widget.EditText search = ((com.evvodex.project.view.SearchBannerView) map.findViewById(R.id.search_banner)).getEditText();
        search.setText("东方明珠");
        AppDriver.settle();
        RecyclerView results = map.findViewById(R.id.recycler_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        click(map, "上海市浦东新区东方明珠");
        assertEquals(View.GONE, results.getVisibility());
        AppDriver.settle();
        MarkerOptions marker = (MarkerOptions) ((MapView) map.findViewById(R.id.mapview)).getMap().getStubOverlays().get(0);
        assertEquals(31.2397, marker.getPosition().latitude, 1e-6);
        click(map, "确定");
        assertTrue(map.isFinishing());
        Intent data = shadowOf(map).getResultIntent();
        assertEquals(31.2397, data.getDoubleExtra("com.evvodex.project.INTENT_LATITUDE", 0), 1e-6);
        assertEquals(121.4998, data.getDoubleExtra("com.evvodex.project.INTENT_LONGITUDE", 0), 1e-6);
        assertEquals("上海市浦东新区东方明珠", data.getStringExtra("com.evvodex.project.INTENT_POSITION"));
    }

    /**
     * From a photo picker (delete mode), the viewer asks before dropping a photo, shows the
     * rest, and gives the shortened list back; with nothing to show it closes at once.
     */
    @Test
    public void pictureViewerDeletesPickedPhotosAndClosesWhenEmpty() {
        List<String> urls = Arrays.asList(image("p1.png", Color.RED), image("p2.png", Color.GREEN), image("p3.png", Color.BLUE));
        ArrayList<String> picked = new ArrayList<>(urls);
        Activity grid = screen();
        ImagePagerActivity.launch(grid, 1, picked, false, true, 3);
        Activity pager = AppDriver.next();
        assertTrue(AppDriver.texts(pager).contains("2/3"));
        ImageView delete = pager.findViewById(R.id.iv_add);
        ((View) delete.getParent()).performClick();
        AppDriver.settle();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(pager).toString(), AppDriver.find(ask.getWindow().getDecorView(), "放弃上传这张照片") != null);
        AppDriver.find(ask.getWindow().getDecorView(), "放弃").performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(pager).toString(), AppDriver.texts(pager).contains("2/2"));
        pager.onBackPressed();
        assertEquals(Arrays.asList(urls.get(0), urls.get(2)),
                shadowOf(pager).getResultIntent().getStringArrayListExtra("com.evvodex.projecto.INTENT_LIST"));

        ImagePagerActivity.launch(grid, 0, new String[0]);
        assertTrue(AppDriver.next().isFinishing());
    }

    /**
     * The map picker without a location fix (no device position): nothing is chosen, so confirm
     * returns nothing and the screen stays; a search before the fix is not sent. An empty web
     * address opens no page.
     */
    @Test
    public void nothingChosenWithoutLocationAndNoPageWithoutAddress() {
        Activity from = screen();
        LocationActivity.launch(from, "发送", 7);
        Activity map = AppDriver.next();
        AppDriver.settle(1500);
        ((com.evvodex.project.view.SearchBannerView) map.findViewById(R.id.search_banner)).getEditText().setText("东方明珠");
        AppDriver.settle();
        assertEquals(View.GONE, map.findViewById(R.id.recycler_search).getVisibility());
        click(map, "发送");
        assertFalse(map.isFinishing());

        WebViewFragment.launch(from, "");
        assertNull(AppDriver.next());
    }

    /** Names sort by their pinyin as the contact lists do, family names read as surnames (曾 zeng, 单 shan). */
    @Test
    public void pinyinOrdersNamesBySurnameReading() {
        final CharacterParserUtil parser = CharacterParserUtil.getInstance();
        List<String> names = new ArrayList<>(Arrays.asList("张伟", "曾强", "李强", "单芳", "王芳", "Amy", "赵磊"));
        Collections.sort(names, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return parser.getUserSelling(a).compareToIgnoreCase(parser.getUserSelling(b));
            }
        });
        assertEquals(Arrays.asList("Amy", "李强", "单芳", "王芳", "曾强", "张伟", "赵磊"), names);
        assertEquals("chongqing", parser.getSelling("重庆"));
    }

    /**
     * The attendance month grid: May 2026 starts on a Friday and takes six week rows under the
     * weekday names; a tap on a cell gives that day, work and late days carry their marks.
     */
    @Test
    public void calendarMonthGrid() {
        Activity a = screen();
        CalendarView calendar = new CalendarView(a);
        Calendar may = Calendar.getInstance();
        may.set(2026, Calendar.MAY, 1);
        calendar.setCalendar(may);
        calendar.getDayManager().addWorkDay(4);
        calendar.getDayManager().addLateDay(5);
        final List<Date> chosen = new ArrayList<>();
        calendar.setOnSelectChangeListener(new CalendarView.OnSelectChangeListener() {
            @Override
            public void selectChange(CalendarView view, Date date) {
                chosen.add(date);
            }
        });
        a.setContentView(calendar, new ViewGroup.LayoutParams(350, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppDriver.settle();
        assertEquals("weekday names and six weeks, 44dp each", 7 * 44, calendar.getHeight());
        int row = 44;
        calendar.draw(new android.graphics.Canvas(Bitmap.createBitmap(350, calendar.getHeight(), Bitmap.Config.ARGB_8888)));

        touch(calendar, 5 * 50 + 25, row + row / 2);     // Friday of the first week
        touch(calendar, 25, 6 * row + row / 2);           // Sunday of the sixth week
        touch(calendar, 25, row / 2);                     // a weekday name: no day
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        assertEquals(Arrays.asList("2026-05-01", "2026-05-31"), Arrays.asList(f.format(chosen.get(0)), f.format(chosen.get(1))));
        assertEquals(2, chosen.size());

        List<Day> cells = calendar.getDayManager().createAllDayByCalendar(may);
        assertEquals(7 + 31, cells.size());
        assertEquals("日", cells.get(0).getText());
        assertEquals(1, cells.get(7 + 3).getWorkState());
        assertEquals(2, cells.get(7 + 4).getWorkState());
    }

    /**
     * Label filters report what was chosen: several labels at once (teams "301,302" in the work
     * record filter), one at a time where the window asks for it (credit event types outside
     * find-job mode, where a choice left unconfirmed is dropped when the window opens again);
     * a plain list filter reports the tapped entry and closes.
     */
    @Test
    public void filterWindowsReportWhatWasChosen() {
        Activity a = screen();
        android.widget.LinearLayout page = new android.widget.LinearLayout(a);
        View anchor = new View(a);
        page.addView(anchor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        a.setContentView(page);
        AppDriver.settle();
        final List<List<FilterTabBean>> got = new ArrayList<>();
        OnFilterSelectedListener listener = new OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(List<FilterTabBean> beans) {
                got.add(beans);
            }
        };
        WorkRecordFilterWindow records = new WorkRecordFilterWindow(a, Arrays.asList(tab(4, "301", "一班"),
                tab(4, "302", "二班"), tab(10, "1", "质量"), tab(10, "2", "安全")), 0, 0, listener);
        records.showPopupWindow(anchor);
        View content = records.getContentView();
        for (String label : new String[]{"一班", "二班", "质量", "安全", "质量", "确定"}) {
            AppDriver.find(content, label).performClick();
        }
        assertEquals("4:301,302 10:2", describe(got.get(0)));

        KtpApp.getInstance().setFindJob(false);
        try {
            CreditListFilterWindow credit = new CreditListFilterWindow(a, Arrays.asList(tab(10, "7", "表扬"),
                    tab(10, "8", "处罚")), 0, 0, listener);
            credit.showPopupWindow(anchor);
            AppDriver.find(credit.getContentView(), "表扬").performClick();
            AppDriver.find(credit.getContentView(), "处罚").performClick();
            AppDriver.find(credit.getContentView(), "确定").performClick();
            assertTrue(describe(got.get(1)), describe(got.get(1)).contains("10:8"));
            AppDriver.settle(500);
            credit.showPopupWindow(anchor);
            AppDriver.find(credit.getContentView(), "表扬").performClick();
            credit.getContentView().performClick();
            AppDriver.settle(500);
            credit.showPopupWindow(anchor);
            AppDriver.find(credit.getContentView(), "确定").performClick();
            assertTrue(describe(got.get(2)), describe(got.get(2)).contains("10:8"));
        } finally {
            KtpApp.getInstance().setFindJob(true);
        }

        SingleFilterWindow single = new SingleFilterWindow(a, new ArrayList<>(Arrays.asList(tab(1, "1", "本月"),
                tab(1, "2", "上月"))), 0, 0, listener);
        single.showPopupWindow(anchor);
        AppDriver.settle();
        View entry = AppDriver.find(single.getContentView(), "上月");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        assertEquals("1:2", describe(got.get(3)));
        AppDriver.settle(500);
        assertFalse(single.isShowing());
    }

    /**
     * A row whose first item has a fixed width wider than the space the others leave squeezes that
     * item into the rest: 250 wide, 100 taken, so 150 for a 200 wide item. Measured off the main
     * thread so that a measure that never ends fails the test instead of hanging it.
     */
    @Test
    public void rowSqueezesAFixedWidthItemIntoTheSpaceLeft() throws Exception {
        Activity a = screen();
        final ImHorizontalLinearLayout row = new ImHorizontalLinearLayout(a);
        View first = new View(a);
        row.addView(first, new android.widget.LinearLayout.LayoutParams(200, 40));
        row.addView(new View(a), new android.widget.LinearLayout.LayoutParams(100, 40));
        Thread measure = new Thread(() -> row.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)));
        measure.setDaemon(true);
        measure.start();
        measure.join(5000);
        assertFalse("measuring never ends", measure.isAlive());
        assertEquals(150, first.getMeasuredWidth());
    }

    /** A row as wide as its items is still as wide as them when its first item is hidden. */
    @Test
    public void rowWithItsFirstItemGoneIsAsWideAsTheRest() {
        Activity a = screen();
        ImHorizontalLinearLayout row = new ImHorizontalLinearLayout(a);
        View first = new View(a);
        first.setVisibility(View.GONE);
        row.addView(first, new android.widget.LinearLayout.LayoutParams(60, 40));
        row.addView(new View(a), new android.widget.LinearLayout.LayoutParams(100, 40));
        row.addView(new View(a), new android.widget.LinearLayout.LayoutParams(50, 40));
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(150, row.getMeasuredWidth());
    }

    /** A rounded layout without a background of its own still rounds the corners of what it holds. */
    @Test
    public void roundLayoutWithoutBackgroundRoundsItsChild() {
        Activity a = screen();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(a);
        RoundLayout round = new RoundLayout(a);
        View child = new View(a);
        child.setBackgroundColor(Color.RED);
        round.addView(child, new android.widget.RelativeLayout.LayoutParams(100, 100));
        parent.addView(round, new android.widget.FrameLayout.LayoutParams(100, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        parent.draw(new android.graphics.Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(0, Color.alpha(bitmap.getPixel(99, 99)));
    }

    private static FilterTabBean tab(int type, String id, String name) {
        FilterTabBean b = new FilterTabBean();
        b.setType(type);
        b.setTabId(id);
        b.setTabName(name);
        return b;
    }

    private static String describe(List<FilterTabBean> beans) {
        StringBuilder sb = new StringBuilder();
        for (FilterTabBean b : beans) {
            sb.append(sb.length() > 0 ? " " : "").append(b.getType()).append(':').append(b.getTabId());
        }
        return sb.toString();
    }

    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static byte[] fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A screen of the app's that opens the page under test (an image grid, a link, a form with a location row). */
    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void tap(View v, long after) {
        long t = SystemClock.uptimeMillis() + after;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    private static float scale(android.widget.ImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m[android.graphics.Matrix.MSCALE_X];
    }

    /** The colour in the middle of what the view draws. */
    private static int pixel(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(bmp));
        return bmp.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls, int nth) {
        List<View> all = new java.util.ArrayList<>();
        collect(v, cls, all);
        return (T) all.get(nth);
    }

    private static void collect(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }
    /** Taps the visible text on the screen (the view around it that takes the tap). */
    private static void click(Activity a, String text) {
        View v = AppDriver.find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not on screen: " + AppDriver.texts(a), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    private String image(String key, int color) {
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        server.state.putFile(key, out.toByteArray());
        return server.baseUrl() + "qiniu/file/" + key;
    }
}

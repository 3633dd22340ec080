/*
 * Hosts the products screens through Seller.host with seeded or fresh seller data. rows() reads a
 * page's rows straight from its BaseQuickAdapter, so counts and selection types are checked
 * without parsing the screen. The catalogue test walks the category tabs, paging, the switch from
 * type 2 to type 1 rows, back-to-top and a tab built after the switch. The second test follows the
 * first row to its detail and listing pages, then checks the listed state after the activity comes
 * back. The search test presses Enter in the search box.
 */
package com.pelbelor.dllive.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.products.view.ProductsFragment;
import com.pelbelor.dllive.products.view.ProductsListFrag;
import com.pelbelor.dllive.products.view.ProductsSearchAct;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.pelbelor.lib_network.bean.products.ProductsListBean.DataBean.RowsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The catalogue (类目, 直供/供货, paging, back to top), the H5 detail and listing pages, and the search. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @SuppressWarnings("unchecked")
    private static List<RowsBean> rows(View page) {
        RecyclerView recycler = page.findViewById(R.id.recycler_products);
        return ((BaseQuickAdapter<RowsBean, ?>) recycler.getAdapter()).getData();
    }

    /** The page of the catalogue that shows. */
    private static View page(HcBaseActivity host) {
        // Waits for the pager to have a child and returns the first one. If the wait runs out, the
        // null result fails later in the caller.
        ViewPager pager = host.findViewById(R.id.layout_products_contentViewPager);
        Screens.waitFor(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    @Test
    public void catalogueTabsPagesTypeSwitchAndBackToTop() {
        Seller.seeded();
        ProductsFragment products = ProductsFragment.newInstance("选品");
        ActivityController<HcBaseActivity> controller = Seller.host(products);
        HcBaseActivity host = controller.get();
        QMUITabSegment tabs = host.findViewById(R.id.layout_products_tabSegment);
        assertTrue(Seller.await(() -> tabs.getTabCount() == 4));
        assertEquals("推荐", tabs.getTab(0).getText().toString());
        assertEquals("美妆个护", tabs.getTab(2).getText().toString());
        // The category names are also stored in preferences under "dl_xp_category".
        assertTrue(SPUtils.getInstance().getString("dl_xp_category").contains("家居日用"));

        // 推荐 lists every category's 直供 products (12), ten a page, with the 直供 price block
        View page = page(host);
        // rows is the live list, so the later awaits see every page as it loads.
        List<RowsBean> rows = rows(page);
        assertTrue(Seller.await(() -> rows.size() == 10));
        assertTrue(rows.stream().allMatch(r -> r.getSelectionType() == 2));
        List<String> texts = Screens.texts(host);
        // The sale price is shown divided by 100.0, in the same form as the trade list's prices.
        assertTrue(texts.toString(), texts.contains("¥ " + rows.get(0).getSalePrice() / 100.0));
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_products_list);
        // The second page brings the two remaining rows: 10 + 2 = 12.
        Seller.loadMore(refresh);
        assertTrue(Seller.await(() -> rows.size() == 12));
        Seller.loadMore(refresh);// at the total: no more data
        // the last row's detail opens; the shorter 供货 list below leaves no row pending on return
        RecyclerView recycler = page.findViewById(R.id.recycler_products);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // Calls the item listener directly with position 11, the twelfth row, which need not be
        // laid out.
        adapter.getOnItemClickListener().onItemClick(adapter, page, 11);
        assertEquals(rows.get(11).getProductId(), Seller.started(host).getStringExtra("productId"));

        // 供货 reloads the open page with its type from page 1, and paging goes on with page 2 up to the total
        host.findViewById(R.id.tv_tab_parent_products).performClick();
        assertTrue(Seller.await(() -> rows.size() == 10 && rows.get(0).getSelectionType() == 1));
        // Brings the screen back as after the detail page, and the refresh layout must then be
        // idle.
        controller.pause().resume();
        assertTrue(Seller.await(() -> refresh.getState() == RefreshState.None));
        // autoLoadMore returns true only if it starts a load, so the earlier end of the type 2
        // list must not block type 1 paging.
        assertTrue("the footer pages again after the end of the other type", refresh.autoLoadMore());
        // 13 type 1 rows in all: 10 from page 1 and 3 from page 2.
        Screens.waitFor(() -> rows.size() == 13);
        assertTrue(refresh.getState() + " " + rows.size() + " " + rows.get(rows.size() - 1).getName(), rows.size() == 13);
        assertTrue(rows.stream().allMatch(r -> r.getSelectionType() == 1));
        Seller.loadMore(refresh);
        // A condition that never holds, used only to let time pass, so that a wrongly loaded extra
        // page would show in the count.
        Screens.waitFor(() -> false);
        assertEquals(13, rows.size());

        // back to top shows once the list rests away from the first row
        View backTop = page.findViewById(R.id.iv_back_top_products_list);
        // Scrolls to the last row so that the back-to-top button shows.
        recycler.smoothScrollToPosition(12);
        assertTrue(Seller.await(() -> backTop.getVisibility() == View.VISIBLE));
        backTop.performClick();
        // After the click, the first visible row is 0 and the button is gone again.
        assertTrue(Seller.await(() ->
                ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition() == 0
                        && backTop.getVisibility() == View.GONE));

        // 美妆个护's page is built after the switch: its first page is 供货 too
        tabs.selectTab(2);
        // The page for tab 2 is told apart by getPath() returning "2". It must exist, have a view
        // and have loaded rows.
        assertTrue(Seller.await(() -> products.getChildFragmentManager().getFragments().stream().anyMatch(f ->
                "2".equals(((ProductsListFrag) f).getPath()) && f.getView() != null && !rows(f.getView()).isEmpty())));
        // Every child fragment is cast to ProductsListFrag, so the pager must hold only those.
        for (Fragment f : products.getChildFragmentManager().getFragments()) {
            if ("2".equals(((ProductsListFrag) f).getPath())) {
                assertTrue(rows(f.getView()).stream().allMatch(r -> r.getSelectionType() == 1));
            }
        }
    }

    @Test
    public void rowOpensDetailAndListingPagesAndShowsListedOnReturn() {
        // Seller.fresh supplies the cookieId and storeId that the started pages must carry.
        Seller seller = Seller.fresh();
        ActivityController<HcBaseActivity> controller = Seller.host(ProductsFragment.newInstance("选品"));
        HcBaseActivity host = controller.get();
        View page = page(host);
        List<RowsBean> rows = rows(page);
        assertTrue(Seller.await(() -> rows.size() == 10));
        RecyclerView recycler = page.findViewById(R.id.recycler_products);
        View row = recycler.getLayoutManager().findViewByPosition(0);
        TextView listing = row.findViewById(R.id.tv_item_pro_up);
        assertEquals("上架", listing.getText().toString());

        row.performClick();
        Intent detail = Seller.started(host);
        // The detail page's URL must end with the redirect path, with the row's productId and the
        // seller's cookie and storeId as extras.
        assertTrue(detail.getStringExtra("url").endsWith("api/phone/product/redirect"));
        assertEquals("marketdetail", detail.getStringExtra("type"));
        assertEquals("商品详情", detail.getStringExtra("act_title"));
        assertEquals(rows.get(0).getProductId(), detail.getStringExtra("productId"));
        assertEquals(seller.cookieId, detail.getStringExtra("cookie"));
        assertEquals(seller.storeId, detail.getStringExtra("storeId"));

        listing.performClick();
        Intent listingPage = Seller.started(host);
        assertEquals("selectionDetail", listingPage.getStringExtra("type"));
        assertEquals("上架到个人店铺", listingPage.getStringExtra("act_title"));
        // seller.submit receives the listing intent. After a full stop and restart, the first
        // row's button must read "已上架", so the list reloads its state on return.
        seller.submit(listingPage);
        controller.pause().stop().restart().start().resume();
        assertTrue(Seller.await(() -> "已上架".contentEquals(
                ((TextView) recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_pro_up)).getText())));
    }

    @Test
    public void searchFindsByNameShowsEmptyViewAndPagesAgainAfterAnEmptyResult() {
        Seller.seeded();
        ProductsSearchAct search = Robolectric.buildActivity(ProductsSearchAct.class).setup().get();
        TextView name = search.findViewById(R.id.et_products_search);
        name.setText("没有这个商品");
        // A key-down of Enter in the field starts the search, with no button press.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A name matching nothing shows the empty view text.
        assertTrue(Seller.await(() -> Screens.texts(search).contains("暂无商品")));

        name.setText("面");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Three products contain "面" in their names.
        assertTrue(Seller.await(() -> Screens.texts(search).containsAll(List.of("手工挂面", "补水面膜", "洁面乳"))));
        // load-more is on again: the footer asks, and the list is complete
        Seller.loadMore(search.findViewById(R.id.refresh_search_products_list));
        assertTrue(Seller.await(() -> "已无更多数据！".equals(Seller.toast())));
    }
}

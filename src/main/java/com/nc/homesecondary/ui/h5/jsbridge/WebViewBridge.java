/*
 * The object exposed to the page's JavaScript. Each JavaScript method is forwarded to one of five
 * child bridges built on the same fragment. Every lifecycle callback goes to all five children in
 * a fixed order: exit, navigation, order, trait share, trait order. Because every child sees every
 * activity result and writes into the same saved-state bundle, each child filters by its own
 * request codes and keys.
 */
package com.nc.homesecondary.ui.h5.jsbridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.common.BaseWebViewFragment;
import com.common.WebViewDelegate;

public class WebViewBridge extends WebViewDelegate {
    /**
     * All five are created in the constructor and never replaced.
     */
    final ExitBridge exitBridge;
    final NavigationBridge navigationBridge;
    final OrderBridge orderBridge;
    final TraitShareBridge traitShareBridge;
    final TraitOrderBridge traitOrderBridge;

    public WebViewBridge(BaseWebViewFragment webViewFragment) {
        super(webViewFragment);
        exitBridge = new ExitBridge(webViewFragment);
        navigationBridge = new NavigationBridge(webViewFragment);
        orderBridge = new OrderBridge(webViewFragment);
        traitShareBridge = new TraitShareBridge(webViewFragment);
        traitOrderBridge = new TraitOrderBridge(webViewFragment);
    }

    //----------------------------------- js bridge -------------------------------------------------

    @JavascriptInterface
    public void exit() {
        exitBridge.exit();
    }

    @JavascriptInterface
    public void actionNavigateFortuneteller(String fortunetellerId) {
        navigationBridge.actionNavigateFortuneteller(fortunetellerId);
    }

    @JavascriptInterface
    public void actionNavigateFortunetellerList() {
        navigationBridge.actionNavigateFortunetellerList();
    }

    @JavascriptInterface
    public void actionNavigateLogin() {
        navigationBridge.actionNavigateLogin();
    }

    @JavascriptInterface
    public void actionNavigateRegister() {
        navigationBridge.actionNavigateRegister();
    }

    @JavascriptInterface
    public void actionNavigateEditPersonalData() {
        navigationBridge.actionNavigateEditPersonalData();
    }

    @JavascriptInterface
    public void actionContactUs() {
        navigationBridge.actionContactUs();
    }

    @JavascriptInterface
    public void actionShareTrait(String unlockURL, String traitId, String traitTime) {
        traitShareBridge.actionShareTrait(unlockURL, traitId, traitTime);
    }

    @JavascriptInterface
    public void actionCreateOrder(String id, String orderType, String orderMoney) {
        // The page's id becomes the order id that OrderBridge stores and later appends as lotid.
        orderBridge.actionCreateOrder(id, orderType, orderMoney);
    }

    @JavascriptInterface
    public void actionCreateOrderTrait(String unlockURL, String traitId, String traitsMoney) {
        traitOrderBridge.actionCreateOrderTrait(unlockURL, traitId, traitsMoney);
    }

    //------------------------------------ delegate -------------------------------------------------

    @Override
    public void handleCreate(@Nullable Bundle savedInstanceState) {
        // Unlike the child overrides, this one does not call super. Each child calls super itself.
        exitBridge.handleCreate(savedInstanceState);
        navigationBridge.handleCreate(savedInstanceState);
        orderBridge.handleCreate(savedInstanceState);
        traitShareBridge.handleCreate(savedInstanceState);
        traitOrderBridge.handleCreate(savedInstanceState);
    }

    @Override
    public void handleSaveState(Bundle bundle) {
        // All children write into one bundle. If two children write the same key, the later
        // child's value is the one saved.
        exitBridge.handleSaveState(bundle);
        navigationBridge.handleSaveState(bundle);
        orderBridge.handleSaveState(bundle);
        traitShareBridge.handleSaveState(bundle);
        traitOrderBridge.handleSaveState(bundle);
    }

    @Override
    public void handleDestroy() {
        exitBridge.handleDestroy();
        navigationBridge.handleDestroy();
        orderBridge.handleDestroy();
        traitShareBridge.handleDestroy();
        traitOrderBridge.handleDestroy();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child gets every result and acts only on its own codes: 48 and 49 for navigation,
        // 1 and 33 for orders, 2 and 34 for trait orders.
        exitBridge.handleActivityResult(requestCode, resultCode, data);
        navigationBridge.handleActivityResult(requestCode, resultCode, data);
        orderBridge.handleActivityResult(requestCode, resultCode, data);
        traitShareBridge.handleActivityResult(requestCode, resultCode, data);
        traitOrderBridge.handleActivityResult(requestCode, resultCode, data);
    }
}

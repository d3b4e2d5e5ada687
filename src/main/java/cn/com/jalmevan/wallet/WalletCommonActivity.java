/*
 * Adds nothing to CommonActivity; all behavior is inherited unchanged under a wallet-package class
 * name.
 */
package cn.com.jalmevan.wallet;

import cn.com.jalmevan.base.CommonActivity;

public class WalletCommonActivity extends CommonActivity {
}

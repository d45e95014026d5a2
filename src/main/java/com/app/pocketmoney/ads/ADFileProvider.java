/*
 * Empty subclass of the support-library FileProvider, adding no behaviour of its own.
 */
package com.app.pocketmoney.ads;

import android.support.v4.content.FileProvider;

public class ADFileProvider extends FileProvider {
}

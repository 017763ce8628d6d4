/*
 * Application subclass that adds no fields or methods of its own.
 */
package com.mobile.bonrix.pay13;

import android.app.Application;

public class Rechargexp extends Application {
}
